/*
 * Implements the service by forwarding each call's arguments to the repository and converting the
 * repository's observable into the typed result. Twelve of the fourteen methods end in
 * unwrapResponse, which yields just the response data type. updateContract uses
 * unwrapBooleanResponse to yield a Boolean, and getCommissionContract uses improveResponse, which
 * keeps the whole response, then maps its code, message and data into a Triple. The repository is
 * the only state, and every method needs it assigned first.
 */
package com.pelvatix.appreciation.service.impl

import com.pelvatix.appreciation.service.AppreciationService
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
import com.pelvatix.appreciation.data.respository.AppreciationRepository
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.base.format.improveResponse

import io.reactivex.Observable

import java.io.File

class AppreciationServiceImpl : AppreciationService {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException,
     * and nothing in this class assigns it.
     */
    lateinit var repository: AppreciationRepository


    /**
     * Page fields come before the time range here, in the same order the repository call takes
     * them.
     */
    override fun getWaitTransferPlans(pageNo: Int?, pageSize: Int?, startTime: Long, endTime: Long): Observable<WaitTransferPlanListNew> {
        return repository.queryWaitTransferPlan(pageNo, pageSize, startTime, endTime).unwrapResponse()
    }

    /**
     * planID cannot be null here, unlike the paging fields, and it goes to the repository after
     * the time range together with accountType.
     */
    override fun getWaitTransferBill(pageNo: Int?, pageSize: Int?, startTime: Long, endTime: Long, planID: String, accountType: Int): Observable<QueryWaitTransferBillRes> {
        return repository.queryWaitTransferBill(pageNo, pageSize, startTime, endTime, planID, accountType).unwrapResponse()
    }

    /**
     * Only billIdList may be null; the plan IDs, password and accountType go through as given.
     */
    override fun batchTransform(planIDList: ArrayList<String>, billIdList: ArrayList<String>?, password: String, accountType: Int): Observable<batchTransformRes> {
        return repository.batchTransform(planIDList, billIdList, password, accountType).unwrapResponse()
    }


    /**
     * improveResponse keeps the full response rather than only its data, so the mapper can still
     * read code and msg alongside the contract.
     */
    override fun getCommissionContract(): Observable<Triple<String, String, CommissionContractResponse>> {
        return repository.commissionContractSign()
                .improveResponse()
                .map(CommissionContractMapper)
    }

    /**
     * Only the check response data is emitted, with no code or message.
     */
    override fun getCommissionContractCheck(): Observable<CommissionContractCheckResponse> {
        return repository.commissionContractCheck()
                .unwrapResponse()
    }

    /**
     * appreciationType and dataSource are specific to this call; the summary call below takes the
     * same filters without them.
     */
    override fun getWithholdList(
            startTime: Long,
            endTime: Long,
            state: List<Int>?,
            nodes: List<Int>?,
            pageNo: Int?,
            pageSize: Int?,
            shopIds: List<Int>?,
            appreciationType: Int,
            dataSource: Int
    ): Observable<WithholdListResponse> {
        // Every filter is forwarded unchanged, including null lists.
        return repository.withholdList(
                startTime,
                endTime,
                state,
                nodes,
                pageNo,
                pageSize,
                shopIds,
                appreciationType,
                dataSource
        ).unwrapResponse()
    }

    /**
     * Takes the list call's filters and paging, passing them positionally in the same order, so
     * the summary can match the list the screen shows.
     */
    override fun getWithholdSummary(
            startTime: Long,
            endTime: Long,
            state: List<Int>?,
            nodes: List<Int>?,
            pageNo: Int?,
            pageSize: Int?,
            shopIds: List<Int>?
    ): Observable<WithholdSummaryResponse> {
        return repository.withholdSummary(
                startTime,
                endTime,
                state,
                nodes,
                pageNo,
                pageSize,
                shopIds
        ).unwrapResponse()
    }

    /**
     * Emits the CodeCheckRes that both transfer views receive for the second-level password check.
     */
    override fun checkCode(): Observable<CodeCheckRes> {
        return repository.codeCheck().unwrapResponse()
    }

    /**
     * All four string values, each nullable, pass through to queryInOutComeDetail without parsing
     * or defaults.
     */
    override fun getInOutcomeDetail(
            planChId: String?,
            beginDate: String?,
            endDate: String?,
            status: String?
    ): Observable<WithdrawTransferListResNew> {
        return repository.queryInOutComeDetail(
                planChId,
                beginDate,
                endDate,
                status
        ).unwrapResponse()
    }

    /**
     * Unlike the two list calls below, this takes no accountType.
     */
    override fun getSettlementPlanList(startTime: Long, endTime: Long, pageNo: Int?, pageSize: Int?): Observable<SettlementContractListResponse> {
        return repository.settlementPlanList(startTime, endTime, pageNo, pageSize).unwrapResponse()
    }

    /**
     * Same parameters and response type as getQueryPlanList; only the repository method called
     * differs.
     */
    override fun getSettlementContractList(startTime: Long, endTime: Long, pageNo: Int?, pageSize: Int?, accountType: Int): Observable<SettlementContractListResponse> {
        return repository.settlementContractList(startTime, endTime, pageNo, pageSize, accountType).unwrapResponse()
    }

    /**
     * Same parameters and response type as getSettlementContractList, but it calls queryPlanList
     * on the repository.
     */
    override fun getQueryPlanList(startTime: Long, endTime: Long, pageNo: Int?, pageSize: Int?, accountType: Int): Observable<SettlementContractListResponse> {
        return repository.queryPlanList(startTime, endTime, pageNo, pageSize, accountType).unwrapResponse()
    }

    /**
     * The File is handed to appUpload as is, and the emitted AppUploadResponse matches what
     * UploadView's showUploadResult takes.
     */
    override fun uploadAppFile(file: File): Observable<AppUploadResponse> {
        return repository.appUpload(file).unwrapResponse()
    }

    /**
     * unwrapBooleanResponse turns the repository result into a Boolean instead of a data object;
     * all three arguments may be null.
     */
    override fun updateContract(billIds: String?, remark: String?, fileId: String?): Observable<Boolean> {
        return repository.contractUpdate(billIds, remark, fileId).unwrapBooleanResponse()
    }
}
