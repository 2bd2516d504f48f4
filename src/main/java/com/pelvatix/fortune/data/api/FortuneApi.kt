/*
 * Declares the Retrofit contract for the settlement, balance, transfer, equity-account and
 * virtual-account endpoints, and Retrofit generates its implementation; each method is one POST
 * path. Each request object passed with @Body is serialized by the converter registered on the
 * Retrofit instance. Each reply is decoded into a typed payload inside a BaseRespone wrapper,
 * except transferMoneyToSettle, which uses BaseMoneyRespone. Every method returns an RxJava
 * Observable, so nothing is sent until a caller subscribes, and each subscription sends its own
 * request.
 */
package com.pelvatix.fortune.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import com.pelvatix.base.data.protocol.BaseMoneyRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.fortune.data.protocol.request.AddOrderReq
import com.pelvatix.fortune.data.protocol.request.BalanceReq
import com.pelvatix.fortune.data.protocol.request.CrmTransDetailReq
import com.pelvatix.fortune.data.protocol.request.CrmTransListReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountBusinessReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountDetailReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountListReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountPackageReq
import com.pelvatix.fortune.data.protocol.request.EquityRechargeRecordReq
import com.pelvatix.fortune.data.protocol.request.EquityRechargeReq
import com.pelvatix.fortune.data.protocol.request.GetInOutComeListReq
import com.pelvatix.fortune.data.protocol.request.LimitQueryReq
import com.pelvatix.fortune.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.fortune.data.protocol.request.QueryInOutComeDetailVTReq
import com.pelvatix.fortune.data.protocol.request.QueryOrderMasterByIDReq
import com.pelvatix.fortune.data.protocol.request.TransferMoneyFeeReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountBindReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountCheckReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountListReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountQueryReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountUnbindReq
import com.pelvatix.fortune.data.protocol.request.WithdrawTransferListReq
import com.pelvatix.fortune.data.protocol.request.transferMoneyToSettleReq
import com.pelvatix.fortune.data.protocol.response.AddOrderRes
import com.pelvatix.fortune.data.protocol.response.BalanceRes
import com.pelvatix.fortune.data.protocol.response.CodeCheckRes
import com.pelvatix.fortune.data.protocol.response.CrmTransDetailRes
import com.pelvatix.fortune.data.protocol.response.CrmTransListRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountDetailRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountListRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountPackageRes
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes
import com.pelvatix.fortune.data.protocol.response.GetLatestTransferListListRes
import com.pelvatix.fortune.data.protocol.response.LimitQueryRes
import com.pelvatix.fortune.data.protocol.response.NewEquityRechargeRes
import com.pelvatix.fortune.data.protocol.response.QueryOrderMasterByIDRes
import com.pelvatix.fortune.data.protocol.response.TransferMoneyFeeRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.QueryBalanceWithSettleIDReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import io.reactivex.Observable

/**
 * Must be built by a Retrofit instance that has an RxJava2 call adapter, because Retrofit rejects
 * Observable return types without one. Paths starting with a slash keep only the host of the base
 * URL and drop any path prefix it carries.
 */
interface FortuneApi {
    /**
     * Sends a POST with no request body or parameters; the card list is decoded as
     * CardInfoListResponse.
     */
    @POST(value = "/querySettleBankList")
    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>>

    /**
     * The payload is decoded as a Kotlin Pair of two strings, so the JSON must match the shape the
     * converter expects for Pair.
     */
    @POST(value = "/transferMoneyToSettle")
    fun transferMoneyToSettle(@Body req: transferMoneyToSettleReq): Observable<BaseMoneyRespone<Pair<String, String>>>

    /**
     * Takes the same GetSettleInfoReq as getSettleBalance, so one request object can serve both
     * the settle info and the settle balance lookups.
     */
    @POST(value = "/v2/getSettleInfo")
    fun getSettleInfo(@Body req: GetSettleInfoReq): Observable<BaseRespone<Settle>>

