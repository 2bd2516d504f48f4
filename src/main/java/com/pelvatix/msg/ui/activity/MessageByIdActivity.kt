/*
 * Hosts a MessageByIdFragment for the message id received under "message_id", passing that id on
 * in the fragment's arguments.
 */
package com.pelvatix.msg.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.msg.ui.fragment.MessageByIdFragment
import kotlin.jvm.JvmField

/**
 * desc   : 按消息ID获取消息界面
 */
@Route(path = "/hualalapay_msg/message_by_id")
class MessageByIdActivity : BaseListViewActivity() {

    @Autowired(name = "message_id")
    @JvmField
    var messageId: String? = ""

    /**
     * The id goes in with putSerializable under "message_id"; a String is Serializable, so a null
     * or empty id reaches the fragment unchanged.
     */
    override fun createFragment(): BaseFragment {
        val messageFragment = MessageByIdFragment()
        val args = Bundle()
        args.putSerializable("message_id", messageId)
        messageFragment.arguments = args
        return messageFragment
    }

}
