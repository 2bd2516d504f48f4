/*
 * Fills a SafePasswordActivity's safePasswordType from the "type" string extra of its launching
 * intent. A target of any other type makes the cast throw ClassCastException, and a missing extra
 * sets the field to null.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SafePasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SafePasswordActivity
        substitute.safePasswordType = substitute.intent.getStringExtra("type")
    }
}
