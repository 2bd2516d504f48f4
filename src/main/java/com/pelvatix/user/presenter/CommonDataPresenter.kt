/*
 * Serves an ID-card upload screen with three independent network calls: area lookup, file upload
 * and ID-card recognition. Each call first checks the network, then passes the service call, an
 * observer and the lifecycle provider to subscribeWithLifecycle. The observer casts the payload to
 * the expected type and hands it to the matching view method. If that view method throws, the
 * exception is caught and reported with an endpoint label and the request text, and it is not
 * rethrown.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.request.QueryAreaReq
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OcrIDCardReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.mvp.view.IdCardUploadView
import com.kotlin.base.common.WarnReporter
import java.io.File

class CommonDataPresenter : BasePresenter<IdCardUploadView>() {

    /**
     * Must be set before any method here is called, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var userService: UserApiService

    /**
     * Unlike the other two calls, this one does not call showLoading before the request.
     */
    fun queryArea(areaType: Int, areaParentId: String) {
        if (!checkNetwork())
            return
        subscribeWithLifecycle(userService.queryArea(areaType, areaParentId), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onAreaLoaded(o as AreaModel)
            }

            fun onAreaLoaded(area: AreaModel) {
                try {
                    view2.showArea(area)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/queryArea", QueryAreaReq(areaType, areaParentId).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    fun uploadToOss(file: File) {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.uploadAppFile(file), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onUploadCompleted(o as AppUploadResponse)
            }

            fun onUploadCompleted(appUploadResponse: AppUploadResponse) {
                try {
                    view2.showUploadResult(appUploadResponse);
                } catch (e: Exception) {
                    // The upload report carries an empty payload string instead of anything about
                    // the file.
                    WarnReporter.sendWarning("/uploadToAliyunOSS", "", e)
                }
            }
        }, lifecycleProvider)
    }

    fun ocrIdCard(image: String, side: String) {
        if (!checkNetwork())
            return
        view2.showLoading()
        // image and side go to recognizeIdCard unchanged and are rebuilt into OcrIDCardReq only
        // for the warning.
        subscribeWithLifecycle(userService.recognizeIdCard(image, side), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onOcrIdCardLoaded(o as OcrIDCard)
            }

            fun onOcrIdCardLoaded(ocrIDCard: OcrIDCard) {
                try {
                    view2.showOcrIdCard(ocrIDCard)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("ocrIDCard", OcrIDCardReq(image, side).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

}
