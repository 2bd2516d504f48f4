/*
 * Asks UserApiService for the contract number and hands it to ContractNumView, returning early
 * with no request when checkNetwork() fails.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.ContractNum
import com.pelvatix.user.mvp.view.ContractNumView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class ContractNumPresenter : BasePresenter<ContractNumView>() {
    @Inject
    lateinit var userService: UserApiService
    fun loadContractNum() {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryContractNum().subscribeWithLifecycle(object : BaseObserver<ContractNum>(view) {
            override fun onNext(result: ContractNum) {
                try {
                    view.showContractNum(result)
                } catch (e: Exception) {
                    // An exception from showContractNum is caught here and reported under this
                    // endpoint label with empty request text, rather than leaving onNext.
                    WarnReporter.sendWarning("/queryContractNum", "", e)
                }
            }
        }, lifecycleProvider)
    }
}
