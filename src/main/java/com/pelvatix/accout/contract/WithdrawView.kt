/*
 * Callback contract with ten independent callbacks: bank pairs with an amount, card info, a
 * Settle, a code check, a notice, a balance, a fee, tips and a settle auth check. Amounts arrive
 * as Strings rather than numbers. The card info arrives as a Triple of two Strings and a
 * CardInfoListResponse, none of them nullable.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew

interface WithdrawView : BaseView {
    /**
     * Differs from showBankPair only by the extra Boolean flag; the pair and the amount are the
     * same Strings.
     */
    fun showBankPairFlag(bankPair: Pair<String, String>, amount: String, flag: Boolean)

    fun showBankPair(bankPair: Pair<String, String>, amount: String)

    fun showCardInfo(cardInfo: Triple<String, String, CardInfoListResponse>)

    fun showSettle(settle: Settle)

    fun showCodeCheck(codeCheckRes: CodeCheckRes)

    fun showWithdrawNotice(withdrawNoticeNew: WithdrawNoticeNew)

    /**
     * The amount String is passed along with the BalanceRes, so both reach the implementer
     * together.
     */
    fun showBalance(balanceRes: BalanceRes, amount: String)

    fun showWithdrawFee(withDrawFeeRes: WithDrawFeeRes)

    fun showWithdrawTips(withdrawTipsRes: WithdrawTipsRes)

    fun showSettleAuthCheck(settleAuthCheck: SettleAuthCheck)
}
