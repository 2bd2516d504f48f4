/*
 * Implements FortuneService by forwarding each call to a FortuneRepository and adapting the
 * repository's Observable with a shared response helper. Most methods chain unwrapResponse to emit
 * only the payload type. Bind and unbind use unwrapBooleanResponse, and the transfer uses
 * unwrapMoneyResponse. Four methods chain improveResponse, which keeps the BaseRespone wrapper,
 * and then map it through a private singleton Function into a Triple of code, msg and data. The
 * repository field is the only state and must be assigned before any method runs.
 */
package com.pelvatix.fortune.service.impl

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.improveResponse
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapMoneyResponse
import com.pelvatix.base.format.unwrapResponse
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
import com.pelvatix.fortune.data.respository.FortuneRepository
import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Besides the repository the class keeps no state; each method only builds an operator chain over
 * the repository's Observable and returns it.
 */
class FortuneServiceImpl : FortuneService {

    /**
     * Nothing in this class assigns the field, so it must be set from outside before the first
     * call. Kotlin throws UninitializedPropertyAccessException if any method runs first.
     */
    lateinit var repository: FortuneRepository

    override fun getSettle(pageIndex: Int, pageSize: Int): Observable<Settle> {
        // unwrapResponse reduces the repository response to the Settle payload, matching the
        // declared return type.
        return repository.getSettleInfo(pageIndex, pageSize)
            .unwrapResponse()
    }

    override fun queryLimit(pageIndex: Int, pageSize: Int, transType: String): Observable<LimitQueryRes> {
        return repository.limitQuery(pageIndex, pageSize, transType)
            .unwrapResponse()
    }

    override fun getSettleBalance(
        pageIndex: Int,
        pageSize: Int
    ): Observable<Triple<String, String, SettleBalanceRes>> {
        // improveResponse leaves the BaseRespone wrapper intact, which the following map needs in
        // order to read code and msg as well as data.
        return repository.getSettleBalance(pageIndex, pageSize)
            .improveResponse()
            .map(SettleBalanceMapper)
    }

    /**
     * A stateless object, so one shared instance serves every subscription. It is written as an
     * RxJava Function so it can be passed straight to map.
     */
    private object SettleBalanceMapper :
        Function<BaseRespone<SettleBalanceRes>, Triple<String, String, SettleBalanceRes>> {
        override fun apply(it: BaseRespone<SettleBalanceRes>): Triple<String, String, SettleBalanceRes> {
            return it.let {
                // The member order fixes the caller's view: first is code, second is msg and third
                // is data.
                Triple(it.code, it.msg, it.data)
            }
        }
    }

    override fun listSettleBanks(): Observable<CardInfoListResponse> =
        repository.querySettleBankList()
            .unwrapResponse()

    override fun listLatestTransfers(): Observable<GetLatestTransferListListRes> =
        repository.getLatestTransferList()
            .unwrapResponse()

    /**
     * The nullable filters and paging values reach the repository unchanged and in the same order.
     */
    override fun listVirtualAccounts(unitId: Long, keyword: String?, pageIndex: Int?, pageSize: Int?): Observable<VirtualAccountListRes> =
        repository.virtualAccountList(unitId, keyword, pageIndex, pageSize)
            .unwrapResponse()

    override fun checkVirtualAccount(unitId: Long, settleId: Long): Observable<VirtualAccountCheckRes> =
        repository.virtualAccountCheck(unitId, settleId)
            .unwrapResponse()

    override fun bindVirtualAccount(
        unitId: Long,
        settleUnitId: Long,
        settleName: String,
        settleId: Long,
        companyName: String
    ): Observable<Boolean> =
        repository.virtualAccountBind(unitId, settleUnitId, settleName, settleId, companyName)
            .unwrapBooleanResponse()

    override fun unbindVirtualAccount(
        unitId: Long,
        settleIDList: List<Long>
    ): Observable<Boolean> =
        repository.virtualAccountUnbind(unitId, settleIDList)
            .unwrapBooleanResponse()

    override fun queryVirtualAccount(
        unitId: Long,
        settleId: Long
    ): Observable<VirtualAccountQueryRes> =
        repository.virtualAccountQuery(unitId, settleId)
            .unwrapResponse()

