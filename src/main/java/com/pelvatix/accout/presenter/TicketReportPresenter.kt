/*
 * Backs the ticket report screen. It loads the summary report and its paged detail for a group and
 * date range, plus the shop and cashier lists used as filters. Every method returns without a
 * request when checkNetwork() fails and subscribes to one AccoutService stream through
 * subscribeWithLifecycle. Each result is passed to the matching TicketReportView callback.
 * Exceptions thrown by those callbacks are caught and reported to WarnReporter with the endpoint
 * and a request object rebuilt from the arguments. The summary and cashier loads show a loading
 * indicator first; the detail and shop list loads do not.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.TicketReportView
import com.pelvatix.accout.data.protocol.request.NewCasherListsReq
import com.pelvatix.accout.data.protocol.request.ShopInfoListReq
import com.pelvatix.accout.data.protocol.request.TicketReportDetailReq
import com.pelvatix.accout.data.protocol.request.TicketReportReq
import com.pelvatix.accout.data.protocol.response.TicketReportDetailRes
import com.pelvatix.accout.data.protocol.response.ticketReportRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TicketReportPresenter : BasePresenter<TicketReportView>() {

    //账户服务
    @Inject
    lateinit var accoutService: AccoutService

    /**
     * groupId, startDate and endDate are required. A null shopId, casherId, payType or tradeType
     * is passed to getTicketReport unchanged.
     */
    fun queryTicketReport(groupId: Long, shopId: Long?, casherId: Long?, payType: String?, tradeType: String?, startDate: String, endDate: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(
                accoutService.getTicketReport(groupId, shopId, casherId, payType, tradeType, startDate, endDate),
                object : BaseObserver<ticketReportRes>(view) {
                    override fun onNext(result: ticketReportRes) {
                        try {
                            view.showTicketReport(result)
                        } catch (e: Exception) {
                            // TicketReportReq takes the same seven arguments in the same order as
                            // getTicketReport, so the warning reflects the request that was made.
                            WarnReporter.instance.sendWarning("/ticket/v2/report", TicketReportReq(groupId, shopId, casherId, payType, tradeType, startDate, endDate).toString(), e)
                        }

                    }

                }, lifecycleProvider)
    }



    /**
     * Takes the same filters as queryTicketReport plus pageIndex and pageSize, both nullable and
     * forwarded unchanged. Which page to ask for next is decided by the caller, since no paging
     * state is kept here.
     */
    fun queryTicketReportDetail(groupId: Long, shopId: Long?, casherId: Long?, payType: String?, tradeType: String?, startDate: String,
                                endDate: String, pageIndex: Long?, pageSize: Long?) {
        if (!checkNetwork()) return
        // No showLoading call is made here, so the view receives only showTicketReportDetail or
        // BaseObserver's error handling.
        subscribeWithLifecycle(
                accoutService.getTicketReportDetail(groupId, shopId, casherId, payType, tradeType, startDate, endDate, pageIndex, pageSize),
                object : BaseObserver<TicketReportDetailRes>(view) {
                    override fun onNext(result: TicketReportDetailRes) {
                        try {
                            view.showTicketReportDetail(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/ticket/v2/reportDetail", TicketReportDetailReq(groupId, shopId, casherId, payType, tradeType, startDate, endDate, pageIndex, pageSize).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    /**
     * Page arguments are Int here, while the detail query uses Long?. The returned List<Shop> goes
     * to showShops without filtering or sorting.
     */
    fun getShopInfoList(pageIndex: Int, pageSize: Int) {
        if (!checkNetwork()) return
        subscribeWithLifecycle(
                accoutService.getShopInfoList(pageIndex, pageSize),
                object : BaseObserver<List<Shop>>(view) {
                    override fun onNext(shops: List<Shop>) {
                        try {
                            view.showShops(shops)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("getShopInfoList", ShopInfoListReq(pageIndex, pageSize).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Loads the cashiers of one group. This feeds the casherId filter used by the two report
     * queries.
     */
    fun getCasherList(groupId: Long) {
        if (!checkNetwork()) return

        view.showLoading()

        subscribeWithLifecycle(
                accoutService.getCasherList(groupId, null),
                object : BaseObserver<List<CasherInfoResponse>>(view) {
                    override fun onNext(result: List<CasherInfoResponse>) {
                        try {
                            view.showCashers(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/casherList", NewCasherListsReq(groupId, null).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

}
