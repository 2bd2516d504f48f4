/*
 * Requests one page of equity account businesses and shows it in an EquityBusinessListView through
 * showEquityBusinessList. The call is skipped when checkNetwork() fails, and the subscription is
 * tied to lifecycleProvider. An exception thrown by the view is reported under the
 * "/equity-account/business" path with the page arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.EquityBusinessListView
import com.pelvatix.fortune.data.protocol.request.EquityAccountBusinessReq
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class EquityBusinessPresenter : BasePresenter<EquityBusinessListView>() {
    @Inject
    lateinit var fortuneService: FortuneService

    fun queryEquityBusinessItems(pageIndex: Int, pageSize: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.listEquityAccountBusiness(pageIndex, pageSize), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // Because of erasure, this cast checks only that the value is a List; element
                // types are checked when the view reads them.
                onBusinessLoaded(o as List<EquityAccountBusinessRes>)
            }

            fun onBusinessLoaded(result: List<EquityAccountBusinessRes>) {
                try {
                    view.showEquityBusinessList(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/equity-account/business", EquityAccountBusinessReq(pageIndex, pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
