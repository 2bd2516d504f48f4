/*
 * Drives the ID card recognition screen in two separate steps: uploadFile sends an image file and
 * reports an AppUploadResponse, and recognizeIdCard submits an image string plus a card side for
 * OCR and reports an OcrIDCard. The two methods share only the injected UserApiService and the
 * view. Nothing here chains the upload into recognition, so the caller must invoke them in turn.
 * Each method checks the network, shows loading, then delivers its result through an observer
 * whose handleResult catches and reports view exceptions.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OcrIDCardReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.mvp.view.IdCardView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class IdCardOcrPresenter : BasePresenter<IdCardView>() {

    @Inject
    lateinit var userService: UserApiService

    fun uploadFile(file: File) {
        if (!checkNetwork()) {
            return
        }

        view.showLoading()

        userService.uploadAppFile(file)
                .subscribeWithLifecycle(object : BaseObserver<AppUploadResponse>(view) {
                    override fun onNext(t: AppUploadResponse) {
                        handleResult(t)
                    }

                    fun handleResult(appUploadResponse: AppUploadResponse) {
                        try {
                            view.showUploadResult(appUploadResponse)
                        } catch (e: Exception) {
                            // The upload warning passes an empty request string, so only the
                            // exception identifies what failed.
                            WarnReporter.sendWarning("/uploadToAliyunOSS", "", e)
                        }
                    }
                }, lifecycleProvider)

    }

    fun recognizeIdCard(image: String, side: String) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.recognizeIdCard(image, side)
                .subscribeWithLifecycle(object : BaseObserver<OcrIDCard>(view) {
                    override fun onNext(t: OcrIDCard) {
                        handleResult(t)
                    }

                    fun handleResult(ocrIDCard: OcrIDCard) {
                        try {
                            view.showOcrIdCard(ocrIDCard)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("ocrIDCard", OcrIDCardReq(image, side).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
