/*
 * Shows the collection amount, payment count and refund count from the MethodResData given through
 * setTradingVolume. Render draws nothing from data until it is set, and this card has no store
 * selection.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.home.R
import com.pelvatix.home.data.protocol.response.MethodResData
import java.math.BigDecimal

class TradingVolumeCard: CardProvider<TradingVolumeCard>() {

    private var tradingVolume : MethodResData? = null

    override fun render(view: View, card: Card) {
        super.render(view, card)
        tradingVolume?.let {
            //收款金额
            if (!it.totalAmount.isNullOrEmpty()) {
                //收款金额
                val totalAmount = BigDecimal(it.totalAmount)
                // The threshold is 1: "1.00" uses formatMoneyTwoDecimals, "0.99" uses formatMoney,
                // and a null or empty amount also goes to formatMoney.
                if (totalAmount >= BigDecimal("1")) {
                    view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoneyTwoDecimals()
                } else {
                    view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoney()
                }
            } else {
                view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoney()
            }

            //收款笔数
            if (it.payCount.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.mReceivablesTv).text = "0"
            } else {
                view.findViewById<TextView>(R.id.mReceivablesTv).text = it.payCount
            }
            // 退款笔数
            if (it.refundCount.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.mRefundTv).text = "0"
            } else {
                view.findViewById<TextView>(R.id.mRefundTv).text = it.refundCount
            }
        }
    }

    /**
     * Returns the card for chaining; call it before render, since render reads this field.
     */
    fun setTradingVolume(data : MethodResData) : TradingVolumeCard {
        tradingVolume = data
        return this
    }
}
