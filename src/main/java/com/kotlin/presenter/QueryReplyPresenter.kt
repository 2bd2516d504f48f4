/*
 * Fetches the reply for a numeric id and passes it to the view, using the same network check,
 * loading call and guarded onNext as the other presenters here.
 */
package com.kotlin.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.msg.data.protocol.request.queryReplyReq
import com.pelvatix.msg.data.protocol.response.queryReplyRes
import com.pelvatix.msg.service.MsgService
import com.pelvatix.msg.view.QueryReplyView
import com.kotlin.base.common.WarnReporter

class QueryReplyPresenter : BasePresenter<QueryReplyView>() {
    lateinit var msgService: MsgService
    fun queryReply(id: Long) {
        // Returns before showLoading, so nothing below runs when offline.
        if (!checkNetwork()) return
        view2.showLoading()
        msgService.queryReply(id)
                .subscribeWithLifecycle(object : BaseObserver<queryReplyRes>(view2) {

                    override fun onNext(t: queryReplyRes) {
                        try {
                            view2.showQueryReply(t)
                        } catch (e: Exception) {
                            // Exceptions from showQueryReply are reported with a queryReplyReq
                            // built from the id and are not rethrown.
                            WarnReporter.sendWarning("queryReply", queryReplyReq(id).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
