/*
 * Declares the user module's remote operations as RxJava calls: login and password checks,
 * settlement unit and shop lookups, cashier and settle applications, contract and bill queries,
 * real-name document submission, OCR recognition, file upload and bank data. Every method returns
 * an Observable. Its element type is a plain response, a Boolean flag, or a Pair or Triple that
 * bundles a response with extra values. The interface holds no state. Ids travel as Int, Long or
 * String depending on the method, so callers convert the same identifier between types. Many
 * signatures are long runs of same-typed or nullable parameters, and the compiler cannot catch a
 * misordered argument among them.
 */
package com.pelvatix.user.api

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.NewShop
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.AccessToken
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse
import com.pelvatix.user.data.protocol.response.BankParamsResponse
import com.pelvatix.user.data.protocol.response.CodeCheckRes
import com.pelvatix.user.data.protocol.response.ContractDetailResponse
import com.pelvatix.user.data.protocol.response.ContractListResponse
import com.pelvatix.user.data.protocol.response.ContractNum
import com.pelvatix.user.data.protocol.response.GetDeviceResponse
import com.pelvatix.user.data.protocol.response.NewListResponse
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.data.protocol.response.OcrLicense
import com.pelvatix.user.data.protocol.response.OpenEnterprisePayRes
import com.pelvatix.user.data.protocol.response.Pos
import com.pelvatix.user.data.protocol.response.QueryEnterprisePayRes
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse
import com.pelvatix.user.data.protocol.response.Rate
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.data.protocol.response.ReportSettle
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes
import com.pelvatix.user.data.protocol.response.ValidatePasswordResponse

import io.reactivex.Observable

import java.io.File

import kotlin.Pair
import kotlin.Triple

/**
 * Only signatures live here; results and failures reach callers through their subscription to each
 * returned Observable.
 */
interface UserApiService {

    /**
     * 登录
     */
    fun loginByPassword(phone: String, code: String): Observable<AccessToken>

    /**
     * Takes one message token instead of a phone and code, and emits AKeyLoginRes rather than the
     * AccessToken from loginByPassword, so the two login paths yield different shapes.
     */
    fun loginByKey(messageToken: String): Observable<AKeyLoginRes>

    /**
     * Emits a Boolean only, so pass or fail is the whole result.
     */
    fun verifyAccount(mobile: String, code: String): Observable<Boolean>

    /**
     * 查询密码设置
     */
    fun queryPasswordSetting(mobile: String): Observable<QueryPasswordSettingResponse>

    /**
     *校验绑定情况
     */
    fun checkBindStatus(mobile: String, password: String): Observable<Boolean>

    /**
     * Uses the same (mobile, password) String pair as checkBindStatus and queryValidatePassword;
     * both are String, so swapping them still compiles.
     */
    fun verifyPassword(mobile: String, password: String): Observable<Boolean>

    /**
     * 校验旧密码
     */
    fun queryValidatePassword(mobile: String, password: String): Observable<Triple<String, String, ValidatePasswordResponse>>

    /**
     * 查询登录选项
     */
    fun queryLoginOptions(): Observable<LoginOptionResponse>

    /**
     * 短信验证码校验
     */
    fun checkSmsCode(password: String): Observable<Boolean>

    /**
     * 查询结算单元
     */
    fun querySettle(id: Int, type: Int): Observable<Settle>

    /**
     * Keyed by the same (id, type) Int pair as querySettle, queryReportSettle and queryNewSettle,
     * but emits SettleBalanceRes.
     */
    fun querySettleBalance(id: Int, type: Int): Observable<SettleBalanceRes>

    /**
     * 查询结算单元
     */
    fun querySettleList(phone: String, page: Int, keyword: String): Observable<List<Settle>>

    /**
     * 查询门店列表
     */
    fun queryShopList(phone: String, page: Int, keyword: String): Observable<List<Shop>>

