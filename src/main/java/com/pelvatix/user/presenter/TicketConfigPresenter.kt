/*
 * Reads and writes a shop's ticket setting for a TicketQuerySettingStatusView, using the Alt
 * variants of the view callbacks. queryTicketSetting shows loading and passes the response to
 * showTicketSettingAlt. uploadTicketSetting sends shop ID, name, optional status and optional
 * remark, then passes the Boolean to showTicketFlagAlt without calling showLoading() first. The
 * service calls match those in TicketSettingPresenter; only the view type and callbacks differ.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ticketUploadSettingReq
import com.pelvatix.user.mvp.view.TicketQuerySettingStatusView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TicketConfigPresenter @Inject constructor() : BasePresenter<TicketQuerySettingStatusView>() {

    @Inject
    lateinit var userService: UserApiService

    fun queryTicketSetting(shopId: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.queryTicketSetting(shopId), object : BaseObserver<TicketQuerySettingResponse>(view) {

            override fun onResult(result: TicketQuerySettingResponse) {
                try {
                    view.showTicketSettingAlt(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/ticket/querySetting", QuerySettingReq(shopId).toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun uploadTicketSetting(shopID: String, shopName: String, status: Int?, remark: String?) {
        if (!checkNetwork()) return
        // status and remark are nullable and are forwarded as given, null included; the warning
        // rebuilds a ticketUploadSettingReq from the same four values.
        subscribeWithLifecycle(userService.updateBankInfo(shopID,shopName,status, remark), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    // The Boolean is handed over unchecked, so the view decides how to treat
                    // false.
                    view.showTicketFlagAlt(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/ticket/uploadSetting", ticketUploadSettingReq(shopID,shopName,status, remark).toString(),e)
                }
            }

        }, lifecycleProvider)
    }
}
