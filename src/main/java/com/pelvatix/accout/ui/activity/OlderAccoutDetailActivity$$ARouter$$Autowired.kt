/*
 * Injects the NewPayTerminal passed to OlderAccoutDetailActivity by reading the Serializable
 * Intent extra named by PAY_TERMINAL_NAME.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.data.protocol.response.NewPayTerminal

class `OlderAccoutDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as OlderAccoutDetailActivity
        substitute.payTerminal = substitute.intent.getSerializableExtra(PAY_TERMINAL_NAME) as NewPayTerminal?
    }
    companion object {
        private const val PAY_TERMINAL_NAME = "PayTerminal"
    }
}
