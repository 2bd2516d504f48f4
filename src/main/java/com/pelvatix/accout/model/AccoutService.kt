/*
 * Declares the account module's data operations as plain arguments in and RxJava Observables out,
 * one level above the AccoutApi endpoints. Most return types are the bare payloads that AccoutApi
 * wraps in BaseRespone, so callers here never see the envelope. A few results carry extra values
 * alongside the payload: a Boolean for the trade lists, and two Strings for refund, the settle
 * bank list and the transaction type. No state or call order is declared, and each method stands
 * alone.
 */
package com.pelvatix.accout.model

import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.accout.data.protocol.response.CashierPrintDetailRes
import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.accout.data.protocol.response.InComeResData
import com.pelvatix.accout.data.protocol.response.MethodResData
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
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
import com.pelvatix.accout.data.protocol.response.ticketReportRes
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.WithdrawNoticeNew

import io.reactivex.Observable

import java.util.ArrayList

import kotlin.Pair
import kotlin.Triple

/**
 * Numeric inputs are typed inconsistently: some are nullable Strings, such as pageSize or
 * currPage, and others are Int or Long. Callers must match each method's exact types rather than
 * assume one convention.
 */
interface AccoutService {

    fun codeCheck(): Observable<CodeCheckRes>

    /**
     * Takes only the code string, so whatever request object the server needs is assembled behind
     * this interface.
     */
    fun checkSecurityCode(securityCode: String): Observable<Boolean>

    fun smsVerify(code: String): Observable<Boolean>

    fun sendSecuritySms(): Observable<Boolean>

    /**
     * Paging is passed as Int here, unlike the String? pageSize of getTradeList.
     */
    fun getShopInfoList(pageNo: Int, pageSize: Int): Observable<List<Shop>>

    /**
     * getCasherList and getCasherListAndShopkeeper take the same dataModel and nullable rightType
     * but return a list versus one combined object.
     */
    fun getCasherList(
        dataModel: Long,
        rightType: Int?
    ): Observable<List<CasherInfoResponse>>

    fun getCasherListAndShopkeeper(
        dataModel: Long,
        rightType: Int?
    ): Observable<CasherListAndShopkeeperInfo>

    /**
     * getTradeList and getTradeListOld share an identical eleven-parameter list and result type,
     * so callers choose between them by name alone. The result pairs NewTradeListRes with a
     * Boolean instead of returning the list by itself.
     */
    fun getTradeList(currPage: Int, pageSize: String?, state: String?,
                              shopIDList: String?, userID: Long?, payType: String?, groupId: String?,
                              reqTime: String?, incomeType: String?, payWayList: ArrayList<String>?,
                              accountTypes: String?): Observable<Pair<NewTradeListRes, Boolean>>

    fun getTradeListOld(
            currPage: Int,
            pageSize: String?,
            state: String?,
            shopIDList: String?,
            userID: Long?,
            payType: String?,
            groupId: String?,
            reqTime: String?,
            incomeType: String?,
            payWayList: ArrayList<String>?,
            accountTypes: String?
    ): Observable<Pair<NewTradeListRes, Boolean>>

    /**
     * getTradeDetail needs only payOrderNo and userID, while queryTradeDetailOld and
     * getScanTradeDetail also take shopID; all three yield NewPayTerminal.
     */
    fun getTradeDetail(payOrderNo: String, userID: String?): Observable<NewPayTerminal>

    fun queryTradeDetailOld(payOrderNo: String, shopID: String?, userID: String?): Observable<NewPayTerminal>

    /**
     * withdrawMoneyWithPassword repeats these three parameters and adds password, cardId and
     * accountType; both return the same Pair of strings.
     */
    fun withdrawMoney(volume: String, key: String?, p2p: Int): Observable<Pair<String, String>>

    fun withdrawMoneyWithPassword(volume: String, key: String?, p2p: Int, password: String?,
                                           cardId: String?, accountType: Int?): Observable<Pair<String, String>>

    fun transferMoney(volume: String, bankAccount: String, fee: String, accountType: Int, cardId: String?,
                               money: String?, available: Int?): Observable<Pair<String, String>>

    fun getScanTradeDetail(payOrderNo: String, shopID: String?, userID: String?): Observable<NewPayTerminal>

    /**
     * queryIncome, queryPayMethod and queryPayCount take the same shopId and date, matching the
     * shared InComeReqData body on the API side.
     */
    fun queryIncome(shopId: String, date: String): Observable<InComeResData>

    fun queryPayMethod(shopId: String, date: String): Observable<MethodResData>

    fun queryPayCount(shopId: String, date: String): Observable<PayCountResData>

    /**
     * getCashierPrintDetail below takes the same filters except shopId.
     */
    fun getCashierListDetail(currPage: String?, groupId: Int?, orderState: Int?, shopId: Int?, userId: Long?,
                                      casherId: Long?, startTime: Long?, endTime: Long?, channelId: Int?): Observable<CashierListDetailRes>

