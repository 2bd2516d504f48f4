package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QueryRechargeResultActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  /**
   * The key must match the name the caller uses when routing here. The value is assigned only
   * when getStringExtra returns one.
   */
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as QueryRechargeResultActivity
    substitute.intent.getStringExtra("pay_result_fortune_info")?.let { substitute.payResultInfo = it }
  }
}
