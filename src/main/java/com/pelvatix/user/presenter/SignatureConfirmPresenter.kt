/*
 * Sends a signature confirmation for an organization, shop and business number, then shows the
 * ContractStatusResponse the service returns, after a network check and showLoading.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.SignatureConfirmReq
import com.pelvatix.user.mvp.view.SignConfirmView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SignatureConfirmPresenter : BasePresenter<SignConfirmView>() {
    @Inject
    lateinit var userService: UserApiService

    /**
     * orgId, shopId and businessNo go to querySignConfirm in that order; if showSignConfirm
     * throws, SignatureConfirmReq built from the same three values gives the warning text.
     */
    fun confirmSignature(orgId: Long, shopId: Long, businessNo: String) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.querySignConfirm(orgId, shopId, businessNo).subscribeWithLifecycle(object : BaseObserver<ContractStatusResponse>(view) {
            override fun onNext(result: ContractStatusResponse) {
                try {
                    view.showSignConfirm(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/signature/confirm", SignatureConfirmReq(orgId, shopId, businessNo).toString(), e)
                }

            }

        }, lifecycleProvider)
    }
}
