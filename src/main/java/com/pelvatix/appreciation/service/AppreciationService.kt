package com.pelvatix.appreciation.service

import com.pelvatix.appreciation.data.protocol.response.AppUploadResponse
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.appreciation.data.protocol.response.QueryWaitTransferBillRes
import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.appreciation.data.protocol.response.WaitTransferPlanListNew
import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.appreciation.data.protocol.response.WithholdSummaryResponse
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew

import io.reactivex.Observable

import java.io.File

/**
 * Time ranges are Long startTime and endTime pairs, except in getInOutcomeDetail, which takes
 * dates as strings. Nullable page numbers, page sizes and filter lists may be passed as null.
 * getWaitTransferPlans and getWaitTransferBill put pageNo and
 * pageSize before the times, unlike the other paged calls. Only getCommissionContract keeps the
 * response code and message beside the data. getSettlementPlanList, getSettlementContractList and
 * getQueryPlanList all return SettlementContractListResponse. batchTransform requires a plan ID
 * list and a password, while the bill ID list may be null.
 */
interface AppreciationService {

    //服务费业务：合同签订
    fun getCommissionContract(): Observable<Triple<String, String, CommissionContractResponse>>

    //服务费业务：检查签订合同
    fun getCommissionContractCheck(): Observable<CommissionContractCheckResponse>

    //服务费业务：代扣款
    fun getWithholdList(
            startTime: Long,
            endTime: Long,
            state: List<Int>?,
            nodes: List<Int>?,
            pageNo: Int?,
            pageSize: Int?,
            shopIds: List<Int>?,
            appreciationType: Int,
            dataSource: Int
    ): Observable<WithholdListResponse>

    //代扣款汇总信息接口
    fun getWithholdSummary(
            startTime: Long,
            endTime: Long,
            state: List<Int>?,
            nodes: List<Int>?,
            pageNo: Int?,
            pageSize: Int?,
            shopIds: List<Int>?
    ): Observable<WithholdSummaryResponse>

    //检查是否已设置二级密码
    fun checkCode(): Observable<CodeCheckRes>

    //app转账列表数据接口
    fun getInOutcomeDetail(
            planChId: String?,
            beginDate: String?,
            endDate: String?,
            status: String?
    ): Observable<WithdrawTransferListResNew>

    //服务费业务：结算记录列表
    fun getSettlementPlanList(
            startTime: Long,
            endTime: Long,
            pageNo: Int?,
            pageSize: Int?
    ): Observable<SettlementContractListResponse>

    //迎宾结算记录列表（根据合同转账记录）
    fun getSettlementContractList(
            startTime: Long,
            endTime: Long,
            pageNo: Int?,
            pageSize: Int?,
            accountType: Int
    ): Observable<SettlementContractListResponse>

    //服务费业务：app转账记录查询接口
    fun getQueryPlanList(
            startTime: Long,
            endTime: Long,
            pageNo: Int?,
            pageSize: Int?,
            accountType: Int
    ): Observable<SettlementContractListResponse>

    //上传服务费文件
    fun uploadAppFile(file: File): Observable<AppUploadResponse>

    //查询待转账方案
    fun getWaitTransferPlans(
            pageNo: Int?,
            pageSize: Int?,
            startTime: Long,
            endTime: Long
    ): Observable<WaitTransferPlanListNew>

    //查询待转账合同
    fun getWaitTransferBill(
            pageNo: Int?,
            pageSize: Int?,
            startTime: Long,
            endTime: Long,
            planID: String,
            accountType: Int
    ): Observable<QueryWaitTransferBillRes>

    //提交合同信息
    fun updateContract(
            billIds: String?,
            remark: String?,
            fileId: String?
    ): Observable<Boolean>

    //批量生成转账
    fun batchTransform(
            planIDList: ArrayList<String>,
            billIdList: ArrayList<String>?,
            password: String,
            accountType: Int
    ): Observable<batchTransformRes>

}
