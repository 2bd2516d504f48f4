/*
 * Asks the user service for the real-name document paired with a Boolean and hands the pair,
 * unchanged, to RealNameStatusView.showRealNameDocument. queryRealNameDocument returns without a
 * request when checkNetwork fails; otherwise it shows loading and subscribes through
 * subscribeWithLifecycle with lifecycleProvider.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameStatusView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class AuthenticationReportStatusPresenter : BasePresenter<RealNameStatusView>() {

    @Inject
    lateinit var userService: UserApiService

    fun queryRealNameDocument() {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        userService.queryRealNameDocumentPair().subscribeWithLifecycle(object : BaseObserver<Pair<RealNameDocument, Boolean>>(view) {
            override fun onNext(t: Pair<RealNameDocument, Boolean>) {
                handleResult(t)
            }

            fun handleResult(data: Pair<RealNameDocument, Boolean>) {
                // An exception thrown while the view renders the pair goes to WarnReporter instead
                // of escaping onNext.
                try {
                    view.showRealNameDocument(data)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("queryRealNameDocument", "", e)
                }
            }
        }, lifecycleProvider)
    }
}
