/*
 * Exposes the user module's network operations as RxJava Observables by forwarding each call to an
 * injected UserRepository and reshaping the reply. Most methods pass their arguments unchanged to
 * a single repository call, then apply one of the base.format helpers. That helper fixes what the
 * caller receives: the bare payload, a Boolean, a (code, msg, data) Triple or a Pair with a page
 * flag. The only shared state is the repository field, which must be injected before any method
 * runs. Nothing here subscribes; every chain is handed back for the caller to subscribe to.
 */
package com.pelvatix.user.repository.injection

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
import com.pelvatix.user.api.UserApiService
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
import com.pelvatix.user.data.respository.UserRepository
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapBooleanResponseSilently
import com.pelvatix.base.format.unwrapPageResponse
import com.pelvatix.base.format.unwrapPieceInfoResponse
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.base.format.improveResponse

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.io.File

import javax.inject.Inject

/**
 * Keeps no state of its own beyond repository; each call builds a new Observable chain, so nothing
 * is cached between calls.
 */
class UserServiceImpl : UserApiService {
    /**
     * Filled by javax.inject field injection. The injector must set it before the first method
     * call, because reading an unset lateinit property throws UninitializedPropertyAccessException
     * rather than yielding null.
     */
    @Inject
    lateinit var repository: UserRepository

    /**
     * Emits only the AccessToken payload from repository.login; phone and code go through as
     * given, with no trimming or format check in this layer.
     */
    override fun loginByPassword(phone: String, code: String): Observable<AccessToken> {
        return repository.login(phone, code).unwrapResponse()
    }

    /**
     * Same unwrapResponse path as loginByPassword, but a single message token replaces the phone
     * and code pair.
     */
    override fun loginByKey(messageToken: String): Observable<AKeyLoginRes> {
        return repository.aKeyLogin(messageToken).unwrapResponse()
    }

    /**
     * The caller gets no payload, only the Boolean that unwrapBooleanResponse derives from the
     * repository.verifyResetPasswordSMSCode reply.
     */
    override fun verifyAccount(mobile: String, code: String): Observable<Boolean> {
        return repository.verifyResetPasswordSMSCode(mobile, code).unwrapBooleanResponse()
    }

    override fun queryPasswordSetting(mobile: String): Observable<QueryPasswordSettingResponse> {
        return repository.queryPasswordSetting(mobile).unwrapResponse()
    }

    /**
     * Sends repository.setLoginPassword with the mobile and password and reduces the reply to a
     * Boolean.
     */
    override fun checkBindStatus(mobile: String, password: String): Observable<Boolean> {
        return repository.setLoginPassword(mobile, password).unwrapBooleanResponse()
    }

    /**
     * Reaches repository.resetLoginPassword; queryValidatePassword is the method that reaches
     * repository.validatePassword.
     */
    override fun verifyPassword(mobile: String, password: String): Observable<Boolean> {
        return repository.resetLoginPassword(mobile, password).unwrapBooleanResponse()
    }

    /**
     * improveResponse keeps the whole reply, and the map copies its code, msg and data into a
     * Triple in that order. A caller destructuring (code, msg, data) can therefore branch on the
     * server code itself, whereas unwrapResponse methods emit only the payload type.
     */
    override fun queryValidatePassword(mobile: String, password: String): Observable<Triple<String, String, ValidatePasswordResponse>> {
        return repository.validatePassword(mobile, password).improveResponse().map {
            Triple(it.code, it.msg, it.data)
        }
    }

    override fun queryLoginOptions(): Observable<LoginOptionResponse> {
        return repository.requestLoginOption().unwrapResponse()
    }

    /**
     * Uses unwrapBooleanResponseSilently instead of unwrapBooleanResponse, so swapping the helper
     * can change what the caller observes; checkNetworkState is the other method using the silent
     * variant.
     */
    override fun checkSmsCode(password: String): Observable<Boolean> {
        return repository.securityCodeValidate(password).unwrapBooleanResponseSilently()
    }

    /**
     * querySettle, querySettleBalance and queryReportSettle take the same id and type pair but
     * reach different repository calls and emit different payload types.
     */
    override fun querySettle(id: Int, type: Int): Observable<Settle> {
        return repository.getSettleInfo(id, type).unwrapResponse()
    }

    override fun querySettleBalance(id: Int, type: Int): Observable<SettleBalanceRes> {
        return repository.getSettleBalance(id, type).unwrapResponse()
    }

