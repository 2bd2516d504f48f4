/*
 * Loads one page of settlement information by page number and size from AccoutService and passes
 * the resulting Settle to showSettle, after a network check and a loading indicator.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.SettleView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettleInfoPresenter : BasePresenter<SettleView>() {

    @Inject
    lateinit var accoutService: AccoutService

    fun loadSettleInfo(pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) return
        view.showLoading()

        accoutService.getSettleInfo(pageNo, pageSize).subscribeWithLifecycle(object : BaseObserver<Settle>(view) {
            override fun onNext(settleUnitInfo: Settle) {
                // Exceptions thrown by showSettle are caught and reported under the
                // /v2/getSettleInfo label instead of propagating out of onNext.
                try {
                    view.showSettle(settleUnitInfo)
                } catch (ex: Exception) {
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleID = pageNo, groupID = pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)

    }
}
