/*
 * Gives the user module one place to call its remote operations. Each method builds a request
 * object from its arguments, asks the object returned by RetrofitFactory.getInstance() to create a
 * UserApi implementation, and returns the Observable that the matching UserApi method gives back.
 * Data moves one way: plain parameters go into a request class, pass through UserApi, and come out
 * as an Observable of BaseRespone wrapping the reply type. The class has no fields, so it shares
 * no state between calls and enforces no call order itself; any order the server needs between
 * calls must be kept by callers.
 */
package com.pelvatix.user.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.request.QueryAreaReq
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.NewShop
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.data.api.UserApi
import com.pelvatix.user.data.protocol.request.AKeyLoginReq
import com.pelvatix.user.data.protocol.request.AddCashierReq
import com.pelvatix.user.data.protocol.request.ApplyInfoReq
import com.pelvatix.user.data.protocol.request.BankInfoReq
import com.pelvatix.user.data.protocol.request.BankParamsReq
import com.pelvatix.user.data.protocol.request.BindDeviceReq
import com.pelvatix.user.data.protocol.request.CasherListReq
import com.pelvatix.user.data.protocol.request.CloseAutoTransferReq
import com.pelvatix.user.data.protocol.request.ContractBillListReq
import com.pelvatix.user.data.protocol.request.ContractDetailReq
import com.pelvatix.user.data.protocol.request.ContractListReq
import com.pelvatix.user.data.protocol.request.GetCasherInfoReq
import com.pelvatix.user.data.protocol.request.GetShopInfoListReq
import com.pelvatix.user.data.protocol.request.LoginConfirmReq
import com.pelvatix.user.data.protocol.request.LoginReq
import com.pelvatix.user.data.protocol.request.OcrIDCardReq
import com.pelvatix.user.data.protocol.request.OcrLicenseReq
import com.pelvatix.user.data.protocol.request.OpenAutoTransferReq
import com.pelvatix.user.data.protocol.request.OpenQuickPayReq
import com.pelvatix.user.data.protocol.request.PasswordLoginReq
import com.pelvatix.user.data.protocol.request.PosDevicesListReq
import com.pelvatix.user.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.request.QuerySettleReq
import com.pelvatix.user.data.protocol.request.QueryShopReq
import com.pelvatix.user.data.protocol.request.QueryTransferListReqNew
import com.pelvatix.user.data.protocol.request.RealNameDocumentReq
import com.pelvatix.user.data.protocol.request.RegisterPushTokenReq
import com.pelvatix.user.data.protocol.request.ResetLoginPasswordReq
import com.pelvatix.user.data.protocol.request.SendCasherSMSReq
import com.pelvatix.user.data.protocol.request.SettlementContractListReq
import com.pelvatix.user.data.protocol.request.ShopInfoReq
import com.pelvatix.user.data.protocol.request.ShopPrinterListReq
import com.pelvatix.user.data.protocol.request.SignatureCancelReq
import com.pelvatix.user.data.protocol.request.SignatureConfirmReq
import com.pelvatix.user.data.protocol.request.SignatureListReq
import com.pelvatix.user.data.protocol.request.SmsCodeReq
import com.pelvatix.user.data.protocol.request.SmsVerifyReq
import com.pelvatix.user.data.protocol.request.UnSignatureListReq
import com.pelvatix.user.data.protocol.request.UnbindDeviceReq
import com.pelvatix.user.data.protocol.request.UpdateCasherReq
import com.pelvatix.user.data.protocol.request.UpdateContractStatusReq
import com.pelvatix.user.data.protocol.request.UpdateShopInfoReq
import com.pelvatix.user.data.protocol.request.VerifyResetPasswordSMSCodeReq
import com.pelvatix.user.data.protocol.request.ticketUploadSettingReq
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
import com.pelvatix.user.data.protocol.response.OcrOpenAccount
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

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no state. Every method calls RetrofitFactory.getInstance().create(UserApi::class.java)
 * again rather than keeping a UserApi in a field, so instances can be made freely and any two
 * behave the same.
 */
