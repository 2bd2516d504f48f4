/*
 * Serves a recharge screen through ChargeRateView with three independent requests: settlement info
 * for a settle type and unit, the fee rate for a payment way, and the recharge itself. Each method
 * returns silently when checkNetwork is false. Otherwise it shows loading, subscribes a
 * BaseObserver to the matching AccoutService call with lifecycleProvider, and forwards the result
 * to one view method. Render exceptions are caught and reported with an endpoint label and a
 * request object rebuilt from the same arguments. Apart from the injected service, the calls share
 * no state.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.ChargeRateView
import com.pelvatix.accout.data.protocol.request.QueryRechargeFeeReq
import com.pelvatix.accout.data.protocol.request.RechargeReq
import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.kotlin.base.common.WarnReporter

class RechargePresenter:BasePresenter<ChargeRateView>() {
    /**
     * Injected service that must be set before any load or recharge call.
     */
    lateinit var accoutService: AccoutService
    fun loadSettle(settleType: Int, unitId: Int) {
        // An offline call returns before showLoading, so the view gets neither a loading state nor
        // a callback.
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.getSettleInfo(settleType, unitId), object : BaseObserver<Settle>(view) {
            override fun onNext(data: Settle) {
                showSettle(data)
            }

            private fun showSettle(settleUnitInfo: Settle) {
                try {
                    view.showSettle(settleUnitInfo)
                } catch (e: Exception) {
                    // The warning rebuilds GetSettleInfoReq from the two ints, so the parameters
                    // of the failing request appear in the report.
                    WarnReporter.instance.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleType, unitId).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    fun loadFeeRate(payWayType: String){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.queryRechargeFee(payWayType),object :BaseObserver<FeeRate>(view){
            override fun onNext(data: FeeRate) {
                showFeeRate(data)
            }

            private fun showFeeRate(feeRate: FeeRate) {
                try {
                    view.showFeeRate(feeRate)
                }catch (e:Exception){
                    // The payment way string appears in the report as QueryRechargeFeeReq's text.
                    WarnReporter.instance.sendWarning("v3/queryRechargeFee",QueryRechargeFeeReq(payWayType).toString(),e)
                }
            }
        },lifecycleProvider)
    }

    /**
     * The nullable payer, bank and operator fields are passed unchanged both to the service call
     * and to the RechargeReq used in the warning.
     */
    fun recharge( rechargeTotal:String,
                terminalIP:String,
                empInfo:String,
                payWayType:String,
                payerName:String?,
                payerAccount:String?,
                bankId:String?,
                operatorId:String?){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.recharge(rechargeTotal,terminalIP,empInfo,payWayType,payerName,payerAccount,bankId,operatorId),object :BaseObserver<Charge>(view){
            override fun onNext(data: Charge) {
                showCharge(data)
            }

            private fun showCharge(charge: Charge) {
                try {
                    view.showCharge(charge)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("v3/recharge",RechargeReq(rechargeTotal,terminalIP,empInfo,payWayType,payerName,payerAccount,bankId,operatorId).toString(),e)
                }
            }
        },lifecycleProvider)
    }
}
