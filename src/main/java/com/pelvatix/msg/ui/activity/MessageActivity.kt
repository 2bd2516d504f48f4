/*
 * Hosts a MessageFragment for a single MessageNew that arrives as the "message" extra, passing it
 * on through the fragment's argument bundle.
 */
package com.pelvatix.msg.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.ui.fragment.MessageFragment
import kotlin.jvm.JvmField

/**
 * desc   : 消首页消息详情Activity
 */
@Route(path = "/hualalapay_msg/message")
class MessageActivity : BaseListViewActivity() {

    @Autowired(name = "message")
    @JvmField
    var message: MessageNew? = null

    /**
     * Stores message in a fresh Bundle under the same "message" key; a null message is stored as
     * null, so the fragment receives no message.
     */
    override fun createFragment(): BaseFragment {
        val messageFragment = MessageFragment()
        val args = Bundle()
        args.putSerializable("message", message)
        messageFragment.arguments = args
        return messageFragment
    }
}