    /**
     * 查询结算单元详细信息
     */
    fun queryReportSettle(id: Int, type: Int): Observable<ReportSettle>

    /**
     * 更新结算单元帐户信息
     */
    fun updateSettleAccount(
            id: Int,
            type: Int,
            deviceID: String,
            first: Int?,
            second: Int?,
            third: Int?
    ): Observable<Boolean>

    /**
     * 检查手机号是否已注册
     */
    fun checkPhoneRegistered(phone: String): Observable<Boolean>

    /**
     * 更新结算单元帐户信息
     */
    fun updateSettleInfo(
            id: Int,
            type: Int,
            shopName: String,
            groupType: Int,
            groupName: String,
            phone: String,
            code: String,
            keeperName: String
    ): Observable<Boolean>

    /**
     * 查询分页门店列表
     */
    fun queryShopPage(id: Int, type: Int): Observable<List<Shop>>

    /**
     * Both halves of the Pair are List<Shop>, so only first versus second tells them apart;
     * reading them in the wrong order compiles without warning.
     */
    fun queryShopGroups(id: Int): Observable<Pair<List<Shop>, List<Shop>>>

    /**
     *查询认证结算单元数量
     */
    fun querySettleAuthCheck(): Observable<SettleAuthCheck>

    /**
     * 查询新结算单元
     */
    fun queryNewSettle(id: Int, type: Int): Observable<NewSettle>

    /**
     * 门店名检测
     */
    fun checkShopName(imageURL: String): Observable<Boolean>

    /**
     *查询更多结算单元列表
     */
    fun queryNewList(shopId: Long, page: Int?, size: Int?): Observable<NewListResponse>

    /**
     *根据商户号查询结算单元列表
     */
    fun queryNewListByIds(shopId: Long, businessNoList: List<String>): Observable<NewListResponse>

    /**
     * businessId and contractId are Long while businessNo is a String; emits
     * ContractStatusResponse, the same type queryContractStatus returns inside a Triple.
     */
    fun querySignConfirm(businessId: Long, contractId: Long, businessNo: String): Observable<ContractStatusResponse>

    /**
     * Takes only a Long shopId and reports the outcome as a Boolean.
     */
    fun removeSettle(shopId: Long): Observable<Boolean>

    /**
     * 查询合同列表
     */
    fun querySettlementContracts(
            shopId: Long,
            groupId: Long,
            page: Int?,
            size: Int?
    ): Observable<SettlementContractListResponseNew>

    /**
     * Takes no arguments, so nothing the caller passes shapes the CodeCheckRes it emits.
     */
    fun checkCode(): Observable<CodeCheckRes>

    /**
     * 收银员绑定
     */
    fun bindCashier(shopId: Long, contractId: Long, agreementNo: String): Observable<Boolean>

    /**
     * The shop id is a String here, whereas removeSettle, queryPos and queryCashierList take a
     * Long shopId.
     */
    fun queryTicketSetting(shopID: String): Observable<TicketQuerySettingResponse>

    /**
     *查询是否在入驻期
     */
    fun checkSettleState(casherId: Long): Observable<Boolean>

    /**
     *查询是否绑定过收银员
     */
    fun checkCashierState(casherId: Long): Observable<Boolean>

    /**
     * 收银员改名
     */
    fun updateCashierName(shopId: Long, password: String): Observable<Boolean>

    /**
     * type is nullable, unlike the Int type arguments of the settle queries.
     */
    fun updateShopStatus(phone: String, type: Int?): Observable<Boolean>

    /**
     *更改入驻银行
     */
    fun updateBankInfo(
            shopID: String,
            shopName: String,
            value: Int?,
            extra: String?
    ): Observable<Boolean>

    fun checkNetworkState(): Observable<Boolean>

    /**
     *交易明细
     */
    fun queryTransferList(
            shopId: Long,
            groupId: Long,
            planID: String,
            type: Int,
            page: Int?,
            size: Int?
    ): Observable<QueryTransferListResponse>

