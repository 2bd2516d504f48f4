/*
 * Handles the wholesale recharge screen: settle info, the fee rate for a pay way and the recharge
 * call itself each check the network, show loading and call AccoutService. The single result goes
 * to the matching ChargeView callback. Rendering exceptions inside onNext are caught and reported
 * to WarnReporter, tagged by endpoint with a request object rebuilt from the arguments. The three
 * calls share no state, so the screen may issue them in any order.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.ChargeView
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
import javax.inject.Inject

class WholesaleRechargePresenter: BasePresenter<ChargeView>() {
    @Inject
    lateinit var accoutService: AccoutService
    
    /**
     * unitType and unitId are passed straight to the service and reused for the GetSettleInfoReq
     * payload if showSettle throws.
     */
    fun getSettleInfo(unitType: Int, unitId : Int) {
        if (!checkNetwork()) return

        view.showLoading()

        accoutService.getSettleInfo(unitType, unitId).subscribeWithLifecycle(object : BaseObserver<Settle>(view){
            override fun onNext(t: Settle) {
               handleSettle(t)
            }

            private fun handleSettle(t: Settle) {
                try {
                    view?.showSettle(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(unitType, unitId).toString(), e)
                }
            }

        },lifecycleProvider)
    }

    /**
     * Fetches the fee rate for the given pay way. The same payWayType is rebuilt into
     * QueryRechargeFeeReq for the warning payload.
     */
    fun queryRechargeFee(payWayType: String) {
        if (!checkNetwork()) return

        view.showLoading()

        accoutService.queryRechargeFee(payWayType).subscribeWithLifecycle(object : BaseObserver<FeeRate>(view){
            override fun onNext(t: FeeRate) {
                handleFeeRate(t)
            }

            private fun handleFeeRate(t: FeeRate) {
                try {
                    view?.showFeeRate(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("v3/queryRechargeFee", QueryRechargeFeeReq(payWayType).toString(), e)
                }
            }

        },lifecycleProvider)

    }

    /**
     * The four nullable arguments are forwarded without checks, so null values reach both the
     * service call and the RechargeReq payload.
     */
    fun recharge(rechargeTotal: String,
                 terminalIP: String,
                 empInfo: String,
                 payWayType: String,
                 shopId: String?,
                 userId: String?,
                 channel: String?,
                 extra: String?) {
        if (!checkNetwork()) return
        
        view.showLoading()
        // Argument order here must match AccoutService.recharge, and it is repeated in RechargeReq
        // below. Reordering one without the other makes reports describe a request that was never
        // sent.
        accoutService.recharge(rechargeTotal, terminalIP, empInfo, payWayType, shopId, userId, channel, extra)
                .subscribeWithLifecycle(object : BaseObserver<Charge>(view) {
                    override fun onNext(t: Charge) {
                        handleCharge(t)
                    }

                    private fun handleCharge(t: Charge) {
                        try {
                            // showCharge receives the Charge as returned. No amount or fee is
                            // computed in this presenter.
                            view?.showCharge(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("v3/recharge"
                                    , RechargeReq(rechargeTotal, terminalIP, empInfo, payWayType, shopId, userId, channel, extra).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

}
