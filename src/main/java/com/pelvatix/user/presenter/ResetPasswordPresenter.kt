/*
 * Runs three password-reset steps for a ToggleView, each reporting its Boolean to its own
 * callback: showFirstFlag, showSecondFlag and showThirdFlag. The presenter keeps no state between
 * steps, so the mobile, code and new password must be passed again on each call, and nothing here
 * enforces their order. Each step returns early without network, shows loading, subscribes via
 * subscribeWithLifecycle and reports view-side exceptions to WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ResetLoginPasswordReq
import com.pelvatix.user.data.protocol.request.SmsCodeReq
import com.pelvatix.user.data.protocol.request.VerifyResetPasswordSMSCodeReq
import com.pelvatix.user.mvp.view.ToggleView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class ResetPasswordPresenter @Inject constructor() : BasePresenter<ToggleView>() {

    @Inject
    lateinit var userService: UserApiService

    fun sendSmsCode(phone: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // The phone goes to updateShopStatus with null as the second argument; the warning mirrors
        // this with SmsCodeReq(phone, null).
        subscribeWithLifecycle(userService.updateShopStatus(phone,null), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showFirstFlag(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("smscode", SmsCodeReq(phone,null).toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun verifyResetPasswordSmsCode(mobile: String, code: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.verifyAccount(mobile,code), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showSecondFlag(result)
                }catch(e:Exception){
                    // The code is replaced by an empty string in the reported request, so only the
                    // mobile is included.
                    WarnReporter.sendWarning("/verifyResetPasswordSMSCode", VerifyResetPasswordSMSCodeReq(mobile,"").toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun resetLoginPassword(mobile: String, password: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.verifyPassword(mobile,password), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showThirdFlag(result)
                }catch(e:Exception){
                    // The new password is replaced by an empty string in the reported request, so
                    // only the mobile is included.
                    WarnReporter.sendWarning("/resetLoginPassword", ResetLoginPasswordReq(mobile,"").toString(),e)
                }
            }

        }, lifecycleProvider)
    }

}
