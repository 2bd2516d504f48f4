/*
 * Sends a speaker binding request and hands the boolean outcome to a DeviceFlagView. bindDevice
 * checks the network, shows loading, then subscribes to the service result through
 * subscribeWithLifecycle with lifecycleProvider.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.BindDeviceReq
import com.pelvatix.user.mvp.view.DeviceFlagView
import com.kotlin.base.common.WarnReporter

class BindDevicePresenter : BasePresenter<DeviceFlagView>() {

    /**
     * Must be assigned before bindDevice is called, or Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var orderService: UserApiService

    /**
     * 音箱推送绑定
     *
     * @param subGroupID 账号商户ID
     * @param shopID 门店ID
     * @param deviceid 音箱ID
     * @param deviceBrand 音箱绑定品牌
     * @param devicemphone 设备手机号
     * @param deivcemuserid 设备账号id
     * @param deviceuserid 设备id
     */
    fun bindDevice(subGroupID: String?, shopID: String?,
                   deviceid: String?, deviceBrand: String?,
                   devicemphone: String?, deivcemuserid: String?, deviceuserid: String?) {
        // Returns early, without showing loading or sending anything, when checkNetwork reports
        // false.
        super.checkNetwork() || return
        view.run { showLoading() }
        orderService.updateAccountInfo(subGroupID, shopID, deviceid, deviceBrand,
                devicemphone, deivcemuserid, deviceuserid)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        // An exception thrown by the view is caught here and reported with the
                        // seven request fields rebuilt into a BindDeviceReq, so it does not escape
                        // onNext.
                        try {
                            view.showFlag(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/speaker/bindDevice",
                                    BindDeviceReq(subGroupID, shopID, deviceid, deviceBrand, devicemphone,
                                            deivcemuserid, deviceuserid).toString(), e)
                        }
                    }
                }, lifecycleProvider)

    }
}
