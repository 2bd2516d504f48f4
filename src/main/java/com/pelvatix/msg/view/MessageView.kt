/*
 * View contract that receives a single message to display.
 */
package com.pelvatix.msg.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.msg.data.protocol.response.Message

interface MessageView : BaseView{
    fun showMessage(msg: Message)
}