    /**
     * Both strings are forwarded as given; any fee calculation happens in the repository call.
     */
    override fun getTransferMoneyFee(transAmount: String, poundageType: String): Observable<TransferMoneyFeeRes> =
        repository.transferMoneyFee(transAmount, poundageType)
            .unwrapResponse()

    override fun checkCode(): Observable<CodeCheckRes> =
        repository.codeCheck()
            .unwrapResponse()

    override fun transferMoneyToSettle(
        totalAmount: String,
        actualAmount: String,
        transPoundage: String,
        poundageBy: String,
        payeeSettleUnitID: String,
        password: String,
        memo: String?,
        remark: String?
    ): Observable<Pair<String, String>> =
        repository.transferMoneyToSettle(
            totalAmount = totalAmount,
            actualAmount = actualAmount,
            transPoundage = transPoundage,
            poundageBy = poundageBy,
            payeeSettleUnitID = payeeSettleUnitID,
            password = password,
            shopOperatorInfo = memo,
            empRemark = remark
        )
            .unwrapMoneyResponse()

    override fun getInOutComeDetail(
        startDate: String?,
        endDate: String?,
        transType: String?,
        keyword: String?
    ): Observable<WithdrawTransferListResNew> =
        repository.queryInOutComeDetail(
            payOrderKey = startDate,
            trdMyOrderNo = endDate,
            transType = transType,
            settleUnitID = keyword
        )
            .unwrapResponse()

    override fun checkSettleAuth(): Observable<SettleAuthCheck> =
        repository.check()
            .unwrapResponse()

    override fun listEquityAccounts(
        pageIndex: Int,
        pageSize: Int,
        businessCode: String,
        subBusinessCode: String,
        keyword: String?,
        startPage: Int?,
        endPage: Int?
    ): Observable<EquityAccountListRes> =
        repository.equityAccountList(
            groupID = pageIndex,
            settleID = pageSize,
            businessCode = businessCode,
            subBusinessCode = subBusinessCode,
            keyword = keyword,
            pageNo = startPage,
            pageSize = endPage
        )
            .unwrapResponse()

    override fun listEquityAccountBusiness(
        pageIndex: Int,
        pageSize: Int
    ): Observable<List<EquityAccountBusinessRes>> =
        repository.equityAccountBusiness(groupID = pageIndex, settleID = pageSize)
            .unwrapResponse()

    override fun getEquityAccountPackage(
        businessCode: String,
        subBusinessCode: String
    ): Observable<EquityAccountPackageRes> =
        repository.equityAccountPackage(
            businessCode = businessCode,
            subBusinessCode = subBusinessCode
        )
            .unwrapResponse()

    override fun getEquityAccountDetail(
        accountNo: String,
        type: String
    ): Observable<EquityAccountDetailRes> =
        repository.equityAccountDetail(accountNo = accountNo, type = type)
            .unwrapResponse()

    override fun listEquityRechargeRecords(
        kind: Int,
        pageIndex: Int?,
        startDate: String?,
        endDate: String?,
        accountNo: String?
    ): Observable<EquityRechargeRecordRes> =
        repository.equityAccountEquityRechargeRecord(
            pageNo = kind,
            pageSize = pageIndex,
            subBizType = startDate,
            createUser = endDate,
            groupID = accountNo
        )
            .unwrapResponse()

    override fun listCrmTrans(
        planID: String,
        billKey: String,
        startTime: Long,
        endTime: Long
    ): Observable<CrmTransListRes> =
        repository.crmTransList(
            planID = planID,
            billKey = billKey,
            pageNo = startTime,
            pageSize = endTime
        )
            .unwrapResponse()


    override fun getCrmTransDetail(transID: String): Observable<CrmTransDetailRes> =
        repository.crmTransDetail(transID)
            .unwrapResponse()

    override fun listInOutComes(
        startDate: String?,
        endDate: String?,
        transType: String?,
        keyword: String?,
        orderNo: String?,
        status: String?,
        pageIndex: String?,
        pageSize: String?,
        sortField: String?,
        sortOrder: String?,
        category: String?
    ): Observable<WithdrawTransferListResNew> =
        repository.getInOutComeList(
            settleUnitID = startDate,
            transType = endDate,
            startTime = transType,
            endTime = keyword,
            beginAccount = orderNo,
            endAccount = status,
            empRemark = pageIndex,
            lastItemID = pageSize,
            pageNo = sortField,
            peeSettleID = sortOrder,
            groupType = category
        )
            .unwrapResponse()

