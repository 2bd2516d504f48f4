/*
 * Binds withhold records to rows of a paged list. getItemView reuses a ViewHolder stored in the
 * row's tag and then fills in each part of the row. It shows a date header only when the record's
 * date differs from the previous row's, picks an icon by business type, formats the amount, and
 * sets the status text and color. Binding runs inside a try block, so a bad record leaves a partly
 * bound row instead of failing the list.
 */
package com.pelvatix.appreciation.ui.membershiphistory

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import org.jetbrains.anko.textColor

class PayBillListAdapter(context: Context) : PagerListAdapter<WithholdListResponse.Withholds>(context) {

    /**
     * Appends in order after the rows already present, without checking for duplicates. Date
     * grouping therefore also compares the first new row with the last old one.
     */
    fun addItems(items: List<WithholdListResponse.Withholds>) {
        datas.addAll(items)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.pay_bill_list_item
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        var holder: ViewHolder? = null
        // A tag is assumed to be a ViewHolder. Any other tag type makes this cast throw outside
        // the try block.
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        }

        if (holder == null) {
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }

        try {
            if (getItem(position) != null) {
                val item = getItem(position) as WithholdListResponse.Withholds
                item.run {
                    withholdDate?.run {
                        val bill = this.toString()
                        // The first row always shows its date header. Later rows show the header
                        // by default and hide it only when they can compare against the previous
                        // row.
                        if (position > 0) {
                            holder.dateText.visibility = View.VISIBLE
                            holder.divider.visibility = View.GONE
                            holder.dateText.text = formatDate(bill)
                            if (getItem(position - 1) != null) {
                                val previousDate = (getItem(position - 1) as WithholdListResponse.Withholds).withholdDate
                                if (previousDate != null) {
                                    // If the previous item or its date is null, the header set
                                    // just above stays visible.
                                    if (previousDate.toString() == bill) {//如果相邻条目为同一天
                                        holder.dateText.visibility = View.GONE
                                        holder.divider.visibility = View.VISIBLE
                                    } else {
                                        holder.dateText.visibility = View.VISIBLE
                                        holder.divider.visibility = View.GONE
                                        holder.dateText.text = formatDate(bill)
                                    }
                                }
                            }
                        } else {
                            holder.dateText.text = formatDate(this.toString())
                            holder.dateText.visibility = View.VISIBLE
                            holder.divider.visibility = View.GONE
                        }
                    }

                    businessType?.run {
                        // Codes 1 to 12 each map to their own drawable, and any other code uses
                        // the generic bill icon. A null type leaves whatever icon the recycled
                        // view already had.
                        when (this) {
                            1 -> holder.icon.setImageResource(R.drawable.dingduoduo)
                            2 -> holder.icon.setImageResource(R.drawable.jifenshangchang)
                            3 -> holder.icon.setImageResource(R.drawable.wx_chengxu_shitang)
                            4 -> holder.icon.setImageResource(R.drawable.wx_chengxu_waimai)
                            5 -> holder.icon.setImageResource(R.drawable.wx_canting_waimai)
                            6 -> holder.icon.setImageResource(R.drawable.zhineng_cunchu)
                            7 -> holder.icon.setImageResource(R.drawable.wx_chengxu_ziti)
                            8 -> holder.icon.setImageResource(R.drawable.zb_chengxu_shitang)
                            9 -> holder.icon.setImageResource(R.drawable.zb_chengxu_waimai)
                            10 -> holder.icon.setImageResource(R.drawable.zb_chengxu_ziti)
                            11 -> holder.icon.setImageResource(R.drawable.eleme)
                            12 -> holder.icon.setImageResource(R.drawable.meituan)
                            else -> holder.icon.setImageResource(R.drawable.pay_bill_icon)
                        }
                    }

                    // Null name or shop fields leave the recycled view's old text in place.
                    businessName?.run { holder.billName.text = this }
                    shopName?.run { holder.shopName.text = this }
                    withholdAmount?.run {
                        // Amounts of 1 or more go through formatMoneyTwoDecimals, and smaller ones
                        // through formatMoney. For example, 0.5 takes the second path and 1 the
                        // first.
                        if (this>=1){
                            holder.money.text = "¥ ${formatMoneyTwoDecimals(this.toString())}"
                        }else {
                            holder.money.text = "¥ ${formatMoney(this.toString())}"
                        }
                    }

                    withholdStatus?.run {
                        // Only codes 1 to 4 set a label, and only code 2 uses the red color. Any
                        // other code leaves the status view as it was.
                        when (this) {
                            1 -> {
                                holder.status.text = "成功"
                                holder.status.textColor = Color.parseColor("#666666")
                            }
                            2 -> {
                                holder.status.text = "失败"
                                holder.status.textColor = Color.parseColor("#FA0A0A")
                            }
                            3 -> {
                                holder.status.text = "线下待扣"
                                holder.status.textColor = Color.parseColor("#666666")
                            }
                            4 -> {
                                holder.status.text = "暂不扣费"
                                holder.status.textColor = Color.parseColor("#666666")
                            }

                            else -> {
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // A failure mid-binding is only logged, and the row is returned with whatever fields
            // were set before the error.
            e.printStackTrace()
        }

        return convertView
    }


    /**
     * Null becomes an empty string. A string of 8 or more characters is read as four year digits,
     * two month digits and two day digits, and anything after the eighth character is dropped.
     * Shorter strings are returned unchanged.
     */
    private fun formatDate(date: String?): String {
        var date = date ?: ""

        if ((date != null) && (date!!.length > 7)) {
            val year = date!!.substring(0, 4)
            var month = date!!.substring(4, 6)
            val day = date!!.substring(6, 8)

            // The substring always yields two characters, so this test always passes. A leading
            // zero in the month is dropped, so "07" becomes "7" while "12" stays "12", but a
            // leading zero in the day is kept.
            if (month.length > 1) {
                if (month[0] == '0') {
                    month = month[1].toString()
                }
            }

            date = year + "年" + month + "月" + day + "日"
        }

        return date
    }


    /**
     * Caches the row's child lookups once per recycled view. Each id must exist in
     * pay_bill_list_item, or the cast fails when the holder is built.
     */
    private inner class ViewHolder(view: View) {
        val dateText = view.findViewById<View>(R.id.mData) as TextView
        val divider = view.findViewById<View>(R.id.mDivider) as View
        val icon = view.findViewById<View>(R.id.mIconIv) as ImageView
        val billName = view.findViewById<View>(R.id.mBillNameTv) as TextView
        val shopName = view.findViewById<View>(R.id.mBillShopNameTv) as TextView
        val money = view.findViewById<View>(R.id.mBillMoneyTv) as TextView
        val status = view.findViewById<View>(R.id.mBillStatus) as TextView
    }
}
