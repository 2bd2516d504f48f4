/*
 * Loads bank parameters for an optional bank code and shows them in BankParamsView. After the
 * network check, the view is put into its loading state. The response from
 * UserApiService.queryBankParams then flows through onNext into handleResult, which forwards it to
 * showBankParams.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.BankParamsReq
import com.pelvatix.user.data.protocol.response.BankParamsResponse
import com.pelvatix.user.mvp.view.BankParamsView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class BankParamsPresenter2 : BasePresenter<BankParamsView>() {

    @Inject
    lateinit var userService: UserApiService


    fun queryAllBankParam(bankCode: String?) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        userService.queryBankParams(bankCode)
                .subscribeWithLifecycle(object : BaseObserver<BankParamsResponse>(view) {
                    override fun onNext(t: BankParamsResponse) {
                        handleResult(t)
                    }

                    fun handleResult(bankParams: BankParamsResponse) {
                        try {
                            view.showBankParams(bankParams)
                        } catch (e: Exception) {
                            // The exception is swallowed after reporting, not rethrown. The report
                            // carries BankParamsReq(bankCode).toString(), which still builds when
                            // bankCode is null because the parameter is nullable.
                            WarnReporter.sendWarning("queryAllBankParam",
                                    BankParamsReq(bankCode).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
