/*
 * Wraps the receive module's server calls. Each method builds a ReceiveApi proxy from a shared
 * Retrofit factory, packs its arguments into one request object and returns the endpoint's
 * Observable without subscribing, so threading, subscription and error handling belong to the
 * caller. The class has no fields, so instances are interchangeable and calls can run in any
 * order. Most calls go through RetrofitFactory and come back wrapped in BaseRespone; only the
 * version check uses VersionRetrofitFactory and BaseVersionRespone.
 */
package com.pelvatix.receive.data.respository

import com.pelvatix.accout.data.protocol.request.CashierPushTokenReq
import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.user.data.protocol.request.ShopInfoReq
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.mine.net.VersionRetrofitFactory
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.receive.data.api.ReceiveApi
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

class ReceiveRespository{

    /**
     * Requests a payment code for the amount. The amount is passed on as the caller's string,
     * unchanged, and a null casherID or label goes into GetCodeReq as null rather than being
     * dropped here.
     */
    fun getCode(receiveAmount: String, shopID: Long, groupID: Long, casherID: Long?, label: String?): Observable<BaseRespone<PaymentCode>> {
        // A new proxy is created on each call instead of being kept in the class, and every method
        // here repeats this step.
        return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .getCode(GetCodeReq(receiveAmount, shopID, groupID, casherID, label))

    }

    /**
     * Arguments map by position onto ScanPayReq in the same order. Four of them are Strings, so
     * reordering either signature would swap values without a compile error.
     */
    fun scanPay(orderTotal: String, authCode: String, terminalIP: String, empInfo: String, shopID: Long, groupID: Long, casherID: Long?, label: String?): Observable<BaseRespone<ScanPay>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .scanPay(ScanPayReq(orderTotal, authCode, terminalIP, empInfo, shopID, groupID, casherID, label))
    }

    /**
     * Looks up a payment by payOrderNo or orderKey. Both may be null, and nothing here decides
     * which one is needed.
     */
    fun queryPayResult(payOrderNo: String?, orderKey: String?): Observable<BaseRespone<NewPayResult>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .queryPayResult(PayResultReq(payOrderNo, orderKey))
    }

    fun logout(): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).logout()
    }

    /**
     * CheckVersionReq takes its arguments in exactly the reverse order of this method's: cityID
     * first and groupID last. The positional call below must stay in step with that constructor.
     */
    fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?): Observable<BaseVersionRespone<CheckVersion>> {
        return VersionRetrofitFactory.instance.create(ReceiveApi::class.java).checkVersion(CheckVersionReq(cityID,
                clientType,
                shopID,
                versionNo,
                groupID))
    }

    fun getCasherInfo(phone: String): Observable<BaseRespone<CasherInfoResponse>> {
      return  RetrofitFactory.instance.create(ReceiveApi::class.java).getCasherInfo(CasherInfoReq(phone))
    }

    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
       return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .check()
    }

    /**
     * This endpoint takes the shop ID as a String, as getShopInfo does, while getCode uses Long
     * and tradeLabelList uses Int, so callers convert the ID for each call.
     */
    fun ticketQuerySetting(shopID: String): Observable<BaseRespone<TicketQuerySettingResponse>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .ticketQuerySetting(QuerySettingReq(shopID))
    }

    fun registerPushToken(pushPlatform: Int, pushToken: String, platform: String, brand: String?): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).registerPushToken(CashierPushTokenReq(pushPlatform,pushToken,platform,brand))
    }

    fun registerManufacturerToken(manufacturer: String, pushToken: String): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).registerManufacturerToken(ManuPushTokenReq(manufacturer,pushToken))
    }


    /**
     * Any of the three order identifiers may be null. They are forwarded in the order orderkey,
     * payOrderNo, refundOrderNo.
     */
    fun ticketDetail(orderkey: String?,payOrderNo: String?,refundOrderNo: String?): Observable<BaseRespone<TicketDetailResponse>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).ticketDetail(TicketDetailReq(orderkey,payOrderNo, refundOrderNo))
    }

    fun getShopInfo(groupID : String,shopID : String): Observable<BaseRespone<Shop>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).getShopInfo(ShopInfoReq(groupID,shopID))
    }

    fun tradeLabelList(groupID: Int, shopId: Int): Observable<BaseRespone<TradeLabelListRes>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).tradeLabelList(TradeLabelListReq(groupID,shopId))
    }

    fun addLabel(groupID: Int, shopId: Int,label:String): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).addLabel(AddLabelListReq(groupID,shopId,label))
    }
    fun removeLabel(id:Int): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).removeLabel(RemoveLabeltReq(id))
    }

    /**
     * The list is sent as given, so its element order is the order the server receives.
     */
    fun sortLabel(list: ArrayList<Int>): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java).sortLabel(SortLabelReq(list))
    }

    fun getCurrentTheme(platform: String, version: String): Observable<BaseRespone<CurrentThemeRes>> {
        return RetrofitFactory.instance.create(ReceiveApi::class.java)
                .getCurrentTheme(CurrentThemeReq(platform,version))
    }
}
