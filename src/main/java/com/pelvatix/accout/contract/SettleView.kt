/*
 * Callback contract whose single method hands the implementer a Settle.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle

interface SettleView : BaseView {
    fun showSettle(settle: Settle)
}
