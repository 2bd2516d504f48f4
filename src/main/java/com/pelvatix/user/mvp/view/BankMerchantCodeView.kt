/*
 * Single-callback contract through which a presenter hands over a bank merchant code query
 * response.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.mvp2.BaseView

interface BankMerchantCodeView : BaseView {
    fun showBankMerchantCode(result: QueryBankMerchantCodeResponse)
}
