/*
 * Binds one trade per row through convert: pay way and time as text (empty when null), then the
 * total with a sign and the pay or refund label, both decided by one refund flag.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.widget.TextView
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder

/**
 * 账单列表数据适配器：一行一笔交易，显示支付方式、时间、金额和收款或退款。
 *
 * @property selectTypeIndex 筛选的交易类型，只选退款（"1"）时金额前加减号
 */
class AccountListAdapter(mContext: Context, datas: List<NewTradeListRes.PayOrderInfoList>, layoutId: Int,
                         private val selectTypeIndex: String?) :
        BaseListAdapter<NewTradeListRes.PayOrderInfoList>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, order: NewTradeListRes.PayOrderInfoList) {
        // A row counts as a refund when its transType is REFUND or when the filter contains "1"
        // but no "0"; e.g. "1" signs every row "-", while "0,1" leaves only REFUND rows negative.
        val refund = order.transType == "REFUND" || (selectTypeIndex != null && !selectTypeIndex.contains("0") && selectTypeIndex.contains("1"))
        holder.convertView.findViewById<TextView>(R.id.mPayWayTv).text = order.payWayType ?: ""
        holder.convertView.findViewById<TextView>(R.id.mOrderTimeTv).text = order.orderTime ?: ""
        holder.convertView.findViewById<TextView>(R.id.mOrderTotalTv).text =
                (if (refund) "-" else "+") + order.orderTotal.formatMoney()
        holder.convertView.findViewById<TextView>(R.id.mTransTypeTv).setText(if (refund) R.string.tv_trade_refund else R.string.tv_trade_pay)
    }
}
