/*
 * Copies the serialized "message" extra from the launching Intent into a MessageActivity's message
 * field, which createFragment later hands on to MessageFragment.
 */
package com.pelvatix.msg.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.pelvatix.msg.data.protocol.response.MessageNew

/**
 * Route fragment arg's autowired class , generate by arouter-compiler.
 */
class `MessageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The MessageNew? cast gives null when the extra is missing, but throws ClassCastException
        // if the extra holds a different Serializable type.
        val substitute = `object` as MessageActivity
        //不能为private或Protected
        substitute.message = substitute.intent.getSerializableExtra("message") as MessageNew?
    }
}
