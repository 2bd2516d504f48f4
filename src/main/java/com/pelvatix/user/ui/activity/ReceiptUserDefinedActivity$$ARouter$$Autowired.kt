/*
 * Copies the shop id and shop name intent extras into a ReceiptUserDefinedActivity when ARouter
 * injects it.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReceiptUserDefinedActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ReceiptUserDefinedActivity
        // getStringExtra yields null for a missing extra, so the empty-string field defaults are
        // overwritten with null.
        substitute.shopId = substitute.intent.getStringExtra("shop_id")
        substitute.shopName = substitute.intent.getStringExtra("shop_name")
    }
}
