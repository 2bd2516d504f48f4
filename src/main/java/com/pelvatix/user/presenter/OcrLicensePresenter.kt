/*
 * Handles the business license screen in two independent calls: uploadFile posts a File and shows
 * the AppUploadResponse, while recognizeLicense sends an image string for OCR and shows the
 * resulting OcrLicense. Neither method feeds the other, so the view or its caller decides when
 * recognition follows an upload. Both return early on a failed checkNetwork() and show loading
 * first. Each routes the response from onNext into handleResult, where an exception thrown by
 * LicenseUploadView is caught and sent to WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OcrLicenseReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrLicense
import com.pelvatix.user.mvp.view.LicenseUploadView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class OcrLicensePresenter : BasePresenter<LicenseUploadView>() {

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
                            WarnReporter.sendWarning("/uploadToAliyunOSS", "", e)
                        }
                    }
                }, lifecycleProvider)

    }

    fun recognizeLicense(image: String) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.recognizeLicense(image)
                .subscribeWithLifecycle(object : BaseObserver<OcrLicense>(view) {
                    override fun onNext(t: OcrLicense) {
                        handleResult(t)
                    }

                    fun handleResult(ocrLicense: OcrLicense) {
                        try {
                            view.showOcrLicense(ocrLicense)
                        } catch (e: Exception) {
                            // The OCR warning rebuilds the request as OcrLicenseReq(image), so the
                            // report includes the image string that was submitted.
                            WarnReporter.sendWarning("ocrLicense",
                                    OcrLicenseReq(image).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
