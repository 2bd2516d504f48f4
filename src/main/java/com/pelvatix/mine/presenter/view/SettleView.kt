/*
 * View callbacks for settle-related results: the version check, shop, settle data, loan rights,
 * settle authorization and settle balance.
 */
package com.pelvatix.mine.presenter.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop

import kotlin.Triple

interface SettleView : BaseView {

    fun showVersion(checkVersion: CheckVersion)

    fun showShop(shop: Shop)

    fun showSettle(settle: Settle)

    fun showLoanRight(rightRes: LoanQueryRightRes)

    fun showSettleAuth(check: SettleAuthCheck)

    /**
     * The Triple holds code, message and balance in that order, as
     * MineDataSourceImpl.getSettleBalance builds it, so the view can act on the status code as
     * well as the data.
     */
    fun showSettleBalance(balanceCode: Triple<String, String, SettleBalanceRes>)
}