    /**
     * queryInOutComeDetail and queryInOutComeDetailV3 post to the same path and decode the same
     * payload. They differ only in the request class, so the server receives whichever fields that
     * class serializes.
     */
    @POST(value = "/v3/queryInOutComeDetail")
    fun queryInOutComeDetail(@Body req: QueryInOutComeDetailReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    @POST(value = "/v3/queryInOutComeDetail")
    fun queryInOutComeDetailV3(@Body req: QueryInOutComeDetailVTReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * Balance lookup keyed by a settle ID request, unlike queryBalance, whose BalanceReq carries
     * only a settleType string.
     */
    @POST(value = "/queryBalanceWithSettleID")
    fun queryBalanceWhitSettleID(@Body req: QueryBalanceWithSettleIDReq): Observable<BaseRespone<QueryBalanceWhitSettleIDRes>>

    /**
     * Takes no body, so the server decides which transfers count as latest from whatever the
     * request already carries.
     */
    @POST(value = "/getLatestTransferList")
    fun getLatestTransferList(): Observable<BaseRespone<GetLatestTransferListListRes>>

    /**
     * Decodes the same WithdrawTransferListResNew payload as the in/out detail and
     * getInOutComeList calls.
     */
    @POST(value = "/getWithdrawTransferList")
    fun getWithdrawTransferList(@Body req: WithdrawTransferListReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    @POST(value = "/queryBalance")
    fun queryBalance(@Body req: BalanceReq): Observable<BaseRespone<BalanceRes>>

    @POST(value = " /getSettleBalance")
    fun getSettleBalance(@Body req: GetSettleInfoReq): Observable<BaseRespone<SettleBalanceRes>>

    /**
     * Limit lookup; the LimitQueryReq fields decide what is queried, and the reply is
     * LimitQueryRes.
     */
    @POST(value = "/limit/query")
    fun limitQuery(@Body req: LimitQueryReq): Observable<BaseRespone<LimitQueryRes>>

    @POST(value = "/transferMoneyFee")
    fun transferMoneyFee(@Body req: TransferMoneyFeeReq): Observable<BaseRespone<TransferMoneyFeeRes>>

    @POST(value = "/v3/getInOutComeList")
    fun getInOutComeList(@Body req: GetInOutComeListReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * This call and the next two send no body and take no arguments.
     */
    @POST(value = "/settle/getTransType")
    fun getTransType(): Observable<BaseRespone<GetTransTypeInfo>>

    @POST(value = "/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @POST(value = "/security/code/check")
    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>>

    //单据转账列表
    @POST(value = "/crmTransList")
    fun crmTransList(@Body req: CrmTransListReq): Observable<BaseRespone<CrmTransListRes>>

    //单据转账详情
    @POST(value = "/crmTransDetail")
    fun crmTransDetail(@Body req: CrmTransDetailReq): Observable<BaseRespone<CrmTransDetailRes>>

    /**
     * 权益包分类统计
     *
     */
    @POST(value = "/equity-account/business")
    fun equityAccountBusiness(@Body req: EquityAccountBusinessReq): Observable<BaseRespone<List<EquityAccountBusinessRes>>>

    /**
     * 权益包类型
     *
     */
    @POST(value = "/equity-account/package")
    fun equityAccountPackage(@Body req: EquityAccountPackageReq): Observable<BaseRespone<EquityAccountPackageRes>>

    /**
     * 商家权益账户详情
     *
     */
    @POST(value = "/equity-account/detail")
    fun equityAccountDetail(@Body req: EquityAccountDetailReq): Observable<BaseRespone<EquityAccountDetailRes>>

    /**
     * 权益账户充值记录
     *
     */
    @POST(value = "/equity-account/queryOrder")
    fun equityAccountEquityRechargeRecord(@Body req: EquityRechargeRecordReq): Observable<BaseRespone<EquityRechargeRecordRes>>

    /**
     * 权益账户充值
     *
     */
    @POST(value = " /equity-account/equityRecharge")
    fun equityRecharge(@Body req: EquityRechargeReq): Observable<BaseRespone<NewEquityRechargeRes>>

    /**
     * 商家权益账户列表
     *
     */
    @POST(value = "/equity-account/list")
    fun equityAccountList(@Body req: EquityAccountListReq): Observable<BaseRespone<EquityAccountListRes>>

    /**
     * All AddOrderReq fields are nullable, so whether nulls appear in the JSON depends on how the
     * converter is configured.
     */
    @POST(value = "/equity-account/addOrder")
    fun addOrder(@Body req: AddOrderReq): Observable<BaseRespone<AddOrderRes>>

    /**
     * Looks up one order by the ID held in QueryOrderMasterByIDReq.
     */
    @POST(value = "/equity-account/queryOrderMasterByID")
    fun queryOrderMasterByID(@Body req: QueryOrderMasterByIDReq): Observable<BaseRespone<QueryOrderMasterByIDRes>>


    /**
     * Returns a VirtualAccountCheckRes describing the check result, not a plain Boolean like bind
     * and unbind.
     */
    @POST(value = "/virtual/account/check")
    fun virtualAccountCheck(@Body req: VirtualAccountCheckReq): Observable<BaseRespone<VirtualAccountCheckRes>>

    /**
     * Unbind and bind decode only a Boolean payload rather than an account record.
     */
    @POST(value = "/virtual/account/unbind")
    fun virtualAccountUnbind(@Body req: VirtualAccountUnbindReq): Observable<BaseRespone<Boolean>>

    @POST(value = "/virtual/account/bind")
    fun virtualAccountBind(@Body req: VirtualAccountBindReq): Observable<BaseRespone<Boolean>>

    /**
     * Returns a list response, whereas virtualAccountQuery below returns a single
     * VirtualAccountQueryRes.
     */
    @POST(value = "/virtual/account/list")
    fun virtualAccountList(@Body req: VirtualAccountListReq): Observable<BaseRespone<VirtualAccountListRes>>

    @POST(value = "/virtual/account/query")
    fun virtualAccountQuery(@Body req: VirtualAccountQueryReq): Observable<BaseRespone<VirtualAccountQueryRes>>


}
