/*
 * View contract whose only extra callback turns a loading state on or off.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView

interface SettleProgressView : BaseView {
    fun setLoading(show: Boolean)
}
