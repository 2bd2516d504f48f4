/*
 * Loads trade lists through two service calls, getTradeList and getTradeListOld. Both take the
 * same eleven filter arguments and deliver a Pair of NewTradeListRes and a Boolean to the same
 * showTradeList. Each method checks the network, shows loading and subscribes bound to
 * lifecycleProvider. It reports view exceptions with a rebuilt request: NewTradeListReq for the
 * new path and OldTradeListReq for the old one.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.data.protocol.request.NewTradeListReq
import com.pelvatix.accout.data.protocol.request.OldTradeListReq
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.TradeListView
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class TradeListPresenter : BasePresenter<TradeListView>() {

    lateinit var accoutService: AccoutService

    /**
     * status is a nullable ArrayList passed through as is. The filters are forwarded in
     * declaration order, and the rebuilt request in the catch block repeats that order.
     */
    fun loadNewTradeList(type:Int, shopId:String?, bizStartDate:String?, bizEndDate:String?,
                         mealTimeId: Long?, payType: String?, orderStatus: String?,
                         keywordSearch: String?, orderNo:String?, status: ArrayList<String>?,
                         cashierId: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getTradeList(type, shopId, bizStartDate, bizEndDate,
                mealTimeId, payType, orderStatus, keywordSearch, orderNo, status, cashierId)
                .subscribeWithLifecycle(object : BaseObserver<Pair<NewTradeListRes,Boolean>>(view) {
                    // The service produces the Boolean in the pair, and it is passed through
                    // untouched because this presenter never inspects it.
                    override fun onNext(result: Pair<NewTradeListRes, Boolean>) {
                        try {
                            view.showTradeList(result)
                        } catch (e:Exception) {
                            WarnReporter.sendWarning("/v3/getTradeList",NewTradeListReq(type, shopId, bizStartDate, bizEndDate,
                                    mealTimeId, payType, orderStatus, keywordSearch,
                                    orderNo, status, cashierId).toString(),e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * This has the same signature and view callback as loadNewTradeList, so callers can switch
     * between the two without changing how the view consumes results.
     */
    fun loadOldTradeList(type: Int, shopId: String?, bizStartDate: String?, bizEndDate: String?,
                         mealTimeId: Long?, payType: String?, orderStatus: String?,
                         keywordSearch: String?, orderNo: String?, status: ArrayList<String>?,
                         cashierId: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getTradeListOld(type, shopId, bizStartDate, bizEndDate,
                mealTimeId, payType, orderStatus, keywordSearch, orderNo, status, cashierId)
                .subscribeWithLifecycle(object : BaseObserver<Pair<NewTradeListRes,Boolean>>(view) {
                    override fun onNext(result: Pair<NewTradeListRes, Boolean>) {
                        try {
                            view.showTradeList(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/v3/getTradeList",OldTradeListReq(type, shopId, bizStartDate, bizEndDate,
                                    mealTimeId, payType, orderStatus, keywordSearch,
                                    orderNo, status, cashierId).toString(),e)

                        }
                    }
                }, lifecycleProvider)
    }
}
