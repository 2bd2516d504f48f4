/*
 * Wraps AccoutApi requests for accounts, trades, withdrawals, refunds, settlements and reports,
 * one repository method per request. Each method packs its arguments into a request object and
 * passes it to the matching AccoutApi call. Every method gets the service through
 * RetrofitFactory.getInstance().create(AccoutApi::class.java) and returns that call's Observable
 * unchanged, adding no mapping, retry or threading. The class holds no fields, so calls share no
 * state here and need no order; arguments reach the request constructors only by position. Nothing
 * here subscribes, so the caller decides when and on which scheduler each Observable runs.
 */
package com.pelvatix.accout.data.respository

import com.pelvatix.accout.data.api.AccoutApi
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
import com.pelvatix.base.data.net.RetrofitFactory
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

import java.math.BigInteger
import java.util.ArrayList

/**
 * Instances carry nothing between calls, so one may be shared or created per use. Each method
 * calls create on RetrofitFactory again on every invocation instead of keeping a service
 * reference.
 */
class AccoutRepository {

    /**
     * The eleven arguments go into GetInOutComeListReq in exactly the declared order. They are all
     * String?, so swapping two at a call site or in the constructor still compiles but sends
     * values in the wrong fields. Both lastItemID and pageNo are forwarded as given, null
     * included.
     */
    fun getInOutComeList(
        settleUnitID: String?, transType: String?, startTime: String?, endTime: String?,
        beginAccount: String?, endAccount: String?, empRemark: String?,
        lastItemID: String?, pageNo: String?, peeSettleID: String?, groupType: String?
    ): Observable<BaseRespone<TradingDetailNew>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getInOutComeList(
            GetInOutComeListReq(
                settleUnitID, transType, startTime, endTime, beginAccount, endAccount,
                empRemark, lastItemID, pageNo, peeSettleID, groupType
            )
        )
    }


    /**
     * getTradeList and getTradeListOld take the same eleven parameters and return the same
     * NewTradeListRes wrapper. They differ only in request class, NewTradeListReq versus
     * OldTradeListReq, and in the AccoutApi method called. A change to the parameter list
     * therefore has to be made in both.
     */
    fun getTradeList(
        page: Int,
        payType: String?,
        startTime: String?,
        endTime: String?,
        shopID: Long?,
        beginAccount: String?,
        endAccount: String?,
        transType: String?,
        outTradeType: String?,
        cashierMobiles: ArrayList<String>?,
        remark: String?
    ): Observable<BaseRespone<NewTradeListRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getTradeList(
            NewTradeListReq(
                page, payType, startTime, endTime, shopID, beginAccount,
                endAccount, transType, outTradeType, cashierMobiles, remark
            )
        )
    }

    /**
     * This is the twin of getTradeList and passes the same arguments in the same order, but builds
     * OldTradeListReq and calls getTradeListOld on AccoutApi. shopID stays a nullable Long here,
     * unlike the String shop ID that ticketQuerySetting takes.
     */
    fun getTradeListOld(
        page: Int,
        payType: String?,
        startTime: String?,
        endTime: String?,
        shopID: Long?,
        beginAccount: String?,
        endAccount: String?,
        transType: String?,
        outTradeType: String?,
        cashierMobiles: ArrayList<String>?,
        remark: String?
    ): Observable<BaseRespone<NewTradeListRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getTradeListOld(
            OldTradeListReq(
                page, payType, startTime, endTime, shopID, beginAccount,
                endAccount, transType, outTradeType, cashierMobiles, remark
            )
        )
    }

    /**
     * Unlike the other trade lists, the account range here is BigInteger. The result is a
     * BasePageRespone holding a List of CashierTradeListRes next to a PageResultRes, so paging
     * data arrives beside the rows rather than inside a single object.
     */
    fun getCasherTradeList(
        page: Int, payType: String?, startTime: String?, endTime: String?, beginAccount: BigInteger?, endAccount: BigInteger?
    ): Observable<BasePageRespone<List<CashierTradeListRes>, PageResultRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .getCasherTradeList(CashierTradeListReq(page, payType, startTime, endTime, beginAccount, endAccount))
    }


    /**
     * volume and transType are required and fee may be null. The result type, BaseMoneyRespone of
     * a Pair of two Strings, is shared with withdrawMoneyWithPassword and transferMoney, so
     * callers can read all three the same way.
     */
    fun withdrawMoney(volume: String, fee: String?, transType: Int): Observable<BaseMoneyRespone<Pair<String, String>>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .withdrawMoney(WithdrawMoneyReq(volume, fee, transType))
    }

    /**
     * Takes the same first three values as withdrawMoney, plus password, remark and verifyType.
     * All three extras are nullable and forwarded unchanged into WithdrawMoneyWithPasswordReq.
     * This method does not reject a null password, so any such check has to come before the call.
     */
    fun withdrawMoneyWithPassword(
        volume: String,
        fee: String?,
        transType: Int,
        password: String?,
        remark: String?,
        verifyType: Int?
    )
            : Observable<BaseMoneyRespone<Pair<String, String>>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).withdrawMoneyWithPassword(
            WithdrawMoneyWithPasswordReq(volume, fee, transType, password, remark, verifyType)
        )
    }

    /**
     * Unlike the withdrawal calls, bankAccount and fee are non-null here, so Kotlin stops a null
     * for them at compile time. The seven values go into TransferMoneyReq by position. volume,
     * bankAccount and fee are all Strings, so the compiler cannot catch them being reordered.
     */
    fun transferMoney(
        volume: String,
        bankAccount: String,
        fee: String,
        transType: Int,
        password: String?,
        remark: String?,
        verifyType: Int?,
    )
            : Observable<BaseMoneyRespone<Pair<String, String>>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).transferMoney(
            TransferMoneyReq(volume, bankAccount, fee, transType, password, remark, verifyType)
        )
    }

    /**
     * 退款
     *
     * @param orderKey     订单号
     * @param password     交易密码
     * @param refundAmount 退款金额
     * @param verifyType   验证方式
     */
    fun refund(orderKey: String, password: String, refundAmount: String, verifyType: Int): Observable<BaseRespone<RefundRes>> {
        // All four values are non-null, so the caller must already hold the password and verify
        // type. refundquery below takes the same orderKey on its own and returns refundqueryRes,
        // whereas this call returns RefundRes.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .refund(NewRefundReq(orderKey, password, refundAmount, verifyType))
    }

    //小票查询配置
    fun ticketQuerySetting(shopID: String): Observable<BaseRespone<TicketQuerySettingResponse>> {
        // The shop ID is a String here, although other shop-scoped calls take Long or Int. A
        // caller holding a numeric ID must convert it before the call, for example 12 to "12".
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).ticketQuerySetting(QuerySettingReq(shopID))
    }

    //提现信息
    fun getWithdrawTips(): Observable<BaseRespone<WithdrawTipsRes>> {
        // This is one of the methods that send no request object at all. The others are
        // securitySms, queryWithdrawalMoney, getWithdrawNotice, codeCheck, check,
        // querySettleBankList, getTransType and queryBankMerchantCode.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getWithdrawTips()
    }

    /**
     * The payload is a bare Boolean, as with smsVerify, resetCode and securityCodeValidate.
     * Callers must read it from the BaseRespone wrapper and cannot tell anything beyond true or
     * false from it.
     */
    fun securitySms(): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).securitySms()
    }

    //小票详情
    fun ticketDetail(orderkey: String?, payOrderNo: String?, refundOrderNo: String?): Observable<BaseRespone<TicketDetailResponse>> {
        // All three identifiers are nullable and forwarded as given, so a caller can fill in
        // whichever ones it has. This method does not require at least one to be set.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).ticketDetail(
            TicketDetailReq(
                orderkey, payOrderNo, refundOrderNo
            )
        )
    }

    //短信验证码验证
    fun smsVerify(code: String): Observable<BaseRespone<Boolean>> {
        // The code string is wrapped in VerifySmsCodeReq and the Boolean result is returned
        // unchanged.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).smsVerify(VerifySmsCodeReq(code))
    }

    //重置密码
    fun resetCode(code: String): Observable<BaseRespone<Boolean>> {
        // Like smsVerify this takes a single String, but it wraps it in SetPasswordReq, so the two
        // calls send different request shapes for the same argument type.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).resetCode(SetPasswordReq(code))
    }

    //查询可取款金额
    fun queryWithdrawalMoney(): Observable<BaseRespone<AmountCash>> {
        // The result type is AmountCash from the shared provider data package, not a type from
        // this module's response package.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryWithdrawalMoney()
    }

    //查询退款信息
    fun refundquery(orderKey: String): Observable<BaseRespone<refundqueryRes>> {
        // Takes only the order key, unlike refund, which also needs a password, an amount and a
        // verify type.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).refundquery(RefundQueryReq(orderKey))
    }

    // 交易详情
    fun queryTradeDetail(payOrderNo: String, orderKey: String?, refundOrderNo: String?): Observable<BaseRespone<NewPayTerminal>> {
        // payOrderNo is required, while orderKey and refundOrderNo may be null.
        // queryTradeDetailOld below builds an identical TradeDetailReq and differs only in the
        // AccoutApi method called, so both return NewPayTerminal.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryTradeDetail(
            TradeDetailReq(payOrderNo, orderKey, refundOrderNo)
        )
    }

    // 交易详情 old
    fun queryTradeDetailOld(payOrderNo: String, orderKey: String?, refundOrderNo: String?): Observable<BaseRespone<NewPayTerminal>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryTradeDetailOld(
            TradeDetailReq(payOrderNo, orderKey, refundOrderNo)
        )
    }

    // 扫码 交易详情
    fun scanQueryTradeDetail(payOrderNo: String, orderKey: String?): Observable<BaseRespone<NewPayTerminal>> {
        // There is no refundOrderNo, so this method uses its own ScanQueryTradeDetailReq, yet it
        // returns the same NewPayTerminal type as the two methods above.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).scanQueryTradeDetail(
            ScanQueryTradeDetailReq(payOrderNo, orderKey)
        )
    }

    //查询结算信息
    fun getSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<Settle>> {
        // getSettleInfo and getNewSettleInfo send the same GetSettleInfoReq(settleID, groupID) and
        // differ only in result type, Settle versus NewNewSettle. Both IDs are Int here, while
        // ticketReport takes groupID as Long. An ID such as 3000000000 fits a Long but cannot be
        // passed through these two methods.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    //查询结算新信息
    fun getNewSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<NewNewSettle>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getNewSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    //安全码密码验证
    fun securityCodeValidate(password: String): Observable<BaseRespone<Boolean>> {
        // The password is wrapped in SecurityCodeValidateReq and the payload is a Boolean, the
        // same as the SMS checks above.
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).securityCodeValidate(SecurityCodeValidateReq(password))
    }

    //提现公告
    fun getWithdrawNotice(): Observable<BaseRespone<WithdrawNoticeNew>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getWithdrawNotice()
    }

    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).codeCheck()
    }

    /**
     * payWayType is a String, and charge takes a parameter with the same name. This method only
     * reads a FeeRate for that value and sends no recharge request itself.
     */
    fun queryRechargeFee(payWayType: String): Observable<BaseRespone<FeeRate>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .queryRechargeFee(QueryRechargeFeeReq(payWayType))
    }


    /**
     * All six values are non-null Strings placed by position into WithDrawFeeReq, so order
     * matters. Swapping accountNo and bankId, for example, compiles but puts each in the other's
     * field.
     */
    fun withDrawFee(volume: String, type: String, accountNo: String, bankBraName: String, bankId: String, accountType: String)
            : Observable<BaseRespone<WithDrawFeeRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).withDrawFee(
            WithDrawFeeReq(volume, type, accountNo, bankBraName, bankId, accountType)
        )
    }

    /**
     * The first four values are required and the four member account fields may be null. All eight
     * go into RechargeReq in this order. Note that the AccoutApi method called is recharge, not
     * charge.
     */
    fun charge(
        rechargeTotal: String,
        terminalIP: String,
        empInfo: String,
        payWayType: String,
        remark: String?,
        memberAcctType: String?,
        memberAcctNo: String?,
        memberAcctName: String?
    ): Observable<BaseRespone<Charge>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).recharge(
            RechargeReq(
                rechargeTotal,
                terminalIP,
                empInfo,
                payWayType,
                remark,
                memberAcctType,
                memberAcctNo,
                memberAcctName
            )
        )
    }

    /**
     * queryIncome, queryPayCount and queryPayMethod all send InComeReqData(beginDate, endDate) and
     * differ only in endpoint and result type. The dates are forwarded as raw Strings, so their
     * format is whatever the caller supplies.
     */
    fun queryIncome(beginDate: String, endDate: String): Observable<BaseRespone<InComeResData>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryIncome(
            InComeReqData(beginDate, endDate)
        )
    }

    fun queryPayCount(beginDate: String, endDate: String): Observable<BaseRespone<PayCountResData>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryPayCount(
            InComeReqData(beginDate, endDate)
        )
    }

    fun queryPayMethod(beginDate: String, endDate: String): Observable<BaseRespone<MethodResData>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryPayMethod(
            InComeReqData(beginDate, endDate)
        )
    }

    /**
     * Returns SettleAuthCheck. Like the other parameterless calls, it sends nothing the caller can
     * vary.
     */
    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).check()
    }

    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).querySettleBankList()
    }


    /**
     * The repository name differs from the AccoutApi method it calls, which is queryBalance.
     * settleType is the only value sent, inside BalanceReq.
     */
    fun getQueryBalance(settleType: String): Observable<BaseRespone<BalanceRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryBalance(
            BalanceReq(settleType)
        )
    }


    /**
     * groupID, startDate and endDate are required; settle unit, shop, mobile and casherMobile may
     * be null. ticketReportDetail takes the same seven values in the same order plus pageNo and
     * pageSize, so the two calls can share one set of filter values.
     */
    fun ticketReport(
        groupID: Long, settleUnitID: Long?,
        shopId: Long?, mobile: String?, casherMobile: String?, startDate: String, endDate: String
    ): Observable<BaseRespone<ticketReportRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).ticketReport(
            TicketReportReq(
                groupID, settleUnitID, shopId, mobile, casherMobile, startDate, endDate
            )
        )
    }

    fun ticketReportDetail(
        groupID: Long, settleUnitID: Long?, shopID: Long?, mobile: String?, casherMobile: String?, startDate: String,
        endDate: String, pageNo: Long?, pageSize: Long?
    ): Observable<BaseRespone<TicketReportDetailRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).ticketReportDetail(
            TicketReportDetailReq(
                groupID, settleUnitID, shopID, mobile, casherMobile, startDate, endDate, pageNo, pageSize
            )
        )
    }

    /**
     * casherList and casherListAndShopkeeper send the same NewCasherListsReq(shopID, status) and
     * differ only in result type. status may be null and is passed through unchanged.
     */
    fun casherList(shopID: Long, status: Int?): Observable<BaseRespone<List<CasherInfoResponse>>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .casherList(NewCasherListsReq(shopID, status))
    }

    fun casherListAndShopkeeper(shopID: Long, status: Int?): Observable<BaseRespone<CasherListAndShopkeeperInfo>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .casherListAndShopkeeper(NewCasherListsReq(shopID, status))
    }


    /**
     * Both settleID and type are Int and are forwarded into ShopInfoListReq in this order.
     */
    fun getShopInfoList(settleID: Int, type: Int): Observable<BaseRespone<List<Shop>>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).getShopInfoList(
            ShopInfoListReq(settleID, type)
        )
    }

    /**
     * reportQueryCount and reportQueryHistogram take identical parameters and differ only in
     * request class, endpoint and result type. shopID may be null in both, while timeUnit is
     * required.
     */
    fun reportQueryCount(
        groupID: Int,
        settleID: Int,
        shopID: Int?,
        startTime: String,
        endTime: String,
        timeUnit: Int
    ): Observable<BaseRespone<ReportQueryCountRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).reportQueryCount(
            ReportQueryCountReq(groupID, settleID, shopID, startTime, endTime, timeUnit)
        )
    }

    /**
     * Unlike the two sibling report calls, there is no settleID here, and shopID is a required
     * Int.
     */
    fun reportQueryCasher(
        groupID: Int, shopID: Int, startTime: String, endTime: String, timeUnit: Int
    ): Observable<BaseRespone<ReportQueryCasherRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).reportQueryCasher(
            ReportQueryCasherReq(groupID, shopID, startTime, endTime, timeUnit)
        )
    }

    fun reportQueryHistogram(
        groupID: Int,
        settleID: Int,
        shopID: Int?,
        startTime: String,
        endTime: String,
        timeUnit: Int
    ): Observable<BaseRespone<ReportQueryHistogramRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).reportQueryHistogram(
            ReportQueryHistogramReq(groupID, settleID, shopID, startTime, endTime, timeUnit)
        )
    }


    /**
     * Every value is nullable, and the times are Long here, whereas the report calls above take
     * String times. isShopUser appears only in this method.
     */
    fun reportListCasherOrder(
        casherMobile: String?,
        isShopUser: Int?,
        pageNo: Int?,
        pageSize: Int?,
        startTime: Long?,
        endTime: Long?,
        groupID: Long?,
        shopID: Long?,
        timeUnit: Int?
    ): Observable<BaseRespone<CashierListDetailRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).reportListCasherOrder(
            CashierListDetailReq(casherMobile, isShopUser, pageNo, pageSize, startTime, endTime, groupID, shopID, timeUnit)
        )
    }


    /**
     * The AccoutApi method is spelled reportPrintCasherOrder. The parameters match
     * reportListCasherOrder minus isShopUser and go into CashierPrintDetailReq in the same order.
     */
    fun reportPrintCashierOrder(
        casherMobile: String?,
        pageNo: Int?,
        pageSize: Int?,
        startTime: Long?,
        endTime: Long?,
        groupID: Long?,
        shopID: Long?,
        timeUnit: Int?
    ): Observable<BaseRespone<CashierPrintDetailRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).reportPrintCasherOrder(
            CashierPrintDetailReq(casherMobile, pageNo, pageSize, startTime, endTime, groupID, shopID, timeUnit)
        )
    }


    /**
     * Paging is passed as Int here, whereas queryOutMoneyCompensation takes pageNo and pageSize as
     * Strings, and ticketReportDetail takes them as Long.
     */
    fun queryRechargeList(pageNo: Int, pageSize: Int): Observable<BaseRespone<QueryRechargeListRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .queryRechargeList(QueryRechargeListReq(pageNo, pageSize))
    }

    fun getTransType(): Observable<BaseRespone<GetTransTypeInfo>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .getTransType()
    }

    /**
     * Returns the same TradingDetailNew type as getInOutComeList. All four keys are nullable and
     * go into QueryInOutComeDetailVReq in this order.
     */
    fun queryInOutComeDetailV3
                (payOrderKey: String?, trdMyOrderNo: String?, transType: String?, settleUnitID: String?):
            Observable<BaseRespone<TradingDetailNew>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java).queryInOutComeDetailV3(
            QueryInOutComeDetailVReq(payOrderKey, trdMyOrderNo, transType, settleUnitID)
        )
    }

    fun queryBankMerchantCode(): Observable<BaseRespone<QueryBankMerchantCodeResponse>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .queryBankMerchantCode()
    }

    /**
     * Every value is a nullable String, paging included, so page 1 is passed as "1". The six
     * values go into QueryOutMoneyCompensationReq in the declared order.
     */
    fun queryOutMoneyCompensation(
        groupID: String?,
        settleUnitID: String?,
        transCreateBeginTime: String?,
        transCreateEndTime: String?,
        pageNo: String?,
        pageSize: String?
    ): Observable<BaseRespone<QueryOutMoneyCompensationRes>> {
        return RetrofitFactory.getInstance().create(AccoutApi::class.java)
            .queryOutMoneyCompensation(
                QueryOutMoneyCompensationReq(
                    groupID,
                    settleUnitID,
                    transCreateBeginTime,
                    transCreateEndTime,
                    pageNo,
                    pageSize
                )
            )
    }

}
