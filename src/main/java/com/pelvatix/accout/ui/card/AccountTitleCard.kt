/*
 * Fills the account list's title card in render, after the CardProvider base has rendered, from
 * the one NewTradeListRes and time text passed to the constructor.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.format.formatMoney

/**
 * 账单列表的标题卡片：筛选的时间段，收款金额与笔数，退款金额与笔数。
 */
class AccountTitleCard(private val data: NewTradeListRes, private val timeDescribe: String?) : CardProvider<AccountTitleCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        // A null time text shows empty and null counts show "0"; amounts go to formatMoney as they
        // are.
        view.findViewById<TextView>(R.id.mTimeDescribeTv).text = timeDescribe ?: ""
        view.findViewById<TextView>(R.id.mTotalAmountTv).text = data.totalAmount.formatMoney()
        view.findViewById<TextView>(R.id.mPayCountTv).text = data.payCount ?: "0"
        view.findViewById<TextView>(R.id.mRefundAmountTv).text = data.refundAmount.formatMoney()
        view.findViewById<TextView>(R.id.mRefundCountTv).text = data.refundCount ?: "0"
    }
}
