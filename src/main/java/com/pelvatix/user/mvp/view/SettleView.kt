/*
 * Settlement screen contract whose callbacks take a NewSettle, a Settle, an auth check, a balance
 * response, a triple ending in a merchant-code response, a boolean, and an empty-state signal.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.user.data.protocol.response.NewSettle

interface SettleView : BaseView {
    fun showEmpty()
    fun showNewSettle(result: NewSettle)
    fun showSettle(result: Settle)
    fun showSettleAuth(result: SettleAuthCheck)
    fun showSettleBalance(result: SettleBalanceRes)
    fun showTriple(code: Triple<String, String, QueryBankMerchantCodeResponse>)
    fun showFlag(result: Boolean)
}
