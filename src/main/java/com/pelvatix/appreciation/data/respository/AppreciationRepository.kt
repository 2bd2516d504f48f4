/*
 * Wraps the appreciation service's remote endpoints in one method each. Every method gets a
 * Retrofit instance from RetrofitFactory, builds an AppreciationApi proxy, packs its arguments
 * into the matching request object and returns that call's Observable of BaseRespone unchanged. No
 * state is kept between calls, and no method needs another to have run first. Subscribing,
 * threading and reading the response are left to the caller. File upload is the one method that
 * builds its own multipart body instead of a request object.
 */
package com.pelvatix.appreciation.data.respository

import com.pelvatix.appreciation.data.api.AppreciationApi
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
import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.provider.common.data.SettleAuthCheck

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Has no fields, so one instance can serve any number of callers. Each method creates a new
 * AppreciationApi proxy from whatever RetrofitFactory.getInstance() returns, on every call.
 */
class  AppreciationRepository{


    /**
     * 获取分账门店
     *
     * @param pageNo   页码
     * @param pageSize 每页显示条数
     * @param keyword  分账门店关键词
     */
    fun commissionShopList(pageNo:Int?,pageSize:Int?,keyword:String?): Observable<BaseRespone<CommissionShopList>> {
        // Nulls for page number, page size or keyword go into the request object as they are;
        // nothing here supplies defaults.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .commissionShopList(commissionShopListReq(pageNo,pageSize,keyword))
    }



    /**
     *   查询待转入方案信息接口
     *
     */

    fun  queryWaitTransferPlan(pageNo:Int?,pageSize:Int?,groupID:Long,settleID:Long): Observable<BaseRespone<WaitTransferPlanListNew>> {
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .queryWaitTransferPlan(queryWaitTransferPlanReq(pageNo,pageSize,groupID,settleID))
    }


    /**
     *      查询结算转入单
     */


    fun queryWaitTransferBill(pageNo:Int?,pageSize:Int?,groupID:Long,settleID:Long,planID:String,planType:Int):Observable<BaseRespone<QueryWaitTransferBillRes>>{
        // Narrows the wait-transfer query to one plan. It adds planID and planType to the same
        // group, settle and paging values that queryWaitTransferPlan takes, using the New variant
        // of the request class.
        return  RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .queryWaitTransferBill(queryWaitTransferBillReqNew(pageNo,pageSize,groupID,settleID,planID,planType))

}


    /**
     *      结算转入
     */

    fun batchTransform(planIDList: ArrayList<String>,billKeyList: ArrayList<String>?,password:String,planType: Int): Observable<BaseRespone<batchTransformRes>>{
        // Sends the plan IDs, the optional bill keys, the password and the plan type together in
        // one batchTransformReq. billKeyList may be null, but planIDList may not.
        return  RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .batchTransform(batchTransformReq(planIDList,billKeyList,password,planType))

    }


    /*
     校验分账门店
     */

    fun commissionShopCheck(): Observable<BaseRespone<CommissionShopCheckResponse>>{
        // Like the other parameterless calls below, this sends no request object; AppreciationApi
        // defines the whole call.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .commissionShopCheck()

    }

    /*
   获取分账签约信息
   */

    fun commissionContractSign(): Observable<BaseRespone<CommissionContractResponse>>{
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .commissionContractSign()
    }


    /**
     *  获取业务类型
     */
    fun commissionBusiness(): Observable<BaseRespone<List<CommissionBusinessResponse>>>{
        // Unlike the other methods, the payload here is a list of CommissionBusinessResponse
        // rather than one object.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .commissionBusiness()
    }




    /**
     *   查询业务开通状态
     */
    fun commissionContractCheck(): Observable<BaseRespone<CommissionContractCheckResponse>>{
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .commissionContractCheck()

    }


    /**
     * 代扣列表查询
     */
    fun withholdList(groupID:Long,settleID:Long,shopIDList:List<Int>?,businessType:List<Int>?,startDate:Int?,endDate:Int?,withholdStatus:List<Int>?,pageNo:Int,pageSize:Int):Observable<BaseRespone<WithholdListResponse>>{
        // Filters left null are passed through as null. pageNo and pageSize are non-null Int here,
        // unlike the nullable paging of the other list calls.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .withholdList(withholdListReq(groupID, settleID, shopIDList, businessType, startDate, endDate, withholdStatus, pageNo, pageSize))
    }


