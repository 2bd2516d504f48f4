/*
 * Two independent Boolean callbacks, one named for visibility and one for the enabled state.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface SwitchView : BaseView {
    fun showVisible(flag: Boolean)
    fun showEnabled(flag:Boolean)
}
