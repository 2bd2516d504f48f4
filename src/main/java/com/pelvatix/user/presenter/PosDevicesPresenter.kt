/*
 * Loads the POS device data for one shop and passes the single Pos result to a PosView. Any
 * exception thrown by that view call is reported to WarnReporter with a PosDevicesListReq built
 * from the shop id.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.PosDevicesListReq
import com.pelvatix.user.data.protocol.response.Pos
import com.pelvatix.user.mvp.view.PosView
import com.kotlin.base.common.WarnReporter

/**
 *
 * 功能： pos机列表数据
 **/
class PosDevicesPresenter : BasePresenter<PosView>() {

    /**
     * Assign this before queryPosDevices, which reads it only once the network check succeeds.
     */
    lateinit var userService: UserApiService

    /**
     * 查询pos机列表
     */
    fun queryPosDevices(shopId: Long) {
        if (!checkNetwork()) {
            return
        }
        view.run {
            showLoading()
            userService.queryPos(shopId)
                .subscribeWithLifecycle(object : BaseObserver<Pos>(view) {

                    override fun onNext(devices: Pos) {
                        try {
                            // Only this view call is inside the try, so failures of the request
                            // itself are not caught here.
                            view.showPos(devices)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                "/pos/list",
                                PosDevicesListReq(shopId).toString(),
                                e
                            )
                        }
                    }

                }, lifecycleProvider)
        }

    }

}
