/*
 * Copies the "mobile" and "isCloseService" launch extras into a PasswordLoginActivity and fetches
 * its user provider by route path. ARouter calls inject to fill the target.
 */
package com.pelvatix.user.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `PasswordLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other type, or null, fails this cast.
        val substitute = `object` as PasswordLoginActivity
        substitute.mobile = substitute.intent.getStringExtra("mobile")
        // When the extra is absent, the field keeps its current value, with null counting as
        // false.
        substitute.closeService = substitute.intent.getBooleanExtra("isCloseService", substitute.closeService ?: false)
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
