/*
 * Requests the bank merchant code through the injected UserApiService and passes the
 * QueryBankMerchantCodeResponse to BankMerchantCodeView. The call is skipped when checkNetwork()
 * fails. A failure inside the view's display method is caught and reported to WarnReporter instead
 * of escaping onNext.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.BankMerchantCodeView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class BankMerchantCodePresenter : BasePresenter<BankMerchantCodeView>() {

    @Inject
    lateinit var checkVersionService: UserApiService

    fun queryBankMerchantCode() {

        if (!checkNetwork()) return

        checkVersionService.queryBankMerchantCode()
                .subscribeWithLifecycle(object : BaseObserver<QueryBankMerchantCodeResponse>(view) {
                    override fun onNext(t: QueryBankMerchantCodeResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: QueryBankMerchantCodeResponse) {
                        try {
                            view.showBankMerchantCode(result)
                        } catch (e: Exception) {
                            // The request takes no arguments, so the warning carries an empty
                            // string in place of a request description.
                            WarnReporter.sendWarning("/queryBankMerchantCode", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
