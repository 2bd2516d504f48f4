/*
 * Queries out-money compensation records with optional date, group, shop, source-type and
 * order-number filters. The response is shown through showCompensation, after a network check and
 * a loading indicator.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.CompensationView
import com.pelvatix.accout.data.protocol.request.QueryOutMoneyCompensationReq
import com.pelvatix.accout.data.protocol.response.QueryOutMoneyCompensationRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class OutMoneyCompensationPresenter : BasePresenter<CompensationView>() {

    @Inject
    lateinit var accoutService: AccoutService

    /**
     * Every parameter is nullable and is passed unchanged, in the same order, to the service. This
     * method neither checks nor defaults them, so null filters reach queryOutMoneyCompensation as
     * null.
     */
    fun queryOutMoneyCompensation(beginDate: String?, endDate: String?, groupIdTemp: String?, shopIdTemp: String?, sourceType: String?, orderNO: String?) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.queryOutMoneyCompensation(beginDate, endDate, groupIdTemp, shopIdTemp, sourceType, orderNO)
                .subscribeWithLifecycle(object : BaseObserver<QueryOutMoneyCompensationRes>(view) {
                    override fun onNext(result: QueryOutMoneyCompensationRes) {
                        try {
                            view.showCompensation(result)
                        } catch (ex: Exception) {
                            // The warning rebuilds QueryOutMoneyCompensationReq from the six
                            // arguments in the call's order, so changing the parameter list means
                            // updating both this constructor call and the service call.
                            WarnReporter.sendWarning("/queryOutMoneyCompensation", QueryOutMoneyCompensationReq(
                                    beginDate,
                                    endDate,
                                    groupIdTemp,
                                    shopIdTemp,
                                    sourceType,
                                    orderNO
                            ).toString(), ex)
                        }
                    }
                }, lifecycleProvider)

    }
}
