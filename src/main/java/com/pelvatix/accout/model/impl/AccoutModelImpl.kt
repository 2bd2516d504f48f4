/*
 * Implements AccoutService as a thin adapter in which every method passes its arguments, in the
 * same order, to the injected AccoutRepository and post-processes the returned stream with one of
 * the base format helpers. Most calls use unwrapResponse, which makes the stream emit the payload
 * model itself. Yes/no calls use unwrapBooleanResponse, money movements use unwrapMoneyResponse
 * and emit a pair of strings, and paged trade lists use unwrapPageResponse followed by a mapper. A
 * few calls use improveResponse plus a mapper that keeps the response code and message next to the
 * data. The repository is the only state, and it must be injected before any call.
 */
package com.pelvatix.accout.model.impl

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
import com.pelvatix.accout.data.respository.AccoutRepository
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.format.improveResponse
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapMoneyResponse
import com.pelvatix.base.format.unwrapPageResponse
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.WithdrawNoticeNew

import io.reactivex.Observable
import javax.inject.Inject

class AccoutModelImpl : AccoutService {

    /**
     * Filled by field injection. Because the property is lateinit, calling any method before the
     * injector has run throws UninitializedPropertyAccessException. All methods share this one
     * instance, so replacing it changes the backend for every call.
     */
    @Inject
    lateinit var repository: AccoutRepository

    /**
     * All eleven filters, including the page number and page size, are nullable strings forwarded
     * positionally. Swapping two parameters here without doing the same in the repository would
     * still compile and would send values under the wrong fields.
     */
    override fun getInOutComeList(billDate: String?, currPage: String?, pageSize: String?, orgId: String?,
                                  incomeType: String?, userID: String?, shopIDList: String?, tradingCategory: String?,
                                  tradingType: String?, state: String?, accountTypes: String?): Observable<TradingDetailNew> =
            repository.getInOutComeList(billDate, currPage, pageSize, orgId,
                    incomeType, userID, shopIDList, tradingCategory,
                    tradingType, state, accountTypes).unwrapResponse()

    /**
     * Here the envelope survives unwrapPageResponse so that TradeListMapper can pair the
     * NewTradeListRes with the envelope's hasMore value. currPage is an Int while pageSize stays a
     * String.
     */
    override fun getTradeList(currPage: Int, pageSize: String?, state: String?,
                              shopIDList: String?, userID: Long?, payType: String?, groupId: String?,
                              reqTime: String?, incomeType: String?, payWayList: ArrayList<String>?,
                              accountTypes: String?): Observable<Pair<NewTradeListRes, Boolean>> =
            repository.getTradeList(currPage, pageSize, state,
                    shopIDList, userID, payType, groupId, reqTime,
                    incomeType, payWayList, accountTypes)
                    .unwrapPageResponse()
                    .map(TradeListMapper)

    /**
     * Has the same parameters and result shape as getTradeList, but goes through
     * repository.getTradeListOld and OldTradeListMapper. The bodies of the two mappers match, so
     * the paths differ only in the repository call.
     */
    override fun getTradeListOld(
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
    ): Observable<Pair<NewTradeListRes, Boolean>> =
            repository.getTradeListOld(
                    currPage, pageSize, state,
                    shopIDList, userID, payType, groupId, reqTime,
                    incomeType, payWayList, accountTypes)
                    .unwrapPageResponse()
                    .map(OldTradeListMapper)

    /**
     * unwrapMoneyResponse yields a pair of strings rather than a typed model. The amount travels
     * as text, so no arithmetic happens in this layer.
     */
    override fun withdrawMoney(volume: String, key: String?, p2p: Int): Observable<Pair<String, String>> =
            repository.withdrawMoney(volume, key, p2p).unwrapMoneyResponse()