    /**
     * 查代扣金额汇总
     */

    fun withholdSummary(groupID:Long,settleID:Long,shopIDList:List<Int>?,businessType:List<Int>?,startDate:Int?,endDate:Int?,withholdStatus:List<Int>?):Observable<BaseRespone<WithholdSummaryResponse>>{
    // Takes the same filters as withholdList, in the same order, but no paging, so a total can be
    // fetched for the same filter set the list shows.
    return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
            .withholdSummary(withholdSummaryReq(groupID, settleID, shopIDList, businessType, startDate, endDate, withholdStatus))
}

    /**
     *获取图形顺验证码api
     */
    fun codeCheck():Observable<BaseRespone<CodeCheckRes>>{
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .codeCheck()
    }

    /**
     * 校验是否评审结账权限
     */
    fun check():Observable<BaseRespone<SettleAuthCheck>>{
        // The result type SettleAuthCheck comes from the provider module, not from this module's
        // protocol package.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .check()
    }

    /**
     * 查询收支清单
     */

    fun queryInOutComeDetail(payOrderKey:String?,trdMyOrderNo:String?,transType:String?,settleUnitID:String?):Observable<BaseRespone<WithdrawTransferListResNew>>{
        // All four lookup keys are nullable Strings, passed straight into QueryInOutComeDetailReq;
        // the response type comes from the base module.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .queryInOutComeDetail(QueryInOutComeDetailReq(payOrderKey,trdMyOrderNo,transType,settleUnitID))
    }


    /**
     * 查询结算记录列表
     */
    fun settlementPlanList(groupID:Long,settleID:Long,pageSize:Int?,pageNo:Int?):Observable<BaseRespone<SettlementContractListResponse>>{
        // The argument order here, and in the two methods below, is pageSize then pageNo. That is
        // the reverse of commissionShopList and the wait-transfer queries, so positional calls
        // must follow it.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .settlementPlanList(SettlementHistoryListReq(groupID,settleID,pageSize,pageNo))
    }

    /**
     * 查询方案签约信息接口带transtype
     */

    fun settlementContractList(groupID:Long,settleID:Long,pageSize:Int?,pageNo:Int?,transType:Int):Observable<BaseRespone<SettlementContractListResponse>>{
        // settlementContractList and queryPlanList build the same SettlementContractListReq from
        // the same arguments and expect the same response type. They differ only in the
        // AppreciationApi endpoint they call.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .settlementContractList(SettlementContractListReq(groupID,settleID,pageSize,pageNo,transType))
    }

    /**
     * 查询方案统计信息
     */
    fun queryPlanList(groupID:Long,settleID:Long,pageSize:Int?,pageNo:Int?,transType:Int):Observable<BaseRespone<SettlementContractListResponse>>{
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .queryPlanList(SettlementContractListReq(groupID,settleID,pageSize,pageNo,transType))
    }


    /**
     * 上传文件api
     */
    fun appUpload(file: File): Observable<BaseRespone<AppUploadResponse>>{
        // The body is typed application/octet-stream and reads its content from the given File
        // when OkHttp writes the request, not at this line.
        val requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // Every upload goes under the form field name file with the file name image.jpg, whatever
        // the File's real name or type.
        val body = MultipartBody.Part.createFormData("file", "image.jpg", requestFile)
        val instance = RetrofitFactory.getInstance()
        return instance.create(AppreciationApi::class.java).appUpload(body)
    }

    /**
     * 会员权益签约变更提交
     */
    fun contractUpdate(sceneType:String?,withholdSignFileUrl:String?,noticeAmountLimit:String?): Observable<BaseRespone<Boolean>>{
        // All three change values are sent as nullable Strings, the amount limit included, and the
        // response carries only a Boolean.
        return RetrofitFactory.getInstance().create(AppreciationApi::class.java)
                .contractUpdate(ContractUpdateReq(sceneType,withholdSignFileUrl,noticeAmountLimit))
    }


}
