/*
 * Three boolean callbacks let a presenter report three outcomes separately.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView

interface ThreeFlagView : BaseView {
    fun showFirstFlag(result: Boolean)
    fun showSecondFlag(result: Boolean)
    fun showThirdFlag(result: Boolean)
}
