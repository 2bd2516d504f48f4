/*
 * Copies the "message_id" string extra from the launching Intent into a MessageByIdActivity's
 * messageId field, where it replaces the empty-string default.
 */
package com.pelvatix.msg.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Route fragment arg's autowired class , generate by arouter-compiler.
 */
class `MessageByIdActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // When the extra is absent, getStringExtra returns null, so messageId becomes null instead
        // of staying empty.
        val substitute = `object` as MessageByIdActivity
        //不能为private或Protected
        substitute.messageId = substitute.intent.getStringExtra("message_id")
    }
}