    /**
     * page goes through unchanged, and the emitted List<Settle> carries no flag for further pages,
     * unlike the Pair returned by queryContractList.
     */
    override fun querySettleList(phone: String, page: Int, keyword: String): Observable<List<Settle>> {
        return repository.querySettleList(phone, page, keyword).unwrapResponse()
    }

    override fun queryShopList(phone: String, page: Int, keyword: String): Observable<List<Shop>> {
        return repository.queryShopList(phone, page, keyword).unwrapResponse()
    }

    override fun queryReportSettle(id: Int, type: Int): Observable<ReportSettle> {
        return repository.getResportSettleInfo(id, type).unwrapResponse()
    }

    /**
     * The Int? values first, second and third are forwarded unchanged, so a null reaches
     * repository.loginConfirm as null; no defaults are filled in here.
     */
    override fun updateSettleAccount(id: Int, type: Int, deviceID: String, first: Int?, second: Int?, third: Int?): Observable<Boolean> {
        return repository.loginConfirm(id, type, deviceID, first, second, third).unwrapBooleanResponse()
    }

    override fun checkPhoneRegistered(phone: String): Observable<Boolean> {
        return repository.smsverify(phone).unwrapBooleanResponse()
    }

    /**
     * Eight arguments go positionally to repository.openQuickPay, and five of them are Strings, so
     * reordering those would still compile and send values in the wrong fields.
     */
    override fun updateSettleInfo(id: Int, type: Int, shopName: String, groupType: Int, groupName: String, phone: String, code: String, keeperName: String): Observable<Boolean> {
        return repository.openQuickPay(id, type, shopName, groupType, groupName, phone, code, keeperName).unwrapBooleanResponse()
    }

    /**
     * Returns one shop list for an id and type; queryShopGroups builds on this for types 2 and 3.
     */
    override fun queryShopPage(id: Int, type: Int): Observable<List<Shop>> {
        return repository.getShopInfoList(id, type).unwrapResponse()
    }

    // Loads the shop lists of type 2 and type 3 together
    override fun queryShopGroups(id: Int): Observable<Pair<List<Shop>, List<Shop>>> {
        // Observable.zip pairs the n-th emission of the first source with the n-th of the second.
        // The Pair is therefore emitted only after both lists arrive, and an error from either
        // source ends the combined stream with that error. Order is fixed: three type 2 shops and
        // an empty type 3 list give Pair(those three shops, an empty list).
        return Observable.zip(queryShopPage(id, 2), queryShopPage(id, 3),
                object : BiFunction<List<Shop>, List<Shop>, Pair<List<Shop>, List<Shop>>> {
                    // Wraps both lists as received, with no filtering, so an empty list passes
                    // through as empty.
                    override fun apply(t1: List<Shop>, t2: List<Shop>): Pair<List<Shop>, List<Shop>> {
                        return Pair(t1, t2)
                    }
                })
    }

    override fun querySettleAuthCheck(): Observable<SettleAuthCheck> {
        return repository.check().unwrapResponse()
    }

    override fun queryNewSettle(id: Int, type: Int): Observable<NewSettle> {
        return repository.getNewSettleInfo(id, type).unwrapResponse()
    }

    /**
     * Resolves to UserRepository's own apply member taking a String, not Kotlin's apply scope
     * function, which only accepts a lambda. Removing or renaming that member would make this line
     * fail to compile.
     */
    override fun checkShopName(imageURL: String): Observable<Boolean> {
        return repository.apply(imageURL).unwrapBooleanResponse()
    }

    /**
     * page and size are nullable and are forwarded as null when absent; this layer supplies no
     * defaults.
     */
    override fun queryNewList(shopId: Long, page: Int?, size: Int?): Observable<NewListResponse> {
        return repository.signatureList(shopId, page, size).unwrapResponse()
    }

    /**
     * Selects by businessNoList instead of paging; an empty list is forwarded as is, with no
     * short-circuit here.
     */
    override fun queryNewListByIds(shopId: Long, businessNoList: List<String>): Observable<NewListResponse> {
        return repository.unsignatureList(shopId, businessNoList).unwrapResponse()
    }

    /**
     * Emits only the ContractStatusResponse payload; queryContractStatus returns the same type
     * inside a Triple with code and msg.
     */
    override fun querySignConfirm(businessId: Long, contractId: Long, businessNo: String): Observable<ContractStatusResponse> {
        return repository.signatureConfirm(businessId, contractId, businessNo).unwrapResponse()
    }

