/*
 * One-callback contract that receives a Settle result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle

interface SettleInfoView : BaseView {
    fun showSettle(result: Settle)
}
