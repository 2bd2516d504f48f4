/*
 * Follows the same flow as the pay-count screen, but for payment methods. A network check decides
 * whether the empty-data layout or the data ScrollView is visible. Only when online is the
 * pay-method query sent for the begin and end dates. The MethodResData goes to
 * PayMethodView.showPayMethod, and exceptions thrown while rendering it are caught and reported.
 */
package com.pelvatix.accout.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.pelvatix.accout.contract.PayMethodView
import com.pelvatix.accout.data.protocol.request.InComeReqData
import com.pelvatix.accout.data.protocol.response.MethodResData
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class PayMethodPresenter : BasePresenter<PayMethodView>() {
    /**
     * Assigned from outside; reading it before assignment throws.
     */
    lateinit var accoutService: AccoutService

    fun loadPayMethods(beginDate: String, endDate: String, mEmptyDataLL: LinearLayout, mDataSV: ScrollView) {

        if (checkNetwork()) {
            mEmptyDataLL.visibility = View.GONE
            mDataSV.visibility = View.VISIBLE
            view.showLoading()
                subscribeWithLifecycle(accoutService.queryPayMethod(beginDate, endDate), object : BaseObserver<MethodResData>(view) {
                    override fun onNext(data: MethodResData) {
                        showPayMethods(data)
                    }

                    private fun showPayMethods(methodResData: MethodResData) {
                        try {
                            view.showPayMethod(methodResData)
                        } catch (e: Exception) {
                            // The warning describes the request with an InComeReqData built from
                            // the same begin and end dates that were passed to queryPayMethod.
                            WarnReporter.instance.sendWarning("/v4/queryPayMethod", InComeReqData(beginDate, endDate).toString(), e)
                        }
                    }
                }, lifecycleProvider)
        } else {
            // Offline, the empty-data layout replaces the scroll view, and neither a loading
            // indicator nor a request is started.
            mEmptyDataLL.visibility = View.VISIBLE
            mDataSV.visibility = View.GONE
        }
    }
}
