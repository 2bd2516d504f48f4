package com.pelvatix.user.api

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.data.protocol.response.SignConfirmResponse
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
 * Network contract for login, settlement units, shops, cashiers, contracts and audit data. Every
 * call returns an RxJava Observable. Identifier types differ between methods (settleId is Int,
 * Long or String), so callers convert to the type each signature takes.
 */
interface UserApiService {

    /**
     * Takes no input; the result arrives as a CodeCheckRes.
     */
    fun checkCode(): Observable<CodeCheckRes>

    /**
     * 检查手机号是否已注册
     */
    fun checkPhoneRegistered(phone: String): Observable<Boolean>

    /**
     * 登录
     */
    fun loginByPassword(
            account: String,
            password: String
    ): Observable<AccessToken?>


    /**
     * 查询结算单元
     */
    fun querySettle(
            settleId: Int,
            type: Int
    ): Observable<Settle?>

    /**
     * 查询新结算单元
     */
    fun queryNewSettle(
        settleId: Int,
        type: Int
    ): Observable<NewSettle?>

    /**
     * Takes the same (settleId, type) pair as querySettle, but the element type is non-null, so
     * consumers need no null branch.
     */
    fun querySettleBalance(
        settleId: Int,
        type: Int
    ): Observable<SettleBalanceRes>

    /**
     * 查询结算单元详细信息
     */
    fun queryReportSettle(
            settleId: Int,
            type: Int
    ): Observable<ReportSettle?>

    /**
     * 查询POS
     */
    fun queryPos(
            settleId: Long
    ): Observable<Pos?>

    /**
     * 更新结算单元帐户信息
     */
    fun updateSettleInfo(
            settleId: Int,
            settleType: Int,
            settleName: String,
            bankType: Int,
            bankName: String,
            bankCode : String,
            bankAccount: String,
            bankBranch: String
    ): Observable<Boolean>

    /**
     * 更新结算单元帐户信息
     */
    fun updateSettleAccount(
            settleId: Int,
            settleType: Int,
            bankAccount: String,
            status: Int?,
            isArchived: Int?,
            new: Int?
    ): Observable<Boolean>

    /**
     * settleId is a Long here while updateSettleInfo takes an Int. A value such as 3000000000 fits
     * this call but exceeds Int.MAX_VALUE (2147483647) there.
     */
    fun removeSettle(settleId: Long): Observable<Boolean>


    /**
     * 查询合同列表
     */
    fun querySettlementContracts(
            settleId:Long,
            groupID:Long,
            page: Int?,
            pageSize: Int?
    ):Observable<SettlementContractListResponseNew?>

    /**
     * 查询合同列表
     */
    fun queryContractList(
            settleId: Int,
            status: Int?,
            page: Int,
            pageSize: Int
    ): Observable<Pair<ContractListResponse?, Boolean>>

    /**
     * 查询地区列表
     */
    fun queryArea(
            level: Int,
            parentCode: String
    ): Observable<AreaModel?>

    /**
     * 查询合同账单列表
     */
    fun queryContractBills(
            contractId: String,
            page: Int,
            pageSize: Int
    ): Observable<Pair<ContractBillListResponse?, Boolean>>

    /**
     * 查询登录选项
     */
    fun queryLoginOptions(): Observable<LoginOptionResponse?>

    /**
     * 查询结算单元
     */
    fun querySettleList(
            groupId: String,
            status: Int,
            keyword: String?
    ): Observable<List<Settle>?>

    /**
     * 查询分页门店列表
     */
    fun queryShopPage(
            settleId: Int,
            page: Int
    ): Observable<List<Shop>?>

    /**
     * 查询门店列表
     */
    fun queryShopList(
            groupId: String,
            status: Int,
            keyword: String?
    ): Observable<List<Shop>?>

    /**
     * Emits a nullable Pair whose two lists are each nullable, so callers check the pair and each
     * side separately.
     */
    fun queryShopGroups(type : Int): Observable<Pair<List<Shop>?, List<Shop>?>?>

    /**
     * Both ids are Strings here, unlike queryShopPage, which takes settleId as an Int.
     */
    fun queryNewShop(
            shopId: String,
            settleId: String
    ): Observable<NewShop>

    /**
     * 查询收银员列表
     */
    fun queryCashierList(
            settleId: Long
    ): Observable<List<CasherInfoResponse>?>

    /**
     * 收银员绑定
     */
    fun bindCashier(
            cashierId: Long,
            shopId : Long,
            code : String
    ): Observable<Boolean?>

    /**
     * 收银员改名
     */
    fun updateCashierName(
            cashierId: Long,
            cashierName: String
    ): Observable<Boolean?>

