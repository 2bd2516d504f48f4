/*
 * Asks AccoutService whether a security code exists and hands the CodeCheckRes to a CodeCheckView.
 * The request is sent only when checkNetwork() passes, and it is bound to lifecycleProvider
 * through subscribeWithLifecycle. An exception thrown by the view while it handles the result is
 * reported to WarnReporter and does not propagate.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.CodeCheckView
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class CodeCheckPresenter : BasePresenter<CodeCheckView>() {

    @Inject
    lateinit var accoutService: AccoutService

    fun checkSecurityCode() {
        // Returning early here means there is no request and no view callback at all when the
        // network check fails.
        if (!checkNetwork()) return

        subscribeWithLifecycle(
                accoutService.codeCheck(),
                object : BaseObserver<CodeCheckRes>(view) {
                    override fun onNext(code: CodeCheckRes) {
                        try {
                            view.showCodeCheck(code)
                        } catch (e: Exception) {
                            // codeCheck takes no arguments, so the warning carries an empty
                            // payload instead of a request object.
                            WarnReporter.instance.sendWarning("/security/code/check", "".toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

}
