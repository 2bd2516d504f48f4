/*
 * Loads the cashiers of one group. After a network check it shows loading, asks AccoutService for
 * the list with a null second argument, and hands the result to the view. Any exception the view
 * throws is reported with the same query.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.NewCasherListsReq
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.CasherListView
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.kotlin.base.common.WarnReporter

class CashierListsPresenter : BasePresenter<CasherListView>(){
    lateinit var accoutService: AccoutService

    fun loadCasherList(groupId: Long) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getCasherList(groupId, null)
                .subscribeWithLifecycle(object : BaseObserver<List<CasherInfoResponse>>(view) {
                    override fun onNext(result: List<CasherInfoResponse>) {
                        try{
                            view.showCashers(result)
                        }catch (e: Exception){
                            // The request is rebuilt from groupId and null so the warning carries
                            // the same query that produced the failing result.
                            WarnReporter.sendWarning("/casherList",NewCasherListsReq(groupId,null).toString(),e)
                        }
                    }
                }, lifecycleProvider)
    }
}