    /**
     * role is the only optional argument; every other cashier field, including account and
     * password, must be supplied.
     */
    fun addCashier(
            cashierName: String,
            mobile: String,
            status: Int,
            shopId: Long,
            settleId: Long,
            account: String,
            password: String,
            role: Int?
    ): Observable<Boolean>

    /**
     * Same fields as addCashier plus cashierNo and cashierId, but the order differs: those two sit
     * between shopId and account, so a positional argument list cannot be copied from addCashier.
     */
    fun updateCashier(
            cashierName: String,
            mobile: String,
            status: Int,
            shopId: Long,
            cashierNo: String,
            cashierId: Long,
            account: String,
            password: String,
            role: Int?
    ): Observable<Boolean>

    /**
     * Takes the File itself, not a path, and the result type allows null.
     */
    fun uploadAppFile(file: File): Observable<AppUploadResponse?>

    /**
     * 门店合同编号校验情况
     */
    fun queryContractStatus(
            settleid: String,
            shopId: String,
            settleType: Int,
            bankAccount: String,
            new: String,
            range: String
    ): Observable<Triple<String,String,ContractStatusResponse?>>

    /**
     *绑定入驻
     */
    fun updateBankAccount(
            settleid: String,
            shopId: String,
            settleType: Int,
            bankAccount: String,
            new: String,
            range: String
    ): Observable<Boolean?>

    /**
     *校验绑定情况
     */
    fun checkBindStatus(
            shopId: String,
            settleid: String
    ): Observable<Boolean?>

    /**
     * Takes the same account and password pair as loginByPassword, but yields a plain Boolean
     * instead of an AccessToken.
     */
    fun verifyAccount(account: String,password : String): Observable<Boolean>

    /**
     *查询更多结算单元列表
     */
    fun queryNewList(
            groupId: Long,
            page : Int?,
            pageSize : Int?
    ): Observable<NewListResponse?>

    /**
     *根据商户号查询结算单元列表
     */
    fun queryNewListByIds(
            groupId: Long
            ,ids : List<String>
    ): Observable<NewListResponse?>

    /**
     *查询认证结算单元数量
     */
    fun querySettleAuthCheck(): Observable<SettleAuthCheck?>

    /**
     * settleId is a String here and status may be null.
     */
    fun updateSettleStatus(
            settleId: String,
            status: Int?
    ): Observable<Boolean>

    /**
     *更改入驻银行
     */
    fun updateBankInfo(
            settleId: String
            ,bankName : String
            ,bankAccount: Int?
            ,customerNo: String
    ): Observable<Boolean?>

    /**
     *查询是否在入驻期
     */
    fun checkSettleState(settleId: Long): Observable<Boolean?>

    /**
     *查询是否绑定过收银员
     */
    fun checkCashierState(cashierId: Long): Observable<Boolean?>

    /**
     * status is a Long here, while the other status parameters in this interface are Int or Int?.
     */
    fun querySignConfirm(
            settleId : Long,
            status : Long,
            cashierNo : String
    ): Observable<SignConfirmResponse>

    /**
     * Every argument is a String, including page and both time bounds, so callers format numbers
     * and times before the call.
     */
    fun queryWithdrawTransferList(
            settleId: String,
            startTime: String,
            endTime: String,
            page: String
    ): Observable<WithdrawTransferListResNew>

    /**
     *交易明细
     */
    fun queryTransferList(shopId : Long,
                          profileId : Long,
                          orderCode : String,
                          startPage : Int,
                          pageSize: Int?,
                          status: Int?
    ): Observable<QueryTransferListResponse>

    /**
     *账单详情
     */
    fun queryTransferDetail(shopId : Long,
                          profileId : Long,
                          orderCode : String,
                          startPage : Int,
                          pageSize: Int?,
                          orderId: Int?
    ): Observable<QueryTransferListResponse>

    /**
     *回调合同
     */
    fun querySynchronize(): Observable<Boolean>

    /**
     *提现账户列表
     */
    fun queryCardList(): Observable<CardInfoListResponse>

    fun queryBankMerchantCode(): Observable<QueryBankMerchantCodeResponse>

    /**
     * Same request as queryBankMerchantCode, but the response arrives with two String values ahead
     * of it. Callers read the Triple by position, so the order must stay fixed.
     */
    fun queryBankMerchantCodeTriple(): Observable<Triple<String,String,QueryBankMerchantCodeResponse>>

    fun queryBankParams(
            industrySubClass: String): Observable<BankParamsResponse>

    fun queryBankInfo(
            bankCode: String): Observable<BankInfoResponse>

    fun queryRate(): Observable<Rate>

