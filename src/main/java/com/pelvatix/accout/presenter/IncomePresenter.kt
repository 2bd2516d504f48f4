/*
 * Queries income for a date range from AccoutService and passes the response to showIncome. It
 * also switches between an empty-data layout and the income layout that the caller hands in.
 */
package com.pelvatix.accout.presenter

import android.view.View
import android.widget.LinearLayout
import com.pelvatix.accout.contract.IncomeView
import com.pelvatix.accout.data.protocol.request.InComeReqData
import com.pelvatix.accout.data.protocol.response.InComeResData
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class IncomePresenter : BasePresenter<IncomeView>() {

    @Inject
    lateinit var accoutService: AccoutService

    fun queryIncome(beginDate: String, endDate: String, mEmptyDataLL: LinearLayout, mIncomeLL: LinearLayout) {
        // When offline, the empty-data layout becomes VISIBLE and the income layout GONE, and no
        // request is made and no loading is shown.
        if (!checkNetwork()) {
            mEmptyDataLL.setVisibility(View.VISIBLE)
            mIncomeLL.setVisibility(View.GONE)
            return
        }
        // When online, the layouts swap before the request is sent, so the income layout stays
        // visible whatever the response is; this method never returns to the empty layout
        // afterwards.
        mEmptyDataLL.setVisibility(View.GONE)
        mIncomeLL.setVisibility(View.VISIBLE)
        view.showLoading()

        accoutService.queryIncome(beginDate, endDate)
                .subscribeWithLifecycle(object : BaseObserver<InComeResData>(view) {
                    override fun onNext(incomeResData: InComeResData) {
                        try {
                            view.showIncome(incomeResData)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("/v3/queryIncome", InComeReqData(beginDate, endDate).toString(), ex)

                        }
                    }
                }, lifecycleProvider)

    }
}
