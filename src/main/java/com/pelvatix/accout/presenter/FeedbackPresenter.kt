/*
 * Submits feedback content, the app version and the device brand through MineDataSource, and shows
 * the Boolean outcome through showToggle. A network check gates the call, and the loading
 * indicator is shown before the request starts.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.ToggleView
import com.pelvatix.accout.data.protocol.request.FeedbackReq
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.mine.domain.MineDataSource
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class FeedbackPresenter : BasePresenter<ToggleView>() {

    @Inject
    lateinit var mineService: MineDataSource

    fun submitFeedback(content: String, appVersion: String, brand: String) {
        if (!checkNetwork()) return
        view.showLoading()
        mineService.feedback(content, appVersion, brand)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        // An exception from showToggle is caught and reported under the feedback
                        // label, with a FeedbackReq built from the three arguments to describe the
                        // call.
                        try {
                            view.showToggle(result)
                        } catch (ex: Exception) {
                            WarnReporter.sendWarning("feedback", FeedbackReq(content, appVersion, brand).toString(), ex)
                        }
                    }
                }, lifecycleProvider)

    }

}
