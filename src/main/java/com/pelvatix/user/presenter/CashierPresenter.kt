/*
 * Sends cashier create and update requests to the user API and reports each Boolean reply to the
 * DeviceSwitchView. A create reports through showFirstFlag and an update through showSecondFlag,
 * so the view can tell which call answered. Both methods return without touching the view or the
 * service when checkNetwork() fails, and show loading otherwise. Exceptions from the view callback
 * go to WarnReporter with a request object rebuilt from the same arguments.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.AddCashierReq
import com.pelvatix.user.data.protocol.request.UpdateCasherReq
import com.pelvatix.user.mvp.view.DeviceSwitchView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class CashierPresenter : BasePresenter<DeviceSwitchView>() {
    @Inject
    lateinit var userService: UserApiService

    /**
     * Arguments reach submitCashierApply and AddCashierReq by position in exactly this order, with
     * shopNo before storeId. shopNo, casherFeeRate and settleFlag may be null and are passed on as
     * they are.
     */
    fun addCashier(
        casherName: String,
        casherMobile: String,
        cashierType: Int,
        shopId: Long,
        shopNo: String?,
        storeId: Long,
        shopName: String,
        casherFeeRate: String?,
        settleFlag: Int?
    ) {
        if (!checkNetwork()) return
        // Loading is shown only after the network check passes.
        view.showLoading()
        val observable = userService.submitCashierApply(casherName, casherMobile, cashierType, shopId, shopNo, storeId, shopName, casherFeeRate, settleFlag)
        observable.subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

            override fun onNext(t: Boolean) {
                handleResult(t)
            }

            private fun handleResult(t: Boolean) {
                try {
                    view.showFirstFlag(t)
                } catch (e: Exception) {
                    WarnReporter
                        .instance
                        .sendWarning(
                            "/addCasher",
                            AddCashierReq(
                                casherName,
                                casherMobile,
                                cashierType,
                                shopId,
                                shopNo,
                                storeId,
                                shopName,
                                casherFeeRate,
                                settleFlag
                            ).toString(),
                            e
                        )
                }
            }
        }, lifecycleProvider)
    }

    /**
     * The parameter order differs from addCashier: here storeId and shopName come before shopNo,
     * and there is no fee rate. submitSettleApply and UpdateCasherReq take the same order, so
     * changing one call means changing the other.
     */
    fun updateCashier(
        casherName: String,
        casherMobile: String,
        cashierType: Int,
        shopId: Long,
        storeId: Long,
        shopName: String,
        shopNo: String?,
        settleFlag: Int?
    ) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.submitSettleApply(casherName, casherMobile, cashierType, shopId, storeId, shopName, shopNo, settleFlag)
            .subscribeWithLifecycle(
                object : BaseObserver<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        val operResult: Boolean = t
                        handleResult(operResult)
                    }

                    private fun handleResult(t: Boolean) {
                        try {
                            view.showSecondFlag(t)
                        } catch (e: Exception) {
                            // Only an exception from showSecondFlag is caught here. It is reported
                            // with the rebuilt UpdateCasherReq text under the label given and is
                            // not rethrown.
                            WarnReporter
                                .instance
                                .sendWarning(
                                    "/updateCasher",
                                    UpdateCasherReq(
                                        casherName,
                                        casherMobile,
                                        cashierType,
                                        shopId,
                                        storeId,
                                        shopName,
                                        shopNo,
                                        settleFlag
                                    ).toString(),
                                    e
                                )
                        }
                    }
                },
                lifecycleProvider
            )
    }


}
