/*
 * Renders paged bill rows, labelled as receipts when type is "myContractList" and as payments
 * otherwise. getItemView reuses a ViewHolder cached in the row's tag and fills amount, id and
 * payment time from the Bill at that position. It also attaches a click that opens a
 * BillDetailDialog. All rows share one dialog field, and each click dismisses a showing dialog
 * before opening a new one, so only one dialog opened here is visible at a time. addItems appends
 * to the backing datas list.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.base.data.protocol.response.ContractBillListResponse.Bill
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.BillDetailDialog
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.user.R
import java.math.BigDecimal

class ContractBillListItemDataAdapter(
        // 入口：myContractList 收款记录，其他为付款记录
        private val type: String, context: Context) : PagerListAdapter<Bill>(context) {
    private var dialog: BillDetailDialog? = null
    
    fun addItems(items: List<Bill>) {
        datas.addAll(items)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.contract_bill_list_item
    }

    private inner class ViewHolder(convertView: View) {

        val amountView: TextView
        val billNoView: TextView
        val billDateView: TextView
        val billDateTitleView: TextView
        val listItemLayout: RelativeLayout
        val statusView: TextView

        init {
            amountView = convertView.findViewById<View>(R.id.mAmount) as TextView
            statusView = convertView.findViewById<View>(R.id.mStatusTv) as TextView
            listItemLayout = convertView.findViewById<View>(R.id.mListItem) as RelativeLayout
            billNoView = convertView.findViewById<View>(R.id.mBillNo) as TextView
            billDateView = convertView.findViewById<View>(R.id.mBillDate) as TextView
            billDateTitleView = convertView.findViewById<View>(R.id.mBillDateTitle) as TextView
        }
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder: ViewHolder
        // The holder is built once per inflated view and stored in its tag, so the findViewById
        // lookups run only on that view's first bind.
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        } else {
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }

        if (type == "myContractList") {
            holder.billDateTitleView.setText(R.string.tv_title_bill_gathering_date_title)
            holder!!.statusView?.text = "收款成功"
        } else {
            holder.billDateTitleView.setText(R.string.tv_title_bill_date_title)
            holder!!.statusView?.text = "付款成功"
        }

        if (getItem(position) != null) {
            val b = getItem(position) as Bill
            // 设置金额，支持format
            val amount = b.amount
            if (!amount.isNullOrEmpty()) {
                // BigDecimal throws NumberFormatException for a non-numeric amount. Amounts of 1
                // or more use the two-decimal formatter and smaller ones use formatMoney, e.g.
                // "0.5" goes to formatMoney. An empty amount leaves the previous text in place.
                if (BigDecimal(amount) >= BigDecimal("1")) {
                    holder.amountView!!.text = formatMoneyTwoDecimals(amount)
                } else {
                    holder.amountView!!.text = formatMoney(amount)
                }

            }
            // 设置id
            b.id?.let {
                holder!!.billNoView!!.text = it.toString()
            }
            //支付完成时间 PaymentFinishTime
            b.paymentFinishTime?.let {
                // Drops everything from the first dot onward, e.g. "10:15:30.0" shows as
                // "10:15:30".
                if (it.contains(".")) {
                    val str= it.split(".")
                    holder!!.billDateView!!.text = str[0]
                } else {
                    holder!!.billDateView!!.text = it
                }

            }

            // 设置点击显示弹层
            holder.listItemLayout?.setOnClickListener {
                // 避免重复弹出
                dialog?.let {
                    // Dismissing any showing dialog before building a new one for this bill keeps
                    // taps on different rows from stacking dialogs.
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                dialog = BillDetailDialog(context, b, type)
                dialog?.show()
            }
        }
        return convertView
    }

}
