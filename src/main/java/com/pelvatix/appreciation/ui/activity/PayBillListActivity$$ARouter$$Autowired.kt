/*
 * Sets a PayBillListActivity's userProvider field to the PelvatixUserProvider that ARouter finds
 * at the route path, whenever ARouter runs injection for that activity.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `PayBillListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PayBillListActivity
        // The path must equal the one in the field's Autowired annotation; a null navigation
        // result leaves the field null.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider")
            .navigation() as PelvatixUserProvider?
    }
}
