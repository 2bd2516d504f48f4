/*
 * View contract that adds only a way to show a text message.
 */
package com.pelvatix.receive.presenter.view

import com.pelvatix.base.mvp2.BaseView

interface MessageView : BaseView {

    /**
     * 显示提示信息
     *
     * @param message String
     */
    fun showToast(message: String)
}
