/*
 * Declares Retrofit POST endpoints for the settle auth check, logout, password-setting query,
 * launch screen, settle info, settle balance and version check. Each returns an RxJava Observable,
 * so nothing is sent until it is subscribed. Every reply except the version check is wrapped in
 * BaseRespone; checkVersion uses BaseVersionRespone. A Retrofit instance's create supplies the
 * implementation, and that instance's base URL decides where each path resolves.
 */
package com.pelvatix.quickpay.data.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LaunchScreenReq
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.QueryBalanceWithSettleIDReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse

import io.reactivex.Observable

interface CheckVersionApi {
    /**
     * A path that starts with a slash resolves from the host root of the base URL, so any path in
     * the base URL is dropped. The logout and sskf/client/checkVersionUpdate paths have no leading
     * slash, so they resolve under the base URL's own path.
     */
    @POST("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    /**
     * 登出
     */
    @POST("logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    @POST(" /queryPasswordSetting")
    fun queryPasswordSetting(@Body body: QueryPasswordSettingReq): Observable<BaseRespone<QueryPasswordSettingResponse>>

    /**
     * 启动屏
     */
    @POST("/launch/screen")
    fun launchScreen(@Body body: LaunchScreenReq): Observable<BaseRespone<LaunchScreenResponse>>

    /**
     * 获取商户信息
     */
    @POST("/v2/getSettleInfo")
    fun getSettleInfo(@Body body: GetSettleInfoReq): Observable<BaseRespone<Settle>>

    /**
     * 获取商户余额
     */
    @POST("/queryBalanceWithSettleID")
    fun queryBalanceWhitSettleID(@Body body: QueryBalanceWithSettleIDReq): Observable<BaseRespone<QueryBalanceWhitSettleIDRes>>

    /**
     * 检查新版本
     */
    @POST("sskf/client/checkVersionUpdate")
    fun checkVersion(@Body body: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

}
