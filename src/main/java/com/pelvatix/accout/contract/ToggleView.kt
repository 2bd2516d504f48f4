/*
 * One callback that passes the implementer a single Boolean and nothing else.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface ToggleView : BaseView {
    fun showToggle(flag: Boolean)
}