    /**
     * Adds a password, a card id and an account type to the withdrawMoney arguments, and any of
     * these may be null. The result shape is the same string pair.
     */
    override fun withdrawMoneyWithPassword(volume: String, key: String?, p2p: Int, password: String?,
                                           cardId: String?, accountType: Int?): Observable<Pair<String, String>> =
            repository.withdrawMoneyWithPassword(volume, key, p2p, password, cardId, accountType).unwrapMoneyResponse()

    /**
     * Also ends in unwrapMoneyResponse. volume, fee and money are all strings and are forwarded
     * untouched.
     */
    override fun transferMoney(volume: String, bankAccount: String, fee: String, accountType: Int, cardId: String?,
                               money: String?, available: Int?): Observable<Pair<String, String>> =
            repository.transferMoney(volume, bankAccount, fee, accountType, cardId, money, available).unwrapMoneyResponse()


    /**
     * Uses improveResponse instead of unwrapping, so the stream carries the whole BaseRespone.
     * RefundMapper then splits it into code, message and RefundRes, letting callers read the
     * server status alongside the refund data.
     */
    override fun refund(
            orderKey: String,
            password: String,
            refundAmount: String,
            refundType: Int
    ): Observable<Triple<String, String, RefundRes>> =
            repository
                    .refund(orderKey, password, refundAmount, refundType)
                    .improveResponse()
                    .map(RefundMapper)

    override fun getWithdrawTips(): Observable<WithdrawTipsRes> =
            repository.getWithdrawTips().unwrapResponse()

    override fun sendSecuritySms(): Observable<Boolean> = repository.securitySms().unwrapBooleanResponse()

    override fun getTicketDetail(userID: String?, ticketKey: String?, groupID: String?)
            : Observable<TicketDetailResponse> = repository.ticketDetail(userID, ticketKey, groupID).unwrapResponse()

    override fun ticketQuerySetting(shopID: String): Observable<TicketQuerySettingResponse> = repository.ticketQuerySetting(shopID).unwrapResponse()
    /**
     * Checks a code through repository.smsVerify and emits a Boolean.
     */
    override fun checkSecurityCode(code: String): Observable<Boolean> = repository.smsVerify(code).unwrapBooleanResponse()

    override fun resetCode(code: String): Observable<Boolean> = repository.resetCode(code).unwrapBooleanResponse()

    /**
     * Forwards to repository.queryTradeDetail with shop and user ids. getTradeDetail uses
     * repository.scanQueryTradeDetail without a shop id, and queryTradeDetailOld uses
     * repository.queryTradeDetailOld; all three emit NewPayTerminal.
     */
    override fun getScanTradeDetail(payOrderNo: String, shopID: String?, userID: String?): Observable<NewPayTerminal> =
            repository.queryTradeDetail(payOrderNo, shopID, userID).unwrapResponse()

    override fun queryTradeDetailOld(payOrderNo: String, shopID: String?, userID: String?): Observable<NewPayTerminal> =
            repository.queryTradeDetailOld(payOrderNo, shopID, userID).unwrapResponse()

    override fun getTradeDetail(payOrderNo: String, userID: String?): Observable<NewPayTerminal> =
            repository.scanQueryTradeDetail(payOrderNo, userID).unwrapResponse()

    /**
     * getSettleInfo and getNewSettleInfo take the same Int shop and notice ids but hit separate
     * repository calls and return different models.
     */
    override fun getSettleInfo(shopID: Int, noticeId: Int): Observable<Settle> =
            repository.getSettleInfo(shopID, noticeId).unwrapResponse()

    override fun getNewSettleInfo(shopID: Int, noticeId: Int): Observable<NewNewSettle> =
            repository.getNewSettleInfo(shopID, noticeId).unwrapResponse()

    /**
     * Takes a password and validates it through repository.securityCodeValidate, not
     * repository.smsVerify, which checkSecurityCode uses.
     */
    override fun smsVerify(password: String): Observable<Boolean> =
            repository.securityCodeValidate(password).unwrapBooleanResponse()

