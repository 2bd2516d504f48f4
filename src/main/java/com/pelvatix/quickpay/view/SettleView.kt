/*
 * Receives settle and settle-auth results from SettlePresenter, each paired with the type string
 * the caller passed in.
 */
package com.pelvatix.quickpay.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

interface SettleView : BaseView {
  fun showSettle(type: String, settle: Settle)

  fun showSettleAuth(type: String,authCheck: SettleAuthCheck)
}
