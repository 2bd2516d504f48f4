/*
 * View contract with one callback that receives a bank parameters response.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.BankParamsResponse

interface BankParamsListView : BaseView {
    fun showBankParams(result: BankParamsResponse)
}
