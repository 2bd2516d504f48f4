/*
 * Loads one message by id and shows it. Without network it returns before showLoading. Failures
 * inside showMessage are reported with the id rather than passed on.
 */
package com.kotlin.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.msg.data.protocol.request.QueryMsgByIDReq
import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.service.MsgService
import com.pelvatix.msg.view.MessageView
import com.kotlin.base.common.WarnReporter

class QueryMsgByIdPresenter : BasePresenter<MessageView>() {

    lateinit var msgService: MsgService

    fun queryMsgById(id: String) {
        if (!checkNetwork()) return
        view2.showLoading()
        msgService.queryMessageById(id)
                .subscribeWithLifecycle(object : BaseObserver<Message>(view2) {
                    override fun onNext(t: Message) {
                        try {

                            view2.showMessage(t)
                        } catch (e: Exception) {
                            // The warning names the query and includes a request built from the
                            // same id.
                            WarnReporter.sendWarning("queryMsgByIDForApp", QueryMsgByIDReq(id).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

}
