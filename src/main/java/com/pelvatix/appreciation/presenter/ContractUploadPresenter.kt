/*
 * Presenter that uploads a contract file and records a contract update, reporting each result to
 * the UploadView. uploadToAliyunOss sends a File through AppreciationService.uploadAppFile and
 * hands the AppUploadResponse to the view. updateContract submits an id, a file URL and a file
 * name. Both methods return early when checkNetwork fails, show loading, and subscribe tied to
 * lifecycleProvider. The two calls are not chained here, and updateContract takes its URL and name
 * only as arguments.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.UploadView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.ContractUpdateReq
import com.pelvatix.appreciation.data.protocol.response.AppUploadResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class ContractUploadPresenter : BasePresenter<UploadView>() {

    @Inject
    lateinit var appreciationService: AppreciationService

    fun uploadToAliyunOss(file: File) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.uploadAppFile(file)
                .subscribeWithLifecycle(object : BaseObserver<AppUploadResponse>(view) {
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
     * All three arguments are nullable and go to the service as given, with no check here. The
     * Boolean result is passed to showProgress.
     */
    fun updateContract(id: String?, fileUrl: String?, fileName: String?) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.updateContract(id, fileUrl, fileName)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            view.showProgress(result)
                        } catch (e: Exception) {
                            // The report rebuilds a ContractUpdateReq from the same three
                            // arguments, so its toString records what was sent.
                            WarnReporter.sendWarning(
                                    "/commission/contract/update",
                                    ContractUpdateReq(id, fileUrl, fileName).toString(),
                                    e
                            )
                        }
                    }
                }, lifecycleProvider)
    }
}
