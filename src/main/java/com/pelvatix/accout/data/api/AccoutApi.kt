/*
 * Declares the Retrofit endpoints for the account module. Each method maps one POST path to a
 * request body type and wraps the reply in an RxJava Observable of a response envelope. Most calls
 * use BaseRespone. The paged cashier trade list uses BasePageRespone, with a separate page result
 * type. The withdraw and transfer calls use BaseMoneyRespone, which carries a Pair of strings.
 * Nothing here holds state or needs calls in a set order; callers subscribe to the returned
 * Observable and unwrap the envelope themselves.
 */
package com.pelvatix.accout.data.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.pelvatix.accout.data.protocol.request.BalanceReq
import com.pelvatix.accout.data.protocol.request.CashierListDetailReq
import com.pelvatix.accout.data.protocol.request.CashierPrintDetailReq
import com.pelvatix.accout.data.protocol.request.CashierTradeListReq
import com.pelvatix.accout.data.protocol.request.GetInOutComeListReq
import com.pelvatix.accout.data.protocol.request.InComeReqData
import com.pelvatix.accout.data.protocol.request.NewCasherListsReq
import com.pelvatix.accout.data.protocol.request.NewRefundReq
import com.pelvatix.accout.data.protocol.request.NewTradeListReq
import com.pelvatix.accout.data.protocol.request.OldTradeListReq
import com.pelvatix.accout.data.protocol.request.QueryInOutComeDetailVReq
import com.pelvatix.accout.data.protocol.request.QueryOutMoneyCompensationReq
import com.pelvatix.accout.data.protocol.request.QueryRechargeFeeReq
import com.pelvatix.accout.data.protocol.request.QueryRechargeListReq
import com.pelvatix.accout.data.protocol.request.RechargeReq
import com.pelvatix.accout.data.protocol.request.RefundQueryReq
import com.pelvatix.accout.data.protocol.request.ReportQueryCasherReq
import com.pelvatix.accout.data.protocol.request.ReportQueryCountReq
import com.pelvatix.accout.data.protocol.request.ReportQueryHistogramReq
import com.pelvatix.accout.data.protocol.request.ScanQueryTradeDetailReq
import com.pelvatix.accout.data.protocol.request.SetPasswordReq
import com.pelvatix.accout.data.protocol.request.ShopInfoListReq
import com.pelvatix.accout.data.protocol.request.TicketReportDetailReq
import com.pelvatix.accout.data.protocol.request.TicketReportReq
import com.pelvatix.accout.data.protocol.request.TradeDetailReq
import com.pelvatix.accout.data.protocol.request.TransferMoneyReq
import com.pelvatix.accout.data.protocol.request.VerifySmsCodeReq
import com.pelvatix.accout.data.protocol.request.WithDrawFeeReq
import com.pelvatix.accout.data.protocol.request.WithdrawMoneyReq
import com.pelvatix.accout.data.protocol.request.WithdrawMoneyWithPasswordReq
import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.accout.data.protocol.response.CashierPrintDetailRes
import com.pelvatix.accout.data.protocol.response.CashierTradeListRes
import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.accout.data.protocol.response.InComeResData
import com.pelvatix.accout.data.protocol.response.MethodResData
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.data.protocol.response.PageResultRes
import com.pelvatix.accout.data.protocol.response.PayCountResData
import com.pelvatix.accout.data.protocol.response.QueryOutMoneyCompensationRes
import com.pelvatix.accout.data.protocol.response.QueryRechargeListRes
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.data.protocol.response.ReportQueryCasherRes
import com.pelvatix.accout.data.protocol.response.ReportQueryCountRes
import com.pelvatix.accout.data.protocol.response.ReportQueryHistogramRes
import com.pelvatix.accout.data.protocol.response.TicketReportDetailRes
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.accout.data.protocol.response.refundqueryRes
import com.pelvatix.accout.data.protocol.response.ticketReportRes
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.BaseMoneyRespone
import com.pelvatix.base.data.protocol.BasePageRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.provider.common.data.AmountCash
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.WithdrawNoticeNew

import io.reactivex.Observable

import kotlin.Pair

/**
 * Retrofit builds the implementation from these annotations, so changing a path string or body
 * type here changes the request sent on the wire. Paths that start with a slash resolve against
 * the host root, while paths without one are appended to the base URL's own path.
 */
interface AccoutApi {

    /**
     * Returns a bare list of cashiers. casherListAndShopkeeper below takes the same request type
     * but decodes into a single combined object, so callers cannot swap one for the other.
     */
    @POST("/casherList")
    fun casherList(
        @Body reqCasherList: NewCasherListsReq
    ): Observable<BaseRespone<List<CasherInfoResponse>>>


    @POST("/casherListAndShopkeeper")
    fun casherListAndShopkeeper(
        @Body reqCasherList: NewCasherListsReq
    ): Observable<BaseRespone<CasherListAndShopkeeperInfo>>

