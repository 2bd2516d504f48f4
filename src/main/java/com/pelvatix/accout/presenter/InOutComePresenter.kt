/*
 * Loads the paged income and expense list, and the available transaction types, for a
 * TradingDetailTypeView. Both methods follow the same pattern. Each stops when checkNetwork()
 * fails, then subscribes to one AccoutService stream bound to lifecycleProvider. Each passes the
 * result to the view inside a try block that reports view-side exceptions to WarnReporter. Only
 * the list query shows a loading indicator before the request.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.TradingDetailTypeView
import com.pelvatix.accout.data.protocol.request.GetInOutComeListReq
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class InOutComePresenter : BasePresenter<TradingDetailTypeView>() {
    @Inject
    lateinit var userService: AccoutService

    /**
     * All eleven filters, nulls included, pass through unchanged in the same order to
     * getInOutComeList. On a view error they also go to GetInOutComeListReq, so the warning
     * payload mirrors the request that was sent. Keep the two argument lists aligned when adding
     * or reordering filters.
     */
    fun queryInOutComeList(shopGroupId: String?, shopId: String?, startDate: String?, endDate: String?, tradeType: String?,transType:String?,payType:String?,keyword:String?,pageIndex:String?,pageSize:String?,status:String?) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(
                userService.getInOutComeList(shopGroupId,shopId,startDate,endDate,tradeType,transType,payType,keyword,pageIndex,pageSize,status),
                object : BaseObserver<TradingDetailNew>(view) {
                    override fun onNext(settleDetailDatas: TradingDetailNew) {
                        try {
                            view.showTradingDetail(settleDetailDatas)
                        } catch (e: Exception) {
                            // The request object is rebuilt from the method arguments only to give
                            // the warning a readable payload through toString().
                            WarnReporter.instance.sendWarning("/getInOutComeList", GetInOutComeListReq(shopGroupId,shopId,startDate,endDate,tradeType,transType,payType,keyword,pageIndex,pageSize,status).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    /**
     * Fetches the transaction types without a loading indicator. The Triple of two Strings and a
     * GetTransTypeInfo is forwarded to showTransType whole, without unpacking it.
     */
    fun getTransType() {
        if (!checkNetwork()) return
        subscribeWithLifecycle(
                userService.getTransType(),
                object : BaseObserver<Triple<String, String, GetTransTypeInfo>>(view) {
                    override fun onNext(result: Triple<String, String, GetTransTypeInfo>) {
                        try {
                            view.showTransType(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/settle/getTransType", "".toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

}
