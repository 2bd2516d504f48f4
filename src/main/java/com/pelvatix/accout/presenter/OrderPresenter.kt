/*
 * Drives the order-detail and refund screen: each public method checks the network, usually shows
 * a loading state, calls one AccoutService request and hands the single result to the matching
 * RefundView callback. Every request is subscribed through subscribeWithLifecycle with the
 * presenter's lifecycleProvider and a BaseObserver built on the same view. Only the success path
 * is handled here: inside onNext the view call is wrapped so that an exception thrown while
 * rendering is sent to WarnReporter. That report carries an endpoint tag and a request object
 * rebuilt from the method's own arguments. The methods share no state beyond the injected service
 * and the view, so they can be called in any order.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.data.protocol.request.NewRefundReq
import com.pelvatix.accout.data.protocol.request.TradeDetailReq
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class OrderPresenter : BasePresenter<RefundView>() {
    /**
     * Field injection fills this after construction; calling any request method before injection
     * throws UninitializedPropertyAccessException, because lateinit has no default value.
     */
    @Inject
    lateinit var accoutService: AccoutService

    /**
     * No loading indicator is shown for this request. The warning payload is an empty string
     * because the method takes no arguments to rebuild a request from.
     */
    fun checkSecurityCode() {
        // When checkNetwork returns false the method returns at once, so no request is sent and no
        // view callback fires from this call.
        if (!checkNetwork()) return

        accoutService.codeCheck().subscribeWithLifecycle(object : BaseObserver<CodeCheckRes>(view) {
            override fun onNext(t: CodeCheckRes) {
                handleCodeCheck(t)
            }

            private fun handleCodeCheck(t: CodeCheckRes) {
                try {
                    view?.showCodeCheck(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/security/code/check", "", e)
                }
            }

        }, lifecycleProvider)

    }

    /**
     * Fetches trade detail through getScanTradeDetail. It feeds the same showPayTerminal callback
     * as queryTradeDetailV2, so the view cannot tell the two sources apart.
     */
    fun queryTradeDetail(payOrderNo: String
                         , orderKey: String
                         , extra: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getScanTradeDetail(payOrderNo, orderKey, extra)
                .subscribeWithLifecycle(object : BaseObserver<NewPayTerminal>(view) {
                    override fun onNext(t: NewPayTerminal) {
                        handleTerminal(t)
                    }

                    private fun handleTerminal(t: NewPayTerminal) {
                        // The try/catch keeps a rendering exception from escaping onNext. The
                        // failure is reported instead and the stream does not see it.
                        try {
                            view?.showPayTerminal(t)
                        } catch (e: Exception) {
                            // The report payload is a fresh TradeDetailReq built from the captured
                            // arguments, so extra may appear as null in it.
                            WarnReporter.instance.sendWarning("/v4/queryTradeDetail"
                                    , TradeDetailReq(payOrderNo, orderKey, extra).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Same flow as queryTradeDetail but through queryTradeDetailOld, and failures are tagged
     * "/v2/queryTradeDetail" so the two can be told apart in reports.
     */
    fun queryTradeDetailV2(payOrderNo: String
                         , orderKey: String
                         , extra: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.queryTradeDetailOld(payOrderNo, orderKey, extra)
                .subscribeWithLifecycle(object : BaseObserver<NewPayTerminal>(view) {
                    override fun onNext(t: NewPayTerminal) {
                        handleTerminal(t)
                    }

                    private fun handleTerminal(t: NewPayTerminal) {
                        try {
                            view?.showPayTerminal(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/v2/queryTradeDetail"
                                    , TradeDetailReq(payOrderNo, orderKey, extra).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    fun refund(orderKey: String
               , password: String
               , refundAmount: String
               , isBatch: Boolean
               , type : Int) {
        // isBatch is never sent to the service. It only travels to showRefund so the view can
        // branch on it.
        if (!checkNetwork()) return
        view.showLoading("退款中...")

        // The result arrives as a Triple of two strings and a RefundRes, and it reaches the view
        // unchanged.
        accoutService.refund(orderKey, password, refundAmount,type)
                .subscribeWithLifecycle(object : BaseObserver<Triple<String,String,RefundRes>>(view) {
                    override fun onNext(t: Triple<String,String,RefundRes>) {
                        handleRefund(t)
                    }

                    private fun handleRefund(t: Triple<String,String,RefundRes>) {
                        try {
                            // The loading text is set again right before showRefund, so the refund
                            // result is delivered while the same "退款中..." indicator is up.
                            view?.showLoading("退款中...")
                            view?.showRefund(t, isBatch)
                        } catch (e: Exception) {
                            // the password is masked so it does not end up in the warning report
                            WarnReporter.instance.sendWarning("/v2/refund"
                                    , NewRefundReq(orderKey, "******", refundAmount,type).toString(), e)
                        }
                    }
                }, lifecycleProvider)

    }

    /**
     * Unlike the other queries this one shows no loading state. All three arguments may be null
     * and are passed through to the service and the warning payload as they are.
     */
    fun queryTicketDetail(ticketNo: String?,orderKey: String?,extra: String?) {
        if(!checkNetwork()) return
        accoutService.getTicketDetail(ticketNo,orderKey,extra)
                .subscribeWithLifecycle(object : BaseObserver<TicketDetailResponse>(view){
                    override fun onNext(t: TicketDetailResponse) {
                        handleTicketDetail(t)
                    }

                    private fun handleTicketDetail(t: TicketDetailResponse) {
                        try {
                            view?.showTicketDetail(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/ticket/detail"
                                    , TicketDetailReq(ticketNo,orderKey,extra).toString(), e)
                        }
                    }
                } , lifecycleProvider)
    }

    /**
     * ticketDetail is not used in the request. It is carried unchanged, and may be null, into
     * showTicketSettingDetail alongside the fetched setting.
     */
    fun queryTicketSetting(shopId: String,ticketDetail: TicketDetailResponse?) {
        if(!checkNetwork()) return
        view.showLoading()
        accoutService.ticketQuerySetting(shopId)
                .subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view){
                    override fun onNext(t: TicketQuerySettingResponse) {
                        handleTicketSetting(t)
                    }

                    private fun handleTicketSetting(t: TicketQuerySettingResponse) {
                        try {
                            view?.showTicketSettingDetail(t,ticketDetail)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/ticket/querySetting"
                                    , QuerySettingReq(shopId).toString(), e)
                        }
                    }

                },lifecycleProvider)
    }

}