    /**
     * Calls repository.closeAutoTransfer for the shop; updateCashierName is the method that
     * reaches repository.openAutoTransfer.
     */
    override fun removeSettle(shopId: Long): Observable<Boolean> {
        return repository.closeAutoTransfer(shopId).unwrapBooleanResponse()
    }

    override fun querySettlementContracts(shopId: Long, groupId: Long, page: Int?, size: Int?): Observable<SettlementContractListResponseNew> {
        return repository.settlementContractList(shopId, groupId, page, size).unwrapResponse()
    }

    override fun checkCode(): Observable<CodeCheckRes> {
        return repository.codeCheck().unwrapResponse()
    }

    override fun bindCashier(shopId: Long, contractId: Long, agreementNo: String): Observable<Boolean> {
        return repository.signatureCancel(shopId, contractId, agreementNo).unwrapBooleanResponse()
    }

    override fun queryTicketSetting(shopID: String): Observable<TicketQuerySettingResponse> {
        return repository.ticketQuerySetting(shopID).unwrapResponse()
    }

    /**
     * checkSettleState and checkCashierState both take a casherId. The first sends
     * repository.sendCasherSMS and the second repository.delCasher, each reduced to a Boolean.
     */
    override fun checkSettleState(casherId: Long): Observable<Boolean> {
        return repository.sendCasherSMS(casherId).unwrapBooleanResponse()
    }

    override fun checkCashierState(casherId: Long): Observable<Boolean> {
        return repository.delCasher(casherId).unwrapBooleanResponse()
    }

    override fun updateCashierName(shopId: Long, password: String): Observable<Boolean> {
        return repository.openAutoTransfer(shopId, password).unwrapBooleanResponse()
    }


    override fun updateShopStatus(phone: String, type: Int?): Observable<Boolean> {
        return repository.smscode(phone, type).unwrapBooleanResponse()
    }

    /**
     * value and extra may be null and reach repository.ticketUploadSetting as given; shopID is a
     * String here, while several other shop methods take a Long shopId.
     */
    override fun updateBankInfo(shopID: String, shopName: String, value: Int?, extra: String?): Observable<Boolean> {
        return repository.ticketUploadSetting(shopID, shopName, value, extra).unwrapBooleanResponse()
    }

    /**
     * Calls repository.logout through the silent Boolean helper, as checkSmsCode does.
     */
    override fun checkNetworkState(): Observable<Boolean> {
        return repository.logout().unwrapBooleanResponseSilently()
    }

    /**
     * Same six inputs and payload type as queryTransferDetail. The two methods differ only in
     * calling repository.queryTransferList versus queryTransferInList.
     */
    override fun queryTransferList(shopId: Long, groupId: Long, planID: String, type: Int, page: Int?, size: Int?): Observable<QueryTransferListResponse> {
        return repository.queryTransferList(shopId, groupId, planID, type, page, size).unwrapResponse()
    }

    override fun queryTransferDetail(shopId: Long, groupId: Long, planID: String, type: Int, page: Int?, size: Int?): Observable<QueryTransferListResponse> {
        return repository.queryTransferInList(shopId, groupId, planID, type, page, size).unwrapResponse()
    }

    /**
     * Four String? values go positionally to repository.queryInOutComeDetail; because they share
     * one type, swapping two would still compile.
     */
    override fun queryWithdrawTransfers(value0: String?, value1: String?, value2: String?, value3: String?): Observable<WithdrawTransferListResNew> {
        return repository.queryInOutComeDetail(value0, value1, value2, value3).unwrapResponse()
    }

    /**
     * Passes a nullable password to repository.addCasher along with the cashier and shop fields.
     * submitSettleApply sends a similar set to updateCasher, without password.
     */
    override fun submitCashierApply(casherName: String, casherMobile: String, role: Int, shopId: Long, password: String?, groupId: Long, shopName: String, groupName: String?, flag: Int?): Observable<Boolean> {
        return repository.addCasher(casherName, casherMobile, role, shopId, password, groupId, shopName, groupName, flag).unwrapBooleanResponse()
    }

    override fun submitSettleApply(casherName: String, casherMobile: String, role: Int, shopId: Long, groupId: Long, shopName: String, extra: String?, flag: Int?): Observable<Boolean> {
        return repository.updateCasher(casherName, casherMobile, role, shopId, groupId, shopName, extra, flag).unwrapBooleanResponse()
    }

