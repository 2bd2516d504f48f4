/*
 * Loads the settle auth check and settle details through QuickPayApi and hands each result to
 * SettleView together with the caller's type string. Unlike QuickPayPresenter, the view callbacks
 * here are not wrapped in try/catch, so an exception from showSettle or showSettleAuth is not
 * reported to WarnReporter.
 */
package com.pelvatix.quickpay.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.view.SettleView
import javax.inject.Inject

/**
 *Function: 结算相关的 presenter
 *
 */
class SettlePresenter : BasePresenter<SettleView>() {
  @Inject internal lateinit var checkVersionService: QuickPayApi

  /**
   * type is never sent to the API. It is captured by the observer and echoed back with the result,
   * so loads with different types reach the view each with its own tag.
   */
  fun loadSettleAuthCheck(type: String){
    if (!checkNetwork()) return
    checkVersionService.fetchSettleAuthCheck()
        .subscribeWithLifecycle(
            object : BaseObserver<SettleAuthCheck>(view) {

              override fun onNext(result: SettleAuthCheck) {
                view.showSettleAuth(type, result)
              }
            },
            lifecycleProvider
        )
  }

  /**
   * orgId and settleId may be null and go to fetchSettle unchanged. No request is made when
   * checkNetwork() is false.
   */
  fun loadSettle(type: String, orgId: Int?, settleId: Int?) {
    if (!checkNetwork()) return
    checkVersionService.fetchSettle(orgId, settleId)
        .subscribeWithLifecycle(
            object : BaseObserver<Settle>(view) {

              override fun onNext(result: Settle) {
                view.showSettle(type, result)
              }
            },
            lifecycleProvider
        )
  }

}
