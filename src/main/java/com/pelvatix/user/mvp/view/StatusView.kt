/*
 * Same single boolean callback as FlagView, under another name.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView

interface StatusView : BaseView {
    fun showFlag(result: Boolean)
}
