/*
 * Sends two UserApiService requests for a BankInfoView: an upload of a File and a lookup by bank
 * account string. Each method returns early when checkNetwork() is false and subscribes through
 * subscribeWithLifecycle with lifecycleProvider. It then hands the response to one view method
 * inside a try block, so an Exception thrown while displaying goes to WarnReporter.sendWarning
 * instead of escaping the observer.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.BankInfoReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse
import com.pelvatix.user.mvp.view.BankInfoView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

class BindInfoPresenter @Inject constructor() : BasePresenter<BankInfoView>() {

    /**
     * Filled by field injection after construction; calling either method before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserApiService

    fun uploadAppFile(file: File) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.uploadAppFile(file), object : BaseObserver<AppUploadResponse>(view) {

            override fun onResult(appUploadResponse: AppUploadResponse) {
                try {
                    view.showUploadResult(appUploadResponse)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/uploadToAliyunOSS", "",e)
                }
            }

        }, lifecycleProvider)
    }

    fun queryBankInfo(bankAccount: String) {
        if (!checkNetwork()) return
        // Unlike uploadAppFile, this request is not preceded by showLoading().
        subscribeWithLifecycle(userService.queryBankInfo(bankAccount), object : BaseObserver<BankInfoResponse>(view) {

            override fun onResult(bankInfoResponse: BankInfoResponse) {
                try {
                    view.showBankInfo(bankInfoResponse)
                }catch(e:Exception){
                    // The warning carries a BankInfoReq rebuilt from the account string, so the
                    // report shows which account was queried.
                    WarnReporter.sendWarning("queryBankInfo", BankInfoReq(bankAccount).toString(),e)
                }
            }
        }, lifecycleProvider)
    }

}
