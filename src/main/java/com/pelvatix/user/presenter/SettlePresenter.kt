/*
 * Serves a SettleOptionsView through the settlement-account flow: login options, settlement and
 * shop lists, confirming a login, reading an account, checking permissions, validating a code and
 * looking up a bank merchant number. Every method returns early without network. Otherwise it
 * subscribes to one UserApiService call bound to lifecycleProvider and forwards the emitted value
 * to a view callback, and exceptions from that callback are reported to WarnReporter.
 * checkSettleAuth and queryBankMerchantCode take a NewSettle the caller already holds and hand it
 * back unchanged next to the new result. Only onNext is overridden, so errors of the requests
 * themselves stay with BaseObserver.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.LoginConfirmReq
import com.pelvatix.user.data.protocol.request.QuerySettleReq
import com.pelvatix.user.data.protocol.request.QueryShopReq
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.mvp.view.SettleOptionsView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 结算账户信息
 **/
class SettlePresenter : BasePresenter<SettleOptionsView>() {

    /**
     * Every method reads this after its network check, so it must be set before the first call.
     */
    lateinit var userService: UserApiService

    /**
     * 登录选项
     */
    fun requestLoginOption() {
        // Each method starts with this check. When it fails, the method returns before
        // showLoading, so no request is made and no view callback follows.
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // This request takes no arguments, so unlike the list queries no request object is
            // rebuilt for its warning.
            userService.queryLoginOptions()
                .subscribeWithLifecycle(object : BaseObserver<LoginOptionResponse>(view) {

                    override fun onNext(result: LoginOptionResponse) {
                        try {
                            view.showLoginOptions(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "requestLoginOption",
                                "",
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 查询结算账户列表
     */
    fun querySettleList(phone: String, type: Int, keyword: String) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The phone, type and keyword are sent as given and rebuilt into QuerySettleReq if
            // showSettleList throws. An empty list is delivered like any other.
            userService.querySettleList(phone, type, keyword)
                .subscribeWithLifecycle(object : BaseObserver<List<Settle>>(view) {

                    override fun onNext(settles: List<Settle>) {
                        try {
                            view.showSettleList(settles)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "querySettleList",
                                QuerySettleReq(phone, type, keyword).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 查询店铺列表
     */
    fun queryShopList(phone: String, status: Int, keyword: String) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // Follows the same pattern as querySettleList but with a status filter, and the three
            // values are rebuilt into QueryShopReq for the warning.
            userService.queryShopList(phone, status, keyword)
                .subscribeWithLifecycle(object : BaseObserver<List<Shop>>(view) {

                    override fun onNext(shops: List<Shop>) {
                        try {
                            view.showShopList(shops)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "queryShopList",
                                QueryShopReq(phone, status, keyword).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 结算账户登录
     */
    fun loginConfirm(
        settleUnitId: Int,
        type: Int,
        deviceID: String,
        loginOption: Int?,
        plainPwd: Int?,
        verifyType: Int?
    ) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The six arguments go to updateSettleAccount, and loginOption, plainPwd and
            // verifyType may be null and are passed through unchanged.
            userService.updateSettleAccount(settleUnitId, type, deviceID, loginOption, plainPwd, verifyType)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(success: Boolean) {
                        try {
                            // The emitted Boolean is not read: any value, true or false, leads to
                            // showEmpty.
                            view.showEmpty()
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "loginConfirm",
                                LoginConfirmReq(settleUnitId, type, deviceID, loginOption, plainPwd, verifyType).toString(),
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
            // Unlike most methods here, this request and the one in queryNewSettleInfo are made
            // without calling showLoading first.
            userService.querySettle(settleUnitId, settleUnitType)
                .subscribeWithLifecycle(object : BaseObserver<Settle>(view) {

                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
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

    /**
     * 获取结算账户信息
     */
    fun queryNewSettleInfo(settleUnitId: Int, settleUnitType: Int) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            // Fetches a NewSettle for the same two ids and delivers it through showNewSettle.
            // Rendering failures are reported with the same label and request type as in
            // querySettleInfo.
            userService.queryNewSettle(settleUnitId, settleUnitType)
                .subscribeWithLifecycle(object : BaseObserver<NewSettle>(view) {

                    override fun onNext(settleUnitInfo: NewSettle) {
                        try {
                            view.showNewSettle(settleUnitInfo)
                        } catch (e: Exception) {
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

    /**
     * 结算账户权限校验
     */
    fun checkSettleAuth(settle: NewSettle) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The service call takes nothing from settle. The NewSettle passed in is only captured
            // by the observer and handed to showNewSettleAuth together with the check result.
            userService.querySettleAuthCheck()
                .subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(view) {

                    override fun onNext(result: SettleAuthCheck) {
                        try {
                            // An exception from showNewSettleAuth is reported without request
                            // data, because the service call had no arguments.
                            view.showNewSettleAuth(settle, result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/settle/auth/check",
                                "",
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 密码校验
     */
    fun validateSecurityCode(password: String, statusCode: Int) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            // password goes to checkSmsCode as it is, and no showLoading is called before this
            // request.
            userService.checkSmsCode(password)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(success: Boolean) {
                        try {
                            // statusCode never reaches the service. The observer captures it and
                            // returns it to showStatusCode alongside the Boolean, so each call
                            // gets back its own code.
                            view.showStatusCode(success, statusCode)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/security/code/validate",
                                SecurityCodeValidateReq(password).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 查询银行商户号
     */
    fun queryBankMerchantCode(mNewSettle: NewSettle) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            // queryBankMerchantCodeTriple takes no arguments, and mNewSettle is only carried
            // through to showTripleNewSettle together with the Triple result.
            userService.queryBankMerchantCodeTriple()
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, QueryBankMerchantCodeResponse>>(view) {

                    override fun onNext(result: Triple<String, String, QueryBankMerchantCodeResponse>) {
                        try {
                            // Only showTripleNewSettle is guarded, and if it throws, the warning
                            // carries neither mNewSettle nor the Triple.
                            view.showTripleNewSettle(result, mNewSettle)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/queryBankMerchantCode",
                                "",
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }
}
