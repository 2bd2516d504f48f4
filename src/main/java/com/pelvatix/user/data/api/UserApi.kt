/*
 * Declares the Retrofit contract for the user and merchant side of the app: login and SMS checks,
 * shops, cashiers, settlement, contracts and signatures, bank and OCR queries, speaker devices,
 * ticket settings and security codes. Retrofit generates the implementation from the annotations,
 * so each method becomes one HTTP POST whose request object is serialized as the body and whose
 * reply is deserialized into the declared type. Every method returns an RxJava Observable, so
 * nothing is sent until a caller subscribes. No state is kept between calls, and the interface
 * imposes no call order of its own.
 */
package com.pelvatix.user.data.api

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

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
import com.pelvatix.user.data.protocol.request.PushStatisticReq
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

import okhttp3.MultipartBody

interface UserApi {
	/**
	 * 登录
	 */
	@POST(value = "login")
	fun login(@Body request: LoginReq): Observable<BaseRespone<AccessToken>>

	/**
	 * 一键登录
	 */
	@POST(value = " /aKeyLogin")
	fun aKeyLogin(@Body request: AKeyLoginReq): Observable<BaseRespone<AKeyLoginRes>>

	/**
	 * 获取音箱设备
	 */
	@POST(value = "/speaker/getDevice")
	fun getDevice(@Body request: ShopPrinterListReq): Observable<BaseRespone<GetDeviceResponse>>
	/**
	 * 返回可用登陆方式列表
	 */
	@POST(value = "requestLoginOption")
	fun requestLoginOption(): Observable<BaseRespone<LoginOptionResponse>>

	/**
	 * 校验手机验证码
	 */
	@POST(value = "smsverify")
	fun smsverify(@Body request: SmsVerifyReq): Observable<BaseRespone<Boolean>>

	/**
	 * 发送手机验证码
	 */
	@POST(value = "smscode")
	fun smscode(@Body request: SmsCodeReq): Observable<BaseRespone<Boolean>>

	/**
	 * 登录二次确认
	 */
	@POST(value = "loginConfirm")
	fun loginConfirm(@Body request: LoginConfirmReq): Observable<BaseRespone<String>>

	/**
	 * 退出
	 */
	@POST(value = "logout")
	fun logout(): Observable<BaseRespone<Boolean>>

	/**
	 * 退出
	 */
	@POST(value = "logout")
	fun logoutAccount(): Observable<Boolean>

	/**
	 * 绑定推送的ID
	 */
	@POST(value = "registerPushToken")
	fun registerPushToken(@Body request: RegisterPushTokenReq): Observable<BaseRespone<Boolean>>

	/**
	 * 获取用户门店列表
	 */
	@POST(value = "getShopInfoList")
	fun getShopInfoList(@Body request: GetShopInfoListReq): Observable<BaseRespone<List<Shop>>>

	/**
	 * 获取门店信息
	 */
	@POST(value = "/getShopInfo")
	fun getShopInfo(@Body request: ShopInfoReq): Observable<BaseRespone<NewShop>>

	/**
	 * 修改门店信息
	 */
	@POST(value = "updateShopInfo")
	fun updateShopInfo(@Body request: UpdateShopInfoReq): Observable<BaseRespone<Boolean>>

	/**
	 * 查询门店列表
	 */
	@POST(value = "queryShopList")
	fun queryShopList(@Body request: QueryShopReq): Observable<BaseRespone<List<Shop>>>

	/**
	 * 查询结算列表
	 */
	@POST(value = "querySettleList")
	fun querySettleList(@Body request: QuerySettleReq): Observable<BaseRespone<List<Settle>>>

	/**
	 * 是否已经申请认证
	 */
	@POST(value = "/settle/auth/check")
	fun check(): Observable<BaseRespone<SettleAuthCheck>>

	/**
	 * 申请鉴权
	 */
	@POST("/settle/auth/apply")
	fun apply(@Body request: ApplyInfoReq): Observable<BaseRespone<Boolean>>

	/**
	 * 开通快捷支付
	 */
	@POST(value = "openQuickPay")
	fun openQuickPay(@Body request: OpenQuickPayReq): Observable<BaseRespone<Boolean>>


