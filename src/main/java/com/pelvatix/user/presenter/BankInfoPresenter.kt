/*
 * Asks the user API for a bank account's details and uploads a file, handing each reply to the
 * bound BankInfoListView. Both calls stop early when checkNetwork() fails and subscribe with the
 * presenter's lifecycleProvider. Exceptions thrown by the view callback are caught and sent to
 * WarnReporter instead of being rethrown.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.BankInfoReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse
import com.pelvatix.user.mvp.view.BankInfoListView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class BankInfoPresenter : BasePresenter<BankInfoListView>() {
    /**
     * Must be set before either method runs; reading a lateinit property before assignment throws.
     */
    @Inject
    lateinit var userService: UserApiService

    /**
     * Unlike uploadFile, this method shows no loading state before the query starts.
     */
    fun queryBankInfo(bankAccount: String) {
        if (!checkNetwork()) return
        val observable = userService.queryBankInfo(bankAccount)
        observable.subscribeWithLifecycle(object : BaseObserver<BankInfoResponse>(view){
            override fun onNext(t: BankInfoResponse) {
                handleResponse(t)
            }

            private fun handleResponse(response : BankInfoResponse) {
                try {
                    view.showBankInfo(response)
                } catch (e: Exception) {
                    // The request text is rebuilt from bankAccount only when the view throws, so a
                    // working call never creates a BankInfoReq.
                    WarnReporter
                        .instance
                        .sendWarning(
                            methodName = "queryBankInfo",
                            request = BankInfoReq(bankAccount).toString(),
                            response = e
                        )
                }
            }
        }, lifecycleProvider)
    }

    fun uploadFile(file: File) {
        if (!checkNetwork()) return
        view.showLoading()
        val observable = userService.uploadAppFile(file = file)
        observable.subscribeWithLifecycle(object : BaseObserver<AppUploadResponse>(view){
            override fun onNext(t: AppUploadResponse) {
                handleResponse(t)
            }

            private fun handleResponse(response : AppUploadResponse) {
                try {
                    view.showUploadResult(response)
                } catch (e: Exception) {
                    // No request details are attached, so a warning for a failed upload names the
                    // method but not the file.
                    WarnReporter
                        .instance
                        .sendWarning(
                            methodName = "/uploadToAliyunOSS",
                            request = "",
                            response = e
                        )
                }
            }
        }, lifecycleProvider)
    }
}
