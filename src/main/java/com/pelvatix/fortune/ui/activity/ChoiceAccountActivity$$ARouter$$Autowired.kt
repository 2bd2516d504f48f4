/*
 * Fills the two injectable fields of ChoiceAccountActivity: it resolves the user provider service
 * from its route path and copies the "pageFrom" string extra out of the launching intent.
 */
package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ChoiceAccountActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
    /**
     * The target must be a ChoiceAccountActivity, or the cast throws.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as ChoiceAccountActivity).userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        target.pageFrom = target.intent.getStringExtra("pageFrom")
    }
}
