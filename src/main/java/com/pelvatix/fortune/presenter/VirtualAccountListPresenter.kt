/*
 * Fetches one page of virtual accounts under a settlement id, optionally filtered by keyword, and
 * passes the result to a VirtualAccountListView. The method returns early when checkNetwork()
 * fails and subscribes with lifecycleProvider. An exception thrown by showAccountList is reported
 * with a VirtualAccountListReq rebuilt from the four arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.fortune.contract.VirtualAccountListView
import com.pelvatix.fortune.data.protocol.request.VirtualAccountListReq
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class VirtualAccountListPresenter : BasePresenter<VirtualAccountListView>() {
    @Inject
    lateinit var fortuneService: FortuneService

    fun queryVirtualAccountList(settleId: Long, keyword: String?, pageIndex: Int?, pageSize: Int?) {
        if (!checkNetwork()) return
        // Unlike the other presenters here, this method does not call view.showLoading() before
        // subscribing.
        subscribeWithLifecycle(fortuneService.listVirtualAccounts(settleId, keyword, pageIndex, pageSize), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // The cast runs outside the try, so a wrong response type is not reported to
                // WarnReporter.
                onListLoaded(o as VirtualAccountListRes)
            }

            fun onListLoaded(result: VirtualAccountListRes) {
                try {
                    view.showAccountList(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/list", VirtualAccountListReq(settleId, keyword, pageIndex, pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
