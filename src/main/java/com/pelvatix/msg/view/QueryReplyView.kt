/*
 * View contract that receives the reply result to display.
 */
package com.pelvatix.msg.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.msg.data.protocol.response.queryReplyRes

interface QueryReplyView: BaseView{
    fun showQueryReply(msg: queryReplyRes)
}
