/*
 * Declares two boolean callbacks so that two outcomes reach the screen separately.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView

interface DeviceSwitchView : BaseView {
    fun showFirstFlag(result: Boolean)
    fun showSecondFlag(result: Boolean)
}
