/*
 * Drives a real-name upload screen: it uploads an image file, submits an image URL for a check,
 * and loads the current real-name document. Each reply goes to the matching RealNameUploadView
 * method. Every method skips all work when checkNetwork() fails and shows loading first.
 * Exceptions thrown by the view callback are reported through WarnReporter rather than rethrown.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ApplyInfoReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameUploadView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class RealNamePresenter : BasePresenter<RealNameUploadView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * Follows the uploads in the other presenters, with the same service call and the same warning
     * label. The result goes to showUploadResult on this presenter's own view type.
     */
    fun uploadFile(file: File) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.uploadAppFile(file)
            .subscribeWithLifecycle(
                callback = object : BaseObserver<AppUploadResponse>(view) {
                    override fun onNext(t: AppUploadResponse) {
                        handleResponse(t)
                    }

                    private fun handleResponse(response: AppUploadResponse) {
                        try {
                            view.showUploadResult(response)
                        } catch (e: Exception) {
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "/uploadToAliyunOSS",
                                    request = "",
                                    response = e
                                )
                        }
                    }
                },
                lifecycleProvider = lifecycleProvider
            )
    }

    /**
     * The imageURL is sent to userService.checkShopName, and the Boolean answer goes to
     * view.showFlag. The warning label names the settle auth apply path, and its request text is
     * an ApplyInfoReq holding only imageURL.
     */
    fun applySettleAuth(imageURL: String) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.checkShopName(imageURL)
            .subscribeWithLifecycle(
                callback = object : BaseObserver<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        handleResult(t)
                    }

                    private fun handleResult(result: Boolean) {
                        try {
                            view.showFlag(result)
                        } catch (e: Exception) {
                            // The ApplyInfoReq is built only inside this catch, so a successful
                            // call never creates it.
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "/settle/auth/apply",
                                    request = ApplyInfoReq(
                                        imageURL = imageURL
                                    ).toString(),
                                    response = e
                                )
                        }
                    }
                }, lifecycleProvider = lifecycleProvider
            )
    }
    /**
     * Takes no input, so any warning it sends carries no request details, only the method name and
     * the exception.
     */
    fun queryRealNameDocument() {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryRealNameDocument()
            .subscribeWithLifecycle(
                callback = object : BaseObserver<RealNameDocument>(view) {
                    override fun onNext(t: RealNameDocument) {
                        handleResponse(t)
                    }

                    // Only an exception thrown inside showRealNameDocument lands in this catch;
                    // nothing else in the subscription is wrapped here.
                    private fun handleResponse(response: RealNameDocument) {
                        try {
                            view.showRealNameDocument(response)
                        } catch (e: Exception) {
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "queryRealNameDocument",
                                    request = "",
                                    response = e
                                )
                        }
                    }
                },
                lifecycleProvider = lifecycleProvider
            )
    }
}
