/*
 * Sends one request that takes a group ID, shop ID and agreement number, and shows the Boolean
 * outcome through FlagView.showFlag. Without network it returns before showing loading. An
 * Exception from the view is reported with a SignatureCancelReq holding the same three values.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.SignatureCancelReq
import com.pelvatix.user.mvp.view.FlagView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SignatureCancelPresenter @Inject constructor() : BasePresenter<FlagView>() {

    @Inject
    lateinit var userService: UserApiService

    fun cancelSignature(groupId: Long, shopId: Long, agreementNo: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // The three arguments reach bindCashier in the order they are received: group, shop,
        // agreement number.
        subscribeWithLifecycle(userService.bindCashier(groupId, shopId,agreementNo), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    view.showFlag(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/signature/cancel", SignatureCancelReq(groupId, shopId,agreementNo).toString(),e)
                }
            }

        }, lifecycleProvider)
    }
}
