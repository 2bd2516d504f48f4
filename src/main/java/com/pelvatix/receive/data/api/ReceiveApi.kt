/*
 * Declares the receive module's HTTP endpoints as a Retrofit service. Each method issues one POST,
 * serializes its @Body argument with the converter configured on the Retrofit instance, and emits
 * the decoded reply as an RxJava Observable, so that instance needs an RxJava call adapter. Every
 * reply except the version check is wrapped in BaseRespone, so callers unwrap one shared envelope.
 * The interface holds no state and requires no call order.
 */
package com.pelvatix.receive.data.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.pelvatix.accout.data.protocol.request.CashierPushTokenReq
import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.user.data.protocol.request.ShopInfoReq
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.receive.data.protocol.request.AddLabelListReq
import com.pelvatix.receive.data.protocol.request.CasherInfoReq
import com.pelvatix.receive.data.protocol.request.GetCodeReq
import com.pelvatix.receive.data.protocol.request.PayResultReq
import com.pelvatix.receive.data.protocol.request.RemoveLabeltReq
import com.pelvatix.receive.data.protocol.request.ScanPayReq
import com.pelvatix.receive.data.protocol.request.SortLabelReq
import com.pelvatix.receive.data.protocol.request.TradeLabelListReq
import com.pelvatix.receive.data.protocol.response.NewPayResult
import com.pelvatix.receive.data.protocol.response.PaymentCode
import com.pelvatix.receive.data.protocol.response.ScanPay
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes

import io.reactivex.Observable

interface ReceiveApi {

    @POST("logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path segment
     * in the base URL; the other slash-prefixed endpoints below follow the same rule.
     */
    @POST("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @POST("/getShopInfo")
    fun getShopInfo(@Body info: ShopInfoReq): Observable<BaseRespone<Shop>>

    @POST("/getCasherInfo")
    fun getCasherInfo(@Body info: CasherInfoReq): Observable<BaseRespone<CasherInfoResponse>>

    @POST("/getCurrentTheme")
    fun getCurrentTheme(@Body req: CurrentThemeReq): Observable<BaseRespone<CurrentThemeRes>>

    @POST("/v2/qrScanPay")
    fun scanPay(@Body req: ScanPayReq): Observable<BaseRespone<ScanPay>>

    /**
     * This path is relative like logout, so it follows any path in the base URL, unlike the
     * slash-prefixed scanPay above.
     */
    @POST("appPayQuery")
    fun queryPayResult(@Body query: PayResultReq): Observable<BaseRespone<NewPayResult>>

    @POST("/ticket/detail")
    fun ticketDetail(@Body req: TicketDetailReq): Observable<BaseRespone<TicketDetailResponse>>

    @POST("/ticket/querySetting")
    fun ticketQuerySetting(@Body req: QuerySettingReq): Observable<BaseRespone<TicketQuerySettingResponse>>

    @POST("/v2/createReceiveCode")
    fun getCode(@Body req: GetCodeReq): Observable<BaseRespone<PaymentCode>>

    /**
     * Adding and listing labels are scoped by shopID and groupID, while removing and sorting refer
     * to labels only by integer id.
     */
    @POST("/trade/labelList")
    fun tradeLabelList(@Body req: TradeLabelListReq): Observable<BaseRespone<TradeLabelListRes>>

    @POST("/trade/addLabel")
    fun addLabel(@Body req: AddLabelListReq): Observable<BaseRespone<Boolean>>

    @POST("/trade/removeLabel")
    fun removeLabel(@Body req: RemoveLabeltReq): Observable<BaseRespone<Boolean>>

    @POST("/trade/sortLabel")
    fun sortLabel(@Body req: SortLabelReq): Observable<BaseRespone<Boolean>>

    /**
     * The reply is decoded into BaseVersionRespone rather than BaseRespone, so its envelope must
     * be unwrapped separately from the other endpoints.
     */
    @POST("sskf/client/checkVersionUpdate")
    fun checkVersion(@Body req: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

    @POST("registerPushToken")
    fun registerPushToken(@Body req: CashierPushTokenReq): Observable<BaseRespone<Boolean>>

    @POST("registerManufacturerToken")
    fun registerManufacturerToken(@Body req: ManuPushTokenReq): Observable<BaseRespone<Boolean>>
}