    override fun getWithdrawNotice(): Observable<WithdrawNoticeNew> =
            repository.getWithdrawNotice().unwrapResponse()

    override fun codeCheck(): Observable<CodeCheckRes> =
            repository.codeCheck().unwrapResponse()

    override fun queryRechargeFee(payWayType: String): Observable<FeeRate> =
            repository.queryRechargeFee(payWayType).unwrapResponse()

    /**
     * All six arguments are non-null strings, including the amount and the account type, so none
     * of them can be passed as null.
     */
    override fun getWithDrawFee(volume: String, type: String, accountNo: String, bankBraName: String, bankId: String, accountType: String): Observable<WithDrawFeeRes> =
            repository.withDrawFee(volume, type, accountNo, bankBraName, bankId, accountType).unwrapResponse()

    /**
     * Only rate, realFee, entityId and shopName may be null. The repository side is named charge.
     */
    override fun recharge(rechargeTotal: String, terminalIP: String, empInfo: String, payWayType: String, rate: String?, realFee: String?, entityId: String?, shopName: String?): Observable<Charge> =
            repository.charge(rechargeTotal, terminalIP, empInfo, payWayType, rate, realFee, entityId, shopName).unwrapResponse()

    /**
     * queryIncome, queryPayCount and queryPayMethod take the same begin and end date strings and
     * differ only in endpoint and result model.
     */
    override fun queryIncome(beginDate: String, endDate: String): Observable<InComeResData> =
            repository.queryIncome(beginDate, endDate).unwrapResponse()

    override fun queryPayCount(beginDate: String, endDate: String): Observable<PayCountResData> =
            repository.queryPayCount(beginDate, endDate).unwrapResponse()

    override fun queryPayMethod(beginDate: String, endDate: String): Observable<MethodResData> =
            repository.queryPayMethod(beginDate, endDate).unwrapResponse()

    /**
     * Backed by repository.check and emits a SettleAuthCheck.
     */
    override fun checkSettleAuth(): Observable<SettleAuthCheck> =
            repository.check().unwrapResponse()

    /**
     * Keeps the envelope through improveResponse and CardInfoListMapper, so the caller receives
     * code, message and card list as one Triple.
     */
    override fun querySettleBankList(): Observable<Triple<String, String, CardInfoListResponse>> =
            repository.querySettleBankList().improveResponse().map(CardInfoListMapper)

    override fun queryBalance(settleType: String): Observable<BalanceRes> = repository.getQueryBalance(settleType).unwrapResponse()

    /**
     * The page is a Long, and startDate and endDate are required, while entity, group and event
     * dates are optional. The detail variant below adds cashier and ticket type filters in the
     * same order.
     */
    override fun getTicketReport(currPage: Long, entityId: Long?, groupId: Long?, eventDateFrom: String?, eventDateTo: String?,
                                 startDate: String, endDate: String): Observable<ticketReportRes> = repository.ticketReport(currPage, entityId, groupId,
            eventDateFrom, eventDateTo, startDate, endDate).unwrapResponse()

    override fun getTicketReportDetail(currPage: Long, entityId: Long?, groupId: Long?, eventDateFrom: String?, eventDateTo: String?,
                                       startDate: String, endDate: String, casherId: Long?, ticketTypeId: Long?): Observable<TicketReportDetailRes> =
            repository.ticketReportDetail(currPage, entityId, groupId, eventDateFrom, eventDateTo,
                    startDate, endDate, casherId, ticketTypeId).unwrapResponse()

    /**
     * Both cashier calls take a Long shop id and an optional Int group id. The second call's model
     * also carries shopkeeper information.
     */
    override fun getCasherList(shopId: Long, groupId: Int?): Observable<List<CasherInfoResponse>> =
            repository.casherList(shopId, groupId).unwrapResponse()

