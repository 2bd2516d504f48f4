/*
 * Presenter that loads settlement data for a group and shop into a SettlementView through three
 * paged queries. All three take groupId, shopId and nullable pageNum and pageSize, and the two
 * later ones add an integer type that is forwarded unchanged. Each method returns without a
 * request when checkNetwork fails, shows loading, and subscribes bound to lifecycleProvider. On a
 * view exception it reports the endpoint path plus a request object rebuilt from its arguments.
 * The first two queries both render through showSettlementList, while queryContractPlanList uses
 * showSettlementPlanList.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.SettlementView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.SettlementContractListReq
import com.pelvatix.appreciation.data.protocol.request.SettlementHistoryListReq
import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettlementContractListPresenter : BasePresenter<SettlementView>() {
    @Inject
    lateinit var appreciationService: AppreciationService

    /**
     * Plan list query through getSettlementPlanList. It takes no type argument, and its result
     * goes to showSettlementList.
     */
    fun querySettlementContractList(
            groupId: Long, shopId: Long, pageNum: Int?, pageSize: Int?
    ) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getSettlementPlanList(groupId, shopId, pageNum, pageSize)
            .subscribeWithLifecycle(object :
                BaseObserver<SettlementContractListResponse>(view) {
              override  fun onNext(
                        result: SettlementContractListResponse
                ) {
                    try {
                        view.showSettlementList(result)
                    } catch (e: Exception) {
                        // The warning payload is a SettlementHistoryListReq built from the same
                        // four arguments that were passed to the service.
                        WarnReporter.sendWarning(
                                "/settlementPlanList",
                                SettlementHistoryListReq(groupId, shopId, pageNum, pageSize).toString(),
                                e
                        )
                    }
                }
            }, lifecycleProvider)
    }

    /**
    * 分账协议查询
    */
    fun querySettlementContractListV2(groupId: Long, shopId: Long, pageNum: Int?, pageSize: Int?, type: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        // Calls getSettlementContractList with type passed through. The response type matches the
        // first query, so it is also rendered by showSettlementList.
        appreciationService.getSettlementContractList(groupId, shopId, pageNum, pageSize, type)
            .subscribeWithLifecycle(object : BaseObserver<SettlementContractListResponse>(view) {
                override fun onNext(result: SettlementContractListResponse) {
                    try {
                        view.showSettlementList(result)
                    } catch (e: Exception) {
                        WarnReporter.sendWarning("/v2/settlementContractList",
                                SettlementContractListReq(groupId, shopId, pageNum, pageSize, type).toString(), e)
                    }

                }
            }, lifecycleProvider)
    }

    /**
     * 批量账目查询
     */
    fun queryContractPlanList(groupId: Long, shopId: Long, pageNum: Int?, pageSize: Int?, type: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        // Calls getQueryPlanList with the same five arguments as the V2 query, but renders through
        // showSettlementPlanList so the view can handle these results apart from the other two
        // lists.
        appreciationService.getQueryPlanList(groupId, shopId, pageNum, pageSize, type)
            .subscribeWithLifecycle(object : BaseObserver<SettlementContractListResponse>(view) {
                override fun onNext(result: SettlementContractListResponse) {
                    try {
                        view.showSettlementPlanList(result)
                    } catch (e: Exception) {
                        WarnReporter.sendWarning(
                                "/queryPlanList",
                                SettlementContractListReq(groupId, shopId, pageNum, pageSize, type).toString(),
                                e
                        )
                    }
                }
            }, lifecycleProvider)
    }

}