    /**
     * The four Strings go positionally to repository.updateShopInfo, so the order shopID, name,
     * mobile, code must match that method's parameters.
     */
    override fun updateAddress(shopID: String, name: String, mobile: String, code: String): Observable<Boolean> {
        return repository.updateShopInfo(shopID, name, mobile, code).unwrapBooleanResponse()
    }

    override fun queryRate(): Observable<Rate> {
        return repository.querySettleFee().unwrapResponse()
    }

    override fun queryPos(shopId: Long): Observable<Pos> {
        return repository.queryPosList(shopId).unwrapResponse()
    }

    override fun queryRealNameDocument(): Observable<RealNameDocument> {
        return repository.queryRealNameDocument().unwrapResponse()
    }

    /**
     * Makes the same repository.queryRealNameDocument request as queryRealNameDocument. Here
     * unwrapPieceInfoResponse emits the document together with a Boolean, and this helper is the
     * only difference between the two methods.
     */
    override fun queryRealNameDocumentPair(): Observable<Pair<RealNameDocument, Boolean>> {
        return repository.queryRealNameDocument().unwrapPieceInfoResponse()
    }

    override fun recognizeLicense(image: String): Observable<OcrLicense> {
        return repository.ocrLicense(image).unwrapResponse()
    }

    override fun recognizeIdCard(image: String, side: String): Observable<OcrIDCard> {
        return repository.ocrIDCard(image, side).unwrapResponse()
    }

    /**
     * The File object is handed to repository.appUpload; this layer neither opens nor checks it.
     */
    override fun uploadAppFile(file: File): Observable<AppUploadResponse> {
        return repository.appUpload(file).unwrapResponse()
    }

    override fun queryBankInfo(bankAccount: String): Observable<BankInfoResponse> {
        return repository.queryBankInfo(bankAccount).unwrapResponse()
    }

    override fun queryBankParams(bankType: String?): Observable<BankParamsResponse> {
        return repository.queryAllBankParam(bankType).unwrapResponse()
    }

    override fun queryCashierList(shopId: Long): Observable<List<CasherInfoResponse>> {
        return repository.casherList(shopId).unwrapResponse()
    }

    override fun queryEnterprisePay(): Observable<QueryEnterprisePayRes> {
        return repository.queryEnterprisePay().unwrapResponse()
    }

    /**
     * Same Triple shape as queryValidatePassword, keeping the code and msg of the
     * repository.openEnterprisePay reply for the caller to act on.
     */
    override fun queryOpenEnterprisePay(): Observable<Triple<String, String, OpenEnterprisePayRes>> {
        return repository.openEnterprisePay().improveResponse().map {
            Triple(it.code,it.msg,it.data)
        }
    }

    override fun queryCardInfoList(): Observable<CardInfoListResponse> {
        return repository.querySettleBankList().unwrapResponse()
    }

    /**
     * Takes the whole submission form as separate parameters, all nullable except unitType, and
     * forwards them without validation.
     */
    override fun submitRealNameDocument(unitType: String,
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
                                        merchantName: String?): Observable<SumbitAuditDocumentRes> {
        // Arguments are passed by position in declaration order, so the repository's parameter
        // order must match. The Int? fields customersNumber, isPayment, customerCardCount and
        // customerCardCount1 could be swapped among themselves without a compile error, and
        // likewise the String? fields.
        return repository.submitRealNameDocument(unitType,
                receiptNo,
                corporation,
                corporationTelephone,
                corporationPhotoFront,
                corporationPhotoBack,
                corporationCertNo,
                corporationType,
                operator,
                operatorTelephone,
                operatorPhotoFront,
                operatorPhotoBack,
                operatorCertNo,
                operatorType,
                fileBook,
                storePhoto,
                storeAddress,
                customersNumber,
                isPayment,
                creditCode,
                isEnterprise,
                businessScope,
                businessLicPhoto,
                businessCert,
                businessNo,
                legalPerson,
                secondNo,
                secondName,
                taxRegisterNo,
                registAddress,
                operatPeriod,
                regDate,
                customerCardCount,
                regExpirationDate,
                organizationCode,
                organizationCertPhoto,
                organizationAddress,
                organizationValidDate,
                bankAccount,
                openBank,
                openBranch,
                settleBankMobile,
                debitBankcardPhoto,
                bankAffilicationNo,
                bankSelected,
                branchSelected,
                bp,
                customerCardCount1,
                dn,
                mn,
                shopName,
                billUrl,
                rfMobile,
                businessAdress,
                applyScope,
                companyName,
                merchantName).unwrapResponse()
    }

