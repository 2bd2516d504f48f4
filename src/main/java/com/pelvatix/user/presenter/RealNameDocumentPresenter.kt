/*
 * Loads the real-name verification result. After a network check it shows loading and runs
 * queryRealNameDocumentPair through subscribeWithLifecycle with the lifecycle provider. The pair
 * goes to showRealNameDocument, and any view exception is reported with an empty payload.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameResultView
import com.kotlin.base.common.WarnReporter

/**
 * Description：获取实名认证结果
 *
 */

class RealNameDocumentPresenter : BasePresenter<RealNameResultView>() {

    lateinit var userService: UserApiService

    fun queryRealNameDocument() {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.queryRealNameDocumentPair(), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                // Only the Pair class is checked; the RealNameDocument and Boolean element types
                // are erased and not verified here.
                onRealNameDocumentLoaded(o as Pair<RealNameDocument, Boolean>)
            }

            fun onRealNameDocumentLoaded(data: Pair<RealNameDocument, Boolean>) {
                try {
                    view2.showRealNameDocument(data)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("queryRealNameDocument", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
