/*
 * Fetches one page of bills for a contract and passes the result, paired with a Boolean from the
 * service, to a ContractBillListView. Exceptions raised while the view renders are reported to
 * WarnReporter together with the rebuilt request.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ContractBillListReq
import com.pelvatix.user.mvp.view.ContractBillListView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 电子合同
 **/
class ContractBillPresenter : BasePresenter<ContractBillListView>() {

    /**
     * Must be set before queryContractBillList, which reads it only after the network check
     * passes.
     */
    lateinit var userService: UserApiService

    /**
     * 查询合同交易账单列表
     */
    fun queryContractBillList(contractID: String, status: Int, page: Int) {
        if (!checkNetwork()) {
            return
        }
        // No showLoading is called before this request, so loading feedback for paging does not
        // come from this method.
        view.run {
            userService.queryContractBills(contractID, status, page)
                .subscribeWithLifecycle(object : BaseObserver<Pair<ContractBillListResponse, Boolean>>(view) {

                    override fun onNext(result: Pair<ContractBillListResponse, Boolean>) {
                        try {
                            view.showContractBillList(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/queryContractBillList",
                                ContractBillListReq(contractID, status, page).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }
}
