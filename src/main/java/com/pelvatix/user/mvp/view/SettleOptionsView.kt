/*
 * Settlement-options screen contract that gathers the empty-state, login-option, Settle, NewSettle
 * and status-code callbacks also found in AccountLoginView, and adds callbacks for whole lists of
 * Settle and Shop records.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.data.protocol.response.NewSettle

interface SettleOptionsView : BaseView {
    fun showEmpty()
    fun showLoginOptions(response: LoginOptionResponse)
    fun showSettle(result: Settle)
    fun showNewSettle(result: NewSettle)
    /**
     * Receives the NewSettle and a SettleAuthCheck as two arguments rather than as one object.
     */
    fun showNewSettleAuth(settle: NewSettle, check: SettleAuthCheck)
    fun showTripleNewSettle(code: Triple<String, String, QueryBankMerchantCodeResponse>, settle: NewSettle)
    fun showStatusCode(flag: Boolean, statusCode: Int)
    fun showSettleList(result: List<Settle>)
    fun showShopList(result: List<Shop>)
}
