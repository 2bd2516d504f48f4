/*
 * Binds a transaction header: the pay method name, a signed two-decimal amount, and a 收款 or 退款
 * status. One refund flag, computed at the start of render, decides both the sign and the status.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.base.format.formatMoneyTwoDecimals

/**
 * 交易详情的头部：支付方式与金额。type 1 是订单本身（transType 为 REFUND 时按退款显示），
 * 2 是刚发起的退款，3 是历史数据（退款的原订单、旧版交易详情），按付款显示；
 * 收款显示 "+订单金额"，退款显示 "-退款金额"。
 */
class TerminalHeaderCard(private val terminal: NewPayTerminal,
                         private val type: Int,
                         private val transType: String?) : CardProvider<TerminalHeaderCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        // A row is a refund when type is 2 or when transType contains REFUND in any letter case.
        // So a type 1 or 3 row whose transType is "order_refund" also shows as a refund.
        val refund = type == 2 || transType?.contains("REFUND", true) == true
        view.findViewById<TextView>(R.id.title)?.text =
                terminal.payMethodName ?: terminal.payWayTypeName ?: terminal.payWayType ?: ""
        // A refund shows refundAmount and falls back to orderTotal when refundAmount is null.
        view.findViewById<TextView>(R.id.mAmountTv)?.text = if (refund) {
            "-" + formatMoneyTwoDecimals(terminal.refundAmount ?: terminal.orderTotal)
        } else {
            "+" + formatMoneyTwoDecimals(terminal.orderTotal)
        }
        view.findViewById<TextView>(R.id.mStatusTv)?.text = if (refund) "退款" else "收款"
    }
}
