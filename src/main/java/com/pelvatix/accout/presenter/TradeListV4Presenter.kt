/*
 * Loads a trade list for a TradeListPairView using the same getTradeList call and eleven filters
 * as TradeListPresenter.loadNewTradeList, then hands the Pair result to showTradeList. It returns
 * when checkNetwork fails, shows loading and subscribes with lifecycleProvider. Any exception
 * thrown by the view is reported under the v4 endpoint string with a rebuilt NewTradeListReq.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.NewTradeListReq
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.TradeListPairView
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class TradeListV4Presenter : BasePresenter<TradeListPairView>() {

    lateinit var accoutService: AccoutService

    fun loadTradeListV4(type: Int, shopId: String?, bizStartDate: String?, bizEndDate: String?,
                        mealTimeId: Long?, payType: String?, orderStatus: String?,
                        keywordSearch: String?, orderNo: String?, status: ArrayList<String>?,
                        cashierId: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getTradeList(type, shopId, bizStartDate, bizEndDate,
                mealTimeId, payType, orderStatus, keywordSearch, orderNo, status, cashierId)
                .subscribeWithLifecycle(object : BaseObserver<Pair<NewTradeListRes,Boolean>>(view) {
                    override fun onNext(result: Pair<NewTradeListRes, Boolean>) {
                        try {
                            // Only exceptions from this view call are caught here, and request
                            // errors are left to BaseObserver.
                            view.showTradeList(result)
                        }catch (e: Exception){
                            WarnReporter.sendWarning("/v4/getTradeList",NewTradeListReq(type, shopId, bizStartDate, bizEndDate,
                                    mealTimeId, payType, orderStatus, keywordSearch,
                                    orderNo, status, cashierId).toString(),e)
                        }
                    }
                },lifecycleProvider)
    }
}
