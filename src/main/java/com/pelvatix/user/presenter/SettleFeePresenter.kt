/*
 * Loads settlement fee rates. After a network check it shows loading, runs queryRate through
 * subscribeWithLifecycle with the lifecycle provider, and passes the Rate reply to showRate. A
 * view exception is reported with an empty payload and is not rethrown.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.Rate
import com.pelvatix.user.mvp.view.RateView
import com.kotlin.base.common.WarnReporter

/**
 * Description：获取结算手续费数据
 *
 */

class SettleFeePresenter : BasePresenter<RateView>() {

    /**
     * Must be set before querySettleFee runs, because an unassigned lateinit property throws on
     * read.
     */
    lateinit var userService: UserApiService

    fun querySettleFee() {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.queryRate(), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSettleFeeLoaded(o as Rate)
            }

            fun onSettleFeeLoaded(rates: Rate) {
                try {
                    view2.showRate(rates)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("querySettleFee", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
