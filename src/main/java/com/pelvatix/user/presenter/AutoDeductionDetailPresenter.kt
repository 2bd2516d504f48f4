/*
 * Drives a CodeCheckView with two independent requests: openAutoTransfer sends a user id and
 * password and shows the returned Boolean, and checkSecurityCode fetches a CodeCheckRes and shows
 * it. Both return early when checkNetwork fails, bind their subscription to lifecycleProvider, and
 * send errors raised while the view renders to WarnReporter, keyed by a path string.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OpenAutoTransferReq
import com.pelvatix.user.data.protocol.response.CodeCheckRes
import com.pelvatix.user.mvp.view.CodeCheckView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class AutoDeductionDetailPresenter : BasePresenter<CodeCheckView>() {

    @Inject
    lateinit var userService: UserApiService

    fun openAutoTransfer(userId: Long, password: String) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        // updateCashierName carries userId and password; the Boolean it emits goes to
        // view.showFlag as is, whether true or false.
        userService.updateCashierName(userId, password)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(t: Boolean) {
                        handleResult(t)
                    }

                    fun handleResult(flag: Boolean) {
                        try {
                            view.showFlag(flag)
                        } catch (e: Exception) {
                            // the password is masked so it never reaches the warning report
                            WarnReporter.sendWarning("/openAutoTransfer",
                                    OpenAutoTransferReq(userId, "******").toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    fun checkSecurityCode() {
        // Unlike openAutoTransfer, no showLoading call comes first, so the view gets no loading
        // cue for this check.
        if (!checkNetwork()) return

        userService.checkCode()
                .subscribeWithLifecycle(object : BaseObserver<CodeCheckRes>(view) {
                    override fun onNext(t: CodeCheckRes) {
                        handleResult(t)
                    }

                    fun handleResult(code: CodeCheckRes) {
                        try {
                            view.showCodeCheck(code)
                        } catch (e: Exception) {
                            // checkCode takes no arguments, so the warning's payload is left
                            // empty.
                            WarnReporter.sendWarning("/security/code/check", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
