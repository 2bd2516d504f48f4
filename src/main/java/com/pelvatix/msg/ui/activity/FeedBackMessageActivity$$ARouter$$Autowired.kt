/*
 * Copies the "replyID" string extra from the launching Intent into a FeedBackMessageActivity's
 * replyId field, which onCreate then reads to decide whether to request the reply.
 */
package com.pelvatix.msg.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Route fragment arg's autowired class , generate by arouter-compiler.
 */
class `FeedBackMessageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed any object other than a
        // FeedBackMessageActivity.
        val substitute = `object` as FeedBackMessageActivity
        //不能为private或Protected
        substitute.replyId = substitute.intent.getStringExtra("replyID")
    }
}
