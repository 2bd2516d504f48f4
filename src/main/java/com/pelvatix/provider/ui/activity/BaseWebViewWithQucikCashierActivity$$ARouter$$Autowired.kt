/*
 * Fills the @Autowired fields of BaseWebViewWithQucikCashierActivity when ARouter.inject runs. It
 * looks up the user provider by its route path and copies the "charge_info" and "type" intent
 * extras into chargeInfo and bizType.
 */
package com.pelvatix.provider.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `BaseWebViewWithQucikCashierActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException unless target is that activity.
    val substitute: BaseWebViewWithQucikCashierActivity = target as BaseWebViewWithQucikCashierActivity
    substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    substitute.chargeInfo=substitute.getIntent().getStringExtra("charge_info")
    substitute.bizType  = substitute.getIntent().getStringExtra("type")
  }
}