    /**
     * unwrapPageResponse yields a wrapper with data and hasMore. The map keeps only those two, so
     * the caller receives the page payload plus the hasMore flag, e.g. Pair(pageData, true) when
     * the wrapper reports more.
     */
    override fun queryContractList(groupId: Int, status: Int?, page: Int, size: Int): Observable<Pair<ContractListResponse, Boolean>> {
        return repository.queryContractList(groupId, status, page, size).unwrapPageResponse().map {
            Pair(it.data, it.hasMore)
        }
    }


    /**
     * Same paging shape as queryContractList, keyed by contractID instead of groupId and status.
     */
    override fun queryContractBills(contractID: String, page: Int, size: Int): Observable<Pair<ContractBillListResponse, Boolean>> {
        return repository.queryContractBillList(contractID, page, size).unwrapPageResponse().map {
            Pair(it.data, it.hasMore)
        }
    }

    /**
     * Takes the same six inputs as updateBankAccount. This method calls
     * repository.updateContractStatus and keeps code and msg in a Triple; updateBankAccount calls
     * refuseContractStatus and keeps only a Boolean.
     */
    override fun queryContractStatus(contractID: String, contractCode: String, type: Int, debitAccountID: String, creditAccountID: String, creditAccountName: String): Observable<Triple<String, String, ContractStatusResponse>> {
        return repository.updateContractStatus(contractID, contractCode, type, debitAccountID, creditAccountID, creditAccountName).improveResponse().map {
            Triple(it.code, it.msg, it.data)
        }
    }

    override fun updateBankAccount(contractID: String, contractCode: String, type: Int, debitAccountID: String, creditAccountID: String, creditAccountName: String): Observable<Boolean> {
        return repository.refuseContractStatus(contractID, contractCode, type, debitAccountID, creditAccountID, creditAccountName).unwrapBooleanResponse()
    }

    override fun queryContractDetail(contractID: String, status: Int?): Observable<ContractDetailResponse> {
        return repository.queryContractDetail(contractID, status).unwrapResponse()
    }

    override fun queryArea(level: Int, areaParentId: String): Observable<AreaModel> {
        return repository.queryArea(level, areaParentId).unwrapResponse()
    }

    override fun queryContractNum(): Observable<ContractNum> {
        return repository.queryContractNum().unwrapResponse()
    }

    /**
     * queryNewShop and queryDevice take the same groupID and shopID Strings, reaching
     * repository.getShopInfo and getDevice respectively.
     */
    override fun queryNewShop(groupID: String, shopID: String): Observable<NewShop> {
        return repository.getShopInfo(groupID, shopID).unwrapResponse()
    }

    override fun queryDevice(groupID: String, shopID: String): Observable<GetDeviceResponse> {
        return repository.getDevice(groupID, shopID).unwrapResponse()
    }

    /**
     * deviceID may be null and reaches repository.unbindDevice as given.
     */
    override fun saveContact(groupID: String, shopID: String, deviceID: String?): Observable<Boolean> {
        return repository.unbindDevice(groupID, shopID, deviceID).unwrapBooleanResponse()
    }

    /**
     * Seven String? values go positionally to repository.bindDevice; since they share one type, a
     * wrong order still compiles.
     */
    override fun updateAccountInfo(value0: String?, value1: String?, value2: String?, value3: String?, value4: String?, value5: String?, value6: String?): Observable<Boolean> {
        return repository.bindDevice(value0, value1, value2, value3, value4, value5, value6).unwrapBooleanResponse()
    }

    override fun queryBankMerchantCode(): Observable<QueryBankMerchantCodeResponse> {
        return repository.queryBankMerchantCode().unwrapResponse()
    }

    /**
     * Reaches repository.queryBankMerchantCodeNew rather than the queryBankMerchantCode call used
     * above. The payload type is the same, but improveResponse also exposes code and msg.
     */
    override fun queryBankMerchantCodeTriple(): Observable<Triple<String, String, QueryBankMerchantCodeResponse>> {
        return repository.queryBankMerchantCodeNew().improveResponse().map {
            Triple(it.code, it.msg, it.data)
        }
    }


}
