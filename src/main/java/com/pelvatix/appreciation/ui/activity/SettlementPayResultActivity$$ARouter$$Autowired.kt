/*
 * Copies the route argument into SettlementPayResultActivity: inject looks up the router's
 * SerializationService, then reads the intent's serializable "payResult" extra into the activity's
 * payResult field.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes

open class `SettlementPayResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The argument must be a SettlementPayResultActivity, or this cast throws.
        val substitute = `object` as SettlementPayResultActivity?
        substitute!!.payResult = substitute.getIntent().getSerializableExtra("payResult") as batchTransformRes?
    }
}