    override fun getCasherListAndShopkeeper(shopId: Long, groupId: Int?): Observable<CasherListAndShopkeeperInfo> =
            repository.casherListAndShopkeeper(shopId, groupId).unwrapResponse()


    override fun getShopInfoList(groupId: Int, type: Int): Observable<List<Shop>> =
            repository.getShopInfoList(groupId, type).unwrapResponse()

    /**
     * queryReportCount and queryReportHistogram share the same six arguments with an optional
     * shopId. queryReportCasher has no shop argument.
     */
    override fun queryReportCount(groupId: Int, type: Int, shopId: Int?, startTime: String,
                                  endTime: String, userId: Int): Observable<ReportQueryCountRes> =
            repository.reportQueryCount(groupId, type, shopId, startTime, endTime, userId).unwrapResponse()

    override fun queryReportCasher(groupId: Int, type: Int, startTime: String, endTime: String, userId: Int): Observable<ReportQueryCasherRes> =
            repository.reportQueryCasher(groupId, type, startTime, endTime, userId).unwrapResponse()


    override fun queryReportHistogram(groupId: Int, type: Int, shopId: Int?, startTime: String,
                                      endTime: String, userId: Int): Observable<ReportQueryHistogramRes> =
            repository.reportQueryHistogram(groupId, type, shopId, startTime, endTime, userId).unwrapResponse()


    /**
     * Times are nullable Longs here, unlike the string times of the report queries above. The
     * print variant drops shopId but keeps the order of the remaining filters.
     */
    override fun getCashierListDetail(currPage: String?, groupId: Int?, orderState: Int?, shopId: Int?, userId: Long?,
                                      casherId: Long?, startTime: Long?, endTime: Long?, channelId: Int?): Observable<CashierListDetailRes> =
            repository.reportListCasherOrder(currPage, groupId, orderState, shopId, userId,
                    casherId, startTime, endTime, channelId).unwrapResponse()

    override fun getCashierPrintDetail(currPage: String?, groupId: Int?, orderState: Int?, userId: Long?,
                                       casherId: Long?, startTime: Long?, endTime: Long?, channelId: Int?): Observable<CashierPrintDetailRes> =
            repository.reportPrintCashierOrder(currPage, groupId, orderState, userId, casherId,
                    startTime, endTime, channelId).unwrapResponse()

    /**
     * Paging uses Int pageNo and pageSize, unlike the string page arguments of getInOutComeList.
     */
    override fun queryRechargeList(pageNo: Int, pageSize: Int): Observable<QueryRechargeListRes> =
            repository.queryRechargeList(pageNo, pageSize).unwrapResponse()

    /**
     * Returns code, message and GetTransTypeInfo through improveResponse and TransTypeMapper
     * rather than the bare payload.
     */
    override fun getTransType(): Observable<Triple<String, String, GetTransTypeInfo>> =
            repository.getTransType().improveResponse().map(TransTypeMapper)

    /**
     * Goes to repository.queryInOutComeDetailV3. Paging is a single pageInfo string instead of a
     * separate page number and size.
     */
    override fun queryInOutComeDetail(billDate: String?, tradingCategory: String?, tradingType: String?,
                                      pageInfo: String?): Observable<TradingDetailNew> = repository.queryInOutComeDetailV3(billDate, tradingCategory, tradingType, pageInfo).unwrapResponse()


    override fun queryBankMerchantCode(): Observable<QueryBankMerchantCodeResponse> = repository.queryBankMerchantCode().unwrapResponse()

    /**
     * All six filters, including shopIds and payTypes, are nullable strings forwarded unchanged.
     */
    override fun queryOutMoneyCompensation(orgId: String?, specialFlag: String?, groupId: String?, shopIds: String?, payTypes: String?, selectTime: String?)
            : Observable<QueryOutMoneyCompensationRes> = repository.queryOutMoneyCompensation(orgId, specialFlag, groupId,
            shopIds, payTypes, selectTime).unwrapResponse()
}
