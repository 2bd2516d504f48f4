/*
 * Copies the planID and billKey string extras from the launching intent into the fields of the
 * same names on a MembershipTradeListActivity, after fetching ARouter's SerializationService. Any
 * other target type makes the cast throw.
 */
package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MembershipTradeListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MembershipTradeListActivity
    substitute.planID = substitute.intent.getStringExtra("planID")
    substitute.billKey = substitute.intent.getStringExtra("billKey")
  }
}
