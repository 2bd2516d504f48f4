/*
 * Queries transfer and income/expense records for TransferListView. queryTransferList and
 * queryTransferInList take the same arguments and both render a QueryTransferListResponse through
 * showQueryTransfer; they differ only in the service method they call and the path in their
 * warning. queryInOutComeDetail fetches a WithdrawTransferListResNew and passes it to
 * showTransferList together with date and name, which are display values never sent to the
 * service. Every method checks the network, shows loading and reports view exceptions to
 * WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.user.data.protocol.request.QueryTransferListReqNew
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse
import com.pelvatix.user.mvp.view.TransferListView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TransferListPresenter : BasePresenter<TransferListView>() {

    @Inject
    lateinit var userService: UserApiService


    /**
     * Requests transfers for an enterprise, shop and planID at pageNo. pageSize and status are
     * nullable and forwarded unchanged.
     */
    fun queryTransferList(enterpriseId: Long, shopId: Long,
                          planID: String, pageNo: Int, pageSize: Int?, status: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryTransferList(enterpriseId, shopId, planID, pageNo, pageSize, status)
                .subscribeWithLifecycle(object : BaseObserver<QueryTransferListResponse>(view) {
                    override fun onNext(t: QueryTransferListResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: QueryTransferListResponse) {
                        try {
                            view.showQueryTransfer(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryTransferList",
                                    QueryTransferListReqNew(enterpriseId, shopId, planID,
                                            pageNo, pageSize, status).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Takes the same parameters and renders the same way as queryTransferList, but the data comes
     * from queryTransferDetail. Because both feed showQueryTransfer, the view gets no signal about
     * which of the two produced the result.
     */
    fun queryTransferInList(enterpriseId: Long, shopId: Long,
                            planID: String, pageNo: Int, pageSize: Int?, status: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryTransferDetail(enterpriseId, shopId, planID, pageNo, pageSize, status)
                .subscribeWithLifecycle(object : BaseObserver<QueryTransferListResponse>(view) {
                    override fun onNext(t: QueryTransferListResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: QueryTransferListResponse) {
                        try {
                            view.showQueryTransfer(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryTransferInList",
                                    QueryTransferListReqNew(enterpriseId, shopId, planID,
                                            pageNo, pageSize, status).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    fun queryInOutComeDetail(shopId: String?, startDate: String?,
                             endDate: String?,
                             type: String?, date: String?, name: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        // Only shopId, startDate, endDate and type go to the service. All of them may be null and
        // none is validated here.
        userService.queryWithdrawTransfers(shopId, startDate, endDate, type)
                .subscribeWithLifecycle(object : BaseObserver<WithdrawTransferListResNew>(view) {
                    override fun onNext(t: WithdrawTransferListResNew) {
                        handleResult(t)
                    }

                    fun handleResult(result: WithdrawTransferListResNew) {
                        try {
                            // date and name are captured by the observer and handed to the view
                            // alongside the response.
                            view.showTransferList(result, date, name)
                        } catch (e: Exception) {
                            // The warning rebuilds the request as QueryInOutComeDetailReq from
                            // shopId, startDate, type and date.
                            WarnReporter.sendWarning("/v3/queryInOutComeDetail",
                                    QueryInOutComeDetailReq(shopId, startDate, type, date).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
