/*
 * Presenter that fetches income and outcome detail for a date range, bill type and plan id, and
 * passes the WithdrawTransferListResNew result to the InOutcomeView. The request runs only when
 * checkNetwork passes. It shows loading first and is bound to lifecycleProvider.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.InOutcomeView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class InOutcomeDetailPresenter :BasePresenter<InOutcomeView>() {

    @Inject
    lateinit var appreciationService: AppreciationService
    fun queryInOutcomeDetail(startDate: String?, endDate: String?, billType: String?,planId :String?) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getInOutcomeDetail(startDate, endDate, billType,planId)
                .subscribeWithLifecycle(object : BaseObserver<WithdrawTransferListResNew>(view) {
                    override fun onNext(result: WithdrawTransferListResNew) {
                        try {
                            view.showInOutcomeDetail(result)
                        } catch (e: Exception) {
                            // On a rendering failure, the four query arguments are rebuilt as a
                            // QueryInOutComeDetailReq so the warning carries the exact parameters,
                            // any of which may be null.
                            WarnReporter.sendWarning("/v3/queryInOutComeDetail",
                                    QueryInOutComeDetailReq(startDate, endDate, billType,planId).toString(),
                                    e
                            )
                        }
                    }
                }, lifecycleProvider)
    }


}
