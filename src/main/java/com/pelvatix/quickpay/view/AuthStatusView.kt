/*
 * Callback through which AuthStatusPresenter delivers the Boolean authorization status.
 */
package com.pelvatix.quickpay.view

import com.pelvatix.base.mvp2.BaseView

interface AuthStatusView : BaseView {
  /**
   *授权状态
   * */
  fun showAuthStatus(status: Boolean)
}
