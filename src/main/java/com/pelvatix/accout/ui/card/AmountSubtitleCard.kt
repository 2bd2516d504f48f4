/*
 * Shows two money amounts in a card's two subtitle text views, picking the formatter for each by
 * its size. Each amount arrives as a string and is checked on its own, with no state kept beyond
 * the two constructor values.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import java.math.BigDecimal

class AmountSubtitleCard(private val mToBeSettledMoney: String, private val mCanWithDrawMoney: String) : CardProvider<AmountSubtitleCard>() {
    override fun render(view: View, card: Card) {
        // Values of 1 or more go to formatMoneyTwoDecimals and the rest to formatMoney, so "12.3"
        // takes the first branch and "0.5" the second. An empty string skips the BigDecimal parse,
        // which would throw on it, and falls to formatMoney. Any other value must parse as a
        // decimal.
        if (mToBeSettledMoney.isNotEmpty() && BigDecimal(mToBeSettledMoney) >= BigDecimal("1")) {
            view.findViewById<TextView>(R.id.subtitle1).text = mToBeSettledMoney.formatMoneyTwoDecimals()
        } else {
            view.findViewById<TextView>(R.id.subtitle1).text = mToBeSettledMoney.formatMoney()
        }
        if (mCanWithDrawMoney.isNotEmpty() && BigDecimal(mCanWithDrawMoney) >= BigDecimal("1")) {
            view.findViewById<TextView>(R.id.subtitle2).text = mCanWithDrawMoney.formatMoneyTwoDecimals()
        } else {
            view.findViewById<TextView>(R.id.subtitle2).text = mCanWithDrawMoney.formatMoney()
        }
    }
}
