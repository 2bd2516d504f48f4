/*
 * Fetches a page of equity recharge records, optionally filtered by account number, time limit and
 * sale order number, and passes the response to an EquityRechargeRecordView. The method returns
 * early without a network, shows loading, and subscribes with the lifecycleProvider. A failure
 * while rendering is reported with an EquityRechargeRecordReq built from the same five arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.EquityRechargeRecordView
import com.pelvatix.fortune.data.protocol.request.EquityRechargeRecordReq
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class EquityRechargeRecordPresenter : BasePresenter<EquityRechargeRecordView>() {
    @Inject
    lateinit var fortuneService: FortuneService

    /**
     * pageIndex is required, while pageSize and the three filters may be null; all of them go to
     * listEquityRechargeRecords unchanged.
     */
    fun queryEquityRechargeRecords(pageIndex: Int, pageSize: Int?, accountNo: String?, limitTime: String?, saleOrderNo: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.listEquityRechargeRecords(pageIndex, pageSize, accountNo, limitTime, saleOrderNo), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onRecordsLoaded(o as EquityRechargeRecordRes)
            }

            fun onRecordsLoaded(result: EquityRechargeRecordRes) {
                try {
                    view.showRechargeRecords(result)
                } catch (ex: Exception) {
                    // The report is filed under "/equity-account/queryOrder".
                    WarnReporter.instance.sendWarning("/equity-account/queryOrder", EquityRechargeRecordReq(pageIndex, pageSize, accountNo, limitTime, saleOrderNo).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
