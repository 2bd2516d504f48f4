/*
 * Drives a SettleAuthView through login-related requests: submitting a password, loading login
 * options, confirming a login for a shop and device, fetching a Settle, checking settle
 * authorization and validating a code. Each method stops when checkNetwork() is false, subscribes
 * through subscribeWithLifecycle and forwards the response to a single view method inside
 * try/catch, reporting any Exception to WarnReporter. The presenter keeps no state between calls,
 * so checkSettleAuth needs its Settle supplied by the caller, for example one received through
 * showSettle.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.LoginConfirmReq
import com.pelvatix.user.data.protocol.request.ResetLoginPasswordReq
import com.pelvatix.user.mvp.view.SettleAuthView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class ReminderPasswordLoginPresenter @Inject constructor() : BasePresenter<SettleAuthView>() {

    @Inject
    lateinit var userService: UserApiService

    fun setLoginPassword(mobile: String, password: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // The mobile and password go to checkBindStatus, and its Boolean is shown through
        // showFlag.
        subscribeWithLifecycle(userService.checkBindStatus(mobile,password), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showFlag(result)
                }catch(e:Exception){
                    // The reported request is built from the mobile and an empty string, so the
                    // password does not appear in the warning.
                    WarnReporter.sendWarning("/setLoginPassword", ResetLoginPasswordReq(mobile,"").toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun requestLoginOption() {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.queryLoginOptions(), object : BaseObserver<LoginOptionResponse>(view) {

            override fun onResult(result: LoginOptionResponse) {
                try {
                    view.showLoginOptions(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("requestLoginOption", "",e)
                }
            }

        }, lifecycleProvider)
    }

    fun confirmLogin(groupId: Int, shopId: Int, deviceID: String, loginType: Int?, branchId: Int?, roleId: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        // All six arguments pass straight through. loginType, branchId and roleId may be null, and
        // the same values build the LoginConfirmReq used in the warning.
        subscribeWithLifecycle(userService.updateSettleAccount(groupId, shopId,deviceID,loginType, branchId, roleId), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    // The Boolean is not inspected: any successful response leads to showEmpty(),
                    // whether it is true or false.
                    view.showEmpty()
                }catch(e:Exception){
                    WarnReporter.sendWarning("loginConfirm", LoginConfirmReq(groupId, shopId,deviceID,loginType, branchId, roleId).toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun querySettleInfo(groupId: Int, shopId: Int) {
        if (!checkNetwork()) return
        // No showLoading() here, unlike most requests in this class.
        subscribeWithLifecycle(userService.querySettle(groupId, shopId), object : BaseObserver<Settle>(view) {

            override fun onResult(settleUnitInfo: Settle) {
                try {
                    view.showSettle(settleUnitInfo)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(groupId, shopId).toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun checkSettleAuth(settle: Settle) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.querySettleAuthCheck(), object : BaseObserver<SettleAuthCheck>(view) {

            override fun onResult(result: SettleAuthCheck) {
                try {
                    // The Settle argument is captured by the observer, so the view receives it
                    // together with the fresh SettleAuthCheck.
                    view.showSettleAuth(settle, result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/settle/auth/check", "", e)
                }
            }

        }, lifecycleProvider)
    }

    fun validateSecurityCode(password: String, securityCodeType: Int) {
        if (!checkNetwork()) return
        // Only the password reaches checkSmsCode. securityCodeType is never sent and is only
        // handed back to the view alongside the result.
        subscribeWithLifecycle(userService.checkSmsCode(password), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showStatusCode(result, securityCodeType)
                }catch(e:Exception){
                    // The warning's request is built from an empty string, so neither the password
                    // nor the type appears in it.
                    WarnReporter.sendWarning("/security/code/validate", SecurityCodeValidateReq("").toString(),e)
                }
            }

        }, lifecycleProvider)
    }

}
