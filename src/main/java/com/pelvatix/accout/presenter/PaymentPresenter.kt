/*
 * Backs a refund detail screen. It checks the security code, fetches the scan trade detail and the
 * ticket detail, submits a refund, and reads the shop's ticket setting. Every call first returns
 * when checkNetwork fails, then subscribes with lifecycleProvider and hands the result to one
 * RefundDetailView method. An exception thrown by that view call is reported to WarnReporter with
 * the endpoint and a rebuilt request. checkSecurityCode and loadTicketDetail skip showLoading,
 * while the other three show it before the request. accoutService is lateinit and not injected
 * here, so it must be assigned first.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.NewRefundReq
import com.pelvatix.accout.data.protocol.request.TradeDetailReq
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class PaymentPresenter : BasePresenter<RefundDetailView>() {

    lateinit var accoutService: AccoutService

    /**
     * The call takes no parameters, so the warning report carries an empty request string.
     */
    fun checkSecurityCode() {
        if (!checkNetwork()) return
        accoutService.codeCheck().subscribeWithLifecycle(object : BaseObserver<CodeCheckRes>(view) {
            override fun onNext(code: CodeCheckRes) {
                try {
                    view.showCodeCheck(code)
                }catch (e: Exception) {
                    WarnReporter.sendWarning("/security/code/check","",e)
                }
            }
        }, lifecycleProvider)
    }

    fun queryTradeDetail(payOrderNo: String, orderKey: String, shopId: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getScanTradeDetail(payOrderNo, orderKey, shopId).subscribeWithLifecycle(object :
                BaseObserver<NewPayTerminal>(view) {
            override fun onNext(result: NewPayTerminal) {
                try {
                    view.showPayTerminal(result)
                }catch (e:Exception) {
                    WarnReporter.sendWarning("/v4/queryTradeDetail",TradeDetailReq(payOrderNo, orderKey, shopId).toString(),e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * isAll is never sent to the service. It is only handed back to the view together with the
     * result, and refundAmount travels as a string exactly as given.
     */
    fun refundOrder(orderKey: String, password: String, refundAmount: String, isAll: Boolean, refundType: Int) {
        if (!checkNetwork()) return
        view.showLoading("退款中...")
        accoutService.refund(orderKey,password, refundAmount, refundType)
                .subscribeWithLifecycle(object : BaseObserver<Triple<String,String,RefundRes>>(view) {
                    override fun onNext(result: Triple<String, String, RefundRes>) {
                        try {
                            // Loading with the same message is shown again just before showRefund
                            // receives the Triple and the isAll flag captured from the original
                            // call.
                            view.showLoading("退款中...")
                            view.showRefund(result, isAll)
                        } catch (e:Exception) {
                            // the password is masked so it never reaches the warning report
                            WarnReporter.sendWarning("/v2/refund",NewRefundReq(orderKey, "******", refundAmount, refundType).toString(),e)
                        }
                    }
                },lifecycleProvider)
    }

    fun loadTicketDetail(orderId: String?, shopId: String?, orderKey: String?) {
        if (!checkNetwork()) return
        accoutService.getTicketDetail(orderId, shopId, orderKey)
                .subscribeWithLifecycle(object : BaseObserver<TicketDetailResponse>(view) {
                    override fun onNext(result: TicketDetailResponse) {
                        try {
                            view.showTicketDetail(result)
                        } catch (e : Exception) {
                            WarnReporter.sendWarning("/ticket/detail",TicketDetailReq(orderId, shopId, orderKey).toString(),e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * detail is not part of the request. The observer captures it and passes it to
     * showTicketSettingDetail together with the fetched setting, so callers may pass the
     * TicketDetailResponse from loadTicketDetail or null.
     */
    fun loadTicketSetting(shopId: String, detail: TicketDetailResponse?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.ticketQuerySetting(shopId).subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view) {
            override fun onNext(result: TicketQuerySettingResponse) {
                try {
                    view.showTicketSettingDetail(result, detail)
                }catch (e: Exception) {
                    WarnReporter.sendWarning("/ticket/querySetting",QuerySettingReq(shopId).toString(),e)
                }
            }
        }, lifecycleProvider)
    }
}
