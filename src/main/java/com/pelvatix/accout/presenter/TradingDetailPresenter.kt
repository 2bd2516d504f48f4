/*
 * Loads the income and expense detail for a TradingDetailView. The single query is skipped when
 * checkNetwork() fails and shows a loading indicator. It then streams a TradingDetailNew from
 * AccoutService, bound to lifecycleProvider, into showTradingDetail.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.TradingDetailView
import com.pelvatix.accout.data.protocol.request.QueryInOutComeDetailVReq
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TradingDetailPresenter : BasePresenter<TradingDetailView>() {

    //账户服务
    @Inject
    lateinit var userService: AccoutService

    /**
     * All four filters are nullable and are forwarded unchanged, in the same order, to
     * queryInOutComeDetail and to QueryInOutComeDetailVReq.
     */
    fun queryInOutComeDetail(shopId: String?, startDate: String?, endDate: String?, tradeType: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(
                userService.queryInOutComeDetail(shopId,startDate,endDate,tradeType),
                object : BaseObserver<TradingDetailNew>(view) {
                    override fun onNext(result: TradingDetailNew) {
                        try {
                            view.showTradingDetail(result)
                        } catch (e: Exception) {
                            // Only exceptions from showTradingDetail reach this catch; errors from
                            // the stream itself are left to BaseObserver.
                            WarnReporter.instance.sendWarning("/settle/queryInOutComeDetailV3.svc", QueryInOutComeDetailVReq(shopId,startDate,endDate,tradeType).toString(), e)
                        }

                    }

                }, lifecycleProvider)
    }

}
