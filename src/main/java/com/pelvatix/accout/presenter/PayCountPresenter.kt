/*
 * Loads a pay-count summary for a date range and hands it to PayCountView. Before any request it
 * switches two layouts supplied by the caller. With a network, the empty-data layout is hidden and
 * the number layout is shown, then the request starts. Without one, the visibility is reversed and
 * no request is made. The PayCountResData reaches the view through a BaseObserver subscribed with
 * the presenter's lifecycleProvider.
 */
package com.pelvatix.accout.presenter

import android.view.View
import android.widget.LinearLayout
import com.pelvatix.accout.contract.PayCountView
import com.pelvatix.accout.data.protocol.request.InComeReqData
import com.pelvatix.accout.data.protocol.response.PayCountResData
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class PayCountPresenter:BasePresenter<PayCountView>() {
    /**
     * Must be assigned from outside before loadPayCount runs, because reading a lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accoutService: AccoutService

    fun loadPayCount(beginDate: String, endDate: String,mEmptyDataLL: LinearLayout, mNumLL: LinearLayout){
        if (checkNetwork()){
            mEmptyDataLL.visibility = View.GONE
            mNumLL.visibility = View.VISIBLE
            view.showLoading()
            subscribeWithLifecycle(accoutService.queryPayCount(beginDate, endDate),object : BaseObserver<PayCountResData>(view){
                override fun onNext(data: PayCountResData) {
                    showPayCount(data)
                }
                private fun showPayCount(payCountResData: PayCountResData) {
                    try {
                        view.showPayCount(payCountResData)
                    } catch (e: Exception) {
                        // An exception thrown by the view while rendering is caught here, so it
                        // does not escape onNext. It is reported under the endpoint label with an
                        // InComeReqData rebuilt from the same two dates.
                        WarnReporter.instance.sendWarning("/v3/queryPayCount", InComeReqData(beginDate, endDate).toString(), e)
                    }
                }
            },lifecycleProvider)
        }else{
            mEmptyDataLL.visibility = View.VISIBLE
            mNumLL.visibility = View.GONE
        }
    }
}
