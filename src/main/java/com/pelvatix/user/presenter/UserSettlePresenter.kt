/*
 * Gathers the settle-account operations behind SettleView: old and new settle records, balance,
 * login confirmation, an auth check, security-code validation and the bank merchant code. Every
 * method returns early when checkNetwork() fails, then subscribes a service call through
 * subscribeWithLifecycle with lifecycleProvider and a BaseObserver built on view2. Methods that
 * show the loading state do so before subscribing; getNewSettleInfo, validateSecurityCode and
 * queryBankMerchantCode skip it. Each onNext forwards its result to one view method and reports
 * any exception from it to WarnReporter under an endpoint tag.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.LoginConfirmReq
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.mvp.view.SettleView
import com.kotlin.base.common.WarnReporter

class UserSettlePresenter : BasePresenter<SettleView>() {

    /**
     * Must be assigned before any method here runs; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApiService

    /**
     * 获取结算单元信息
     */
    fun getSettleInfo(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()

        subscribeWithLifecycle(
                userService.querySettle(settleID, groupID),
                object : BaseObserver<Settle>(view2) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view2.showSettle(settleUnitInfo)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleID, groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * 获取结算单元信息(新)
     */
    fun getNewSettleInfo(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }
        // let only names the request as it. The subscription matches getSettleInfo except for the
        // result type and the missing loading state.
        userService.queryNewSettle(settleID, groupID).let {
            subscribeWithLifecycle(
                    it,
                    object : BaseObserver<NewSettle>(view2) {
                        override fun onNext(settleUnitInfo: NewSettle) {
                            try {
                                view2.showNewSettle(settleUnitInfo)
                            } catch (ex: Exception) {
                                WarnReporter
                                        .sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleID, groupID).toString(), ex)
                            }
                        }
                    },
                    lifecycleProvider
            )
        }

    }

    /**
     * 获取结算单元余额信息
     */
    fun getSettleBalance(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()

        subscribeWithLifecycle(
                userService.querySettleBalance(settleID, groupID),
                object : BaseObserver<SettleBalanceRes>(view2) {
                    override fun onNext(result: SettleBalanceRes) {
                        try {
                            view2.showSettleBalance(result)
                        } catch (ex: Exception) {
                            // The balance warning reuses GetSettleInfoReq as its request text,
                            // since the balance call takes the same two IDs.
                            WarnReporter
                                    .sendWarning("/getSettleBalance", GetSettleInfoReq(settleID, groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * The last argument of updateSettleAccount is always null here, and the LoginConfirmReq in the
     * warning mirrors that null so the report matches what was sent.
     */
    fun loginConfirm(settleID: Int, groupID: Int, deviceID: String, loginType: Int?, sourceType: Int?) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        subscribeWithLifecycle(
                userService.updateSettleAccount(settleID, groupID, deviceID, loginType, sourceType, null),
                object : BaseObserver<Boolean>(view2) {
                    // The Boolean is not read: showEmpty is called whether it is true or false.
                    override fun onNext(flag: Boolean) {
                        try {
                            view2.showEmpty()
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("loginConfirm", LoginConfirmReq(settleID, groupID, deviceID, loginType, sourceType, null).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * Takes no arguments, so the warning on a view failure carries no request text.
     */
    fun checkSettleAuth(){
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        subscribeWithLifecycle(
                userService.querySettleAuthCheck(),
                object : BaseObserver<SettleAuthCheck>(view2) {
                    override fun onNext(result: SettleAuthCheck) {
                        try {
                            view2.showSettleAuth(result)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/settle/auth/check", "" , ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * password goes only to checkSmsCode. No loading state is shown, and the Boolean result is
     * forwarded as is to showFlag.
     */
    fun validateSecurityCode(password: String){
        if (!checkNetwork()) {
            return
        }
        subscribeWithLifecycle(
                userService.checkSmsCode(password),
                object : BaseObserver<Boolean>(view2) {
                    override fun onNext(result: Boolean) {
                        try {
                            view2.showFlag(result)
                        } catch (ex: Exception) {
                            // The warning's request text is built from a fixed argument, so
                            // password never appears in it.
                            WarnReporter
                                    .sendWarning("/security/code/validate", SecurityCodeValidateReq("").toString() , ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * The service returns a Triple of two strings and the merchant code response, which showTriple
     * receives whole; nothing here unpacks or checks its parts.
     */
    fun queryBankMerchantCode() {
        if (!checkNetwork()) {
            return
        }
        subscribeWithLifecycle(
                userService.queryBankMerchantCodeTriple(),
                object : BaseObserver<Triple<String, String, QueryBankMerchantCodeResponse>>(view2) {
                    override fun onNext(result: Triple<String, String, QueryBankMerchantCodeResponse>) {
                        try {
                            view2.showTriple(result)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/queryBankMerchantCode", "", ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

}