    fun getCashierPrintDetail(currPage: String?, groupId: Int?, orderState: Int?, userId: Long?,
                                       casherId: Long?, startTime: Long?, endTime: Long?, channelId: Int?): Observable<CashierPrintDetailRes>

    /**
     * amountPay is an Int, while withdraw, transfer and recharge pass their sums as Strings. The
     * result carries two Strings ahead of RefundRes.
     */
    fun refund(
        tradeId: String,
        bankCardNo: String,
        tradeDate: String,
        amountPay: Int
    ): Observable<Triple<String, String, RefundRes>>

    fun getWithdrawNotice(): Observable<WithdrawNoticeNew>

    fun queryOutMoneyCompensation(orgId: String?, specialFlag: String?, groupId: String?, shopIds: String?, payTypes: String?, selectTime: String?): Observable<QueryOutMoneyCompensationRes>

    /**
     * getSettleInfo and getNewSettleInfo take identical arguments and differ only in result type,
     * mirroring the two AccoutApi methods that share one path.
     */
    fun getSettleInfo(shopId: Int, entityType: Int): Observable<Settle>

    fun getNewSettleInfo(
        shopId: Int,
        entityType: Int
    ): Observable<NewNewSettle>

    /**
     * querySettleBankList and getTransType put two Strings ahead of the payload, as refund does.
     */
    fun querySettleBankList(): Observable<Triple<String, String, CardInfoListResponse>>

    fun checkSettleAuth(): Observable<SettleAuthCheck>

    fun recharge(rechargeTotal: String, terminalIP: String, empInfo: String, payWayType: String, rate: String?, realFee: String?, entityId: String?, shopName: String?): Observable<Charge>

    fun getWithdrawTips(): Observable<WithdrawTipsRes>

    fun queryRechargeFee(cas: String): Observable<FeeRate>

    fun getTransType(): Observable<Triple<String, String, GetTransTypeInfo>>

    fun queryBankMerchantCode(): Observable<QueryBankMerchantCodeResponse>

    /**
     * All six arguments are non-null Strings, including the page number and page size.
     */
    fun getWithDrawFee(
        accountId: String,
        accountKey: String,
        pageNo: String,
        pageSize: String,
        startDate: String,
        endDate: String
    ): Observable<WithDrawFeeRes>

    fun getInOutComeList(billDate: String?, currPage: String?, pageSize: String?, orgId: String?,
                                  incomeType: String?, userID: String?, shopIDList: String?, tradingCategory: String?,
                                  tradingType: String?, state: String?, accountTypes: String?): Observable<TradingDetailNew>

    /**
     * Paging arrives as a single pageInfo String, rather than the separate currPage and pageSize
     * that getInOutComeList takes.
     */
    fun queryInOutComeDetail(billDate: String?, tradingCategory: String?, tradingType: String?,
                                      pageInfo: String?): Observable<TradingDetailNew>

    fun queryRechargeList(type: Int, pageSize: Int): Observable<QueryRechargeListRes>

    fun queryBalance(flag: String): Observable<BalanceRes>

    /**
     * queryReportHistogram takes this same parameter list, and queryReportCasher drops only
     * shopType. Dates here are Int rather than String.
     */
    fun queryReportCount(
        startDate: Int,
        endDate: Int,
        shopType: Int?,
        shopIDS: String,
        payMethodCode: String,
        orderType: Int
    ): Observable<ReportQueryCountRes>

    fun queryReportCasher(
        startDate: Int,
        endDate: Int,
        shopIDS: String,
        payMethodCode: String,
        orderType: Int
    ): Observable<ReportQueryCasherRes>

    fun resetCode(code: String): Observable<Boolean>

    fun queryReportHistogram(
        startDate: Int,
        endDate: Int,
        shopType: Int?,
        shopIDS: String,
        payMethodCode: String,
        orderType: Int
    ): Observable<ReportQueryHistogramRes>

    /**
     * getTicketReportDetail takes these seven parameters plus casherId and ticketTypeId. startDate
     * and endDate are non-null, while either end of the event date range may be null.
     */
    fun getTicketReport(currPage: Long, entityId: Long?, groupId: Long?, eventDateFrom: String?, eventDateTo: String?,
                                 startDate: String, endDate: String): Observable<ticketReportRes>

    fun getTicketReportDetail(currPage: Long, entityId: Long?, groupId: Long?, eventDateFrom: String?, eventDateTo: String?,
                                       startDate: String, endDate: String, casherId: Long?, ticketTypeId: Long?): Observable<TicketReportDetailRes>

    fun ticketQuerySetting(shopIds: String): Observable<TicketQuerySettingResponse>

    fun getTicketDetail(userID: String?, ticketKey: String?, groupID: String?): Observable<TicketDetailResponse>


}
