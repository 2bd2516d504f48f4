/*
 * Declares the Retrofit endpoints used by the home module, each sent as an HTTP POST and returned
 * as an RxJava Observable wrapping a BaseRespone envelope. Methods with a @Body send that request
 * object through whatever converter the Retrofit instance is built with, while those without one
 * post no body. For paths that start with "/", Retrofit resolves them against the host root and
 * drops any path on the base URL. Paths without it are resolved relative to the base URL.
 */
package com.pelvatix.home.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.accout.data.protocol.request.GetMsgNumberReq
import com.pelvatix.accout.data.protocol.request.HomePushTokenReq
import com.pelvatix.accout.data.protocol.request.QueryPayReqData
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.home.data.protocol.request.GetShopInfoListReq
import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.home.data.protocol.response.Message
import com.pelvatix.home.data.protocol.response.MethodResData
import com.pelvatix.home.data.protocol.response.TradingVolume
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.mine.data.protocol.request.GetShopInfoReq
import com.pelvatix.provider.common.data.LoanQueryRightReq
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import io.reactivex.Observable

interface HomeApi {
    @POST("/getShopInfo")
    fun getShopInfo(@Body req: GetShopInfoReq): Observable<BaseRespone<Shop>>

    @POST("getShopInfoList")
    fun getShopInfoList(@Body req: GetShopInfoListReq): Observable<BaseRespone<List<Shop>>>

    @POST("getAdBanner")
    fun getAdBanner(): Observable<BaseRespone<List<AdBanner>>>

    @POST("logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    /**
     * Posts to the v3 path with the same request and response types as queryPayMethod below, so
     * callers choose the endpoint version only by which method they call.
     */
    @POST("/v3/queryPayMethod")
    fun queryPayMethodOld(@Body req: QueryPayReqData): Observable<BaseRespone<MethodResData>>

    /**
     * Same payload as queryPayMethodOld, sent to the v4 path.
     */
    @POST("/v4/queryPayMethod")
    fun queryPayMethod(@Body req: QueryPayReqData): Observable<BaseRespone<MethodResData>>

    @POST("v3/getTradingVolume")
    fun getTradingVolume(): Observable<BaseRespone<TradingVolume>>

    @POST("/v2/getSettleInfo")
    fun getSettleInfo(@Body req: GetSettleInfoReq): Observable<BaseRespone<Settle>>

    @POST("registerPushToken")
    fun registerPushToken(@Body req: HomePushTokenReq): Observable<BaseRespone<Boolean>>

    @POST("registerManufacturerToken")
    fun registerManufacturerToken(@Body req: ManuPushTokenReq): Observable<BaseRespone<Boolean>>

    /**
     * The leading slash makes this path resolve from the host root, unlike getShopInfoList and
     * logout.
     */
    @POST("/getCurrentTheme")
    fun getCurrentTheme(@Body req: CurrentThemeReq): Observable<BaseRespone<CurrentThemeRes>>

    /**
     * Posts with no request body and returns the auth check result inside BaseRespone.
     */
    @POST("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @POST("/v2/getMsgNumber")
    fun getMsgNumber(@Body req: GetMsgNumberReq): Observable<BaseRespone<Message>>

    @POST("/loan/queryRight")
    fun loanQueryRight(@Body req: LoanQueryRightReq): Observable<BaseRespone<LoanQueryRightRes>>

}
