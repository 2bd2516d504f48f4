/*
 * Queries and unbinds speaker devices for a shop and sends the results to a DeviceView. Both
 * methods follow the same order: check the network, show loading, call orderService, then forward
 * the result in onNext, reporting through WarnReporter any exception the view throws.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ShopPrinterListReq
import com.pelvatix.user.data.protocol.request.UnbindDeviceReq
import com.pelvatix.user.data.protocol.response.GetDeviceResponse
import com.pelvatix.user.mvp.view.DeviceView
import com.kotlin.base.common.WarnReporter

class SpeakerDevicePresenter : BasePresenter<DeviceView>() {

    /**
     * Has to be set before either method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderService: UserApiService

    /**
     * 获取音箱
     *
     * @param groupID 账号商户id
     * @param shopID 门店id
     */
    fun getDevice(groupID: String, shopID: String) {
        // When checkNetwork returns false, no loading indicator is shown and no request is sent.
        super.checkNetwork() || return
        view.run { showLoading() }
        orderService.queryDevice(groupID, shopID)
                .subscribeWithLifecycle(object : BaseObserver<GetDeviceResponse>(view) {
                    override fun onNext(result: GetDeviceResponse) {
                        try {
                            view.showDevice(result)
                        } catch (e: Exception) {
                            // The warning payload is a ShopPrinterListReq built from the same
                            // groupID and shopID, used only for its string form.
                            WarnReporter.sendWarning("/speaker/getDevice", ShopPrinterListReq(groupID, shopID).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * 解绑音箱
     *
     * @param groupID 账号商户ID
     * @param shopID 门店ID
     * @param deviceID 音箱id
     */
    fun unbindDevice(groupID: String, shopID: String, deviceID: String?) {
        super.checkNetwork() || return
        view.run { showLoading() }
        // The unbind request goes through orderService.saveContact with the three ids; deviceID
        // may be null and is passed on as it is.
        orderService.saveContact(groupID, shopID, deviceID)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            view.showFlag(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/speaker/unbindDevice", UnbindDeviceReq(groupID, shopID, deviceID).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
