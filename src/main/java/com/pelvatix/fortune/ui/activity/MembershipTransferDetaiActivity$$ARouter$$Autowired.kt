/*
 * Copies the "transID" string extra from the launching intent into the transID field of a
 * MembershipTransferDetaiActivity, after fetching ARouter's SerializationService. Any other target
 * type makes the cast throw.
 */
package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MembershipTransferDetaiActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MembershipTransferDetaiActivity
    substitute.transID = substitute.intent.getStringExtra("transID")
  }
}
