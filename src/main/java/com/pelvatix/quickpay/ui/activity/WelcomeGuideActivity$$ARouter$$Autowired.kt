/*
 * Fills the `@Autowired` fields of a `WelcomeGuideActivity`. It reads the "ad_page" and
 * "authCheck" serializable extras from the intent that launched the activity. It also looks up the
 * app and user provider services by their router paths.
 */
package com.pelvatix.quickpay.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `WelcomeGuideActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws `ClassCastException` if the object is not a `WelcomeGuideActivity`.
        val substitute = `object` as WelcomeGuideActivity
        // A missing extra yields null. An extra of another type throws `ClassCastException` at the
        // cast.
        substitute.checkVersion = substitute.intent.getSerializableExtra("ad_page") as CheckVersion?
        substitute.authCheck = substitute.intent.getSerializableExtra("authCheck") as SettleAuthCheck?
        substitute.appProvider = ARouter.getInstance().build("/hualalapay_app/app_provider").navigation() as PelvatixAppProvider?
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
