/*
 * Hosts a MessageListFragment inside the shared list-screen base activity; it reads no extras, so
 * the fragment is created with no arguments.
 */
package com.pelvatix.msg.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.msg.ui.fragment.MessageListFragment

/**
 * desc   : 消息列表详情Activity
 */
@Route(path = "/hualalapay_msg/message_list")
class MessageListActivity : BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return MessageListFragment()
    }
}
