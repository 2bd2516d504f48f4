/*
 * Loads the detail of one CRM transaction for a CrmTransDetailView. After the network check it
 * shows loading and asks FortuneService for the detail by transaction ID. The subscription is
 * bound to lifecycleProvider, and the response goes to showCrmTransDetail.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.CrmTransDetailView
import com.pelvatix.fortune.data.protocol.request.CrmTransDetailReq
import com.pelvatix.fortune.data.protocol.response.CrmTransDetailRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class CrmTransDetailPresenter : BasePresenter<CrmTransDetailView>() {
    /**
     * Must be assigned before loadCrmTransDetail runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var fortuneService: FortuneService

    fun loadCrmTransDetail(transID: String) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.getCrmTransDetail(
            transID
        ).subscribeWithLifecycle(object : BaseObserver<CrmTransDetailRes>(view) {
            override fun onResult(result: CrmTransDetailRes) {
                // An exception thrown by the view while rendering is caught here and reported with
                // a request rebuilt from transID, so it does not propagate out of onResult.
                try {
                    view.showCrmTransDetail(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning(
                        "/crmTransList",
                        CrmTransDetailReq(
                            transID
                        ).toString(), e
                    )
                }
            }

        }, lifecycleProvider)
    }
}
