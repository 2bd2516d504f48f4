/*
 * Fills BillListActivity's @Autowired fields for ARouter by casting the target and setting
 * userProvider from the user provider route.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

/**
 * Fills the @Autowired fields of [BillListActivity].
 */
class `BillListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        // The serialization service is looked up and stored on each inject call, while
        // userProvider is the only field set on the target.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if an object of any other type is passed.
        val substitute = `object` as BillListActivity
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
