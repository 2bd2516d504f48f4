/*
 * Drives a CasherSettleView through four independent network calls about cashiers and settlement
 * accounts. Each method checks connectivity, shows loading, subscribes to one UserApiService call
 * bound to lifecycleProvider, and forwards the emitted value to one view callback. Only onNext is
 * overridden, so failure handling of the request stays with BaseObserver, which receives the view.
 * An exception thrown by a view callback is caught and sent to WarnReporter, together with an
 * endpoint label and the toString of a request object rebuilt from the method's arguments. The
 * methods share no state besides view and userService.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.CasherListReq
import com.pelvatix.user.data.protocol.request.SendCasherSMSReq
import com.pelvatix.user.mvp.view.CasherSettleView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 收银员Presenter
 **/
class CasherPresenter : BasePresenter<CasherSettleView>() {

    /**
     * Has to be set before any of the four query methods is called, each of which reads it only
     * after its network check passes.
     */
    lateinit var userService: UserApiService

    /**
     * 查询收银员列表
     */
    fun queryCasherList(settleUnitId: Long) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The result list is passed to showCasherList unchanged, and an empty list is
            // forwarded like any other.
            userService.queryCashierList(settleUnitId)
                .subscribeWithLifecycle(object : BaseObserver<List<CasherInfoResponse>>(view) {

                    override fun onNext(result: List<CasherInfoResponse>) {
                        try {
                            view.showCasherList(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/casherList",
                                CasherListReq(settleUnitId).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 发送收银员短信
     */
    fun sendCasherSMS(cashierId: Long) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The cashier id goes to checkSettleState, and the Boolean it emits reaches the view
            // through showFirstFlag.
            userService.checkSettleState(cashierId)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(success: Boolean) {
                        try {
                            view.showFirstFlag(success)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/sendCasherSMS",
                                SendCasherSMSReq(cashierId).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 删除收银员
     */
    fun deleteCasher(cashierId: Long) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The Boolean from checkCashierState is delivered through showSecondFlag, a separate
            // callback from the one sendCasherSMS uses, so the view receives the two replies
            // apart.
            userService.checkCashierState(cashierId)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(success: Boolean) {
                        try {
                            view.showSecondFlag(success)
                        } catch (e: Exception) {
                            // The warning describes the failed call with a SendCasherSMSReq built
                            // from the cashier id, under the /delCasher label.
                            WarnReporter.instance.sendWarning(
                                "/delCasher",
                                SendCasherSMSReq(cashierId).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 获取结算账户信息
     */
    fun querySettleInfo(settleUnitId: Int, settleUnitType: Int) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            userService.querySettle(settleUnitId, settleUnitType)
                .subscribeWithLifecycle(object : BaseObserver<Settle>(view) {

                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            // Both ids are rebuilt into a GetSettleInfoReq, so the warning carries
                            // the exact pair that produced the Settle the view failed to render.
                            WarnReporter.instance.sendWarning(
                                "/v2/getSettleInfo",
                                GetSettleInfoReq(settleUnitId, settleUnitType).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }
}
