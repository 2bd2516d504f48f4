/*
 * Fills ReceiptQRCodeActivity's annotated fields when the router injects it: it looks up the user
 * provider service by its route path and reads the "settle" extra from the launching intent. The
 * cast of the target throws for any other type.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ReceiptQRCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ReceiptQRCodeActivity
        // A null lookup result leaves the field null, while a result of another type makes the
        // cast throw.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        substitute.settle = substitute.intent.getSerializableExtra("settle") as Settle?
    }
}
