/*
 * Shows paged membership card transactions, one row per CrmTrans, each with an amount, a
 * reformatted time and the card number. addItems appends to the inherited datas list. getItemView
 * binds a row and caches its three TextViews in a holder kept in the view tag, so recycled views
 * skip the lookups. All binding runs inside one try, so an exception on any field logs the stack
 * trace and leaves the fields after it unbound.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.CrmTransListRes
import org.jetbrains.anko.textColor
import java.math.BigDecimal

class MembershipTradeListAdapter(context: Context) : PagerListAdapter<CrmTransListRes.CrmTrans>(context) {

    fun addItems(items: List<CrmTransListRes.CrmTrans>) {
        datas.addAll(items)
    }


    /**
     * Every view type maps to the same card layout.
     */
    override fun getItemLayoutRes(itemViewType: Int): Int {
        var itemViewRs = 0
        when (itemViewType) {
            0 -> {
                itemViewRs = R.layout.card_membership_trade_item
            }
            else -> {
                itemViewRs = R.layout.card_membership_trade_item
            }
        }
        return itemViewRs
    }


    private inner class MembershipTradeViewHolder(convertView: View) {
        val moneyTv: TextView = convertView.findViewById(R.id.mTradingFlowMoneyTv)
        val dataTv: TextView = convertView.findViewById(R.id.mTradingFlowDataTv)
        val nameTv: TextView = convertView.findViewById(R.id.mTradingFlowNameTv)

    }

    override fun getItemView(i: Int, convertView: View, parent: ViewGroup): View {
        var holder: MembershipTradeViewHolder? = null
        if (convertView.tag != null) {
            holder = convertView.tag as MembershipTradeViewHolder
        }
        // Only a view without a holder in its tag gets a new one, which is then stored there so
        // later binds of the same view reuse it.
        if (holder == null) {
            holder = MembershipTradeViewHolder(convertView)
            convertView.tag = holder;
        }
        try {
            val item = getItemData(i)
            if (item != null) {

                //消费金额
                var consumptionAmount = ""
                if (!item.consumptionAmount.isNullOrEmpty()) {
                    consumptionAmount = item.consumptionAmount!!
                }
                // Amounts of 1 or more go to formatMoneyTwoDecimals and smaller ones to
                // formatMoney, so 12.5 takes the first branch and 0.5 the second. BigDecimal
                // throws on text that is not a number, and the catch below handles that.
                if (BigDecimal(consumptionAmount).compareTo(BigDecimal("1")) >= 0) {
                    holder.moneyTv.text = "" + formatMoneyTwoDecimals(consumptionAmount)
                } else {
                    holder.moneyTv.text = "" + formatMoney(consumptionAmount)
                }
                holder.moneyTv.textColor = Color.parseColor("")
                //交易时间
                val transTime = item.transTime
                if (!transTime.isNullOrEmpty()) {
                    holder.dataTv.text = formatTransTime(transTime!!)
                }
                //卡号
                val cardNO = item.cardNO
                if (!cardNO.isNullOrEmpty()) {
                    holder.nameTv.text = cardNO
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return convertView
    }

    // yyyyMMddHHmmss -> yyyy/MM/dd HH:mm:ss
    fun formatTransTime(time: String): String {
        var sourceStr = time
        try {
            var sourceStr0 = ""
            if (!time.isEmpty() && time.length > 13) {
                var nian = time.substring(0, 4)
                var yue = time.substring(4, 6)
                var ri = time.substring(6, 8)
                var hour = time.substring(8, 10)
                var minute = time.substring(10, 12)
                var second = time.substring(12, 14)
                sourceStr0 = nian + "/" + yue + "/" + ri + " " + hour + ":" + minute + ":" + second
            }
            return sourceStr0
        } catch (e: Exception) {

        }
        return sourceStr
    }
}
