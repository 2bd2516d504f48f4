/*
 * Boolean-result contract; BindDevicePresenter passes it the outcome of its bind request.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView

interface DeviceFlagView : BaseView {
    fun showFlag(flag: Boolean)
}
