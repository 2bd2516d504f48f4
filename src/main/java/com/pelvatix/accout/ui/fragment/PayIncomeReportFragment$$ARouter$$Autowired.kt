/*
 * Fills the userProvider field of a PayIncomeReportFragment by building the provider route on the
 * ARouter instance. inject must be given that fragment type, because the cast fails for any other
 * target.
 */
package com.pelvatix.accout.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

/**
 * 由arouter-compiler插件生成
 */
class `PayIncomeReportFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PayIncomeReportFragment
    // A null result from navigation() stays null through the nullable cast, so the field can be
    // left null.
    substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
  }
}
