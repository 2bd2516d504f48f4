/*
 * Fetches data for a RealNameReportView: a real-name document that takes no parameters, and settle
 * details for a group and shop pair. Both methods show loading after the network check, run the
 * request with subscribeWithLifecycle and pass the result to one view method. An Exception from
 * that view call is reported with an endpoint tag and, for the settle query, a GetSettleInfoReq
 * built from the same IDs. The two methods share no state and can be called in any order.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.data.protocol.response.ReportSettle
import com.pelvatix.user.mvp.view.RealNameReportView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class RealNameSettlePresenter @Inject constructor() : BasePresenter<RealNameReportView>() {

    @Inject
    lateinit var userService: UserApiService

    fun queryRealNameDocument() {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.queryRealNameDocument(), object : BaseObserver<RealNameDocument>(view) {

            override fun onResult(realNameDocument: RealNameDocument) {
                try {
                    view.showRealNameDocument(realNameDocument)
                }catch(e:Exception){
                    WarnReporter.sendWarning("queryRealNameDocument", "",e)
                }
            }

        }, lifecycleProvider)
    }

    fun querySettleInfo(groupId: Int, shopId: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        // The service call is queryReportSettle, while the warning below is tagged with the
        // getSettleInfo path and request type.
        subscribeWithLifecycle(userService.queryReportSettle(groupId, shopId), object : BaseObserver<ReportSettle>(view) {

            override fun onResult(settle: ReportSettle) {
                try {
                    view.showReportSettle(settle)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(groupId, shopId).toString(),e)
                }
            }

        }, lifecycleProvider)
    }
}
