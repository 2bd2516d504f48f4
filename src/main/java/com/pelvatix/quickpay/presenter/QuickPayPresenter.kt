/*
 * Runs four independent QuickPayApi requests: version check, launch screen, settle auth check and
 * password setting. Each is guarded by checkNetwork() and subscribed with the presenter's
 * lifecycleProvider. Each result goes to the matching QuickPayView method inside a try/catch. An
 * exception from the view is sent to WarnReporter with an endpoint path and the request object's
 * toString, instead of leaving onNext. The methods keep no state of their own beyond the injected
 * service, so they can be called in any order.
 */
package com.pelvatix.quickpay.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.LaunchScreenReq
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.view.QuickPayView
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class QuickPayPresenter : BasePresenter<QuickPayView>() {

  /**
   * This field must be injected before any method here runs. Reading the lateinit field earlier
   * throws UninitializedPropertyAccessException.
   */
  @Inject internal lateinit var checkVersionService: QuickPayApi

  /**
   * orgId and channelId may be null and are passed as they are to both the API call and the
   * warning's CheckVersionReq.
   */
  fun checkVersion(appType: Int, versionNo: String, orgId: Int?, osType: Int, channelId: Int?) {
    if (!checkNetwork()) return
    checkVersionService.fetchCheckVersion(appType, versionNo, orgId, osType, channelId)
        .subscribeWithLifecycle(
            object : BaseObserver<CheckVersion>(view) {
              override fun onNext(result: CheckVersion) {
                try {
                  view.showVersionCheck(result)
                } catch (e: Exception) {
                  // CheckVersionReq takes the arguments as channelId, osType, orgId, versionNo,
                  // appType, which is not the order fetchCheckVersion uses. Keep both orders in
                  // step if either signature changes.
                  WarnReporter.instance.sendWarning(
                      "sskf/client/checkVersionUpdate",
                      CheckVersionReq(channelId, osType, orgId, versionNo, appType).toString(),
                      e
                  )
                }
              }
            },
            lifecycleProvider
        )
  }

  fun launchScreen(
    appType: Int,
    channelType: Int,
    orgId: Int?,
    platform: String,
    screenType: String
  ) {
    // When checkNetwork() is false the screen request is skipped entirely, so showLaunchScreen is
    // not called for this attempt.
    if (!checkNetwork()) return
    checkVersionService.fetchLaunchScreen(appType, channelType, orgId, platform, screenType)
        .subscribeWithLifecycle(
            object : BaseObserver<LaunchScreenResponse>(view) {
              override fun onNext(result: LaunchScreenResponse) {
                try {
                  view.showLaunchScreen(result)
                } catch (e: Exception) {
                  // The request text is built from the same five arguments in call order. For
                  // example, appType 1, channelType 2 and orgId null give LaunchScreenReq(1, 2,
                  // null, platform, screenType).
                  WarnReporter.instance.sendWarning(
                      "/launch/screen",
                      LaunchScreenReq(appType, channelType, orgId, platform, screenType).toString(),
                      e
                  )
                }
              }
            },
            lifecycleProvider
        )
  }

  fun checkSettleAuth() {
    if (!checkNetwork()) return
    checkVersionService.fetchSettleAuthCheck()
        .subscribeWithLifecycle(
            object : BaseObserver<SettleAuthCheck>(view) {

              override fun onNext(result: SettleAuthCheck) {
                try {
                  view.showSettleAuthCheck(result)
                } catch (e: Exception) {
                  // fetchSettleAuthCheck takes no arguments, so no request object is built and the
                  // report carries an empty request text.
                  WarnReporter.instance.sendWarning("/settle/auth/check", "", e)
                }
              }
            },
            lifecycleProvider
        )
  }

  /**
   * mobile is forwarded unchanged and reused in the QueryPasswordSettingReq attached to any
   * warning.
   */
  fun queryPasswordSetting(mobile: String) {
    if (!checkNetwork()) return
    checkVersionService.fetchPasswordSetting(mobile)
        .subscribeWithLifecycle(
            object : BaseObserver<QueryPasswordSettingResponse>(view) {
              override fun onNext(result: QueryPasswordSettingResponse) {
                try {
                  view.showPasswordSetting(result)
                } catch (e: Exception) {
                  WarnReporter.instance.sendWarning(
                      "/queryPasswordSetting",
                      QueryPasswordSettingReq(mobile).toString(),
                      e
                  )
                }
              }
            },
            lifecycleProvider
        )
  }
}
