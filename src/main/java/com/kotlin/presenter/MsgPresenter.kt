/*
 * Presenter for MsgView that only holds a lateinit MsgService.
 */
package com.kotlin.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.msg.service.MsgService
import com.pelvatix.msg.view.MsgView

class MsgPresenter : BasePresenter<MsgView>() {

    lateinit var msgService: MsgService

}
