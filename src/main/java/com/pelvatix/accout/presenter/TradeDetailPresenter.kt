/*
 * Fetches the detail of one payment trade by pay order number, order key and optional shop id. Two
 * methods share the arguments, the view callback and the result type but call different service
 * methods. Both deliver a NewPayTerminal to showPayTerminal, so the view cannot tell which query
 * produced it.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.PayTerminalDetailView
import com.pelvatix.accout.data.protocol.request.TradeDetailReq
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TradeDetailPresenter : BasePresenter<PayTerminalDetailView>() {

    @Inject
    lateinit var accoutService: AccoutService

    /**
     * Uses getScanTradeDetail and reports rendering failures under the /v4/queryTradeDetail label.
     */
    fun queryTradeDetail(payOrderNo: String, orderKey: String, shopId: String?) {
        if (!checkNetwork()) return
        view.showLoading()

        // shopId may be null and is forwarded as it is to both the service and TradeDetailReq.
        accoutService.getScanTradeDetail(payOrderNo, orderKey, shopId)
                .subscribeWithLifecycle(object : BaseObserver<NewPayTerminal>(view) {
                    override fun onNext(result: NewPayTerminal) {
                        try {
                            view.showPayTerminal(result)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/v4/queryTradeDetail", TradeDetailReq(payOrderNo, orderKey, shopId).toString(), ex)
                        }
                    }
                }, lifecycleProvider)

    }

    /**
     * Uses queryTradeDetailOld; apart from that call and the /v2/queryTradeDetail warning label,
     * it matches queryTradeDetail, so edits to the shared flow have to be made in both methods.
     */
    fun queryTradeDetailV2(payOrderNo: String, orderKey: String, shopId: String?) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.queryTradeDetailOld(payOrderNo, orderKey, shopId)
                .subscribeWithLifecycle(object : BaseObserver<NewPayTerminal>(view) {
                    override fun onNext(result: NewPayTerminal) {
                        try {
                            view.showPayTerminal(result)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/v2/queryTradeDetail", TradeDetailReq(payOrderNo, orderKey, shopId).toString(), ex)
                        }
                    }
                }, lifecycleProvider)
    }

}
