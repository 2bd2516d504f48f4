/*
 * Handles ID card capture for OcrIdCardView: uploadImage sends a file and returns the
 * AppUploadResponse, and recognizeIdCard sends an image string with a side and returns the
 * OcrIDCard result. Both return early when checkNetwork() fails, call showLoading before the
 * request, and report view exceptions to WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OcrIDCardReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.mvp.view.OcrIdCardView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class OcrPresenter : BasePresenter<OcrIdCardView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * file is passed to uploadAppFile unchanged; a failure in showUploadResult is reported under
     * /uploadToAliyunOSS with empty request text.
     */
    fun uploadImage(file: File) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.uploadAppFile(file).subscribeWithLifecycle(object : BaseObserver<AppUploadResponse>(view) {
            override fun onNext(appUploadResponse: AppUploadResponse) {
                try {
                    view.showUploadResult(appUploadResponse)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/uploadToAliyunOSS", "", e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * image and side are sent unchanged, and the same two values rebuild OcrIDCardReq only to
     * describe the request if showOcrIdCard throws.
     */
    fun recognizeIdCard(image: String, side: String) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.recognizeIdCard(image, side).subscribeWithLifecycle(object : BaseObserver<OcrIDCard>(view) {
            override fun onNext(ocrIDCard: OcrIDCard) {
                try {
                    view.showOcrIdCard(ocrIDCard)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("ocrIDCard", OcrIDCardReq(image, side).toString(), e)
                }

            }
        }, lifecycleProvider)
    }

}
