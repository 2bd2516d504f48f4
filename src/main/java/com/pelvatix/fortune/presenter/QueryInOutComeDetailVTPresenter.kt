/*
 * Fetches income and expense records through queryInOutComeDetailV3 for a settle unit, a page and
 * a source system, and shows them on a WithdrawTransferRecordsView. It uses the same response type
 * as QueryInOutComeDetailPresenter, but it sends sourceSystem in place of a message and renders
 * through showWithdrawTransferRecords.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.WithdrawTransferRecordsView
import com.pelvatix.fortune.data.protocol.request.QueryInOutComeDetailVTReq
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class QueryInOutComeDetailVTPresenter : BasePresenter<WithdrawTransferRecordsView>() {
    lateinit var fortuneService: FortuneService

    fun loadInOutComeDetailVT(
        settleUnitID: String?,
        pageNo: String?,
        pageSize: String?,
        sourceSystem: String?
    ) {
        // Without network, nothing is shown and no request is made, so this method leaves the view
        // untouched.
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.queryInOutComeDetailV3(
            settleUnitID,
            pageNo,
            pageSize,
            sourceSystem
        )
            .subscribeWithLifecycle(object : BaseObserver<WithdrawTransferListResNew>(view) {
                override fun onResult(result: WithdrawTransferListResNew) {
                    try {
                        view.showWithdrawTransferRecords(result)
                    } catch (e: Exception) {
                        // The warning pairs the endpoint path with the exception thrown by the
                        // view and a QueryInOutComeDetailVTReq rebuilt from the four arguments.
                        WarnReporter.instance.sendWarning(
                            "/settle/queryInOutComeDetailV3.svc",
                            QueryInOutComeDetailVTReq(
                                settleUnitID,
                                pageNo,
                                pageSize,
                                sourceSystem
                            ).toString(),
                            e
                        )
                    }
                }

            }, lifecycleProvider)
    }
}
