/*
 * Backs a ContractDetailView with three network calls about one contract: reading its detail,
 * sending bank account data for it, and a second update that yields a Boolean. Each method checks
 * connectivity, shows loading, subscribes through subscribeWithLifecycle with lifecycleProvider,
 * and forwards the single emitted value to its own view callback. The two update methods take the
 * same six arguments, and both build an UpdateContractStatusReq from them when a view callback
 * throws. No state is kept between calls beyond view and userService.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ContractDetailReq
import com.pelvatix.user.data.protocol.request.UpdateContractStatusReq
import com.pelvatix.user.data.protocol.response.ContractDetailResponse
import com.pelvatix.user.mvp.view.ContractDetailView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： 合同详情 修改
 **/
class ContractPresenter : BasePresenter<ContractDetailView>() {

    /**
     * Needed by all three methods after their network checks, so it must be assigned before the
     * first call.
     */
    lateinit var userService: UserApiService

    /**
     * 提交合同银行账户信息
     */
    fun updateContractStatus(
        contractID: String,
        contractCode: String,
        linkmanContact: Int,
        debitAccountID: String,
        creditAccountID: String,
        creditAccountName: String
    ) {
        // When checkNetwork returns false, the call ends here with no loading indicator and no
        // request, and this method tells the view nothing.
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // The six arguments go to queryContractStatus in declaration order. The reply arrives
            // as a Triple of two Strings and a ContractStatusResponse, which is handed to
            // showContractStatus whole.
            userService.queryContractStatus(contractID, contractCode, linkmanContact, debitAccountID, creditAccountID, creditAccountName)
                .subscribeWithLifecycle(
                    object : BaseObserver<Triple<String, String, ContractStatusResponse>>(view) {

                        override fun onNext(result: Triple<String, String, ContractStatusResponse>) {
                            try {
                                view.showContractStatus(result)
                            } catch (e: Exception) {
                                // The warning is built from a fresh UpdateContractStatusReq
                                // holding the same six values, so its toString shows what was
                                // sent.
                                WarnReporter.instance.sendWarning(
                                    "/updateContractStatus",
                                    UpdateContractStatusReq(
                                        contractID,
                                        contractCode,
                                        linkmanContact,
                                        debitAccountID,
                                        creditAccountID,
                                        creditAccountName
                                    ).toString(),
                                    e
                                )
                            }
                        }

                    }, lifecycleProvider)
        }

    }

    /**
     * 更新合同状态
     */
    fun updateContractStatusFlag(
        contractID: String,
        contractCode: String,
        linkmanContact: Int,
        debitAccountID: String,
        creditAccountID: String,
        creditAccountName: String
    ) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // This method calls updateBankAccount with the same arguments and forwards only the
            // resulting Boolean, through showFlag.
            userService.updateBankAccount(contractID, contractCode, linkmanContact, debitAccountID, creditAccountID, creditAccountName)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                    override fun onNext(success: Boolean) {
                        try {
                            view.showFlag(success)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/updateContractStatus",
                                UpdateContractStatusReq(
                                    contractID,
                                    contractCode,
                                    linkmanContact,
                                    debitAccountID,
                                    creditAccountID,
                                    creditAccountName
                                ).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

    /**
     * 查询合同详情
     */
    fun queryContractDetail(contractID: String, billType: Int?) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            // billType is nullable and is passed on unchanged, and the same values are rebuilt
            // into ContractDetailReq if rendering the detail throws.
            userService.queryContractDetail(contractID, billType)
                .subscribeWithLifecycle(object : BaseObserver<ContractDetailResponse>(view) {

                    override fun onNext(result: ContractDetailResponse) {
                        try {
                            view.showContractDetail(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/queryContractDetail",
                                ContractDetailReq(contractID, billType).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }
}