class UserRepository {
    fun smscode(phone: String, loginType: Int?): Observable<BaseRespone<Boolean>> {
        // phone and loginType go into SmsCodeReq in that order. loginType is nullable and is
        // passed on unchanged, so what a null means is left to SmsCodeReq and the server.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .smscode(SmsCodeReq(phone, loginType))
    }

    fun queryPasswordSetting(mobile: String): Observable<BaseRespone<QueryPasswordSettingResponse>> {
        // Sends only the mobile number, and the QueryPasswordSettingResponse comes back inside
        // BaseRespone for the caller to unwrap.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .queryPasswordSetting(QueryPasswordSettingReq(mobile))
    }

    fun ticketUploadSetting(
        shopID: String, shopName: String, autoPrint: Int?, printSetup: String?
    ): Observable<BaseRespone<Boolean>> {
        // shopID and shopName are required, while autoPrint and printSetup may be null. All four
        // go by position into ticketUploadSettingReq. ticketQuerySetting further down reads the
        // setting back using only shopID.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .ticketUploadSetting(ticketUploadSettingReq(shopID, shopName, autoPrint, printSetup))
    }

    fun closeAutoTransfer(id: Long): Observable<BaseRespone<Boolean>> {
        // Sends only the id, unlike openAutoTransfer, which also needs a password. Both return a
        // bare Boolean inside BaseRespone.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .closeAutoTransfer(CloseAutoTransferReq(id))
    }

    /**
     * 密码设置校验码校验
     */
    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>> {
        // Sends no request object at all, so nothing from the caller reaches the request body. The
        // CodeCheckRes comes back wrapped in BaseRespone.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .codeCheck()
    }

    fun openAutoTransfer(id: Long, password: String): Observable<BaseRespone<Boolean>> {
        // The password is passed as given, as a String field of OpenAutoTransferReq next to the
        // id. This method does no checking or transforming of it.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .openAutoTransfer(OpenAutoTransferReq(id, password))
    }

    fun signatureCancel(peeSettleID: Long, perSettleID: Long, agreementNo: String): Observable<BaseRespone<Boolean>> {
        // Takes peeSettleID before perSettleID, the reverse of signatureConfirm. Both are Long, so
        // swapping them at a call site still compiles and only the server can notice. agreementNo
        // is the third field of SignatureCancelReq.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .signatureCancel(SignatureCancelReq(peeSettleID, perSettleID, agreementNo))
    }

    fun sendCasherSMS(id: Long): Observable<BaseRespone<Boolean>> {
        // Wraps the cashier id in SendCasherSMSReq. delCasher below uses the same request class,
        // so the two calls send a body of the same shape and differ only in the UserApi method
        // called.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .sendCasherSMS(SendCasherSMSReq(id))
    }

    fun delCasher(id: Long): Observable<BaseRespone<Boolean>> {
        // Builds SendCasherSMSReq(id) rather than a type of its own. Any change to the fields of
        // SendCasherSMSReq therefore changes this call's body as well.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .delCasher(SendCasherSMSReq(id))
    }

    fun login(phone: String, code: String): Observable<BaseRespone<AccessToken>> {
        // Code login: phone and SMS code go into LoginReq in that order, and the reply carries an
        // AccessToken. Keeping that token is up to the caller, because this class stores nothing.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .login(LoginReq(phone, code))
    }

    fun verifyResetPasswordSMSCode(mobile: String, code: String): Observable<BaseRespone<Boolean>> {
        // Checks the SMS code and returns only a Boolean. A later resetLoginPassword call receives
        // no token or other proof from this call, only the mobile number again.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .verifyResetPasswordSMSCode(VerifyResetPasswordSMSCodeReq(mobile, code))
    }

    fun resetLoginPassword(mobile: String, password: String): Observable<BaseRespone<Boolean>> {
        // Shares ResetLoginPasswordReq(mobile, password) with setLoginPassword. The two send the
        // same body and differ only in which UserApi method they call.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .resetLoginPassword(ResetLoginPasswordReq(mobile, password))
    }

    fun setLoginPassword(mobile: String, password: String): Observable<BaseRespone<Boolean>> {
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .setLoginPassword(ResetLoginPasswordReq(mobile, password))
    }

