/*
 * Asks QuickPayApi for the authorization status and passes the Boolean result to
 * AuthStatusView.showAuthStatus, using a BaseObserver built on the view.
 */
package com.pelvatix.quickpay.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.view.AuthStatusView
import javax.inject.Inject

class AuthStatusPresenter : BasePresenter<AuthStatusView>() {
  @Inject internal lateinit var checkVersionService: QuickPayApi

  fun fetchAuthStatus() {
    // When checkNetwork() is false the method returns at once, so no request is made and the view
    // gets no callback.
    if (!checkNetwork()) return
    checkVersionService.fetchAuthStatus()
        .subscribeWithLifecycle(
            object : BaseObserver<Boolean>(view) {
              // There is no try/catch here, so an exception from showAuthStatus leaves onNext
              // instead of going to WarnReporter.
              override fun onNext(result: Boolean) {
                view.showAuthStatus(result)
              }
            },
            lifecycleProvider
        )
  }
}
