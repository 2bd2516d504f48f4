package com.pelvatix.mine.data.api

import c.c.a_2
import c.c.o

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

/**
 * Raw endpoints. Each takes at most one request object and returns the server envelope.
 * MineDataSourceImpl does the unwrapping.
 */
interface MineApi {

    @o(a = "feedback")
    fun feedback(@a_2 feedbackRep: FeedbackReq): Observable<BaseRespone<Boolean>>

    /**
     * Sends no request object.
     */
    @o(a = " /v2/querySetting")
    fun querySetting(): Observable<BaseRespone<SettingRes>>

    @o(a = "/v2/updateSetting")
    fun updateSetting(@a_2 settingReq: SettingReq): Observable<BaseRespone<SettingRes>>

    /**
     * Wrapped in BaseVersionRespone, unlike every other endpoint here.
     */
    @o(a = "sskf/client/checkVersionUpdate")
    fun checkVersion(@a_2 checkVersionReq: CheckVersionReq):
            Observable<BaseVersionRespone<CheckVersion>>

    @o(a = "logout")
    fun logout(): Observable<BaseRespone<Boolean>>

    @o(a = "/loan/queryRight")
    fun loanQueryRight(@a_2 loanQueryRightReq: LoanQueryRightReq): Observable<BaseRespone<LoanQueryRightRes>>

    /**
     * Sends no request object.
     */
    @o(a = "/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    /**
     * Shares GetSettleInfoReq with getSettleInfo.
     */
    @o(a = " /getSettleBalance")
    fun getSettleBalance(@a_2 getSettleInfoReq: GetSettleInfoReq):
            Observable<BaseRespone<SettleBalanceRes>>

    @o(a = "queryShopList")
    fun queryShopList(@a_2 queryShopListReq: QueryShopListReq):
            Observable<BaseRespone<List<Shop>>>

    @o(a = "/getShopInfo")
    fun getShopInfo(@a_2 getShopInfoReq: GetShopInfoReq):
            Observable<BaseRespone<Shop>>

    /**
     * Uses the same request type as getSettleBalance.
     */
    @o(a = "/v2/getSettleInfo")
    fun getSettleInfo(@a_2 getSettleInfoReq: GetSettleInfoReq):
            Observable<BaseRespone<Settle>>

    @o(a = "queryWithdrawalMoney")
    fun queryWithdrawalMoney(): Observable<BaseRespone<AmountCash>>
}
