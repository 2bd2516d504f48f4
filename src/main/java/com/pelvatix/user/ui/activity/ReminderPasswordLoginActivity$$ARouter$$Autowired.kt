/*
 * Fills the routed fields of ReminderPasswordLoginActivity: inject fetches the serialization
 * service, casts the target, takes userProvider from the user-provider route and copies the mobile
 * string extra from the launching intent.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ReminderPasswordLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any other target type throws ClassCastException.
        val substitute = target as ReminderPasswordLoginActivity

        substitute.userProvider =
            ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?

        substitute.mobile = substitute.intent.getStringExtra("mobile")
    }
}
