/*
 * View contract that receives one page of messages with its has-more flag.
 */
package com.pelvatix.msg.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.msg.data.protocol.response.MessageNew

interface MessageListView: BaseView{
    fun showMessageList(msg:  Pair<List<MessageNew>,Boolean>)
}
