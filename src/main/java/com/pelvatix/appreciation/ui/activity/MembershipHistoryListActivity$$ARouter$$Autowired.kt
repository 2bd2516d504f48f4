/*
 * Fills MembershipHistoryListActivity's routed fields on each inject call: userProvider from its
 * route path, then fromSource and source from the launching intent. fromSource must already be
 * non-null before this runs, since its current value is the default when the from_source extra is
 * missing, and the !! throws otherwise.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `MembershipHistoryListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService ?= null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a MembershipHistoryListActivity, or the cast throws.
        val activity : MembershipHistoryListActivity = target as MembershipHistoryListActivity
        // The nullable cast leaves userProvider null when nothing is registered at that path.
        activity.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        activity.fromSource = activity.intent.getBooleanExtra("from_source", activity.fromSource!!)
        // getStringExtra returns null when "source" is absent, replacing the "" default.
        activity.source = activity.intent.getStringExtra("source")
    }

}
