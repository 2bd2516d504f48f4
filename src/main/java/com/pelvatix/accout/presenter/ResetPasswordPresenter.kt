/*
 * Resets the security password and checks the security code for a CodeCheckFlagView. Each call is
 * skipped when checkNetwork() fails and is bound to lifecycleProvider. Results go straight to the
 * view, and exceptions thrown while the view handles them are sent to WarnReporter.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.CodeCheckFlagView
import com.pelvatix.accout.data.protocol.request.SetPasswordReq
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class ResetPasswordPresenter : BasePresenter<CodeCheckFlagView>() {
    @Inject
    lateinit var accoutService: AccoutService

    fun resetPassword(password: String) {
        if (!checkNetwork()) return
        view.showLoading()

        subscribeWithLifecycle(
                accoutService.resetCode(password),
                object : BaseObserver<Boolean>(view) {
                    override fun onNext(entity: Boolean) {
                        try {
                            // The entered password is handed back together with the Boolean result
                            // so the view has both.
                            view.showFlagMessage(entity, password)
                        } catch (e: Exception) {
                            // The warning for the reset path sends an empty payload, so the
                            // password argument is not placed in the report.
                            WarnReporter.instance.sendWarning("/security/code/reset", "", e)
                        }


                    }
                }, lifecycleProvider)
    }

    /**
     * Has the same body as CodeCheckPresenter.checkSecurityCode. Unlike resetPassword, it shows no
     * loading indicator before the request.
     */
    fun checkSecurityCode() {
        if (!checkNetwork()) return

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
}
