/*
 * Requests one page of messages and hands the list with its Boolean flag to the view. Nothing runs
 * without network. An exception thrown while the view renders is caught and reported, so it does
 * not escape the observer.
 */
package com.kotlin.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.msg.data.protocol.request.MsgListReq
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.service.MsgService
import com.pelvatix.msg.view.MessageListView
import com.kotlin.base.common.WarnReporter

class MsgListPresenter : BasePresenter<MessageListView>() {

    /**
     * Must be assigned before getMsgList is called, or reading it throws.
     */
    lateinit var msgService: MsgService

    /**
     * 请求消息列表
     */
    fun getMsgList(page: Int) {
        if (!checkNetwork()) return
        view2.showLoading()
        msgService.getMsgList(page)
                .subscribeWithLifecycle(object : BaseObserver<Pair<List<MessageNew>, Boolean>>(view2) {
                    override fun onNext(t: Pair<List<MessageNew>, Boolean>) {
                        try {

                            view2.showMessageList(t)
                        } catch (e: Exception) {
                            // The request is rebuilt from page only to describe the call in the
                            // warning.
                            WarnReporter.sendWarning("/v2/getMsgList", MsgListReq(page).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

}
