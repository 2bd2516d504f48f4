/*
 * Callbacks that QuickPayPresenter uses to deliver version-check, launch-screen, settle-auth and
 * password-setting results. Each call is wrapped in a try/catch there, so an exception thrown from
 * these methods is reported to WarnReporter.
 */
package com.pelvatix.quickpay.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse

interface QuickPayView : BaseView {
  /**
   *检查版本升级信息
   * */
  fun showVersionCheck(versionCheck: CheckVersion)

  /**
   *启动页广告信息
   * */
  fun showLaunchScreen(launchScreen: LaunchScreenResponse)

  /**
   * 实名认证信息
   * */
  fun showSettleAuthCheck(authCheck: SettleAuthCheck)

  /**
   * 支付密码信息
   * */
  fun showPasswordSetting(passwordSetting: QueryPasswordSettingResponse)
}