	/**
	 * 推送统计
	 */
	@POST(value = "pushStatistic")
	fun pushStatistic(@Body request: PushStatisticReq): Observable<Boolean>

	/**
	 * 查询结算(结算查询)
	 */
	@POST(value = "/v2/getSettleInfo")
	fun getSettleInfo(@Body request: GetSettleInfoReq): Observable<BaseRespone<Settle>>

	/**
	 * 查询结算(结算查询)
	 */
	@POST(value = "/v2/getSettleInfo")
	fun getResportSettleInfo(@Body request: GetSettleInfoReq): Observable<BaseRespone<ReportSettle>>

	/**
	 * 查询结算
	 */
	@POST(value = "/v2/getSettleInfo")
	fun getNewSettleInfo(@Body request: GetSettleInfoReq): Observable<BaseRespone<NewSettle>>

	/**
	 * Takes the same GetSettleInfoReq body as the three /v2/getSettleInfo methods above, but calls
	 * a separate balance endpoint and parses the payload as SettleBalanceRes. A caller that
	 * already has a GetSettleInfoReq for a settlement query can reuse it here unchanged. There is
	 * no KDoc for this method, so it is described only by its path and result type.
	 */
	@POST(value = " /getSettleBalance")
	fun getSettleBalance(@Body request: GetSettleInfoReq): Observable<BaseRespone<SettleBalanceRes>>

	/**
	 * 查询收银员列表
	 */
	@POST(value = "/casherList")
	fun casherList(@Body request: CasherListReq): Observable<BaseRespone<List<CasherInfoResponse>>>

	/**
	 * 添加收银员
	 */
	@POST(value = "/addCasher")
	fun addCasher(@Body request: AddCashierReq): Observable<BaseRespone<Boolean>>

	/**
	 * 更新收银员
	 */
	@POST(value = "/updateCasher")
	fun updateCasher(@Body request: UpdateCasherReq): Observable<BaseRespone<Boolean>>

	/**
	 * 查询收银员信息
	 */
	@POST(value = "/getCasherInfo")
	fun getCasherInfo(@Body getCasherInfoReq: GetCasherInfoReq): Observable<BaseRespone<CasherInfoResponse>>

	/**
	 * 删除收银员
	 */
	@POST(value = "/delCasher")
	fun delCasher(@Body sendCasherSMSReq: SendCasherSMSReq): Observable<BaseRespone<Boolean>>

	/**
	 * 发送收银员验证短信
	 */
	@POST(value = "/sendCasherSMS")
	fun sendCasherSMS(@Body request: SendCasherSMSReq): Observable<BaseRespone<Boolean>>

	/**
	 * 查询合同列表
	 */
	@POST(value = "/queryContractList")
	fun queryContractList(@Body request: ContractListReq): Observable<BaseRespone<ContractListResponse>>

	/**
	 * 查询合同详情
	 */
	@POST(value = "/queryContractDetail")
	fun queryContractDetail(@Body request: ContractDetailReq): Observable<BaseRespone<ContractDetailResponse>>

	/**
	 * 合同账单滚动列表
	 */
	@POST(value = "/queryContractBillList")
	fun queryContractBillList(@Body request: ContractBillListReq): Observable<BaseRespone<ContractBillListResponse>>

	/**
	 * Shares its endpoint and request type with refuseContractStatus below. This variant parses
	 * the payload as ContractStatusResponse, so callers that need the returned status object must
	 * use it, not the Boolean form. The two differ only in how the reply is deserialized. The
	 * content of UpdateContractStatusReq decides what the server actually does.
	 */
	@POST(value = "/updateContractStatus")
	fun updateContractStatus(@Body request: UpdateContractStatusReq): Observable<BaseRespone<ContractStatusResponse>>

	/**
	 * Sends exactly the same request as updateContractStatus, but reads the BaseRespone payload as
	 * a Boolean. This only works when the server answers this call with a boolean payload. If the
	 * payload is an object, the converter fails, and the Observable ends with onError instead of
	 * emitting a value.
	 */
	@POST(value = "/updateContractStatus")
	fun refuseContractStatus(@Body request: UpdateContractStatusReq): Observable<BaseRespone<Boolean>>

