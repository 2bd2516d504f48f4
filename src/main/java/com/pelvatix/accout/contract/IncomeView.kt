/*
 * Callback contract whose single method delivers an InComeResData result to the implementer.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.InComeResData
import com.pelvatix.base.mvp2.BaseView

interface IncomeView : BaseView {
    fun showIncome(inComeResData: InComeResData)
}
