/*
 * Declares the same merchant-code callback as BankMerchantCodeView, plus a second one that
 * receives a NewSettle result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.NewSettle

interface BankMerchantView : BaseView {
    fun showBankMerchantCode(result: QueryBankMerchantCodeResponse)
    fun showNewSettle(result: NewSettle)
}
