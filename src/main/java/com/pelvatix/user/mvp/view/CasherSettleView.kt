/*
 * Combines the CasherInfoResponse list callback with a Settle callback and two separate boolean
 * callbacks, so a presenter can report two boolean outcomes separately.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle

interface CasherSettleView : BaseView {
    fun showCasherList(result: List<CasherInfoResponse>)
    fun showSettle(result: Settle)
    fun showFirstFlag(result: Boolean)
    fun showSecondFlag(result: Boolean)
}
