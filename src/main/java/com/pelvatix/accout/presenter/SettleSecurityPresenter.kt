/*
 * Drives the settlement security steps for a SettleCheckView. These are: checking for a security
 * code, checking settlement authorization, loading settlement info for a shop, and verifying an
 * entered code. Each method is independent, stops early when checkNetwork() fails, and subscribes
 * to one AccoutService stream bound to lifecycleProvider. Results are forwarded to the view
 * unchanged. View exceptions are reported with the endpoint path and, where there are arguments, a
 * rebuilt request object. Nothing here chains one step to the next; the calling order is left to
 * the view.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.SettleCheckView
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettleSecurityPresenter : BasePresenter<SettleCheckView>() {
    @Inject
    lateinit var accoutService: AccoutService

    fun checkSecurityCode() {
        if (!checkNetwork()) return
        // Unlike the copies in other presenters, this version shows the loading indicator before
        // the check.
        view.showLoading()

        subscribeWithLifecycle(
                accoutService.codeCheck(),
                object : BaseObserver<CodeCheckRes>(view) {
                    override fun onNext(code: CodeCheckRes) {
                        try {
                            view.showCodeCheck(code)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/security/code/check", "".toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    /**
     * Takes no arguments, so its warning sends an empty payload. The SettleAuthCheck result goes
     * to showSettleAuthCheck unchanged.
     */
    fun checkSettleAuth() {
        if (!checkNetwork()) return

        view.showLoading()

        subscribeWithLifecycle(
                accoutService.checkSettleAuth(),
                object : BaseObserver<SettleAuthCheck>(view) {
                    override fun onNext(result: SettleAuthCheck) {
                        try {
                            view.showSettleAuthCheck(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/settle/auth/check", "".toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }


    /**
     * shopId and settleUnitType are passed unchanged to getSettleInfo and to GetSettleInfoReq; no
     * range check is done here.
     */
    fun getSettleInfo(shopId: Int, settleUnitType: Int) {
        if (!checkNetwork()) return

        view.showLoading()

        subscribeWithLifecycle(
                accoutService.getSettleInfo(shopId, settleUnitType),
                object : BaseObserver<Settle>(view) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(shopId, settleUnitType).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }


    /**
     * Sends the entered code through smsVerify without showing a loading indicator, and passes the
     * Boolean result to showProgress.
     */
    fun validateSecurityCode(password: String) {
        if (!checkNetwork()) return

        subscribeWithLifecycle(
                accoutService.smsVerify(password),
                object : BaseObserver<Boolean>(view) {
                    override fun onNext(success: Boolean) {
                        try {
                            view.showProgress(success)
                        } catch (e: Exception) {
                            // The password argument is not passed to SecurityCodeValidateReq, so
                            // the entered code is kept out of the warning payload.
                            WarnReporter.instance.sendWarning("/security/code/validate", SecurityCodeValidateReq("").toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }
}
