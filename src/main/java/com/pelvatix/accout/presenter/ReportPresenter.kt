/*
 * Runs report, ticket-setting and shop-list queries against AccoutService and forwards each result
 * to a matching ReportView method. Every method follows one order: return early when
 * checkNetwork() fails, call showLoading, subscribe with lifecycleProvider, and in onNext render
 * the result inside a try block. A rendering exception is reported to WarnReporter with an
 * endpoint label and a request object rebuilt from the method's arguments; the service call itself
 * does not use that object.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.ReportView
import com.pelvatix.accout.data.protocol.request.ReportQueryCasherReq
import com.pelvatix.accout.data.protocol.request.ReportQueryCountReq
import com.pelvatix.accout.data.protocol.request.ReportQueryHistogramReq
import com.pelvatix.accout.data.protocol.request.ShopInfoListReq
import com.pelvatix.accout.data.protocol.response.ReportQueryCasherRes
import com.pelvatix.accout.data.protocol.response.ReportQueryCountRes
import com.pelvatix.accout.data.protocol.response.ReportQueryHistogramRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class ReportPresenter : BasePresenter<ReportView>() {

    @Inject
    lateinit var accoutService: AccoutService

    /**
     * Sends all six arguments to the service but echoes only pageNo, pageSize, startTime and
     * endTime to showCountReport. cashierID may be null and goes only to the service and the
     * warning.
     */
    fun queryReportCount(pageNo: Int, pageSize: Int, cashierID: Int?, startTime: String, endTime: String, type: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.queryReportCount(pageNo, pageSize, cashierID, startTime, endTime, type)
                .subscribeWithLifecycle(object : BaseObserver<ReportQueryCountRes>(view) {
                    override fun onNext(result: ReportQueryCountRes) {
                        try {
                            view.showCountReport(result, pageNo, pageSize, startTime, endTime)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/report/query/count", ReportQueryCountReq(pageNo, pageSize, cashierID, startTime, endTime, type).toString(), ex)
                        }
                    }
                }, lifecycleProvider)
    }

    // 汇总报表(按出纳员)
    fun queryReportCasher(pageNo: Int, pageSize: Int, cashierID: Int, startTime: String, endTime: String, type: Int) {
        // pageSize is not passed to queryReportCasher or to ReportQueryCasherReq; it reaches only
        // showCasherReport, together with pageNo, cashierID and the time range. cashierID is
        // non-null here, unlike in the count and histogram queries.
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.queryReportCasher(pageNo, cashierID, startTime, endTime, type)
                .subscribeWithLifecycle(object : BaseObserver<ReportQueryCasherRes>(view) {
                    override fun onNext(result: ReportQueryCasherRes) {
                        try {
                            view.showCasherReport(result, pageNo, pageSize, cashierID, startTime, endTime)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/report/query/casher", ReportQueryCasherReq(pageNo, cashierID, startTime, endTime, type).toString(), ex)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Takes the same arguments as queryReportCount, but type is also echoed to showHistogramReport
     * along with the paging values and the time range.
     */
    fun queryReportHistogram(pageNo: Int, pageSize: Int, cashierID: Int?, startTime: String, endTime: String, type: Int) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.queryReportHistogram(pageNo, pageSize, cashierID, startTime, endTime, type)
                .subscribeWithLifecycle(object : BaseObserver<ReportQueryHistogramRes>(view) {
                    override fun onNext(result: ReportQueryHistogramRes) {
                        try {
                            view.showHistogramReport(result, pageNo, pageSize, startTime, endTime, type)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/report/query/histogram", ReportQueryHistogramReq(pageNo, pageSize, cashierID, startTime, endTime, type).toString(), ex)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Fetches the ticket settings for one shop id and shows them through showTicketSetting; the
     * warning's request object is QuerySettingReq from the base response package.
     */
    fun queryTicketSetting(shopId: String) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.ticketQuerySetting(shopId)
                .subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view) {
                    override fun onNext(result: TicketQuerySettingResponse) {
                        try {
                            view.showTicketSetting(result)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/ticket/querySetting", QuerySettingReq(shopId).toString(), ex)
                        }
                    }
                }, lifecycleProvider)

    }

    /**
     * Loads the shops for changeShopID and isAll as a List<Shop> and hands the list unchanged to
     * showShops; both ints are passed through without checks.
     */
    fun queryShopInfoList(changeShopID: Int, isAll: Int) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.getShopInfoList(changeShopID, isAll)
                .subscribeWithLifecycle(object : BaseObserver<List<Shop>>(view) {
                    override fun onNext(shops: List<Shop>) {
                        try {
                            view.showShops(shops)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("getShopInfoList", ShopInfoListReq(changeShopID, isAll).toString(), ex)
                        }
                    }
                }, lifecycleProvider)

    }
}
