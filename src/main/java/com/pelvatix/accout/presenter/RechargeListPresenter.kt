/*
 * Loads one page of the recharge list. After a network check it queries AccoutService with
 * pageIndex and pageSize and passes the result to the view. Any exception the view throws is
 * reported with the same paging values.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.QueryRechargeListReq
import com.pelvatix.accout.data.protocol.response.QueryRechargeListRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.RechargeListView
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class RechargeListPresenter : BasePresenter<RechargeListView>() {
    lateinit var accoutService: AccoutService

    fun loadRechargeList(pageIndex: Int, pageSize: Int) {
        if (!checkNetwork()) return
        // No showLoading call comes before this request, so this method gives the view no loading
        // signal.
        accoutService.queryRechargeList(pageIndex, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<QueryRechargeListRes>(view) {
                    override fun onNext(result: QueryRechargeListRes) {
                        try {
                            view.showRechargeList(result)
                        }catch (e: Exception){
                            WarnReporter.sendWarning("/queryRechargeList",QueryRechargeListReq(pageIndex,pageSize).toString(),e)
                        }
                    }
                }, lifecycleProvider)
    }
}
