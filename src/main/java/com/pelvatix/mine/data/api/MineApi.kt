/*
 * Declares the Retrofit service for the mine module, in which each method maps one POST endpoint
 * to an RxJava Observable of the server's response envelope. Most calls return BaseRespone with a
 * typed payload, but checkVersion returns BaseVersionRespone and so needs its own unwrapping step
 * further on. Request objects are sent as the body with @Body. querySetting, logout, check and
 * queryWithdrawalMoney send no body.
 */
package com.pelvatix.mine.data.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.pelvatix.accout.data.protocol.request.FeedbackReq
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.mine.data.protocol.request.GetShopInfoReq
import com.pelvatix.mine.data.protocol.request.QueryShopListReq
import com.pelvatix.provider.common.data.AmountCash
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoanQueryRightReq
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.SettingReq
import com.pelvatix.provider.common.data.SettingRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop

import io.reactivex.Observable

interface MineApi {

    /**
     * Paths without a leading slash, such as this one, resolve against the path of the Retrofit
     * base URL. Paths that start with a slash replace that path and resolve from the host root.
     */
    @POST(value = "feedback")
    fun feedback(@Body feedbackRep: FeedbackReq): Observable<BaseRespone<Boolean>>

    @POST(value = " /v2/querySetting")
    fun querySetting(): Observable<BaseRespone<SettingRes>>

    @POST(value = "/v2/updateSetting")
    fun updateSetting(@Body settingReq: SettingReq): Observable<BaseRespone<SettingRes>>

    /**
     * This is the only endpoint whose envelope type is BaseVersionRespone rather than BaseRespone.
     */
    @POST(value = "sskf/client/checkVersionUpdate")
    fun checkVersion(@Body checkVersionReq: CheckVersionReq):
            Observable<BaseVersionRespone<CheckVersion>>

    @POST(value = "logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    @POST(value = "/loan/queryRight")
    fun loanQueryRight(@Body loanQueryRightReq: LoanQueryRightReq): Observable<BaseRespone<LoanQueryRightRes>>

    @POST(value = "/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @POST(value = " /getSettleBalance")
    fun getSettleBalance(@Body getSettleInfoReq: GetSettleInfoReq):
            Observable<BaseRespone<SettleBalanceRes>>

    /**
     * The payload is a list of Shop, while getShopInfo returns a single Shop.
     */
    @POST(value = "queryShopList")
    fun queryShopList(@Body queryShopListReq: QueryShopListReq):
            Observable<BaseRespone<List<Shop>>>

    @POST(value = "/getShopInfo")
    fun getShopInfo(@Body getShopInfoReq: GetShopInfoReq):
            Observable<BaseRespone<Shop>>

    /**
     * Takes the same GetSettleInfoReq type as getSettleBalance but returns a Settle instead of a
     * SettleBalanceRes.
     */
    @POST(value = "/v2/getSettleInfo")
    fun getSettleInfo(@Body getSettleInfoReq: GetSettleInfoReq):
            Observable<BaseRespone<Settle>>

    @POST(value = "queryWithdrawalMoney")
    fun queryWithdrawalMoney(): Observable<BaseRespone<AmountCash>>
}
