/*
 * Fills a settle summary card from an optional Settle and an optional balance response. When the
 * Settle is null, nothing is written, and the balance response is read only inside that branch.
 * The money view is first set to the Settle's raw balance string. A balance in the response then
 * overwrites it with a formatted value.
 */
package com.pelvatix.user.ui.adapter2

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.user.R
import java.math.BigDecimal

class SettleInfoCard(private var settleUnitInfo: Settle?,
                     private var mSettleBalanceRes: SettleBalanceRes?) : CardProvider<SettleInfoCard>() {


    override fun render(view: View, card: Card) {
        super.render(view, card)

        settleUnitInfo?.let {
            it.settleName?.let {
                view.findViewById<TextView>(R.id.mSettleNameTv).text = it
            }

            (it.settleID).run {
                // The tv_id string resource serves as the format pattern, with settleID as its one
                // argument.
                view.findViewById<TextView>(R.id.mSettleIdTv).text = String.format(context.getString(R.string.tv_id), this)
            }


            it.settleBalance?.let {
                view.findViewById<TextView>(R.id.mSettleMoneyTv).text = it
            }

            // The balance from the balance response overrides the settle's own balance
            mSettleBalanceRes?.settleUnitBalance?.let {
                it.settleBalance?.let {

                    // Amounts of at least 1 use the two-decimal formatter and anything else uses
                    // formatMoney. For example, "12" takes the first branch, while "0.5" or an
                    // empty string takes the second.
                    if (it.isNotEmpty() && BigDecimal(it).compareTo(BigDecimal("1")) >= 0) {
                        view.findViewById<TextView>(R.id.mSettleMoneyTv).text = formatMoneyTwoDecimals(it)

                    } else {
                        view.findViewById<TextView>(R.id.mSettleMoneyTv).text = formatMoney(it)

                    }
                }
            }

            // shopCount is shown through toString.
            it.shopCount.run {
                view.findViewById<TextView>(R.id.mStoreSizeTv).text = this.toString()
            }
        }

    }


}
