/*
 * Presenter that loads withholding data for a group and shop as a summary and a paged list. Both
 * are filtered by the same optional type, status and extra lists, plus an optional type and mode.
 * Each method returns without a request when checkNetwork fails, shows loading, and subscribes
 * bound to lifecycleProvider, passing the response to the WithholdView. If the view throws while
 * rendering, the arguments are rebuilt into a request object whose toString goes to WarnReporter
 * with the endpoint path.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.WithholdView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.withholdListReq
import com.pelvatix.appreciation.data.protocol.request.withholdSummaryReq
import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.appreciation.data.protocol.response.WithholdSummaryResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class WithholdPresenter : BasePresenter<WithholdView>() {

    @Inject
    lateinit var appreciationService: AppreciationService

    /**
     * Every filter is nullable and forwarded as given, and the summary request has no paging
     * arguments.
     */
    fun queryWithholdSummary(groupID: Long, shopID: Long,
                               typeList: List<Int>?, statusList: List<Int>?,
                               type: Int?, mode: Int?, extraList: List<Int>?) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getWithholdSummary(groupID, shopID, typeList, statusList,
                type, mode, extraList)
                .subscribeWithLifecycle(object : BaseObserver<WithholdSummaryResponse>(view) {
                    override fun onNext(
                            data: WithholdSummaryResponse
                    ) {
                        try {
                            view.showWithholdSummary(data)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning(
                                    "/withhold/summary",
                                    withholdSummaryReq(groupID, shopID, typeList,
                                            statusList, type, mode, extraList).toString(), e
                            )
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Takes the same seven filters as queryWithholdSummary, in the same order, plus non-null
     * pageNum and pageSize. A summary and a list only describe the same data when both calls
     * receive identical filter values.
     */
    fun queryWithholdList(groupID: Long, shopID: Long,
                             typeList: List<Int>?, statusList: List<Int>?,
                             type: Int?, mode: Int?, extraList: List<Int>?,
                             pageNum: Int, pageSize: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getWithholdList(groupID, shopID, typeList, statusList,
                type, mode, extraList, pageNum, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<WithholdListResponse>(view) {
                    override fun onNext(
                            data: WithholdListResponse
                    ) {
                        try {
                            view.showWithholdList(data)
                        } catch (e: Exception) {
                            // withholdListReq is built with the arguments in the same order as
                            // getWithholdList, so the warning matches the request that was sent.
                            WarnReporter.sendWarning(
                                    "/withhold/list",
                                    withholdListReq(groupID, shopID, typeList, statusList,
                                            type, mode, extraList, pageNum, pageSize).toString(), e
                            )
                        }
                    }
                }, lifecycleProvider)
    }
}
