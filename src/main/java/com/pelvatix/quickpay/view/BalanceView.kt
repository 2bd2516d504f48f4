/*
 * Receives from BalancePresenter the balance Triple: two strings plus the
 * QueryBalanceWhitSettleIDRes response.
 */
package com.pelvatix.quickpay.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes

interface BalanceView : BaseView {
  /**
   *查询余额
   * */
  fun showBalance(balance: Triple<String,String,QueryBalanceWhitSettleIDRes>)
}
