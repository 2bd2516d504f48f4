/*
 * Runs the account's SMS security check through SwitchView with two separate calls.
 * checkSmsEnabled calls sendSecuritySms and passes the Boolean result to showEnabled.
 * verifySmsCode sends an entered code through checkSecurityCode and passes the Boolean result to
 * showVisible. Neither method shows a loading state, and both skip the request when checkNetwork
 * is false.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.SwitchView
import com.pelvatix.accout.data.protocol.request.VerifySmsCodeReq
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

/**
 * @Menu 验证码校验
 */
class SmsCodePresenter:BasePresenter<SwitchView>() {
    /**
     * Assigned from outside before either method is called; a lateinit read before that throws.
     */
    lateinit var accoutService: AccoutService

    /**
     * 验证当前账户是否开启短信认证，并提示相关信息
     */
    fun checkSmsEnabled(){
        if (!checkNetwork())
            return
        subscribeWithLifecycle(accoutService.sendSecuritySms(),object :BaseObserver<Boolean>(view){
            override fun onNext(data: Boolean) {
                showSmsEnabled(data)
            }

            private fun showSmsEnabled(data: Boolean) {
                try {
                    view.showEnabled(data)
                } catch (e: Exception) {
                    // sendSecuritySms takes no arguments, so this warning carries an empty request
                    // string.
                    WarnReporter.instance.sendWarning("/security/sms", "",e)
                }
            }
        },lifecycleProvider)
    }

    fun verifySmsCode(code:String){
        if (!checkNetwork())
            return
        subscribeWithLifecycle(accoutService.checkSecurityCode(code),object :BaseObserver<Boolean>(view){
            override fun onNext(data: Boolean) {
                showVerifyResult(data)
            }

            private fun showVerifyResult(data: Boolean) {
                try {
                    view.showVisible(data)
                } catch (e: Exception) {
                    // The entered code reaches the warning through VerifySmsCodeReq's toString.
                    WarnReporter.instance.sendWarning("/security/sms/verify", VerifySmsCodeReq(code).toString(),e)
                }
            }
        },lifecycleProvider)
    }
}
