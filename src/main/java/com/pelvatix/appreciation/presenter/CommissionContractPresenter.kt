/*
 * Presenter for commission contracts that passes service results to a ContractCheckView. Each
 * method first checks connectivity and then asks AppreciationService for a stream. It subscribes
 * through subscribeWithLifecycle with the presenter's lifecycleProvider and a BaseObserver built
 * with the view, so handling beyond onNext is left to that base class. Exceptions thrown while the
 * view renders data are caught and reported through WarnReporter with the endpoint path, so they
 * do not propagate out of onNext.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.ContractCheckView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class CommissionContractPresenter : BasePresenter<ContractCheckView>() {

    @Inject
    lateinit var appreciationService: AppreciationService

    /**
     * Shows the loading state before requesting the contract, and hands the Triple from the
     * service to the view unchanged.
     */
    fun signContract() {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getCommissionContract()
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, CommissionContractResponse>>(view) {
                    override fun onNext(
                            data: Triple<String, String, CommissionContractResponse>
                    ) {
                        try {
                            view.showCommissionContract(data)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/commission/contract/sign", "", e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Unlike signContract, this method shows no loading indicator before the request. When
     * checkNetwork fails, no request is made.
     */
    fun checkContract() {
        if (!checkNetwork()) {
            return
        }
        appreciationService.getCommissionContractCheck()
                .subscribeWithLifecycle(object : BaseObserver<CommissionContractCheckResponse>(view) {
                    override fun onNext(
                            data: CommissionContractCheckResponse
                    ) {
                        try {
                            view.showContractCheck(data)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/commission/contract/check", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
