/*
 * Gives the home module one place to make its server calls. Each method builds a HomeApi proxy
 * from RetrofitFactory.instance, wraps any arguments in the matching request object, and returns
 * that call's RxJava Observable of BaseRespone without changing it. The repository keeps no state
 * between calls. Threading, error handling and unpacking of the response are left to whoever
 * subscribes.
 */
package com.pelvatix.home.data.respository

import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.accout.data.protocol.request.GetMsgNumberReq
import com.pelvatix.accout.data.protocol.request.HomePushTokenReq
import com.pelvatix.accout.data.protocol.request.QueryPayReqData
import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.home.data.api.HomeApi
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

/**
 * description: 首页Repository
 */
class HomeRepository {
    /**
     * The Long lastMsgTime is wrapped in GetMsgNumberReq, and the reply carries a Message.
     */
    fun getMsgNumber(lastMsgTime: Long): Observable<BaseRespone<Message>> {
        return RetrofitFactory.instance.create(HomeApi::class.java).getMsgNumber(GetMsgNumberReq(lastMsgTime))
    }

    fun getAdBanner(): Observable<BaseRespone<List<AdBanner>>> {
        return RetrofitFactory.instance.create(HomeApi::class.java).getAdBanner()
    }

    fun getTradingVolume(): Observable<BaseRespone<TradingVolume>> {
        return RetrofitFactory.instance.create(HomeApi::class.java).getTradingVolume()
    }

    /**
     * 首页交易明细（现）
     */
    fun queryPayMethod(beginDate: String, endDate: String, shopID: String?): Observable<BaseRespone<MethodResData>> {
        // shopID may be null and is passed through without a default.
        return RetrofitFactory.instance.create(HomeApi::class.java).queryPayMethod(QueryPayReqData(beginDate = beginDate, endDate = endDate, shopID = shopID))
    }

    /**
     * 首页交易明细（旧）
     */
    fun queryPayMethodOld(beginDate: String, endDate: String, shopID: String?): Observable<BaseRespone<MethodResData>> {
        // Sends the same QueryPayReqData shape as queryPayMethod but through
        // HomeApi.queryPayMethodOld, so both return MethodResData for the same dates and shop.
        return RetrofitFactory.instance.create(HomeApi::class.java).queryPayMethodOld(QueryPayReqData(beginDate = beginDate, endDate = endDate, shopID = shopID))
    }

    /**
     * 获取结算户详情
     */
    fun getSettleInfo(settleID: Int?, groupID: Int?): Observable<BaseRespone<Settle>> {
        // Both IDs are nullable Ints passed straight into GetSettleInfoReq, so a caller may leave
        // either one unset.
        return RetrofitFactory.instance.create(HomeApi::class.java).getSettleInfo(GetSettleInfoReq(settleID = settleID, groupID = groupID))
    }

    fun getShopInfo(groupID: String, shopID: String): Observable<BaseRespone<Shop>> {
        // Named arguments, groupID and shopID as the request names them.
        return RetrofitFactory.instance.create(HomeApi::class.java).getShopInfo(GetShopInfoReq(groupID = groupID, shopID = shopID))
    }


    fun loanQueryRight(groupID:Long,settleID:Long):Observable<BaseRespone<LoanQueryRightRes>>{
       // Unlike getSettleInfo, this takes the group and settle IDs as non-null Longs and passes
       // them by position, group first, to LoanQueryRightReq.
       return RetrofitFactory.instance.create(HomeApi::class.java).loanQueryRight(LoanQueryRightReq(groupID,settleID))
    }

    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
        return RetrofitFactory.instance.create(HomeApi::class.java).check()
    }

    fun registerPushToken(pushPlatform: Int, pushToken: String, platform: String, brand: String?): Observable<BaseRespone<Boolean>> {
        // brand is the only nullable value, and the four values go into HomePushTokenReq in the
        // order received.
        return RetrofitFactory.instance.create(HomeApi::class.java).registerPushToken(HomePushTokenReq(pushPlatform, pushToken, platform, brand))
    }

    fun registerManufacturerToken(manufacturer: String, pushToken: String): Observable<BaseRespone<Boolean>> {
        // Manufacturer tokens use ManuPushTokenReq from the base module rather than a home request
        // type.
        return RetrofitFactory.instance.create(HomeApi::class.java).registerManufacturerToken(ManuPushTokenReq(manufacturer, pushToken))
    }

    //获取当前皮肤
    fun getCurrentTheme(platform: String, version: String): Observable<BaseRespone<CurrentThemeRes>> {
        // The platform and version strings go into CurrentThemeReq in that order.
        return RetrofitFactory.instance.create(HomeApi::class.java).getCurrentTheme(CurrentThemeReq(platform, version))
    }

    fun getShopInfoList(settleID: Int, type: Int): Observable<BaseRespone<List<Shop>>> {
        // settleID and type are passed by name when building GetShopInfoListReq, so their order
        // there does not matter.
        return RetrofitFactory.instance.create(HomeApi::class.java).getShopInfoList(GetShopInfoListReq(settleID = settleID, type = type))
    }

    /**
     * 退出登录，判断有无开通手机银行
     */
    fun logout(): Observable<BaseRespone<Boolean>> {
        // Takes no arguments, and the Boolean result comes back inside BaseRespone.
        return RetrofitFactory.instance.create(HomeApi::class.java).logout()
    }
}