	/**
	 * Uses a path with no leading slash, so it resolves under the base URL path instead of the
	 * host root. Submits a RealNameDocumentReq and parses the audit result as
	 * SumbitAuditDocumentRes, with the type name kept exactly as it is declared. It pairs with
	 * queryRealNameDocument below, which reads the document state back.
	 */
	@POST(value = "submitRealNameDocument")
	fun submitRealNameDocument(@Body request: RealNameDocumentReq): Observable<BaseRespone<SumbitAuditDocumentRes>>

	/**
	 * Takes no parameters, so the POST carries no body. The server has to work out which account's
	 * real-name document to return without any request fields, because nothing in this signature
	 * identifies it. Like submitRealNameDocument, its relative path resolves under the base URL
	 * path.
	 */
	@POST(value = "queryRealNameDocument")
	fun queryRealNameDocument(): Observable<BaseRespone<RealNameDocument>>

	/**
	 * 校验密码
	 */
	@POST(value = "/validatePassword")
	fun validatePassword(@Body request: PasswordLoginReq): Observable<BaseRespone<ValidatePasswordResponse>>

	/**
	 * 查询密码设置
	 */
	@POST(value = " /queryPasswordSetting")
	fun queryPasswordSetting(@Body request: QueryPasswordSettingReq): Observable<BaseRespone<QueryPasswordSettingResponse>>

	/**
	 * 设置登录密码
	 */
	@POST(value = "/setLoginPassword")
	fun setLoginPassword(@Body request: ResetLoginPasswordReq): Observable<BaseRespone<Boolean>>

	/**
	 * 重置登录密码
	 */
	@POST(value = "/resetLoginPassword")
	fun resetLoginPassword(@Body request: ResetLoginPasswordReq): Observable<BaseRespone<Boolean>>

	/**
	 * 查询银行参数配置
	 */
	@POST(value = "queryAllBankParam")
	fun queryAllBankParam(@Body request: BankParamsReq): Observable<BaseRespone<BankParamsResponse>>

	/**
	 * 校验重置密码短信验证码
	 */
	@POST(value = "/verifyResetPasswordSMSCode")
	fun verifyResetPasswordSMSCode(@Body request: VerifyResetPasswordSMSCodeReq): Observable<BaseRespone<Boolean>>

	/**
	 * Posts a BankInfoReq to a relative path, so the call goes under the base URL path, and parses
	 * the payload as BankInfoResponse. Unlike queryBankMerchantCode just below, which sends no
	 * body and uses a root-relative path, this query needs request fields. The two calls also
	 * resolve to different URL prefixes whenever the base URL has a path.
	 */
	@POST(value = "queryBankInfo")
	fun queryBankInfo(@Body request: BankInfoReq): Observable<BaseRespone<BankInfoResponse>>

	/**
	 * 查询银行商户号
	 */
	@POST(value = "/queryBankMerchantCode")
	fun queryBankMerchantCode(): Observable<BaseRespone<QueryBankMerchantCodeResponse>>

	/**
	 * POS设备列表
	 */
	@POST(value = "/pos/list")
	fun queryPosList(@Body request: PosDevicesListReq): Observable<BaseRespone<Pos>>


	/**
	 * 获取结算费率
	 */
	@POST(value = "querySettleFee")
	fun querySettleFee(): Observable<BaseRespone<Rate>>

	/**
	 * 开通企业支付
	 */
	@POST(value = "/openEnterprisePay")
	fun openEnterprisePay(): Observable<BaseRespone<OpenEnterprisePayRes>>

	/**
	 * 查询企业支付
	 */
	@POST(value = "/queryEnterprisePay")
	fun queryEnterprisePay(): Observable<BaseRespone<QueryEnterprisePayRes>>

	/**
	 * 获取企业营业执照信息
	 */
	@POST(value = "ocrLicense")
	fun ocrLicense(@Body request: OcrLicenseReq): Observable<BaseRespone<OcrLicense>>

	/**
	 * 获取开户信息
	 */
	@POST(value = "ocrOpenAccount")
	fun ocrOpenAccount(@Body request: OcrLicenseReq): Observable<BaseRespone<OcrOpenAccount>>

	/**
	 * 获取身份证信息
	 */
	@POST(value = "ocrIDCard")
	fun ocrIDCard(@Body request: OcrIDCardReq): Observable<BaseRespone<OcrIDCard>>

