/*
 * Drives a cashier detail screen with three separate queries: a paged cashier order list, a print
 * detail list and a shop's ticket query setting. Each method returns early when checkNetwork
 * fails, shows loading, and subscribes through subscribeWithLifecycle with lifecycleProvider so
 * the subscription follows the screen lifecycle. The result then goes to exactly one view method.
 * If that view method throws, the exception is caught and sent to WarnReporter with the endpoint
 * path and a request object rebuilt from the same arguments. accoutService is lateinit and not
 * injected in this class, so it must be set before any load call.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.CashierListDetailReq
import com.pelvatix.accout.data.protocol.request.CashierPrintDetailReq
import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.accout.data.protocol.response.CashierPrintDetailRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.CashierDetailView
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class CashierPresenter : BasePresenter<CashierDetailView>() {
    lateinit var accoutService: AccoutService

    /**
     * Every filter is nullable and forwarded unchanged and in order. The print variant below takes
     * the same set without dateType.
     */
    fun loadCashierListDetail(shopId: String?, pageIndex: Int?, pageSize: Int?,
                              dateType: Int?, bizStartDate: Long?, bizEndDate: Long?,
                              casherId: Long?, keywordSearch: Long?, status: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getCashierListDetail(shopId, pageIndex, pageSize, dateType, bizStartDate, bizEndDate,
        casherId, keywordSearch, status).subscribeWithLifecycle(object : BaseObserver<CashierListDetailRes>(view) {
            override fun onNext(result: CashierListDetailRes) {
                try {
                    view.showCashierList(result)
                }catch (e: Exception) {
                    // The request object is built only for the report. Its argument order must
                    // match the service call above so the logged query mirrors what was sent.
                    WarnReporter.sendWarning("/report/listCasherOrder",CashierListDetailReq(shopId, pageIndex,
                            pageSize, dateType, bizStartDate, bizEndDate,
                            casherId, keywordSearch, status).toString(),e)
                }
            }
        }, lifecycleProvider)
    }

    fun loadCashierPrintDetail(shopId: String?, pageIndex: Int?, pageSize: Int?,
                               bizStartDate: Long?, bizEndDate: Long?, casherId: Long?,
                               keywordSearch: Long?, status: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getCashierPrintDetail(shopId, pageIndex, pageSize, bizStartDate, bizEndDate, casherId,
                keywordSearch, status)
                .subscribeWithLifecycle(object : BaseObserver<CashierPrintDetailRes>(view) {
                    override fun onNext(result: CashierPrintDetailRes) {
                        try {
                            view.showCashierPrint(result)
                        }catch (e: Exception) {
                            WarnReporter.sendWarning("/report/printCasherOrder",CashierPrintDetailReq(shopId, pageIndex, pageSize, bizStartDate,bizEndDate,casherId,keywordSearch,status).toString(),e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * This is the same ticketQuerySetting call PaymentPresenter.loadTicketSetting makes, but here
     * the view receives only the setting, with no ticket detail attached.
     */
    fun loadQuerySetting(shopId: String) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.ticketQuerySetting(shopId).subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view) {
            override fun onNext(result: TicketQuerySettingResponse) {
                try {
                    view.showTicketSetting(result)
                }catch (e: Exception) {
                    WarnReporter.sendWarning("/ticket/querySetting",QuerySettingReq(shopId).toString(),e)
                }
            }
        }, lifecycleProvider)
    }
}
