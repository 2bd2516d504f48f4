/*
 * Callback contract with three independent entry points for a Charge, a FeeRate and a Settle. Its
 * parameter types match ChargeView's, so one class can satisfy both with a single set of methods.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle

interface ChargeRateView : BaseView {
    fun showCharge(charge: Charge)
    fun showFeeRate(feeRate: FeeRate)
    fun showSettle(settle: Settle)
}
