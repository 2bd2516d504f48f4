/*
 * Declares showCharge, showFeeRate and showSettle with the same parameter types as ChargeRateView;
 * only the FeeRate parameter's name differs.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle

interface ChargeView : BaseView {
    fun showCharge(charge: Charge)

    fun showFeeRate(rate: FeeRate)

    fun showSettle(settle: Settle)
}
