/*
 * Callback contract with eleven independent callbacks: bank pairs with an amount, a bank merchant
 * code, card info, a NewNewSettle, a code check with a count, a notice, a balance with an amount,
 * a fee, tips and a settle auth check. Compared with WithdrawView, it takes NewNewSettle instead
 * of Settle, adds showBankMerchantCode, and passes an Int count with the code check.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew

interface WithdrawDetailView : BaseView {
    /**
     * Same as showBankPair plus a Boolean flag. Both pass the pair of Strings, and the amount as a
     * String.
     */
    fun showBankPairFlag(bankPair: Pair<String, String>, amount: String, flag: Boolean)

    fun showBankPair(bankPair: Pair<String, String>, amount: String)

    fun showBankMerchantCode(queryBankMerchantCodeResponse: QueryBankMerchantCodeResponse)

    fun showCardInfo(cardInfo: Triple<String, String, CardInfoListResponse>)

    fun showSettle(newNewSettle: NewNewSettle)

    /**
     * Replaces WithdrawView's showCodeCheck; the Int count travels alongside the result.
     */
    fun showCodeCheckWithCount(codeCheckRes: CodeCheckRes, count: Int)

    fun showWithdrawNotice(withdrawNoticeNew: WithdrawNoticeNew)

    /**
     * The amount String arrives together with the BalanceRes, so the implementer sees both in one
     * call.
     */
    fun showBalance(balanceRes: BalanceRes, amount: String)

    fun showWithdrawFee(withDrawFeeRes: WithDrawFeeRes)

    fun showWithdrawTips(withdrawTipsRes: WithdrawTipsRes)

    fun showSettleAuthCheck(settleAuthCheck: SettleAuthCheck)
}
