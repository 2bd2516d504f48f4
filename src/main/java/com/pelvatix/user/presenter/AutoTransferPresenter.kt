/*
 * Closes automatic transfer for one trusteeship id. After a network check it shows loading and
 * runs removeSettle through subscribeWithLifecycle with the lifecycle provider, then passes the
 * Boolean reply to showFlag. If the view throws, the exception is reported, not rethrown.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.CloseAutoTransferReq
import com.pelvatix.user.mvp.view.StatusView
import com.kotlin.base.common.WarnReporter

/**
 * Description：关闭自动划账
 *
 */

class AutoTransferPresenter : BasePresenter<StatusView>() {

    lateinit var userService: UserApiService

    fun closeAutoTransfer(trusteeshipId: Long) {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.removeSettle(trusteeshipId), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                // The cast runs before the try, so a non-Boolean payload throws here and never
                // reaches WarnReporter.
                onAutoTransferClosed(o as Boolean)
            }

            fun onAutoTransferClosed(status: Boolean) {
                try {
                    view2.showFlag(status)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/closeAutoTransfer", CloseAutoTransferReq(trusteeshipId).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

}
