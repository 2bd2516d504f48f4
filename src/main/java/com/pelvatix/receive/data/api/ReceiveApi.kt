package com.pelvatix.receive.data.api

import network.http.HttpPost
import network.http.RequestBody

import com.pelvatix.accout.data.protocol.request.CashierPushTokenReq
import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.ShopInfoReq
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

/**
 * Endpoints of the receive module. Every call returns an Observable of a response wrapper, and
 * that wrapper is BaseRespone for all calls except checkVersion.
 */
interface ReceiveApi {

    /**
     * Some paths here start with a slash and some do not. Keep each one as written, because the
     * two forms may be joined to the base address differently.
     */
    @HttpPost("logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    @HttpPost("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @HttpPost("/getShopInfo")
    fun getShopInfo(@RequestBody info: ShopInfoReq): Observable<BaseRespone<Shop>>

    @HttpPost("/getCasherInfo")
    fun getCasherInfo(@RequestBody info: CasherInfoReq): Observable<BaseRespone<CasherInfoResponse>>

    @HttpPost("/getCurrentTheme")
    fun getCurrentTheme(@RequestBody req: CurrentThemeReq): Observable<BaseRespone<CurrentThemeRes>>

    /**
     * Both this call and createReceiveCode use the v2 paths, and their requests carry the same
     * shop, group, casher and label fields.
     */
    @HttpPost("/v2/qrScanPay")
    fun scanPay(@RequestBody req: ScanPayReq): Observable<BaseRespone<ScanPay>>

    /**
     * Both keys in PayResultReq are nullable, so a query can be built with only one of them set.
     */
    @HttpPost("appPayQuery")
    fun queryPayResult(@RequestBody query: PayResultReq): Observable<BaseRespone<NewPayResult>>

    @HttpPost("/ticket/detail")
    fun ticketDetail(@RequestBody req: TicketDetailReq): Observable<BaseRespone<TicketDetailResponse>>

    @HttpPost("/ticket/querySetting")
    fun ticketQuerySetting(@RequestBody req: QuerySettingReq): Observable<BaseRespone<TicketQuerySettingResponse>>

    @HttpPost("/v2/createReceiveCode")
    fun getCode(@RequestBody req: GetCodeReq): Observable<BaseRespone<PaymentCode>>

    /**
     * The label calls take Int shop and group IDs, while scanPay and getCode take Long IDs.
     * Convert the values when passing the same IDs to both.
     */
    @HttpPost("/trade/labelList")
    fun tradeLabelList(@RequestBody req: TradeLabelListReq): Observable<BaseRespone<TradeLabelListRes>>

    @HttpPost("/trade/addLabel")
    fun addLabel(@RequestBody req: AddLabelListReq): Observable<BaseRespone<Boolean>>

    @HttpPost("/trade/removeLabel")
    fun removeLabel(@RequestBody req: RemoveLabeltReq): Observable<BaseRespone<Boolean>>

    /**
     * The server receives the ids in the list's order.
     */
    @HttpPost("/trade/sortLabel")
    fun sortLabel(@RequestBody req: SortLabelReq): Observable<BaseRespone<Boolean>>

    /**
     * This is the only call that uses BaseVersionRespone, so its result has to be read through
     * that type instead of BaseRespone.
     */
    @HttpPost("sskf/client/checkVersionUpdate")
    fun checkVersion(@RequestBody req: CheckVersionReq): Observable<BaseVersionRespone<CheckVersion>>

    @HttpPost("registerPushToken")
    fun registerPushToken(@RequestBody req: CashierPushTokenReq): Observable<BaseRespone<Boolean>>

    @HttpPost("registerManufacturerToken")
    fun registerManufacturerToken(@RequestBody req: ManuPushTokenReq): Observable<BaseRespone<Boolean>>
}
