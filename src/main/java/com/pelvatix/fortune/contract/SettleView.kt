/*
 * Callbacks that FortunePresenter invokes from its observers, one for each request it makes, each
 * receiving that request's response unchanged.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.LimitQueryRes
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import kotlin.Triple

interface SettleView : BaseView{
    fun showLimitQuery(res: LimitQueryRes)
    fun showSettle(settleUnitInfo: Settle)
    fun showSettleAuthCheck(check: SettleAuthCheck)
    /**
     * The third element is nullable here, so a Triple with a non-null response, as the presenter
     * passes, also fits because Triple is covariant.
     */
    fun showSettleBalance(balance: Triple<String, String, SettleBalanceRes?>)
    fun showBalanceWithSettleId(balance: Triple<String, String, QueryBalanceWhitSettleIDRes>)
}