	/**
	 * 开启自动划拨
	 */
	@POST("/openAutoTransfer")
	fun openAutoTransfer(@Body request: OpenAutoTransferReq): Observable<BaseRespone<Boolean>>

	/**
	 * 关闭自动划拨
	 */
	@POST("/closeAutoTransfer")
	fun closeAutoTransfer(@Body request: CloseAutoTransferReq): Observable<BaseRespone<Boolean>>

	/**
	 * 查询签约列表
	 */
	@POST("/signature/list")
	fun signatureList(@Body single: SignatureListReq): Observable<BaseRespone<NewListResponse>>


	/**
	 * 签约确认
	 */
	@POST("/signature/confirm")
	fun signatureConfirm(@Body signatureConfirmReq: SignatureConfirmReq): Observable<BaseRespone<ContractStatusResponse>>

	/**
	 * 取消签约
	 */
	@POST("/signature/cancel")
	fun signatureCancel(@Body signatureCancelReq: SignatureCancelReq): Observable<BaseRespone<Boolean>>


	/**
	 * 查询ContractNum
	 */
	@POST("/queryContractNum")
	fun queryContractNum( ): Observable<BaseRespone<ContractNum>>

	/**
	 * 查询未签约列表
	 */
	@POST("/signature/unsignedList")
	fun unsignedList(@Body unSignatureListReq: UnSignatureListReq): Observable<BaseRespone<NewListResponse>>

	/**
	 * 结算合同列表
	 */
	@POST("/settlementContractList")
	fun settlementContractList(@Body unSignatureListReq: SettlementContractListReq): Observable<BaseRespone<SettlementContractListResponseNew>>

	/**
	 * 查询结算银行卡列表
	 */
	@POST("/querySettleBankList")
	fun querySettleBankList( ): Observable<BaseRespone<CardInfoListResponse>>

	/**
	 * 交易记录查询
	 */
	@POST("/queryTransferList")
	fun queryTransferList(@Body queryTransferListReq: QueryTransferListReqNew): Observable<BaseRespone<QueryTransferListResponse>>

	/**
	 * 入账交易记录查询
	 */
	@POST("/queryTransferInList")
	fun queryTransferInList(@Body queryTransferListReq: QueryTransferListReqNew): Observable<BaseRespone<QueryTransferListResponse>>

	/**
	 * 查询流水入账、出账明细
	 */
	@POST("/v3/queryInOutComeDetail")
	fun queryInOutComeDetail(@Body queryInOutComeDetailReq: QueryInOutComeDetailReq): Observable<BaseRespone<WithdrawTransferListResNew>>

	/**
	 * 绑定音箱设备
	 */
	@POST("/speaker/bindDevice")
	fun bindDevice(@Body bindDeviceReq: BindDeviceReq):Observable<BaseRespone<Boolean>>

	/**
	 * 上传文件
	 */
	@POST("/uploadToAliyunOSS")
	@Multipart
	fun appUpload(@Part part: MultipartBody.Part): Observable<BaseRespone<AppUploadResponse>>

	/**
	 * 解绑音箱设备
	 */
	@POST("/speaker/unbindDevice")
	fun unbindDevice(@Body unbindDeviceReq: UnbindDeviceReq):Observable<BaseRespone<Boolean>>

	/**
	 * 查询地区
	 */
	@POST("/queryArea")
	fun queryArea(@Body queryAreaReq: QueryAreaReq):Observable<BaseRespone<AreaModel>>

	/**
	 * 获取打印机小票配置
	 */
	@POST("/ticket/querySetting")
	fun ticketQuerySetting(@Body req: QuerySettingReq):Observable<BaseRespone<TicketQuerySettingResponse>>

	/**
	 * 保存打印机小票配置
	 */
	@POST("/ticket/uploadSetting")
	fun ticketUploadSetting(@Body req: ticketUploadSettingReq):Observable<BaseRespone<Boolean>>

	/**
	 * 检查安全码
	 */
	@POST("/security/code/check")
	fun codeCheck( ):Observable<BaseRespone<CodeCheckRes>>

	/**
	 * 校验安全码
	 */
	@POST("/security/code/validate")
	fun securityCodeValidate(@Body req: SecurityCodeValidateReq):Observable<BaseRespone<Boolean>>
}
