/*
 * Declares this module's HTTP endpoints as a Retrofit interface. Every method is a POST that
 * returns an RxJava Observable of a BaseRespone envelope around its payload type. Methods with a
 * @Body parameter send that request object through the converter of the Retrofit instance that
 * builds the interface, and the rest send an empty POST. With the RxJava call adapter, no request
 * goes out until the Observable is subscribed, and each subscription makes a new call. Every path
 * starts with a slash, so Retrofit resolves it against the host root of the base URL and drops any
 * path the base URL carries.
 */
package com.pelvatix.appreciation.data.api

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import com.pelvatix.appreciation.data.protocol.request.ContractUpdateReq
import com.pelvatix.appreciation.data.protocol.request.QueryInOutComeDetailReq
import com.pelvatix.appreciation.data.protocol.request.SettlementContractListReq
import com.pelvatix.appreciation.data.protocol.request.SettlementHistoryListReq
import com.pelvatix.appreciation.data.protocol.request.batchTransformReq
import com.pelvatix.appreciation.data.protocol.request.commissionShopListReq
import com.pelvatix.appreciation.data.protocol.request.queryWaitTransferBillReqNew
import com.pelvatix.appreciation.data.protocol.request.queryWaitTransferPlanReq
import com.pelvatix.appreciation.data.protocol.request.withholdListReq
import com.pelvatix.appreciation.data.protocol.request.withholdSummaryReq
import com.pelvatix.appreciation.data.protocol.response.AppUploadResponse
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.CommissionBusinessResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionShopCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionShopList
import com.pelvatix.appreciation.data.protocol.response.QueryWaitTransferBillRes
import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.appreciation.data.protocol.response.WaitTransferPlanListNew
import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.appreciation.data.protocol.response.WithholdSummaryResponse
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.provider.common.data.SettleAuthCheck

import io.reactivex.Observable

import okhttp3.MultipartBody

interface AppreciationApi {

    /**
     * Shares its request and response types with settlementContractList, so a change to either
     * class affects both endpoints.
     */
    @POST("/queryPlanList")
    fun queryPlanList(@Body req: SettlementContractListReq): Observable<BaseRespone<SettlementContractListResponse>>

    @POST("/v2/settlementContractList")
    fun settlementContractList(@Body req: SettlementContractListReq): Observable<BaseRespone<SettlementContractListResponse>>

    /**
     * Takes the history request, which has no transType, yet decodes into the same
     * SettlementContractListResponse as the two calls above.
     */
    @POST("/settlementPlanList")
    fun settlementPlanList(@Body req: SettlementHistoryListReq): Observable<BaseRespone<SettlementContractListResponse>>

    /**
     * Takes no parameters, so the request carries an empty body.
     */
    @POST("/security/code/check")
    fun codeCheck(): Observable<BaseRespone<CodeCheckRes>>


    @POST("/settle/auth/check")
    fun check(): Observable<BaseRespone<SettleAuthCheck>>

    @POST("/v3/queryInOutComeDetail")
    fun queryInOutComeDetail(@Body req: QueryInOutComeDetailReq): Observable<BaseRespone<WithdrawTransferListResNew>>

    /**
     * Unlike the other calls, the payload is a list of CommissionBusinessResponse rather than a
     * single object.
     */
    @POST("/commission/business")
    fun commissionBusiness(): Observable<BaseRespone<List<CommissionBusinessResponse>>>

    @POST("/commission/shop/list")
    fun commissionShopList(@Body req: commissionShopListReq): Observable<BaseRespone<CommissionShopList>>

    @POST("/withhold/list")
    fun withholdList(@Body req: withholdListReq): Observable<BaseRespone<WithholdListResponse>>

    @POST("/withhold/summary")
    fun withholdSummary(@Body req: withholdSummaryReq): Observable<BaseRespone<WithholdSummaryResponse>>

    /**
     * The payload is a bare Boolean rather than a response object.
     */
    @POST("/commission/contract/update")
    fun contractUpdate(@Body req: ContractUpdateReq): Observable<BaseRespone<Boolean>>

    @POST("/commission/contract/sign")
    fun commissionContractSign(): Observable<BaseRespone<CommissionContractResponse>>

    @POST("/uploadToAliyunOSS")
    @Multipart
    fun appUpload(@Part part: MultipartBody.Part): Observable<BaseRespone<AppUploadResponse>>

    @POST("/commission/shop/check")
    fun commissionShopCheck(): Observable<BaseRespone<CommissionShopCheckResponse>>

    @POST("/commission/contract/check")
    fun commissionContractCheck(): Observable<BaseRespone<CommissionContractCheckResponse>>


    @POST("/queryWaitTransferBill")
    fun queryWaitTransferBill(@Body req: queryWaitTransferBillReqNew): Observable<BaseRespone<QueryWaitTransferBillRes>>


    @POST("/queryWaitTransferPlan")
    fun queryWaitTransferPlan(@Body req: queryWaitTransferPlanReq): Observable<BaseRespone<WaitTransferPlanListNew>>

    @POST("/batchTransform")
    fun batchTransform(@Body req: batchTransformReq): Observable<BaseRespone<batchTransformRes>>

}
