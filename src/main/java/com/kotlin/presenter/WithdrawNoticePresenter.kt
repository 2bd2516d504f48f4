/*
 * Fetches the withdrawal notice and shows it. Without network it returns at once. An exception
 * from the view is sent to WarnReporter instead of being thrown.
 */
package com.kotlin.presenter

import com.pelvatix.accout.contract.WithdrawNoticeView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.kotlin.base.common.WarnReporter

class WithdrawNoticePresenter : BasePresenter<WithdrawNoticeView>() {

    /**
     * Must be set before getWithdrawNotice is called, since lateinit throws otherwise.
     */
    lateinit var accoutService: AccoutService

    /**
     * 获取提现须知
     */
    fun getWithdrawNotice() {
        if (!checkNetwork()) return
        view2.showLoading()
        accoutService.getWithdrawNotice().subscribeWithLifecycle(object : BaseObserver<WithdrawNoticeNew>(view2) {
            override fun onNext(withdrawNotice: WithdrawNoticeNew) {
                try {
                    view2.showWithdrawNotice(withdrawNotice)
                } catch (e: Exception) {
                    // This call takes no parameters, so only the path label and the exception
                    // identify it.
                    WarnReporter.sendWarning("/getWithdrawNotice", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
