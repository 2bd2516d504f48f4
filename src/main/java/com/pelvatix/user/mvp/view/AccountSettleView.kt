/*
 * Callbacks for a settlement-account screen, covering login options, old and new settlement
 * records, password checks and status codes, which a presenter calls with the results it receives.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.data.protocol.response.ValidatePasswordResponse

interface AccountSettleView : BaseView {
    fun showEmpty()
    fun showLoginOptions(response: LoginOptionResponse)
    fun showSettle(result: Settle)
    fun showAKeyLogin(result: AKeyLoginRes)
    fun showNewSettle(result: NewSettle)
    fun showNewSettleAuth(settle: NewSettle, check: SettleAuthCheck)
    /**
     * Unlike the same-named callback in AccountLoginView, this one takes no status code.
     */
    fun showPasswordSetting(flag: QueryPasswordSettingResponse)
    /**
     * Passes a second channel string next to a triple whose third slot holds the
     * password-validation response.
     */
    fun showTripleValidate(code: Triple<String, String, ValidatePasswordResponse>, secondChannel: String)
    fun showTripleNewSettle(code: Triple<String, String, QueryBankMerchantCodeResponse>, settle: NewSettle)
    fun showStatusCode(flag: Boolean, statusCode: Int)
}
