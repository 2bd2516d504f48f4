/*
 * Fetches the CRM transaction list for a plan and bill key, scoped to a shop and an organization,
 * and renders it in a CrmTransListView. The request is skipped when checkNetwork fails. Otherwise
 * loading is shown first and the result goes to showCrmTransList, and render failures are reported
 * rather than thrown.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.CrmTransListView
import com.pelvatix.fortune.data.protocol.request.CrmTransListReq
import com.pelvatix.fortune.data.protocol.response.CrmTransListRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class CrmTransListPresenter : BasePresenter<CrmTransListView>() {
    lateinit var fortuneService: FortuneService

    fun loadCrmTransList(planID: String, billKey: String, shopId: Long, orgId: Long) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.listCrmTrans(
            planID,
            billKey,
            shopId,
            orgId
        ).subscribeWithLifecycle(object : BaseObserver<CrmTransListRes>(view) {
            override fun onResult(result: CrmTransListRes) {
                try {
                    view.showCrmTransList(result)
                } catch (e: Exception) {
                    // The report rebuilds a CrmTransListReq from the same four arguments as the
                    // failing call, so the warning carries the values that produced the result.
                    WarnReporter.instance.sendWarning(
                        "/crmTransList",
                        CrmTransListReq(
                            planID,
                            billKey,
                            shopId,
                            orgId
                        ).toString(),
                        e
                    )
                }
            }

        }, lifecycleProvider)
    }
}
