/*
 * Loads bank parameter data for an optional bank code and hands it to a BankParamsListView. The
 * single query checks the network, shows loading and subscribes through subscribeWithLifecycle
 * with lifecycleProvider. Any exception thrown while the view renders the result is sent to
 * WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.BankParamsReq
import com.pelvatix.user.data.protocol.response.BankParamsResponse
import com.pelvatix.user.mvp.view.BankParamsListView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 银行参数信息
 **/
class BankParamsPresenter : BasePresenter<BankParamsListView>() {

    /**
     * Must be assigned before queryAllBankParam runs, because reading a lateinit property before
     * it is set throws UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApiService

    /**
     * 查询银行卡参数信息
     */
    fun queryAllBankParam(bankCode: String?) {
        // Without network the method returns before showLoading, so neither a loading indicator
        // nor a request is started.
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            userService.queryBankParams(bankCode)
                .subscribeWithLifecycle(object : BaseObserver<BankParamsResponse>(view) {

                    override fun onNext(bankParams: BankParamsResponse) {
                        try {
                            view.showBankParams(bankParams)
                        } catch (e: Exception) {
                            // Only the view call is guarded. The warning rebuilds a BankParamsReq
                            // from bankCode, which may be null, so the report carries the query
                            // that produced the failing data.
                            WarnReporter.instance.sendWarning(
                                "queryAllBankParam",
                                BankParamsReq(bankCode).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }
}
