/*
 * When ARouter's inject runs for a PayResultActivity, this sets its payResult from the intent's
 * "pay_result" serializable extra, cast to a nullable NewPayResult, so a missing extra leaves the
 * field null.
 */
package com.pelvatix.receive.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.receive.data.protocol.response.NewPayResult

class `PayResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PayResultActivity
        substitute.payResult =  substitute.intent.getSerializableExtra("pay_result") as NewPayResult?
    }
}
