package com.pelvatix.fortune.data.api

import c.c.a_2
import c.c.o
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
 * Each method binds one server path in its annotation and hands callers an RxJava Observable of
 * the response envelope. The path string alone decides which endpoint is hit, so edit paths with
 * care.
 */
interface FortuneApi {
    @o(a = "/querySettleBankList")
    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>>

    /**
     * The only call here wrapped in BaseMoneyRespone rather than BaseRespone. Its payload is a
     * Pair of two Strings, so callers must unpack it positionally.
     */
    @o(a = "/transferMoneyToSettle")
    fun transferMoneyToSettle(@a_2 req: transferMoneyToSettleReq): Observable<BaseMoneyRespone<Pair<String, String>>>

    /**
     * GetSettleInfoReq is also the request type for getSettleBalance, so changing its fields
     * affects both calls.
     */
    @o(a = "/v2/getSettleInfo")
    fun getSettleInfo(@a_2 req: GetSettleInfoReq): Observable<BaseRespone<Settle>>

    /**
     * Same path as queryInOutComeDetailV3. The two differ only in request type and return the same
     * response type.
     */
    @o(a = "/v3/queryInOutComeDetail")
    fun queryInOutComeDetail(@a_2 req: QueryInOutComeDetailReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * Shares its path with queryInOutComeDetail and sends QueryInOutComeDetailVTReq instead. Keep
     * both paths in step if the endpoint moves.
     */
    @o(a = "/v3/queryInOutComeDetail")
    fun queryInOutComeDetailV3(@a_2 req: QueryInOutComeDetailVTReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * The response type is spelled QueryBalanceWhitSettleIDRes while the request is
     * QueryBalanceWithSettleIDReq. Use both names exactly as declared.
     */
    @o(a = "/queryBalanceWithSettleID")
    fun queryBalanceWhitSettleID(@a_2 req: QueryBalanceWithSettleIDReq): Observable<BaseRespone<QueryBalanceWhitSettleIDRes>>

    /**
     * Takes no request argument, so the latest transfers come back without caller filters.
     */
    @o(a = "/getLatestTransferList")
    fun getLatestTransferList(): Observable<BaseRespone<GetLatestTransferListListRes>>

    @o(a = "/getWithdrawTransferList")
    fun getWithdrawTransferList(@a_2 req: WithdrawTransferListReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * Balance is selected by settleType, unlike getSettleBalance, which sends a GetSettleInfoReq.
     */
    @o(a = "/queryBalance")
    fun queryBalance(@a_2 req: BalanceReq): Observable<BaseRespone<BalanceRes>>

    /**
     * Reuses GetSettleInfoReq from getSettleInfo but returns SettleBalanceRes.
     */
    @o(a = " /getSettleBalance")
    fun getSettleBalance(@a_2 req: GetSettleInfoReq): Observable<BaseRespone<SettleBalanceRes>>

    @o(a = "/limit/query")
    fun limitQuery(@a_2 req: LimitQueryReq): Observable<BaseRespone<LimitQueryRes>>

    @o(a = "/transferMoneyFee")
    fun transferMoneyFee(@a_2 req: TransferMoneyFeeReq): Observable<BaseRespone<TransferMoneyFeeRes>>

    /**
     * Returns the same WithdrawTransferListResNew as the in/out detail and withdraw list calls, so
     * one parser serves all three.
     */
    @o(a = "/v3/getInOutComeList")
    fun getInOutComeList(@a_2 req: GetInOutComeListReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * The settle calls and the security code check send no request argument.
     */
    @o(a = "/settle/getTransType")
    fun getTransType(): Observable<BaseRespone<GetTransTypeInfo>>

    @o(a = "/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @o(a = "/security/code/check")
    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>>

    //单据转账列表
    @o(a = "/crmTransList")
    fun crmTransList(@a_2 req: CrmTransListReq): Observable<BaseRespone<CrmTransListRes>>

    //单据转账详情
    @o(a = "/crmTransDetail")
    fun crmTransDetail(@a_2 req: CrmTransDetailReq): Observable<BaseRespone<CrmTransDetailRes>>

    /**
     * 权益包分类统计
     *
     */
    @o(a = "/equity-account/business")
    fun equityAccountBusiness(@a_2 req: EquityAccountBusinessReq): Observable<BaseRespone<List<EquityAccountBusinessRes>>>

    /**
     * 权益包类型
     *
     */
    @o(a = "/equity-account/package")
    fun equityAccountPackage(@a_2 req: EquityAccountPackageReq): Observable<BaseRespone<EquityAccountPackageRes>>

    /**
     * 商家权益账户详情
     *
     */
    @o(a = "/equity-account/detail")
    fun equityAccountDetail(@a_2 req: EquityAccountDetailReq): Observable<BaseRespone<EquityAccountDetailRes>>

    /**
     * 权益账户充值记录
     *
     */
    @o(a = "/equity-account/queryOrder")
    fun equityAccountEquityRechargeRecord(@a_2 req: EquityRechargeRecordReq): Observable<BaseRespone<EquityRechargeRecordRes>>

    /**
     * 权益账户充值
     *
     */
    @o(a = " /equity-account/equityRecharge")
    fun equityRecharge(@a_2 req: EquityRechargeReq): Observable<BaseRespone<NewEquityRechargeRes>>

    /**
     * 商家权益账户列表
     *
     */
    @o(a = "/equity-account/list")
    fun equityAccountList(@a_2 req: EquityAccountListReq): Observable<BaseRespone<EquityAccountListRes>>

    /**
     * Order creation and lookup sit under the equity-account path group alongside the recharge
     * calls.
     */
    @o(a = "/equity-account/addOrder")
    fun addOrder(@a_2 req: AddOrderReq): Observable<BaseRespone<AddOrderRes>>

    @o(a = "/equity-account/queryOrderMasterByID")
    fun queryOrderMasterByID(@a_2 req: QueryOrderMasterByIDReq): Observable<BaseRespone<QueryOrderMasterByIDRes>>


    /**
     * Virtual account calls. Bind and unbind return only a Boolean payload inside the envelope.
     */
    @o(a = "/virtual/account/check")
    fun virtualAccountCheck(@a_2 req: VirtualAccountCheckReq): Observable<BaseRespone<VirtualAccountCheckRes>>

    /**
     * The result is just a Boolean payload, with no account detail.
     */
    @o(a = "/virtual/account/unbind")
    fun virtualAccountUnbind(@a_2 req: VirtualAccountUnbindReq): Observable<BaseRespone<Boolean>>

    @o(a = "/virtual/account/bind")
    fun virtualAccountBind(@a_2 req: VirtualAccountBindReq): Observable<BaseRespone<Boolean>>

    @o(a = "/virtual/account/list")
    fun virtualAccountList(@a_2 req: VirtualAccountListReq): Observable<BaseRespone<VirtualAccountListRes>>

    @o(a = "/virtual/account/query")
    fun virtualAccountQuery(@a_2 req: VirtualAccountQueryReq): Observable<BaseRespone<VirtualAccountQueryRes>>


}
