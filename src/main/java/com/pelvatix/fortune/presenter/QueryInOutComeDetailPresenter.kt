/*
 * Loads a page of income and expense detail for a settle unit into a WithdrawTransferListView.
 * After the network check it shows loading and sends the settle unit ID, page number, page size
 * and message through FortuneService. The response goes to showWithdrawTransfers. A render
 * exception is reported with a QueryInOutComeDetailReq built from the same four values.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.WithdrawTransferListView
import com.pelvatix.fortune.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class QueryInOutComeDetailPresenter : BasePresenter<WithdrawTransferListView>() {
    lateinit var fortuneService: FortuneService

    /**
     * All four parameters, paging included, are nullable strings passed through unchanged; no
     * conversion or default happens here.
     */
    fun loadInOutComeDetail(
        settleUnitID: String?,
        pageNos: String?,
        pageSize: String?,
        message: String?
    ) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.getInOutComeDetail(
            settleUnitID,
            pageNos,
            pageSize,
            message
        ).subscribeWithLifecycle(object : BaseObserver<WithdrawTransferListResNew>(view) {
            override fun onResult(result: WithdrawTransferListResNew) {
                try {
                    view.showWithdrawTransfers(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning(
                        "/v3/queryInOutComeDetail",
                        QueryInOutComeDetailReq(
                            settleUnitID,
                            pageNos,
                            pageSize,
                            message
                        ).toString(),
                        e
                    )
                }
            }

        }, lifecycleProvider)
    }
}
