/*
 * Wraps the mine module's remote calls: each method packs its arguments into a request object,
 * asks a Retrofit factory for a MineApi service and returns that call's Observable without
 * subscribing to it. The class keeps no state, so its methods can be called in any order. Only
 * checkVersion uses a separate factory and returns a version-specific response wrapper.
 */
package com.pelvatix.mine.data.respository

import com.pelvatix.accout.data.protocol.request.FeedbackReq
import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.mine.net.CheckVersionRetrofitFactory
import com.pelvatix.mine.data.api.MineApi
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

class MineRepository {

    fun feedback(
        content: String,
        appVersion: String,
        brand: String
    ): Observable<BaseRespone<Boolean>> {
        // Calls the factory's create on every call rather than keeping a service in a field; the
        // same pattern repeats below.
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .feedback(FeedbackReq(content, appVersion, brand))
    }

    fun queryWithdrawalMoney(): Observable<BaseRespone<AmountCash>> {
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .queryWithdrawalMoney()
    }

    /**
     * settleID comes before groupID both here and in GetSettleInfoReq, so the two map one-to-one.
     */
    fun getSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<Settle>> {
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .getSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    fun checkVersion(
        groupID: Int, versionNo: String,
        shopID: Int?, clientType:Int, cityID:Int?
    ):Observable<BaseVersionRespone<CheckVersion>> {
        // The request constructor takes cityID, clientType, shopID, versionNo, groupID, which is a
        // different order from this method's parameters. Swapping two Int arguments would still
        // compile, so the order has to be kept by hand. shopID and cityID may be null and are
        // passed on unchanged.
        return CheckVersionRetrofitFactory.instance.createService(
            MineApi::class.java
        ).checkVersion(CheckVersionReq(cityID, clientType, shopID, versionNo, groupID))
    }

    fun querySetting(): Observable<BaseRespone<SettingRes>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .querySetting()
    }

    fun updateSetting(
        id: Long, quickPassReminder: Int?,
        quickWalletReminder: Int?,
        otherReminder: Int?
    ): Observable<BaseRespone<SettingRes>>{
        // The nullable reminder values are forwarded unchanged together with the record id.
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .updateSetting(SettingReq(id, quickPassReminder, quickWalletReminder, otherReminder))
    }

    fun check(): Observable<BaseRespone<SettleAuthCheck>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .check()
    }

    fun logout():Observable<BaseRespone<Boolean>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .logout()
    }

    /**
     * Neither page nor keyword is checked here before it is sent.
     */
    fun queryShopList(phone: String, page: Int, keyword: String):Observable<BaseRespone<List<Shop>>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .queryShopList(QueryShopListReq(phone, page, keyword))
    }

    /**
     * The IDs here are Strings, to match GetShopInfoReq, while the other methods take Int or Long
     * IDs.
     */
    fun getShopInfo(groupID: String, shopID: String):Observable<BaseRespone<Shop>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .getShopInfo(GetShopInfoReq(groupID, shopID))
    }

    /**
     * Takes Long IDs in groupID, settleID order, the reverse of getSettleInfo's parameter order.
     */
    fun loanQueryRight(groupID: Long, settleID: Long): Observable<BaseRespone<LoanQueryRightRes>>{
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .loanQueryRight(LoanQueryRightReq(groupID, settleID))
    }

    fun getSettleBalance(settleID: Int, groupID: Int): Observable<BaseRespone<SettleBalanceRes>> {
        // Reuses GetSettleInfoReq, so the balance is requested with the same settleID and groupID
        // pair as the settle info.
        return RetrofitFactory.getInstance().create(MineApi::class.java)
            .getSettleBalance(GetSettleInfoReq(settleID, groupID))
    }

}
