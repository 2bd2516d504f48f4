/*
 * Requests one page of equity account businesses and shows it in an EquityBusinessView through
 * showBusinessList. The method returns early without a network, shows loading, and subscribes with
 * the presenter's lifecycleProvider. An exception from the view is reported to WarnReporter with
 * an EquityAccountBusinessReq rebuilt from the page arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.EquityBusinessView
import com.pelvatix.fortune.data.protocol.request.EquityAccountBusinessReq
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class EquityBusinessListPresenter : BasePresenter<EquityBusinessView>() {
    @Inject
    lateinit var fortuneService: FortuneService
    fun queryEquityBusinessList(pageIndex: Int, pageSize: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.listEquityAccountBusiness(pageIndex, pageSize), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // Only the List type is checked at runtime. An element of the wrong type surfaces
                // later, inside showBusinessList, where the catch reports it.
                onBusinessLoaded(o as List<EquityAccountBusinessRes>)
            }

            fun onBusinessLoaded(result: List<EquityAccountBusinessRes>) {
                try {
                    view.showBusinessList(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/equity-account/business", EquityAccountBusinessReq(pageIndex, pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
