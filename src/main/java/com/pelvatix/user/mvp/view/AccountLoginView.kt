/*
 * Declares the callbacks a login screen implements so a presenter can hand it results: tokens,
 * one-key login results, login options, settlement records and status codes. It extends BaseView,
 * so implementers also take on that contract's members.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.AccessToken
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse

interface AccountLoginView : BaseView {
    fun showAccessToken(result: AccessToken)
    fun showAKeyLogin(result: AKeyLoginRes)
    fun showFlag(result: Boolean)
    fun showLoginOptions(response: LoginOptionResponse)
    fun showEmpty()
    fun showPasswordSetting(flag: QueryPasswordSettingResponse, statusCode: Int)
    fun showNewSettle(result: NewSettle)
    fun showNewSettleAuth(settle: NewSettle, check: SettleAuthCheck)
    /**
     * The triple holds two strings followed by the merchant-code response, and the NewSettle is
     * passed alongside it rather than inside it.
     */
    fun showTripleNewSettle(code: Triple<String, String, QueryBankMerchantCodeResponse>, settle: NewSettle)
    fun showSettle(result: Settle)
    fun showStatusCode(flag: Boolean, statusCode: Int)
}
