/*
 * Declares the asynchronous finance operations the app calls, each returning an RxJava Observable
 * that emits the decoded result of one backend request. Most methods emit just a payload type.
 * Bind and unbind emit a Boolean, and the transfer emits a Pair of strings. Only getSettleBalance,
 * queryOrderMasterById, queryBalanceWithSettleId and getTransTypes emit a Triple whose first two
 * members are the response code and message, so callers of those four can read the status
 * alongside the data.
 */
package com.pelvatix.fortune.service

import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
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
import com.pelvatix.fortune.data.protocol.response.QueryOrderMasterByIDRes
import com.pelvatix.fortune.data.protocol.response.TransferMoneyFeeRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes

import io.reactivex.Observable

/**
 * Implementations decide how each call reaches the backend; FortuneServiceImpl forwards every
 * method to a FortuneRepository.
 */
interface FortuneService {

    /**
     * Paging values are forwarded unchanged, so any bounds checking on pageIndex and pageSize
     * happens downstream.
     */
    fun getSettle(pageIndex: Int, pageSize: Int): Observable<Settle>

    /**
     * transType is required here, unlike the nullable filters on the income and expense listings.
     */
    fun queryLimit(pageIndex: Int, pageSize: Int, transType: String): Observable<LimitQueryRes>

    /**
     * In the emitted Triple, first is the response code, second is the message and third is the
     * SettleBalanceRes, in the order FortuneServiceImpl builds it.
     */
    fun getSettleBalance(pageIndex: Int, pageSize: Int): Observable<Triple<String, String, SettleBalanceRes>>

    fun listSettleBanks(): Observable<CardInfoListResponse>

    fun listLatestTransfers(): Observable<GetLatestTransferListListRes>

    /**
     * keyword, pageIndex and pageSize may be null; they are passed through as null rather than
     * replaced with defaults.
     */
    fun listVirtualAccounts(
        unitId: Long,
        keyword: String?,
        pageIndex: Int?,
        pageSize: Int?
    ): Observable<VirtualAccountListRes>

    fun checkVirtualAccount(
        unitId: Long,
        settleId: Long
    ): Observable<VirtualAccountCheckRes>

    /**
     * Emits a Boolean outcome instead of a payload, so callers only learn whether the bind went
     * through.
     */
    fun bindVirtualAccount(
        unitId: Long,
        settleUnitId: Long,
        settleName: String,
        settleId: Long,
        companyName: String
    ): Observable<Boolean>

    /**
     * Sends every id in settleIDList in one request; the result is a single Boolean for the whole
     * list, not one per id.
     */
    fun unbindVirtualAccount(
        unitId: Long,
        settleIDList: List<Long>
    ): Observable<Boolean>

    fun queryVirtualAccount(
        unitId: Long,
        settleId: Long
    ): Observable<VirtualAccountQueryRes>

    /**
     * Amounts travel as Strings, so the caller must format transAmount the way the backend
     * expects.
     */
    fun getTransferMoneyFee(
        transAmount: String,
        poundageType: String
    ): Observable<TransferMoneyFeeRes>

    /**
     * Emits a Pair of two Strings built by unwrapMoneyResponse. memo and remark may be null and
     * are forwarded as shopOperatorInfo and empRemark.
     */
    fun transferMoneyToSettle(
        totalAmount: String,
        actualAmount: String,
        transPoundage: String,
        poundageBy: String,
        payeeSettleUnitID: String,
        password: String,
        memo: String?,
        remark: String?
    ): Observable<Pair<String, String>>

    fun getInOutComeDetail(
        startDate: String?,              // 开始时间
        endDate: String?,                // 结束时间
        transType: String?,              // 交易类型
        keyword: String?                 // 搜索关键字
    ): Observable<WithdrawTransferListResNew>

    /**
     * Every filter, including the paging and sort values, is a nullable String, so numeric page
     * values must be formatted by the caller.
     */
    fun listInOutComes(
        startDate: String?,                                               // 开始时间
        endDate: String?,                                                 // 结束时间
        transType: String?,                                               // 交易类型
        keyword: String?,                                                 // 搜索关键字
        orderNo: String?,                                                 // 单据编号
        status: String?,                                                  // 交易状态
        pageIndex: String?,                                               // 页码
        pageSize: String?,                                                // 每页条数
        sortField: String?,                                               // 排序字段
        sortOrder: String?,                                               // 排序规则
        category: String?
    ): Observable<WithdrawTransferListResNew>

    /**
     * The fourteen values are positional and are forwarded in the same order, so swapping two
     * arguments silently changes which order field each one fills.
     */
    fun addOrder(
        orderParam0: String?,
        orderParam1: String?,
        orderParam2: String?,
        orderParam3: String?,
        orderParam4: String?,
        orderParam5: String?,
        orderParam6: String?,
        orderParam7: String?,
        orderParam8: String?,
        orderParam9: String?,
        orderParam10: String?,
        orderParam11: String?,
        orderParam12: String?,
        orderParam13: String?
    ): Observable<AddOrderRes>

    /**
     * Emits code, message and payload together, like getSettleBalance, rather than the bare
     * payload.
     */
    fun queryOrderMasterById(
        orderId: String?
    ): Observable<Triple<String, String, QueryOrderMasterByIDRes>>

    /**
     * Both ids are nullable and are forwarded as given, including null.
     */
    fun queryBalanceWithSettleId(
        settleId: Int?,
        unitId: Int?
    ): Observable<Triple<String, String, QueryBalanceWhitSettleIDRes>>

    /**
     * startTime and endTime are Long values; the caller picks their unit.
     */
    fun listCrmTrans(
        planID: String,
        billKey: String,
        startTime: Long,
        endTime: Long
    ): Observable<CrmTransListRes>

    fun getCrmTransDetail(transID: String): Observable<CrmTransDetailRes>

    fun listEquityRechargeRecords(
        kind: Int,
        pageIndex: Int?,
        startDate: String?,
        endDate: String?,
        accountNo: String?
    ): Observable<EquityRechargeRecordRes>

    fun getEquityAccountDetail(
        accountNo: String,
        type: String
    ): Observable<EquityAccountDetailRes>

    fun getEquityAccountPackage(
        businessCode: String,
        subBusinessCode: String
    ): Observable<EquityAccountPackageRes>

    fun listEquityAccounts(
        pageIndex: Int,
        pageSize: Int,
        businessCode: String,
        subBusinessCode: String,
        keyword: String?,
        startPage: Int?,
        endPage: Int?
    ): Observable<EquityAccountListRes>


    /**
     * Emits the list directly, so an empty result arrives as an empty List rather than as a
     * wrapper object.
     */
    fun listEquityAccountBusiness(pageIndex: Int, pageSize: Int): Observable<List<EquityAccountBusinessRes>>

    /**
     * Emits code, message and GetTransTypeInfo as a Triple.
     */
    fun getTransTypes(): Observable<Triple<String, String, GetTransTypeInfo>>


    fun queryInOutComeDetailV3(
        startDate: String?,              // 开始时间
        endDate: String?,                // 结束时间
        transType: String?,              // 交易类型
        keyword: String?                 // 搜索关键字
    ): Observable<WithdrawTransferListResNew>

    fun checkCode(): Observable<CodeCheckRes>

    fun checkSettleAuth(): Observable<SettleAuthCheck>

    /**
     * settleType selects which balance is queried and is forwarded unchanged.
     */
    fun getBalance(settleType: String): Observable<BalanceRes>

}
