/*
 * Requests a page of contracts filtered by operation and an optional status, then delivers the
 * service's Pair of response and Boolean to a ContractListView. Failures while rendering go to
 * WarnReporter with the request rebuilt from the four arguments.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ContractListReq
import com.pelvatix.user.data.protocol.response.ContractListResponse
import com.pelvatix.user.mvp.view.ContractListView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 合同列表
 **/
class ContractListPresenter : BasePresenter<ContractListView>() {

    /**
     * Must be assigned before queryContractList, because lateinit access without a value throws.
     */
    lateinit var userService: UserApiService

    /**
     * 查询合同列表
     */
    fun queryContractList(operation: Int, status: Int?, pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // status may be null and is passed through as it is, both to the service and into
            // ContractListReq on the warning path.
            userService.queryContractList(operation, status, pageNo, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<Pair<ContractListResponse, Boolean>>(view) {

                    override fun onNext(result: Pair<ContractListResponse, Boolean>) {
                        try {
                            view.showContractList(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/queryContractList",
                                ContractListReq(operation, status, pageNo, pageSize).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

}
