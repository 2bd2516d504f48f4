/*
 * Fetches the settle authorization check result from the user API and hands it to
 * SettleAuthCheckView.showSettleAuth. Any exception thrown by that view call is reported through
 * WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.SettleAuthCheckView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettleAuthPresenter : BasePresenter<SettleAuthCheckView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * Despite its name, this method loads data: it checks the network, shows loading, calls
     * querySettleAuthCheck and passes the reply to the view.
     */
    fun showEmpty() {
        if (!checkNetwork()) return
        view.showLoading()
        userService
            .querySettleAuthCheck()
            .subscribeWithLifecycle(
                callback = object : BaseObserver<SettleAuthCheck>(view) {
                    override fun onNext(t: SettleAuthCheck) {
                        handleResult(t)
                    }

                    private fun handleResult(result: SettleAuthCheck) {
                        try {
                            view.showSettleAuth(result)
                        } catch (e: Exception) {
                            // The warning carries the check path as its label and no request text,
                            // since the query takes no arguments.
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "/settle/auth/check",
                                    request = "",
                                    response = e
                                )
                        }
                    }
                }, lifecycleProvider = lifecycleProvider
            )
    }
}
