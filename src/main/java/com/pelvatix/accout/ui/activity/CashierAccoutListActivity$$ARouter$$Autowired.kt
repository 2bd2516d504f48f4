/*
 * ARouter injector for CashierAccoutListActivity. inject casts the given object to that activity
 * and fills its userProvider from the user-provider route. It also stores the looked-up
 * SerializationService in a field.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `CashierAccoutListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object other than CashierAccoutListActivity makes this cast throw.
        val target = `object` as CashierAccoutListActivity
        target.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
