/*
 * SpeakerDevicePresenter sends the device query response to showDevice and the unbind outcome to
 * showFlag.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.GetDeviceResponse

interface DeviceView : BaseView {
    fun showDevice(result: GetDeviceResponse)
    fun showFlag(flag: Boolean)
}
