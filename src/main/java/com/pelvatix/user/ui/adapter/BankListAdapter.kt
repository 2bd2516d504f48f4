/*
 * Fills a bank list row with the bank name and the last four characters of its id, falling back to
 * a placeholder tail or a not-bound message.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.Bank

/**
 * 描述： 银行卡列表
 */
class BankListAdapter(mContext: Context, datas: MutableList<Bank>, layoutId: Int)
    : BaseListAdapter<Bank>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, t: Bank) {

        holder.convertView.findViewById<TextView>(R.id.mBankNameTv).setText(t.name)
        if (t.id.isNullOrEmpty()) {
            holder.convertView.findViewById<TextView>(R.id.mBankCardEndTv).text = "XXXX"
        } else {
            // The trim check rejects blank ids, but the length check counts the untrimmed string;
            // id 12345678 shows 5678, while id 123 shows XXXX.
            if (t.id!!.trim().isNotEmpty() && t.id!!.length >= 4) {
                holder.convertView.findViewById<TextView>(R.id.mBankCardEndTv).text = t.id!!.substring(t.id!!.length - 4)
            } else {
                holder.convertView.findViewById<TextView>(R.id.mBankCardEndTv).text = "XXXX"
            }
        }
        // Only when both name and id are empty does the row become a not-bound notice with the
        // tail view hidden.
        if (!t.name.isNullOrEmpty() || !t.id.isNullOrEmpty()) {
            holder.convertView.findViewById<TextView>(R.id.mBankCardEndTv).visibility = View.VISIBLE
        } else {
            holder.convertView.findViewById<TextView>(R.id.mBankNameTv).text = context.getString(R.string.tv_not_bind_bank_card)
            holder.convertView.findViewById<TextView>(R.id.mBankCardEndTv).visibility = View.GONE
        }

    }


}
