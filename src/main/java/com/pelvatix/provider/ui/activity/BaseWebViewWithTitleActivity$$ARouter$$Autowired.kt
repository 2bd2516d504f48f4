/*
 * Fills a BaseWebViewWithTitleActivity's injectable fields when ARouter.inject is called on it:
 * userProvider comes from a route-path lookup and url from the launching intent's "url" extra.
 */
package com.pelvatix.provider.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `BaseWebViewWithTitleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject receives any object other than this activity type.
    val substitute = target as BaseWebViewWithTitleActivity
    substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    substitute.url = substitute.intent.getStringExtra("url")
  }
}
