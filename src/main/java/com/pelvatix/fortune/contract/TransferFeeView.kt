/*
 * View contract for balance, code check and transfer fee results, plus a pair of strings that
 * arrives together with an isSecond flag.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.BalanceRes
import com.pelvatix.fortune.data.protocol.response.CodeCheckRes
import com.pelvatix.fortune.data.protocol.response.TransferMoneyFeeRes
import kotlin.Pair

interface TransferFeeView : BaseView {
    fun showBalance(balance: BalanceRes)
    fun showCodeCheck(result: CodeCheckRes)
    fun showTransferFee(result: TransferMoneyFeeRes)
    fun showPairResult(result: Pair<String, String>, isSecond: Boolean)
}
