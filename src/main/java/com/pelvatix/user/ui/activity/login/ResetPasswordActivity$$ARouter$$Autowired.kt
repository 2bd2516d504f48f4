/*
 * Copies the "mobile" and "tpye" string extras from the launching intent into the matching fields
 * of a ResetPasswordActivity. The target must be that activity, or the cast throws
 * ClassCastException; an extra that is absent leaves its field null.
 */
package com.pelvatix.user.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ResetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)

        val substitute = target as ResetPasswordActivity

        substitute.mobile = substitute.intent.getStringExtra("mobile")
        substitute.type = substitute.intent.getStringExtra("tpye")
    }
}
