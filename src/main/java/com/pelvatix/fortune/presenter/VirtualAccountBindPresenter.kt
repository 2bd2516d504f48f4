/*
 * Submits a request to bind a virtual account for a settle unit, sending the settle name, bank
 * channel type and company name, and reports the Boolean outcome to a SettleProgressView. The
 * network check gates the call, and loading is shown before sending.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.SettleProgressView
import com.pelvatix.fortune.data.protocol.request.VirtualAccountBindReq
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class VirtualAccountBindPresenter : BasePresenter<SettleProgressView>() {
    lateinit var fortuneService: FortuneService

    fun bindVirtualAccount(
        settleId: Long,
        unitId: Long,
        settleName: String,
        bankChannelType: Long,
        companyName: String
    ) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.bindVirtualAccount(
            settleId,
            unitId,
            settleName,
            bankChannelType,
            companyName
        ).subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
            // The Boolean from the service is passed straight to setLoading. If the view throws,
            // the exception is reported with a VirtualAccountBindReq rebuilt from all five
            // arguments.
            override fun onResult(result: Boolean) {
                try {
                    view.setLoading(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning(
                        "/virtual/account/bind",
                        VirtualAccountBindReq(
                            settleId,
                            unitId,
                            settleName,
                            bankChannelType,
                            companyName
                        ).toString(),
                        e
                    )
                }
            }

        }, lifecycleProvider)

    }
}
