/*
 * Reads and writes a shop's ticket setting for a TicketQuerySettingView. queryTicketSetting shows
 * loading and passes the response to showTicketSetting. uploadTicketSetting sends shop ID, name,
 * optional status and optional remark, then passes the Boolean to showTicketFlag without calling
 * showLoading() first. Exceptions thrown by either view callback are reported with the endpoint
 * path and a request object rebuilt from the arguments.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ticketUploadSettingReq
import com.pelvatix.user.mvp.view.TicketQuerySettingView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TicketSettingPresenter @Inject constructor() : BasePresenter<TicketQuerySettingView>() {

    @Inject
    lateinit var userService: UserApiService

    fun queryTicketSetting(shopID: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.queryTicketSetting(shopID), object : BaseObserver<TicketQuerySettingResponse>(view) {

            override fun onResult(result: TicketQuerySettingResponse) {
                try {
                    view.showTicketSetting(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/ticket/querySetting", QuerySettingReq(shopID).toString(),e)
                }
            }

        }, lifecycleProvider)
    }

    fun uploadTicketSetting(shopID: String, shopName: String, status: Int?, remark: String?) {
        if (!checkNetwork()) return
        // status and remark may be null and are passed through unchanged to updateBankInfo along
        // with the shop ID and name.
        subscribeWithLifecycle(userService.updateBankInfo(shopID,shopName,status, remark), object : BaseObserver<Boolean>(view) {

            override fun onResult(result: Boolean) {
                try {
                    // The Boolean is passed on unchecked, so the view handles both true and false.
                    view.showTicketFlag(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/ticket/uploadSetting", ticketUploadSettingReq(shopID,shopName,status, remark).toString(),e)
                }
            }

        }, lifecycleProvider)
    }
}
