package com.pelvatix.quickpay.api

import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import io.reactivex.Observable

/**
 *Function: 网络请求接口
 *
 */
interface QuickPayApi {
  /**
   *实名认证检查
   * */
  fun fetchSettleAuthCheck(): Observable<SettleAuthCheck>

  /**
   *闪屏广告信息
   * */
  fun fetchLaunchScreen(
    appType: Int,
    channelType: Int,
    orgId: Int?,
    platform: String,
    screenType: String
  ): Observable<LaunchScreenResponse>

  /**
   *检查版本升级信息
   * */
  fun fetchCheckVersion(
    appType: Int,
    versionNo: String,
    orgId: Int?,
    osType: Int,
    channelId: Int?
  ): Observable<CheckVersion>

  /**
   * 结算信息
   * */
  fun fetchSettle(
    orgId: Int?,
    settleId: Int?
  ): Observable<Settle>

  /**
   * 支付密码信息
   * */
  fun fetchPasswordSetting(mobile: String): Observable<QueryPasswordSettingResponse>

  /**
   *获取授权状态
   * */
  fun fetchAuthStatus(): Observable<Boolean>

  /**
   *查询余额
   * */
  fun fetchBalance(orgId: Int?, settleId: Int?): Observable<Triple<String, String,QueryBalanceWhitSettleIDRes>>
}
