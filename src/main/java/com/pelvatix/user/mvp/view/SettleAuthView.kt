/*
 * Settlement-auth screen contract covering login options, a Settle record, a boolean and status
 * codes; showSettleAuth delivers a Settle together with a SettleAuthCheck.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

interface SettleAuthView : BaseView {
    fun showEmpty()
    fun showLoginOptions(response: LoginOptionResponse)
    fun showSettle(result: Settle)
    fun showSettleAuth(settle: Settle, check: SettleAuthCheck)
    fun showFlag(result: Boolean)
    fun showStatusCode(flag: Boolean, statusCode: Int)
}