    /**
     *账单详情
     */
    fun queryTransferDetail(
            shopId: Long,
            groupId: Long,
            planID: String,
            type: Int,
            page: Int?,
            size: Int?
    ): Observable<QueryTransferListResponse>

    /**
     * Four nullable Strings named only by position, so any argument may be null and any reordering
     * compiles; the order must match what the implementing class expects.
     */
    fun queryWithdrawTransfers(
            value0: String?,
            value1: String?,
            value2: String?,
            value3: String?
    ): Observable<WithdrawTransferListResNew>

    /**
     * password, groupName and flag are the only nullable parameters; casherName, casherMobile and
     * shopName are all String, so a misordered call compiles.
     */
    fun submitCashierApply(
            casherName: String,
            casherMobile: String,
            role: Int,
            shopId: Long,
            password: String?,
            groupId: Long,
            shopName: String,
            groupName: String?,
            flag: Int?
    ): Observable<Boolean>

    /**
     * Shares the first four parameters of submitCashierApply, but has no password, groupId follows
     * shopId directly, and a nullable extra replaces groupName; shopId and groupId are both Long
     * and can be swapped unnoticed.
     */
    fun submitSettleApply(
            casherName: String,
            casherMobile: String,
            role: Int,
            shopId: Long,
            groupId: Long,
            shopName: String,
            extra: String?,
            flag: Int?
    ): Observable<Boolean>

    /**
     * 更改地址
     */
    fun updateAddress(
            shopID: String,
            name: String,
            mobile: String,
            code: String
    ): Observable<Boolean>

    fun queryRate(): Observable<Rate>

    /**
     * 查询POS
     */
    fun queryPos(shopId: Long): Observable<Pos>

    /**
     * 实名认证资料查询
     */
    fun queryRealNameDocument(): Observable<RealNameDocument>

    /**
     * Pairs the RealNameDocument with a Boolean, while queryRealNameDocument emits the document
     * alone.
     */
    fun queryRealNameDocumentPair(): Observable<Pair<RealNameDocument, Boolean>>

    /**
     * The image is passed as a String, not a File; uploadAppFile is the only member that takes a
     * java.io.File.
     */
    fun recognizeLicense(image: String): Observable<OcrLicense>

    /**
     * side is an unconstrained String, so its accepted values are not checked at compile time.
     */
    fun recognizeIdCard(image: String, side: String): Observable<OcrIDCard>

    fun uploadAppFile(file: File): Observable<AppUploadResponse>

    fun queryBankInfo(bankAccount: String): Observable<BankInfoResponse>

    /**
     * bankType may be null, whereas queryBankInfo requires a non-null account string.
     */
    fun queryBankParams(bankType: String?): Observable<BankParamsResponse>

    /**
     * 查询收银员列表
     */
    fun queryCashierList(shopId: Long): Observable<List<CasherInfoResponse>>

    /**
     * Emits the response directly, while queryOpenEnterprisePay adds two leading Strings in a
     * Triple.
     */
    fun queryEnterprisePay(): Observable<QueryEnterprisePayRes>

    /**
     * Like queryValidatePassword, queryContractStatus and queryBankMerchantCodeTriple, this wraps
     * the response in a Triple whose first two Strings are unnamed, so callers rely on position.
     */
    fun queryOpenEnterprisePay(): Observable<Triple<String, String, OpenEnterprisePayRes>>

    fun queryCardInfoList(): Observable<CardInfoListResponse>