    fun validatePassword(mobile: String, password: String): Observable<BaseRespone<ValidatePasswordResponse>> {
        // Wraps mobile and password in PasswordLoginReq and returns a ValidatePasswordResponse,
        // not the AccessToken that login returns.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .validatePassword(PasswordLoginReq(mobile, password))
    }

    fun getCasherInfo(phone: String): Observable<BaseRespone<CasherInfoResponse>> {
        // Looks up by phone only. casherList further down returns the same CasherInfoResponse type
        // as a list, looked up by shopID.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getCasherInfo(GetCasherInfoReq(phone))
    }

    fun querySettleList(phone: String, page: Int, keyword: String): Observable<BaseRespone<List<Settle>>> {
        // page and keyword go into QuerySettleReq after phone. queryShopList takes the same three
        // arguments in the same order but builds QueryShopReq and returns a List<Shop>.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .querySettleList(QuerySettleReq(phone, page, keyword))
    }

    fun queryShopList(phone: String, page: Int, keyword: String): Observable<BaseRespone<List<Shop>>> {
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .queryShopList(QueryShopReq(phone, page, keyword))
    }

    fun requestLoginOption(): Observable<BaseRespone<LoginOptionResponse>> {
        // Takes no arguments and sends no request body. The LoginOptionResponse comes from the
        // UserApi call alone.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .requestLoginOption()
    }

    fun ticketQuerySetting(shopID:String): Observable<BaseRespone<TicketQuerySettingResponse>> {
        // Reads back what ticketUploadSetting writes, keyed by shopID only. Its request type,
        // QuerySettingReq, is imported from the base module's response package rather than this
        // module's request package.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .ticketQuerySetting(QuerySettingReq(shopID))
    }

    fun getSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<Settle>> {
        // The same GetSettleInfoReq(settleID, groupID) feeds getSettleInfo, getNewSettleInfo,
        // getSettleBalance and getResportSettleInfo, which differ only in the UserApi method and
        // reply type. settleID comes first and both values are Int, so swapped arguments still
        // compile.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    fun getNewSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<NewSettle>> {
        // Sends the same request as getSettleInfo, but the reply is decoded as NewSettle instead
        // of Settle.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getNewSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    fun getSettleBalance(settleID: Int, groupID: Int): Observable<BaseRespone<SettleBalanceRes>> {
        // Returns a SettleBalanceRes for the same settleID and groupID pair as getSettleInfo.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getSettleBalance(GetSettleInfoReq(settleID, groupID))
    }

    fun getResportSettleInfo(settleID: Int, groupID: Int): Observable<BaseRespone<ReportSettle>> {
        // Returns a ReportSettle for the same settleID and groupID pair.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getResportSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    fun loginConfirm(
        loginType: Int, groupID: Int, deviceID: String, settleID: Int?, shopID: Int?, casherID: Int?
    ): Observable<BaseRespone<String>> {
        // loginType, groupID and deviceID are required, while settleID, shopID and casherID may be
        // null; all six go in order into LoginConfirmReq. For example, loginConfirm(1, 10, id, 5,
        // null, null) sends settleID 5 with no shop or cashier. The reply is a String, not an
        // AccessToken.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .loginConfirm(LoginConfirmReq(loginType, groupID, deviceID, settleID, shopID, casherID))
    }

    fun smsverify(phone: String): Observable<BaseRespone<Boolean>> {
        // Sends only the phone in SmsVerifyReq, unlike smscode, which also carries a loginType.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .smsverify(SmsVerifyReq(phone))
    }