    /**
     * Current trade list call. getTradeListOld posts to the v3 path with its own request type, yet
     * both decode into NewTradeListRes, so the result is read the same way whichever version is
     * called.
     */
    @POST("/v4/getTradeList")
    fun getTradeList(@Body reqTradeList: NewTradeListReq): Observable<BaseRespone<NewTradeListRes>>

    @POST("/v3/getTradeList")
    fun getTradeListOld(@Body reqTraedList: OldTradeListReq): Observable<BaseRespone<NewTradeListRes>>

    /**
     * queryTradeDetail and queryTradeDetailOld send the same TradeDetailReq and receive the same
     * NewPayTerminal; they differ only in the v4 versus v2 path.
     */
    @POST("/v4/queryTradeDetail")
    fun queryTradeDetail(
        @Body reqTradeDetail: TradeDetailReq
    ): Observable<BaseRespone<NewPayTerminal>>

    @POST("/v2/queryTradeDetail")
    fun queryTradeDetailOld(
        @Body reqTraedDetail: TradeDetailReq
    ): Observable<BaseRespone<NewPayTerminal>>


    @POST(" /v3/queryIncome")
    fun queryIncome(@Body income: InComeReqData): Observable<BaseRespone<InComeResData>>

    /**
     * queryIncome, queryPayMethod and queryPayCount all take an InComeReqData body, so one request
     * object fits all three, but each decodes into its own result type.
     */
    @POST("/v4/queryPayMethod")
    fun queryPayMethod(@Body payMethod: InComeReqData): Observable<BaseRespone<MethodResData>>

    @POST("/v3/queryPayCount")
    fun queryPayCount(@Body payCount: InComeReqData): Observable<BaseRespone<PayCountResData>>

    /**
     * Relative path, so it lands under the base URL's path rather than the host root. This is the
     * only reply wrapped in BasePageRespone, with the rows and a PageResultRes page description
     * given as separate type arguments.
     */
    @POST("getCasherTradeList")
    fun getCasherTradeList(
        @Body reqCasherTradeList: CashierTradeListReq
    ): Observable<BasePageRespone<List<CashierTradeListRes>, PageResultRes>>

    @POST("/report/listCasherOrder")
    fun reportListCasherOrder(
        @Body reqListCasherOrder : CashierListDetailReq
    ): Observable<BaseRespone<CashierListDetailRes>>

    @POST("/report/printCasherOrder")
    fun reportPrintCasherOrder(
        @Body reqPrintCasherOrder : CashierPrintDetailReq
    ): Observable<BaseRespone<CashierPrintDetailRes>>

    /**
     * Yields the same NewPayTerminal as queryTradeDetail but takes its own ScanQueryTradeDetailReq
     * body.
     */
    @POST("/scan/queryTradeDetail")
    fun scanQueryTradeDetail(@Body reqTradeDetail: ScanQueryTradeDetailReq): Observable<BaseRespone<NewPayTerminal>>

    @POST("/v2/refund")
    fun refund(@Body reqRefund: NewRefundReq): Observable<BaseRespone<RefundRes>>

    /**
     * Relative path with no leading slash. Its body type RefundQueryReq is distinct from the
     * NewRefundReq used to start a refund.
     */
    @POST("refundquery")
    fun refundquery(@Body reqRefundQuery: RefundQueryReq): Observable<BaseRespone<refundqueryRes>>

    @POST("queryWithdrawalMoney")
    fun queryWithdrawalMoney(): Observable<BaseRespone<AmountCash>>

    /**
     * withdrawMoney, withdrawMoneyWithPassword and transferMoney share the BaseMoneyRespone
     * envelope with a Pair<String, String> payload, unlike the BaseRespone used by the other
     * calls.
     */
    @POST("withdrawMoney")
    fun withdrawMoney(
        @Body reqWithdrawMoney: WithdrawMoneyReq
    ): Observable<BaseMoneyRespone<Pair<String, String>>>

    @POST(" /v2/withdrawMoney")
    fun withdrawMoneyWithPassword(
        @Body reqWithdrawMoneyWithPassword: WithdrawMoneyWithPasswordReq
    ): Observable<BaseMoneyRespone<Pair<String, String>>>

    @POST("/transferMoney/v2")
    fun transferMoney(@Body reqTransferMoney: TransferMoneyReq): Observable<BaseMoneyRespone<Pair<String, String>>>

    @POST(" /queryOutMoneyCompensation")
    fun queryOutMoneyCompensation(@Body reqOutMoneyCompensation: QueryOutMoneyCompensationReq): Observable<BaseRespone<QueryOutMoneyCompensationRes>>

    /**
     * getNewSettleInfo and getSettleInfo post the same GetSettleInfoReq to the same path. They
     * differ only in the type the reply is decoded into, NewNewSettle versus Settle.
     */
    @POST("/v2/getSettleInfo")
    fun getNewSettleInfo(@Body reqNewSettleInfo: GetSettleInfoReq): Observable<BaseRespone<NewNewSettle>>

    @POST("/v2/getSettleInfo")
    fun getSettleInfo(@Body reqSettleInfo: GetSettleInfoReq): Observable<BaseRespone<Settle>>