    /**
     * Of the 57 parameters only unitType is non-null, and four are Int? (customersNumber,
     * isPayment, customerCardCount, customerCardCount1) while the rest are String?. Named
     * arguments are the practical way to call it, since a positional slip between two String?
     * fields compiles.
     */
    fun submitRealNameDocument(
            unitType: String,
            receiptNo: String?,
            corporation: String?,
            corporationTelephone: String?,
            corporationPhotoFront: String?,
            corporationPhotoBack: String?,
            corporationCertNo: String?,
            corporationType: String?,
            operator: String?,
            operatorTelephone: String?,
            operatorPhotoFront: String?,
            operatorPhotoBack: String?,
            operatorCertNo: String?,
            operatorType: String?,
            fileBook: String?,
            storePhoto: String?,
            storeAddress: String?,
            customersNumber: Int?,
            isPayment: Int?,
            creditCode: String?,
            isEnterprise: String?,
            businessScope: String?,
            businessLicPhoto: String?,
            businessCert: String?,
            businessNo: String?,
            legalPerson: String?,
            secondNo: String?,
            secondName: String?,
            taxRegisterNo: String?,
            registAddress: String?,
            operatPeriod: String?,
            regDate: String?,
            customerCardCount: Int?,
            regExpirationDate: String?,
            organizationCode: String?,
            organizationCertPhoto: String?,
            organizationAddress: String?,
            organizationValidDate: String?,
            bankAccount: String?,
            openBank: String?,
            openBranch: String?,
            settleBankMobile: String?,
            debitBankcardPhoto: String?,
            bankAffilicationNo: String?,
            bankSelected: String?,
            branchSelected: String?,
            bp: String?,
            customerCardCount1: Int?,
            dn: String?,
            mn: String?,
            shopName: String?,
            billUrl: String?,
            rfMobile: String?,
            businessAdress: String?,
            applyScope: String?,
            companyName: String?,
            merchantName: String?
    ): Observable<SumbitAuditDocumentRes>

    /**
     * 查询合同列表
     */
    fun queryContractList(
            groupId: Int,
            status: Int?,
            page: Int,
            size: Int
    ): Observable<Pair<ContractListResponse, Boolean>>

    /**
     * 查询合同账单列表
     */
    fun queryContractBills(contractID: String, page: Int, size: Int): Observable<Pair<ContractBillListResponse, Boolean>>

    /**
     * 门店合同编号校验情况
     */
    fun queryContractStatus(
            contractID: String,
            contractCode: String,
            type: Int,
            debitAccountID: String,
            creditAccountID: String,
            creditAccountName: String
    ): Observable<Triple<String, String, ContractStatusResponse>>

    /**
     *绑定入驻
     */
    fun updateBankAccount(
            contractID: String,
            contractCode: String,
            type: Int,
            debitAccountID: String,
            creditAccountID: String,
            creditAccountName: String
    ): Observable<Boolean>

    /**
     * status is nullable, unlike contractID.
     */
    fun queryContractDetail(contractID: String, status: Int?): Observable<ContractDetailResponse>

    /**
     * 查询地区列表
     */
    fun queryArea(level: Int, areaParentId: String): Observable<AreaModel>

    fun queryContractNum(): Observable<ContractNum>

    /**
     * groupID comes before shopID and both are Strings, so swapping them compiles; queryDevice and
     * saveContact use the same order.
     */
    fun queryNewShop(groupID: String, shopID: String): Observable<NewShop>

    fun queryDevice(groupID: String, shopID: String): Observable<GetDeviceResponse>

    /**
     * Adds a nullable deviceID after the same groupID and shopID pair, and emits a Boolean.
     */
    fun saveContact(groupID: String, shopID: String, deviceID: String?): Observable<Boolean>

    /**
     * 更新银行账户信息
     */
    fun updateAccountInfo(
            value0: String?,
            value1: String?,
            value2: String?,
            value3: String?,
            value4: String?,
            value5: String?,
            value6: String?
    ): Observable<Boolean>

    fun queryBankMerchantCode(): Observable<QueryBankMerchantCodeResponse>

    /**
     * Carries the same response type as queryBankMerchantCode, wrapped in a Triple behind two
     * unnamed Strings.
     */
    fun queryBankMerchantCodeTriple(): Observable<Triple<String, String, QueryBankMerchantCodeResponse>>
}
