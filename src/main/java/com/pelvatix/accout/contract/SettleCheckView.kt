/*
 * Callback contract that delivers a Settle, a SettleAuthCheck and a CodeCheckRes. It also requires
 * showProgress, which receives only a Boolean and no data.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

interface SettleCheckView : BaseView {
    fun showProgress(flag: Boolean)
    fun showSettle(settle: Settle)
    fun showSettleAuthCheck(settleAuthCheck: SettleAuthCheck)

    fun showCodeCheck(codeCheckRes: CodeCheckRes)
}