    @POST("/querySettleBankList")
    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>>

    /**
     * The bare name check gives no hint of its path or of its SettleAuthCheck result, so search by
     * path when looking for the settle authorization call.
     */
    @POST("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    /**
     * Relative versioned path, as queryRechargeFee also uses, unlike slash-rooted versioned paths
     * such as /v4/getTradeList.
     */
    @POST("v3/recharge")
    fun recharge(@Body reqRecharge: RechargeReq): Observable<BaseRespone<Charge>>

    @POST("/getWithdrawTips")
    fun getWithdrawTips(): Observable<BaseRespone<WithdrawTipsRes>>

    @POST("v3/queryRechargeFee")
    fun queryRechargeFee(
        @Body reqQueryRechargeFee: QueryRechargeFeeReq
    ): Observable<BaseRespone<FeeRate>>

    @POST("/settle/getTransType")
    fun getTransType(): Observable<BaseRespone<GetTransTypeInfo>>

    @POST(" /queryBankMerchantCode")
    fun queryBankMerchantCode(): Observable<BaseRespone<QueryBankMerchantCodeResponse>>

    @POST("/withDrawFee")
    fun withDrawFee(@Body reqWithDrawFee: WithDrawFeeReq): Observable<BaseRespone<WithDrawFeeRes>>

    /**
     * getInOutComeList and queryInOutComeDetailV3 take different request types but both decode
     * into TradingDetailNew.
     */
    @POST("/v3/getInOutComeList")
    fun getInOutComeList(@Body get: GetInOutComeListReq): Observable<BaseRespone<TradingDetailNew>>

    @POST("/v3/queryInOutComeDetail")
    fun queryInOutComeDetailV3(
        @Body reqQueryInOutComeDetail: QueryInOutComeDetailVReq
    ): Observable<BaseRespone<TradingDetailNew>>

    @POST("/queryRechargeList")
    fun queryRechargeList(@Body rechargeList: QueryRechargeListReq): Observable<BaseRespone<QueryRechargeListRes>>

    @POST("/queryBalance")
    fun queryBalance(@Body reqBalance: BalanceReq): Observable<BaseRespone<BalanceRes>>


    @POST(" /report/query/count")
    fun reportQueryCount(@Body reqReportQueryCount: ReportQueryCountReq): Observable<BaseRespone<ReportQueryCountRes>>

    @POST(" /report/query/casher")
    fun reportQueryCasher(@Body reqReportQueryCasher: ReportQueryCasherReq): Observable<BaseRespone<ReportQueryCasherRes>>


    /**
     * Security group: codeCheck, securityCodeValidate, smsVerify, securitySms and resetCode. Every
     * one except codeCheck yields only a Boolean inside the envelope.
     */
    @POST("/security/code/check")
    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>>


    @POST("/security/code/validate")
    fun securityCodeValidate(@Body reqCheckSecurityCode:SecurityCodeValidateReq): Observable<BaseRespone<Boolean>>

    @POST("/security/sms/verify")
    fun smsVerify(@Body reqVerifySmsCode: VerifySmsCodeReq): Observable<BaseRespone<Boolean>>

    @POST("/security/sms")
    fun securitySms(): Observable<BaseRespone<Boolean>>

    @POST("/security/code/reset")
    fun resetCode(@Body reqResetCode: SetPasswordReq): Observable<BaseRespone<Boolean>>

    @POST("/report/query/histogram")
    fun reportQueryHistogram(@Body reqReportQueryHistogram: ReportQueryHistogramReq): Observable<BaseRespone<ReportQueryHistogramRes>>

    /**
     * ticketReport and ticketReportDetail are the v2 ticket report calls, each with its own
     * request and result types. ticketQuerySetting and ticketDetail below take request and
     * response types from the base module's net response package rather than this module's
     * protocol package.
     */
    @POST("/ticket/v2/report")
    fun ticketReport(@Body reqTicketReport: TicketReportReq): Observable<BaseRespone<ticketReportRes>>

    @POST("/ticket/v2/reportDetail")
    fun ticketReportDetail(@Body reqTicketReportDetail: TicketReportDetailReq): Observable<BaseRespone<TicketReportDetailRes>>

    @POST("getWithdrawNotice")
    fun getWithdrawNotice(): Observable<BaseRespone<WithdrawNoticeNew>>

    /**
     * Relative path; returns a plain list of Shop, as casherList does for cashiers.
     */
    @POST("getShopInfoList")
    fun getShopInfoList(@Body reqShopList: ShopInfoListReq): Observable<BaseRespone<List<Shop>>>


    @POST("/ticket/querySetting")
    fun ticketQuerySetting(@Body reqTicketQuerySetting: QuerySettingReq): Observable<BaseRespone<TicketQuerySettingResponse>>

    @POST("/ticket/detail")
    fun ticketDetail(@Body reqTicketDetail: TicketDetailReq): Observable<BaseRespone<TicketDetailResponse>>

}
