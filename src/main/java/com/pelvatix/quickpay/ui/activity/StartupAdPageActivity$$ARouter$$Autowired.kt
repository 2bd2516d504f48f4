/*
 * Fills the routed fields of StartupAdPageActivity from its launch intent and from the router.
 * Three serializable extras are read by key, and the two providers are looked up by route path.
 */
package com.pelvatix.quickpay.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `StartupAdPageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type throws ClassCastException. Missing extras leave the matching fields
    // null.
    val substitute = target as StartupAdPageActivity
    // The key ad_page carries the CheckVersion object. The launch-screen ad info comes under
    // ad_page_info.
    substitute.checkVersion = substitute.intent.getSerializableExtra("ad_page") as CheckVersion?
    substitute.adPageInfo = substitute.intent.getSerializableExtra("ad_page_info") as LaunchScreenResponse?
    substitute.appProvider = ARouter.getInstance().build("/hualalapay_app/app_provider").navigation() as PelvatixAppProvider?
    substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    substitute.authCheck = substitute.intent.getSerializableExtra("authCheck") as SettleAuthCheck?
  }
}
