/*
 * Wraps the endpoints of FortuneApi for settlement info and balances, limits, fees, transfers,
 * income and expense records, virtual and equity accounts, recharges and orders. Each method
 * builds a fresh FortuneApi proxy from RetrofitFactory's shared instance, packs its arguments
 * positionally into one request object, and returns the API's Observable without adding operators.
 * FortuneRepository holds no fields, so calls share no state here and need no set order.
 * Threading, error mapping and response unwrapping are left to whoever subscribes.
 */
package com.pelvatix.fortune.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseMoneyRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.fortune.data.api.FortuneApi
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

import kotlin.Pair

/**
 * Stateless, so one instance can serve many callers, and every method asks RetrofitFactory for a
 * new FortuneApi proxy rather than caching one.
 */
class FortuneRepository {

    /**
     * Arguments go into GetSettleInfoReq as settleID first, then groupID.
     */
    fun getSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<Settle>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .run {
                    // Inside run the FortuneApi proxy is the innermost implicit receiver, so this
                    // getSettleInfo resolves to the API method taking a GetSettleInfoReq, not to
                    // this repository method, and there is no recursion.
                    getSettleInfo(GetSettleInfoReq(settleID, groupID))
                }
    }

    /**
     * The argument order is groupID then settleID, the reverse of getSettleInfo and
     * getSettleBalance. Both are Int, so the compiler will not catch a swap: limitQuery(5, 12, t)
     * builds LimitQueryReq(5, 12, t), while getSettleInfo(12, 5) builds GetSettleInfoReq(12, 5)
     * for the same unit and group.
     */
    fun limitQuery(groupID: Int, settleID: Int, transType: String): Observable<BaseRespone<LimitQueryRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .run {
                    limitQuery(LimitQueryReq(groupID, settleID, transType))
                }
    }

    /**
     * Reuses GetSettleInfoReq, the same request type getSettleInfo sends, but calls a separate
     * endpoint that answers with SettleBalanceRes.
     */
    fun getSettleBalance(settleID: Int, groupID: Int): Observable<BaseRespone<SettleBalanceRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .run {
                    getSettleBalance(GetSettleInfoReq(settleID, groupID))
                }
    }

    /**
     * Takes no arguments, so the API call itself must supply whatever identifies the settlement.
     */
    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .querySettleBankList()
    }

    fun getLatestTransferList(): Observable<BaseRespone<GetLatestTransferListListRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .getLatestTransferList()
    }

    /**
     * Unlike the settlement calls, which take Int, the IDs here are Long, and keyword, pageNo and
     * pageSize are passed through even when null.
     */
    fun virtualAccountList(currentSettleID: Long, keyword: String?, pageNo: Int?, pageSize: Int?): Observable<BaseRespone<VirtualAccountListRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .virtualAccountList(VirtualAccountListReq(currentSettleID, keyword, pageNo, pageSize))
    }

    fun virtualAccountCheck(currentSettleID: Long, settleID: Long): Observable<BaseRespone<VirtualAccountCheckRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .virtualAccountCheck(VirtualAccountCheckReq(currentSettleID, settleID))
    }

    /**
     * The result is a bare Boolean inside BaseRespone, so callers must read the envelope to tell a
     * rejected bind from a failed request.
     */
    fun virtualAccountBind(currentSettleID: Long, settleID: Long, settleName: String, groupID: Long, companyName: String): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .virtualAccountBind(VirtualAccountBindReq(currentSettleID, settleID, settleName, groupID, companyName))
    }

    /**
     * Sends all IDs in one request, so several accounts can be unbound in one call; the list is
     * passed unchanged, including when it is empty.
     */
    fun virtualAccountUnbind(currentSettleID: Long, settleIDList: List<Long>): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .virtualAccountUnbind(VirtualAccountUnbindReq(currentSettleID, settleIDList))
    }

    fun virtualAccountQuery(currentSettleID: Long, settleID: Long): Observable<BaseRespone<VirtualAccountQueryRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .virtualAccountQuery(VirtualAccountQueryReq(currentSettleID, settleID))
    }

    /**
     * pageNo is required but pageSize and relationSettleUnitID may be null; transType is an Int
     * here, while the other record queries take it as a String.
     */
    fun getWithdrawTransferList(transType: Int, pageNo: Int, pageSize: Int?,relationSettleUnitID:Long?): Observable<BaseRespone<WithdrawTransferListResNew>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .getWithdrawTransferList(WithdrawTransferListReq(transType, pageNo, pageSize,relationSettleUnitID))
    }

    /**
     * The amount travels as a String and is neither parsed nor rounded here, so its format is
     * whatever the caller produced.
     */
    fun transferMoneyFee(transAmount: String, poundageType: String): Observable<BaseRespone<TransferMoneyFeeRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .transferMoneyFee(TransferMoneyFeeReq(transAmount, poundageType))
    }

    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
                .codeCheck()
    }

    /**
     * This is the only method whose result uses BaseMoneyRespone rather than BaseRespone, with a
     * Pair of two Strings as its payload; kotlin.Pair is imported explicitly for that type.
     */
    fun transferMoneyToSettle(
        totalAmount: String,
        actualAmount: String,
        transPoundage: String,
        poundageBy: String,
        payeeSettleUnitID: String,
        password: String,
        shopOperatorInfo: String?,
        empRemark: String?
    ): Observable<BaseMoneyRespone<Pair<String, String>>> {

        // All eight values go into transferMoneyToSettleReq by position, password included,
        // exactly as given. Reordering the parameters here or in the request class without
        // updating the other would silently swap amounts or IDs, since most are Strings.
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).transferMoneyToSettle(

            transferMoneyToSettleReq(
                totalAmount,
                actualAmount,
                transPoundage,
                poundageBy,
                payeeSettleUnitID,
                password,
                shopOperatorInfo,
                empRemark
            )

        )
    }

    /**
     * Every key is nullable and passed on as given, so which combination identifies a record is
     * left to the endpoint.
     */
    fun queryInOutComeDetail(
        payOrderKey: String?,
        trdMyOrderNo: String?,
        transType: String?,
        settleUnitID: String?
    ): Observable<BaseRespone<WithdrawTransferListResNew>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).queryInOutComeDetail(
            QueryInOutComeDetailReq(
                payOrderKey,
                trdMyOrderNo,
                transType,
                settleUnitID
            )
        )
    }


    /**
     * Takes no parameters and returns a SettleAuthCheck envelope.
     */
    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).check()
    }

    /**
     * The payload is a list of EquityAccountBusinessRes wrapped in BaseRespone, not a dedicated
     * list response type.
     */
    fun equityAccountBusiness(groupID:Int,settleID: Int): Observable<BaseRespone<List<EquityAccountBusinessRes>>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityAccountBusiness(EquityAccountBusinessReq(groupID,settleID))
    }


    /**
     * groupID and settleID come first, then the two business codes; only keyword and the paging
     * values may be null.
     */
    fun equityAccountList(groupID: Int, settleID: Int, businessCode: String, subBusinessCode: String, keyword: String?, pageNo: Int?, pageSize: Int?): Observable<BaseRespone<EquityAccountListRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityAccountList(EquityAccountListReq(groupID,settleID,businessCode,subBusinessCode,keyword,pageNo,pageSize))
    }

    fun equityAccountPackage(businessCode: String, subBusinessCode: String): Observable<BaseRespone<EquityAccountPackageRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityAccountPackage(EquityAccountPackageReq(businessCode,subBusinessCode))
    }

    /**
     * Both values are required and sent as Strings in EquityAccountDetailReq.
     */
    fun equityAccountDetail(accountNo: String,type: String): Observable<BaseRespone<EquityAccountDetailRes>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityAccountDetail(EquityAccountDetailReq(accountNo,type))
    }

    /**
     * pageNo is required; pageSize and the three filters may be null, and groupID is a String
     * here, unlike the Int groupID in the equity account calls.
     */
    fun equityAccountEquityRechargeRecord(pageNo:Int, pageSize:Int?, subBizType:String?, createUser:String?, groupID: String?): Observable<BaseRespone<EquityRechargeRecordRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityAccountEquityRechargeRecord(EquityRechargeRecordReq(pageNo, pageSize, subBizType, createUser, groupID))
    }

    /**
     * The first six values are required and the seven product fields are nullable; the order of
     * parameters must match the EquityRechargeReq constructor one to one, because it is passed
     * positionally.
     */
    fun equityRecharge(orderInfo:String, orderAmount:String, accountNo:String, accountName:String, bizType:String, subBizType:String, productID:String?, productCategoryID:String?,productName:String?,productPrice:String?,productNumber:String?, productUnit:String?, productPacketValue:String?,
    ):Observable<BaseRespone<NewEquityRechargeRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .equityRecharge(
                EquityRechargeReq(
                    orderInfo,
                    orderAmount,
                    accountNo,
                    accountName,
                    bizType,
                    subBizType,
                    productID,
                    productCategoryID,
                    productName,
                    productPrice,
                    productNumber,
                    productUnit,
                    productPacketValue
                )
            )
    }

    /**
     * Paging uses Long for pageNo and pageSize, unlike the Int paging in the other list queries.
     */
    fun crmTransList(planID:String,billKey:String,pageNo:Long,pageSize:Long) : Observable<BaseRespone<CrmTransListRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .crmTransList(CrmTransListReq(planID,billKey,pageNo, pageSize))
    }

    fun crmTransDetail(transID:String) : Observable<BaseRespone<CrmTransDetailRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java)
            .crmTransDetail(CrmTransDetailReq(transID))
    }

    /**
     * Takes no parameters and returns GetTransTypeInfo.
     */
    fun getTransType(): Observable<BaseRespone<GetTransTypeInfo>> {
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).getTransType()
    }

    /**
     * All eleven filters are nullable Strings passed positionally, even pageNo, so a caller
     * holding a number must convert it first; a swap between any two of them compiles and goes
     * unnoticed.
     */
    fun getInOutComeList(settleUnitID: String?, transType: String?, startTime: String?,
                         endTime: String?, beginAccount: String?, endAccount: String?, empRemark: String?, lastItemID: String?,
                         pageNo: String?, peeSettleID: String?, groupType: String?): Observable<BaseRespone<WithdrawTransferListResNew>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).getInOutComeList(GetInOutComeListReq(
            settleUnitID, transType, startTime, endTime, beginAccount, endAccount, empRemark, lastItemID, pageNo, peeSettleID, groupType
        ))
    }

    /**
     * Takes the same four keys and returns the same WithdrawTransferListResNew envelope as
     * queryInOutComeDetail, but sends QueryInOutComeDetailVTReq to queryInOutComeDetailV3.
     */
    fun queryInOutComeDetailV3(
        payOrderKey: String?,
        trdMyOrderNo: String?,
        transType: String?,
        settleUnitID: String?
    ): Observable<BaseRespone<WithdrawTransferListResNew>>{

        return RetrofitFactory.getInstance().create(FortuneApi::class.java).queryInOutComeDetailV3(QueryInOutComeDetailVTReq(payOrderKey,trdMyOrderNo,transType,settleUnitID))

    }

    /**
     * Fourteen nullable Strings feed AddOrderReq by position, amounts included, so the argument
     * order here must match that constructor exactly.
     */
    fun addOrder(accountNo: String?, productID: String?, productNumber: String?, accountName: String?,
                 payChannelName: String?, createUser: String?, groupID: String?, groupName: String?,
                 appID: String?, description: String?, accountAmt: String?, orderTotalMoney: String?, settleid: String?, settlename: String?):  Observable<BaseRespone<AddOrderRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).addOrder(AddOrderReq(
            accountNo, productID, productNumber, accountName, payChannelName, createUser,groupID,groupName,appID,description, accountAmt,orderTotalMoney,settleid, settlename
        ))

    }

    /**
     * Sends the single contract code, which may be null, in QueryOrderMasterByIDReq.
     */
    fun queryOrderMasterByID(contractCode: String?): Observable<BaseRespone<QueryOrderMasterByIDRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).queryOrderMasterByID(QueryOrderMasterByIDReq(
            contractCode
        ))

    }

    /**
     * Here settleID and groupID are nullable Ints, unlike the non-null Ints taken by getSettleInfo
     * and getSettleBalance.
     */
    fun queryBalanceWhitSettleID(settleID: Int?, groupID: Int?): Observable<BaseRespone<QueryBalanceWhitSettleIDRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).queryBalanceWhitSettleID(
            QueryBalanceWithSettleIDReq(
                settleID, groupID)
        )


    }

    /**
     * The repository name differs from the API method it calls, queryBalance; settleType is the
     * only value in BalanceReq.
     */
    fun getQueryBalance(settleType:String):Observable<BaseRespone<BalanceRes>>{
        return RetrofitFactory.getInstance().create(FortuneApi::class.java).queryBalance(BalanceReq(settleType))
    }



}
