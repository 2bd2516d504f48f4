/*
 * Sets ReceiptSettingActivity's shop from the "store" extra of its launching intent when injected.
 * The field stays null if the extra is absent, and the cast throws for any other target type.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.Shop

class `ReceiptSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ReceiptSettingActivity
        substitute.shop = substitute.intent.getSerializableExtra("store") as Shop?
    }
}