    fun openQuickPay(
        settleID: Int, shopID: Int, shopName: String,
        groupID: Int, groupName: String, phone: String, code: String, keeperName: String
    ): Observable<BaseRespone<Boolean>> {
        // Passes eight arguments by position into OpenQuickPayReq. settleID, shopID and groupID
        // are all Int and the other five are String, so a slip among arguments of the same type
        // compiles silently. The parameter order must stay in step with the OpenQuickPayReq
        // constructor.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .openQuickPay(
                    OpenQuickPayReq(
                        settleID,
                        shopID,
                        shopName,
                        groupID,
                        groupName,
                        phone,
                        code,
                        keeperName
                    )
                )
    }

    fun getShopInfoList(settleID: Int, type: Int): Observable<BaseRespone<List<Shop>>> {
        // settleID and type are both Int. The result is a List<Shop>, the same element type that
        // queryShopList returns.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getShopInfoList(GetShopInfoListReq(settleID, type))
    }

    fun registerPushToken(
        pushPlatform: Int,
        pushToken: String,
        platform: String,
        branch: String?
    ): Observable<BaseRespone<Boolean>> {
        // pushPlatform is an Int while platform is a String, and only branch may be null. All four
        // go unchanged into RegisterPushTokenReq.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .registerPushToken(RegisterPushTokenReq(pushPlatform, pushToken, platform, branch))
    }

    fun logout(): Observable<BaseRespone<Boolean>> {
        // Sends no body. Because this class caches nothing, clearing any token held locally is the
        // caller's job.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .logout()
    }

    fun addCasher(
        casherName: String, casherMobile: String, refundLimit: Int, groupID: Long, groupName: String?,
        shopID: Long, shopName: String, shopLogoUrl: String?, tradeLimit: Int?
    ): Observable<BaseRespone<Boolean>> {
        // Passes nine values by position into AddCashierReq. refundLimit is required, while
        // groupName, shopLogoUrl and tradeLimit may be null. Unlike updateCasher, it takes groupID
        // and groupName and no cashier id.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .addCasher(
                    AddCashierReq(
                        casherName,
                        casherMobile,
                        refundLimit,
                        groupID,
                        groupName,
                        shopID,
                        shopName,
                        shopLogoUrl,
                        tradeLimit
                    )
                )
    }

    fun updateCasher(
        casherName: String,
        casherMobile: String,
        refundLimit: Int,
        id: Long,
        shopID: Long,
        shopName: String,
        shopLogoUrl: String?,
        tradeLimit: Int?
    ): Observable<BaseRespone<Boolean>> {
        // Identifies the cashier by id and sends no group fields. The other values follow
        // addCasher in the same relative order, so a call adapted from addCasher must drop groupID
        // and groupName and put id right after refundLimit.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .updateCasher(
                    UpdateCasherReq(
                        casherName,
                        casherMobile,
                        refundLimit,
                        id,
                        shopID,
                        shopName,
                        shopLogoUrl,
                        tradeLimit
                    )
                )
    }

    fun updateShopInfo(
        shopID: String, name: String, mobile: String, code: String
    ): Observable<BaseRespone<Boolean>> {
        // All four values are required Strings, including code, and go in the order shopID, name,
        // mobile, code into UpdateShopInfoReq. shopID is a String here, while queryPosList and
        // casherList take a Long.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .updateShopInfo(UpdateShopInfoReq(shopID, name, mobile, code))
    }

    fun querySettleFee(): Observable<BaseRespone<Rate>> {
        // Sends no request body, and the reply type is Rate.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .querySettleFee()
    }

    fun queryPosList(shopID:Long): Observable<BaseRespone<Pos>> {
        // Wraps a Long shopID in PosDevicesListReq. The reply is a single Pos, not a list type.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryPosList(PosDevicesListReq(shopID))
    }

    fun queryRealNameDocument(): Observable<BaseRespone<RealNameDocument>> {
        // Fetches the stored RealNameDocument with no arguments. submitRealNameDocument further
        // down is the method that sends these details.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryRealNameDocument()
    }

    fun ocrLicense(image: String): Observable<BaseRespone<OcrLicense>> {
        // Passes the image String unchanged to OcrLicenseReq. appUpload, which sends a File
        // instead, returns an AppUploadResponse.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .ocrLicense(OcrLicenseReq(image))
    }

    fun ocrOpenAccount(image: String): Observable<BaseRespone<OcrOpenAccount>> {
        // Reuses OcrLicenseReq(image) and differs from ocrLicense only in the UserApi method and
        // the OcrOpenAccount reply.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .ocrOpenAccount(OcrLicenseReq(image))
    }

    fun ocrIDCard(image: String, side: String): Observable<BaseRespone<OcrIDCard>> {
        // Adds a side String to the image. Its value is not checked here and is passed on as
        // given.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .ocrIDCard(OcrIDCardReq(image, side))
    }

    fun appUpload(file: File): Observable<BaseRespone<AppUploadResponse>> {
        // Builds one multipart form part named file. Its filename is always image.jpg and its
        // content type is always application/octet-stream, whatever the File's real name or
        // format. OkHttp reads the file from disk when the body is written, so the File must still
        // exist then.
        val photo = MultipartBody.Part.createFormData(
            "file",
            "image.jpg",
            RequestBody.create(
                MediaType.parse("application/octet-stream"),
                file
            )
        )
        // The prepared part is the only argument to UserApi.appUpload.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .appUpload(photo)
    }

    fun queryBankInfo(bankAccount: String): Observable<BaseRespone<BankInfoResponse>> {
        // Looks up by bankAccount alone. queryAllBankParam, just below, takes a nullable bankName
        // instead.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryBankInfo(BankInfoReq(bankAccount))
    }
    fun queryAllBankParam(bankName: String?): Observable<BaseRespone<BankParamsResponse>> {
        // bankName may be null and is passed as is into BankParamsReq.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryAllBankParam(BankParamsReq(bankName))
    }

    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
        // Takes no arguments, and the reply is a SettleAuthCheck from the common provider package.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .check()
    }

    fun apply(imageURL: String): Observable<BaseRespone<Boolean>> {
        // Sends a single imageURL String in ApplyInfoReq. Its name matches Kotlin's apply scope
        // function: a call with a String argument reaches this member, while a call with a lambda
        // still reaches the standard extension.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .apply(ApplyInfoReq(imageURL))
    }

    fun casherList(shopID: Long): Observable<BaseRespone<List<CasherInfoResponse>>> {
        // Returns the cashier records for shopID as a List of CasherInfoResponse, exactly as the
        // UserApi call yields them; nothing is filtered here.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .casherList(CasherListReq(shopID))
    }
    fun queryEnterprisePay(): Observable<BaseRespone<QueryEnterprisePayRes>> {
        // Sends no body. openEnterprisePay, below, is also body-free and differs only in the
        // UserApi method and reply type.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryEnterprisePay()
    }
    fun openEnterprisePay(): Observable<BaseRespone<OpenEnterprisePayRes>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .openEnterprisePay()
    }

    fun querySettleBankList(): Observable<BaseRespone<CardInfoListResponse>> {
        // Takes no arguments, and the reply is a CardInfoListResponse from the base module.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .querySettleBankList()
    }

    fun queryContractList(status: Int, myContract: Int?, pageSize: Int, pageNo:Int): Observable<BaseRespone<ContractListResponse>> {
        // pageSize comes before pageNo, as in queryContractBillList, settlementContractList and
        // signatureList, whereas queryTransferList takes pageNo first. For example,
        // queryContractList(s, null, 20, 1) asks for page 1 with 20 per page. myContract may be
        // null.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryContractList(ContractListReq(status, myContract, pageSize, pageNo))
    }

    fun queryContractBillList(contractID: String, pageSize:Int, pageNo:Int): Observable<BaseRespone<ContractBillListResponse>> {
        // contractID is a String, and pageSize and pageNo are required Ints here, unlike the
        // nullable ones in settlementContractList.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryContractBillList(ContractBillListReq(contractID,pageSize, pageNo))
    }

    fun settlementContractList(groupID: Long, settleID: Long, pageSize: Int?, pageNo:Int?): Observable<BaseRespone<SettlementContractListResponseNew>> {
        // pageSize and pageNo may be null and go unchanged into SettlementContractListReq after
        // groupID and settleID, which are both Long.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .settlementContractList(SettlementContractListReq(groupID, settleID,pageSize, pageNo))
    }

    fun signatureList(settleID: Long, pageSize: Int?, pageNo:Int?): Observable<BaseRespone<NewListResponse>> {
        // Follows the same paging pattern as settlementContractList, keyed only by settleID, and
        // the reply is a NewListResponse.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .signatureList(SignatureListReq(settleID, pageSize, pageNo))
    }

    fun unsignatureList(perSettleID: Long, businessNoList: List<String>): Observable<BaseRespone<NewListResponse>> {
        // Calls UserApi.unsignedList with perSettleID and businessNoList. An empty list is not
        // rejected here.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .unsignedList(UnSignatureListReq(perSettleID, businessNoList))
    }

    fun updateContractStatus(contractID: String, contractCode: String,
                             status: Int, debitAccountID: String, creditAccountID: String, creditAccountName: String): Observable<BaseRespone<ContractStatusResponse>> {
        // Shares UpdateContractStatusReq with refuseContractStatus, but this one returns a
        // ContractStatusResponse while the refuse path returns only a Boolean. status is the only
        // Int among the six values; the other five are Strings, so their order must match the
        // constructor.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .updateContractStatus(UpdateContractStatusReq(contractID,contractCode,status, debitAccountID, creditAccountID, creditAccountName))
    }

    fun refuseContractStatus(contractID: String, contractCode: String,
                             status: Int, debitAccountID: String, creditAccountID: String, creditAccountName: String): Observable<BaseRespone<Boolean>> {
        // Takes the same six arguments in the same order as updateContractStatus and routes them
        // to UserApi.refuseContractStatus.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .refuseContractStatus(UpdateContractStatusReq(contractID,contractCode,status, debitAccountID, creditAccountID, creditAccountName))
    }


    fun queryContractDetail(contractID: String, myContract: Int?): Observable<BaseRespone<ContractDetailResponse>> {
        // myContract may be null, as in queryContractList.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryContractDetail(ContractDetailReq(contractID, myContract))
    }

    fun queryArea(areaType: Int, areaParentId: String): Observable<BaseRespone<AreaModel>> {
        // areaType is an Int and areaParentId a String. Both the request, QueryAreaReq, and the
        // reply, AreaModel, come from the base module.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryArea(QueryAreaReq(areaType, areaParentId))
    }

    /**
     * Only unitType is non-null and every other parameter may be null, so a partly filled form can
     * be sent; no completeness check happens in this method.
     */
    fun submitRealNameDocument(
        unitType: String,      /** 	主体类型 */
        licenseCode: String?,      /** 	证书编号 */
        companyName: String?,      /** 	商户名称 */
        companyShortName: String?, /** 	注册名称 */
        licenseAddress: String?,   /** 	地址 */
        licenseBeginDate: String?,  /** 	有效期起始日期 */
        licensePeriod: String?,    /** 	有效期结束日期 */
        licenseProvinceCode: String?, /** 	地区代码 */
        licenseCityCode: String?,   /** 	地区代码 */
        licenseDistrictCode: String?, /** 	地区代码 */
        licenseProvinceName: String?, /** 	地区名称 */
        licenseCityName: String?,    /** 	地区名称 */
        licenseDistrictName: String?, /** 	地区名称 */
        imgLicense: String?, /** 	营业执照图片 */
        busiScope: String?, /** 	经营范围 */
        businessCategory: String?, /** 	行业类目代码 */
        businessAddress: String?, /** 	企业经营地址 */
        legalPersonSource: Int?, /** 	法人来源商户类型 */
        lpCardType: Int?,       /** 	证件类型 */
        lpName: String?,           /** 	法人姓名 */
        lpIDCardNo: String?,       /** 	法人身份证号 */
        imgLPIDCardFront: String?, /** 	法人身份证-正面 */
        imgLPIDCardBack: String?, /** 	法人身份证-背面 */
        lpPhone: String?,          /** 	法人电话 */
        lpAddress: String?,         /** 	法人通信地址 */
        lpIDCardPeriodBeginDate: String?, /** 	证件有效期开始日期 */
        lpIDCardPeriod: String?,   /** 	证件有效期结束日期 */
        operatorName: String?,     /** 	联系人姓名 */
        operatorEmail: String?,    /** 	联系人邮箱 */
        operatorMobile: String?,   /** 	手机号码 */
        contactIDCardNo: String?,  /** 	联系人身份证号 */
        operatorPeriod: String?,    /**    联系人证件有效期 **/
        receiverType: Int?,      /** 	结算账户类型 */
        receiverName: String?,     /** 	账户名称 */
        bankAccount: String?,      /** 	结算银行账户 */
        bankName: String?,         /** 	所属银行 */
        bankNo: String?,        /** 	联行号 */
        bankCode: String?,         /** 	银行代号 */
        proxyProtocol: String?,   /** 	申请人在经营规模或经营状况发生变化时的变更责任 */
        imgProxyContract: String?, /** 	代理人授权书 */
        imgBankLicense: String?,   /** 	开户许可证 */
        imgBusiDoor: String?, /** 	营业场所门头照 */
        imgBusiEnv: String?,  /** 	营业场所环境照 */
        imgBusiCounter: String?,     /** 	收银台照片 */
        imgMerchantEntry: String?,  /** 	商户所在大门照片 */
        customerServiceTel: String?, /** 	客服电话 */
        shopName: String?,      /** 	门店简称 */
        bankPersonType: Int?, /** 	持卡人类型 */
        bankCardPic: String?,           /** 	银行卡正面照 */
        beneficiaryIsLp: String?,   /**受益人是否经营者本人 */
        beneficiaryName: String?,   /*受益人姓名 */
        beneficiaryCertType: String?, /**	证件类型 */
        beneficiaryCertNo: String?, /**	证件号 */
        imgBeneficiaryPicFront: String?, /**	证件正面图 */
        imgBeneficiaryPicBack: String?, /**	证件反面图 */
        beneficiaryCertEndDate: String?, /**	证件到期日 */
        beneficiaryAddress: String? /*受益人地址 */
    ): Observable<BaseRespone<SumbitAuditDocumentRes>> {
        // Passes every argument by position to RealNameDocumentReq in the same order as the
        // parameter list. Since most are String?, moving a field in either list compiles without
        // error but sends values under the wrong names, so both orders must change together.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .submitRealNameDocument(RealNameDocumentReq(
                unitType, licenseCode, companyName, companyShortName, licenseAddress,
                licenseBeginDate, licensePeriod, licenseProvinceCode, licenseCityCode,
                licenseDistrictCode, licenseProvinceName, licenseCityName, licenseDistrictName,
                imgLicense, busiScope, businessCategory, businessAddress, legalPersonSource,
                lpCardType, lpName, lpIDCardNo,
                imgLPIDCardFront, imgLPIDCardBack, lpPhone, lpAddress, lpIDCardPeriodBeginDate,
                lpIDCardPeriod, operatorName, operatorEmail, operatorMobile, contactIDCardNo,
                operatorPeriod, receiverType, receiverName, bankAccount,
                bankName, bankNo, bankCode, proxyProtocol, imgProxyContract, imgBankLicense, imgBusiDoor,
                imgBusiEnv, imgBusiCounter, imgMerchantEntry, customerServiceTel, shopName,
                bankPersonType, bankCardPic, beneficiaryIsLp, beneficiaryName, beneficiaryCertType,
                beneficiaryCertNo,imgBeneficiaryPicFront,imgBeneficiaryPicBack,
                beneficiaryCertEndDate, beneficiaryAddress
            ))
    }

    fun queryContractNum(): Observable<BaseRespone<ContractNum>> {
        // Sends no request body, and the reply is a ContractNum.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryContractNum()
    }

    fun getShopInfo(groupID: String, shopID: String): Observable<BaseRespone<NewShop>> {
        // groupID and shopID are Strings here and go in that order into ShopInfoReq. The reply is
        // a NewShop from the common provider package.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .getShopInfo(ShopInfoReq(groupID, shopID))
    }

    fun signatureConfirm(
        perSettleID: Long,      /** 	被签约商户的结算单元ID */
        peeSettleID: Long,      /** 	授权商户的结算单元ID */
        businessNo: String      /** 	来往账二维码编号 */
    ): Observable<BaseRespone<ContractStatusResponse>> {
        // Takes perSettleID first, the reverse of signatureCancel. The reply is a
        // ContractStatusResponse, the same type updateContractStatus returns.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .signatureConfirm(SignatureConfirmReq(perSettleID, peeSettleID, businessNo))
    }

    fun queryTransferList(groupID: Long,
                          settleID: Long,
                          planID: String,
                          planType: Int,
                          pageNo: Int?,
                          pageSize: Int?): Observable<BaseRespone<QueryTransferListResponse>> {
        // pageNo comes before pageSize, the opposite of the contract list methods. A call
        // queryTransferList(g, s, p, t, 1, 20) sends pageNo 1 and pageSize 20, and swapping the
        // two still compiles because both are Int?.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .queryTransferList(QueryTransferListReqNew(groupID, settleID, planID, planType, pageNo, pageSize))
    }

    fun queryTransferInList(groupID: Long,
                          settleID: Long,
                          planID: String,
                          planType: Int,
                          pageNo: Int?,
                          pageSize: Int?): Observable<BaseRespone<QueryTransferListResponse>> {
        // Takes the same arguments, request type and reply type as queryTransferList; only the
        // UserApi method differs.
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .queryTransferInList(QueryTransferListReqNew(groupID, settleID, planID, planType, pageNo, pageSize))
    }

    /*
        查询转入/转出的详情
        */
    fun queryInOutComeDetail(
        payOrderKey: String?, trdMyOrderNo: String?,transType: String?,
        settleUnitID: String?): Observable<BaseRespone<WithdrawTransferListResNew>> {
        // All four keys may be null, and they go in order into QueryInOutComeDetailReq.
        // settleUnitID is a String here, unlike the Long settleID used elsewhere.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryInOutComeDetail(QueryInOutComeDetailReq(payOrderKey, trdMyOrderNo, transType, settleUnitID))
    }

    fun aKeyLogin(messageToken: String): Observable<BaseRespone<AKeyLoginRes>> {
        // Exchanges a messageToken for an AKeyLoginRes. Unlike login, it needs no phone number or
        // SMS code from the caller.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .aKeyLogin(AKeyLoginReq(messageToken))
    }

    fun securityCodeValidate(password: String): Observable<BaseRespone<Boolean>> {
        // Wraps the password in SecurityCodeValidateReq from the common provider package, and the
        // reply is just a Boolean.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .securityCodeValidate(SecurityCodeValidateReq(password))
    }

    fun getDevice(groupID: String, shopID: String): Observable<BaseRespone<GetDeviceResponse>> {
        // Builds ShopPrinterListReq from the two String ids, and the reply is a GetDeviceResponse.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
                .getDevice(ShopPrinterListReq(groupID, shopID))
    }

    fun unbindDevice(groupID: String, shopID: String, deviceID: String?): Observable<BaseRespone<Boolean>> {
        // groupID and shopID are required, while deviceID may be null and is passed as is into
        // UnbindDeviceReq.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .unbindDevice(UnbindDeviceReq(groupID, shopID, deviceID))
    }

    fun bindDevice(groupID: String?, groupName: String?,
                   shopID: String?, shopName: String?,
                   casherID: String?, casherName: String?,
                   deviceKey: String?
    ): Observable<BaseRespone<Boolean>> {
        // All seven values are nullable Strings, passed by position as id and name pairs followed
        // by deviceKey. Unlike unbindDevice, even groupID and shopID may be null here.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .bindDevice(BindDeviceReq(
                groupID, groupName,
                shopID, shopName,
                casherID, casherName, deviceKey
            ))
    }

    fun queryBankMerchantCode(): Observable<BaseRespone<QueryBankMerchantCodeResponse>> {
        // Sends no request body. The reply, QueryBankMerchantCodeResponse, comes from the base
        // module.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .queryBankMerchantCode()
    }

    fun queryBankMerchantCodeNew(): Observable<BaseRespone<QueryBankMerchantCodeResponse>> {
        return RetrofitFactory.getInstance()
                .create(UserApi::class.java)
                .queryBankMerchantCode()
    }
}