    /**
     * 交易类型
     */
    override fun getTransTypes(): Observable<Triple<String, String, GetTransTypeInfo>> {
        // Uses the same improveResponse-then-map pattern as getSettleBalance, so the caller
        // receives the code and message as well as the payload.
        return repository.getTransType()
            .improveResponse()
            .map(TransTypeMapper)
    }

    /**
     * Same shape as SettleBalanceMapper. A separate object is needed because each Function is
     * fixed to one payload type.
     */
    private object TransTypeMapper :
        Function<BaseRespone<GetTransTypeInfo>, Triple<String, String, GetTransTypeInfo>> {
        override fun apply(it: BaseRespone<GetTransTypeInfo>): Triple<String, String, GetTransTypeInfo> {
            return it.let {
                // Keeps the same code, msg, data order as the other Triple mappers, so callers can
                // handle all four Triple results the same way.
                Triple(it.code, it.msg, it.data)
            }
        }
    }

    override fun queryInOutComeDetailV3(
        startDate: String?,
        endDate: String?,
        transType: String?,
        keyword: String?
    ): Observable<WithdrawTransferListResNew> {
        // The four filters are passed by position in their declared order.
        return repository.queryInOutComeDetailV3(startDate, endDate, transType, keyword)
            .unwrapResponse()
    }

    override fun addOrder(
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
    ): Observable<AddOrderRes> {
        // All fourteen values are passed by position, so their order here must match the
        // repository's parameter order exactly. Moving one value shifts every later field.
        return repository.addOrder(
            orderParam0, orderParam1, orderParam2, orderParam3, orderParam4, orderParam5, orderParam6,
            orderParam7, orderParam8, orderParam9, orderParam10, orderParam11, orderParam12, orderParam13
        )
            .unwrapResponse()
    }

    override fun queryOrderMasterById(
        orderId: String?
    ): Observable<Triple<String, String, QueryOrderMasterByIDRes>> {
        // Emits code, message and order data together through OrderMasterMapper. A null orderId is
        // forwarded as is.
        return repository.queryOrderMasterByID(orderId)
            .improveResponse()
            .map(OrderMasterMapper)
    }

    /**
     * Stateless singleton typed to QueryOrderMasterByIDRes, reused for every call.
     */
    private object OrderMasterMapper :
        Function<BaseRespone<QueryOrderMasterByIDRes>, Triple<String, String, QueryOrderMasterByIDRes>> {
        override fun apply(it: BaseRespone<QueryOrderMasterByIDRes>): Triple<String, String, QueryOrderMasterByIDRes> {
            return it.let {
                Triple(it.code, it.msg, it.data)
            }
        }
    }

    override fun queryBalanceWithSettleId(
        settleId: Int?,
        unitId: Int?
    ): Observable<Triple<String, String, QueryBalanceWhitSettleIDRes>> {
        // settleId and unitId are forwarded in that order and may be null.
        return repository.queryBalanceWhitSettleID(settleId, unitId)
            .improveResponse()
            .map(BalanceWithSettleIdMapper)
    }

    /**
     * Same pattern as the other mappers, typed to QueryBalanceWhitSettleIDRes and keeping the
     * code, msg, data order.
     */
    private object BalanceWithSettleIdMapper :
        Function<BaseRespone<QueryBalanceWhitSettleIDRes>, Triple<String, String, QueryBalanceWhitSettleIDRes>> {
        override fun apply(it: BaseRespone<QueryBalanceWhitSettleIDRes>): Triple<String, String, QueryBalanceWhitSettleIDRes> {
            return it.let {
                Triple(it.code, it.msg, it.data)
            }
        }
    }

    override fun getBalance(settleType: String): Observable<BalanceRes> {
        // Unlike queryBalanceWithSettleId, this uses unwrapResponse, so callers get only the
        // BalanceRes and never see the code or message.
        return repository.getQueryBalance(settleType)
            .unwrapResponse()
    }
}
