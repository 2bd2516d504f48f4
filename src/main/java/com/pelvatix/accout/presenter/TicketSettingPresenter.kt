/*
 * Fetches the ticket settings for one shop and hands the TicketQuerySettingResponse to
 * TicketSettingView.showTicketSetting. When checkNetwork is false, the method returns before
 * showing loading. Otherwise the request is subscribed with lifecycleProvider, and any exception
 * the view throws while rendering is caught and reported with the shop id wrapped in
 * QuerySettingReq.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.TicketSettingView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter

class TicketSettingPresenter:BasePresenter<TicketSettingView>(){
    /**
     * Set from outside before loadTicketSetting; reading it earlier throws.
     */
    lateinit var accoutService: AccoutService
    fun loadTicketSetting(shopId: String){
        if (!checkNetwork()) return
        view.showLoading()

        subscribeWithLifecycle(accoutService.ticketQuerySetting(shopId),object :BaseObserver<TicketQuerySettingResponse>(view){
            override fun onNext(data: TicketQuerySettingResponse) {
                showTicketSetting(data)
            }

            private fun showTicketSetting(result: TicketQuerySettingResponse) {
                try {
                    view.showTicketSetting(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/ticket/querySetting",QuerySettingReq(shopId).toString(),e)
                }
            }
        },lifecycleProvider)
    }
}
