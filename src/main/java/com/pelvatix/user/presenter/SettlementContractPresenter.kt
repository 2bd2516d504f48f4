/*
 * Loads one page of settlement contracts for a shop and user, calling showLoading first and
 * passing the response to SettlementContractView after checkNetwork() passes.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.SettlementContractListReq
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.user.mvp.view.SettlementContractView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettlementContractPresenter : BasePresenter<SettlementContractView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * pageIndex and pageSize may be null and go to querySettlementContracts unchanged; the same
     * four values rebuild SettlementContractListReq only to describe the request in a warning if
     * showSettlementContracts throws.
     */
    fun loadSettlementContractList(shopId: Long, userId: Long, pageIndex: Int?, pageSize: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.querySettlementContracts(shopId, userId, pageIndex, pageSize).subscribeWithLifecycle(object : BaseObserver<SettlementContractListResponseNew>(view) {
            override fun onNext(result: SettlementContractListResponseNew) {
                try {
                    view.showSettlementContracts(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/settlementContractList", SettlementContractListReq(shopId, userId, pageIndex, pageSize).toString(), e)
                }
            }
        }, lifecycleProvider)
    }
}
