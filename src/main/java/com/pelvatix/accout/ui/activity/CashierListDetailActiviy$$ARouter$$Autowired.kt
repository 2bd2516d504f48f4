/*
 * Copies the cashier_info serializable extra from the launching intent into the target's
 * cashierInfo field. The target must be a CashierListDetailActiviy or the cast throws, and a
 * missing extra leaves the field null.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.data.protocol.response.CashierInfo

class `CashierListDetailActiviy$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activiy = target as CashierListDetailActiviy
        activiy.cashierInfo = activiy.intent.getSerializableExtra("cashier_info") as CashierInfo?
    }
}