    fun queryContractNum(): Observable<ContractNum>

    /**
     * shopId is optional; contractNo is always required.
     */
    fun queryContractDetail(
        contractNo: String,
        shopId: Int?
    ): Observable<ContractDetailResponse>

    /**
     * 校验旧密码
     */
    fun queryValidatePassword(
        account: String,
        password: String
    ): Observable<Triple<String, String, ValidatePasswordResponse>>

    /**
     * 查询密码设置
     */
    fun queryPasswordSetting(shopID: String): Observable<QueryPasswordSettingResponse>

    /**
     * Keyed by shopID as a String, like queryPasswordSetting.
     */
    fun queryTicketSetting(
            shopID: String): Observable<TicketQuerySettingResponse>


    /**
     * side is a free String rather than an enum, so callers must pass a value the service accepts.
     */
    fun recognizeIdCard(
            imageUrl: String,
            side: String): Observable<OcrIDCard>

    fun recognizeLicense(
            imageUrl: String
    ): Observable<OcrLicense>

    /**
     * 实名认证资料查询
     */
    fun queryRealNameDocument(): Observable<RealNameDocument>

    /**
     * Pair form of queryRealNameDocument that carries a Boolean beside the document.
     */
    fun queryRealNameDocumentPair(): Observable<Pair<RealNameDocument, Boolean>>

    /**
     * 门店名检测
     */
    fun checkShopName(shopName: String): Observable<Boolean>

    /**
     * 短信验证码校验
     */
    fun checkSmsCode(
            code: String
    ): Observable<Boolean>

    fun loginByKey(
            key: String
    ): Observable<AKeyLoginRes>

    /**
     *修改密码验证码
     */
    fun queryPasswordVerify(
        phone : String,
        type: String
    ): Observable<Boolean>

    /**
     *修改密码
     */
    fun updatePassword(
        phone : String,
        smsCode : String,
        password : String,
        type: String
    ): Observable<Boolean>

    /**
     * 更改地址
     */
    fun updateAddress(
            cityCode: String,
            provinceCode: String,
            storeAddress: String
    ): Observable<Boolean?>

    /**
     * 更新银行账户信息
     */
    fun updateAccountInfo(
            accountBank: String,
            accountNo: String,
            accountBankBranch: String,
            accountBankProvinceCode : String,
            accountBankCityCode : String,
            bankNo: String,
            accountName: String
    ): Observable<Boolean?>

    /**
     * 提交审核资料
     */
    fun submitAuditDocument(
        settlementstatus: String?,
        userAuthCardStr: String?,
        certificatephotoback: String?,
        authenticationType: String?,
        aptitudeImage: String?,
        shopType: String?,
        industryId: String?,
        licenseAddress: String?,
        businessLicenseCode: String?,
        legalRepresentativePhone: String?,
        legalSignPhone: String?,
        industrySubClass: String?,
        legalSignNo: String?,
        accountBank: String?,
        accountBankBranch: String?,
        bankNo: String?,
        accountNo: String?,
        settleType: Int?,
        certpopupState: Int?,
        settleName: String?,
        authenticationStatus: String?,
        groupId: String?,
        operatorName: String?,
        email: String?,
        authFile: String?,
        businessType: String?,
        storeChainIndex: String?,
        operatorNo: String?,
        operateNo: String?,
        legalSignIdenti: String?,
        licenseRegistDate: String?,
        licenseStartDate: String?,
        contactPhone: Int?,
        legalSignName: String?,
        setupDate: String?,
        companyName: String?,
        customerNo: String?,
        registeredCapital: String?,
        ownership: String?,
        legalRepresentativeCardType: String?,
        registeredAddress: String?,
        cityCode: String?,
        protocol: String?,
        contractNo: String?,
        businessLicensePhoto: String?,
        accountBankCode: String?,
        bankAddrName: String?,
        mobile: Int?,
        encCardNo: String?,
        provinceCode: String?,
        certpopupPicNoInfo: String?,
        accountBankProvince: String?,
        codeAndName: String,
        verified: String?,
        storeAddress: String?,
        uscc: String?,
        legalRepresentativeCardNo: String?
    ): Observable<SumbitAuditDocumentRes>

    fun queryEnterprisePay(): Observable<QueryEnterprisePayRes>

    /**
     * Like the other Triple variants, two Strings come first and the response is third.
     */
    fun queryOpenEnterprisePay(): Observable<Triple<String, String, OpenEnterprisePayRes>>

    /**
     * eid and shopId are both passed as Strings.
     */
    fun queryDevice(
            eid: String,
            shopId : String
            ): Observable<GetDeviceResponse>

}
