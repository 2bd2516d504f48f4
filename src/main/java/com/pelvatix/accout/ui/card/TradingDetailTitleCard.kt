/*
 * Binds an income-and-expense detail header from one TradingDetailInfo: its type name, a signed
 * amount and its status text.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.base.format.formatMoneyTwoDecimals

/**
 * 收支明细详情的头部：类型名与金额，支出（transType 200-299）为 "-"，其余为 "+"，下面是状态。
 */
class TradingDetailTitleCard(private val info: TradingDetailNew.TradingDetailInfo) : CardProvider<TradingDetailTitleCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        // A null transType counts as income. For example, 250 gives "-", while 199 or 300 give
        // "+".
        val expense = info.transType?.let { it in 200..299 } ?: false
        view.findViewById<TextView>(R.id.title)?.text = info.transTypeName ?: ""
        // accountMoney is shown when it is present; otherwise transAmount is shown.
        view.findViewById<TextView>(R.id.mAmountTv)?.text = (if (expense) "-" else "+") + formatMoneyTwoDecimals(info.accountMoney ?: info.transAmount)
        view.findViewById<TextView>(R.id.mStatusTv)?.text = info.transStatusName ?: ""
    }
}
