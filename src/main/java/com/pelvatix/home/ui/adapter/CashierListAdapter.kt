/*
 * Shows cashier trade rows in a paged list and puts a day title above a row whenever its
 * createTime falls on a different day from the row before it. getItemViewType and getItemView both
 * make this comparison through formatDate: the first to pick a view type, the second to show or
 * hide the title on a reused row view. Each row's order number, amount, time and pay-method icon
 * are filled from nullable fields. Any exception stops filling that row at the point where it
 * happens.
 */
package com.pelvatix.home.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter

import java.math.BigDecimal

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * 收银单明细的adapter
 */
class CashierListAdapter(context: Context) :
    PagerListAdapter<CashierListDetailRes.CashierTradeList>(context) {

    /**
     * Type 1 is a plain row and type 0 is a row that starts a new day.
     */
    private val itemViewType = 1
    private var headerViewType = 0

    override fun getItemLayoutRes(position: Int): Int = R.layout.card_cashier_item

    /**
     * Compares a row's formatDate result with the previous row's. Two createTime values that agree
     * in their first eight characters compare equal, whatever their remaining characters.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val item = getItemData(position) as CashierListDetailRes.CashierTradeList
            // A row without a createTime counts as a plain row and is never compared.
            val payTime = formatDate(item.createTime ?: return itemViewType)
            if (position > 0) {
                if (getItemData(position - 1) == null) {
                    return itemViewType
                }
                val prePayTime =
                    formatDate((getItemData(position - 1) as CashierListDetailRes.CashierTradeList).createTime ?: return itemViewType)
                return if (payTime == prePayTime) {
                    itemViewType
                } else {
                    headerViewType
                }
            } else {
                // The first position always gets the plain type.
                return itemViewType
            }
        } catch (e: Exception) {
            // A failed cast or a too-short createTime lands here, and the row falls back to the
            // plain type.
            e.printStackTrace()
        }
        return itemViewType
    }

    fun addItems(items: List<CashierListDetailRes.CashierTradeList>) {
        // Only appends to the data; the caller must refresh the list to show the new rows.
        datas.addAll(items)
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        var holder: ViewHolder? = null
        val view = convertView
        // The holder travels on the view's tag, so a recycled view skips its findViewById lookups.
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        }
        if (holder == null) {
            holder = ViewHolder(view)
            view.tag = holder
        }
        // A recycled view still holds the last row's texts, so they are blanked before any field
        // that may be null is filled.
        holder.orderNoText.text = ""
        holder.orderTimeText.text = ""
        holder.orderMoneyText.text = ""
        try {
            if (null == getItemData(position)) {
                // A null item gets back the view with its texts already blanked.
                return view
            }
            val data = getItemData(position) as CashierListDetailRes.CashierTradeList
            if (data != null) {
                data.createTime?.let { createTime ->
                    val payTime = formatDate(createTime)
                    // The title shows only when the day differs from the previous row's day. If
                    // the previous row is null or has no createTime, the title's visibility is not
                    // changed.
                    if (position > 0) {
                        if (getItemData(position - 1) != null) {
                            (getItemData(position - 1) as CashierListDetailRes.CashierTradeList).createTime?.let { preCreateTime ->
                                val prePayTime = formatDate(preCreateTime)
                                if (payTime == prePayTime) {
                                    holder.dateTitleLayout.visibility = View.GONE
                                } else {
                                    holder.dateTitleLayout.visibility = View.VISIBLE
                                    holder.dataText.text = payTime
                                }
                            }

                        }
                    } else {
                        // The first row always shows its day title.
                        holder.dataText.text = formatDate(createTime)
                        holder.dateTitleLayout.visibility = View.VISIBLE
                    }
                }

                data.payOrderNo?.let {
                    holder.orderNoText.text = it
                }

                data.payAmount?.let { payAmount ->

                    if (payAmount.isNotEmpty()) {
                        // The amount is compared as a decimal number, so "0.00" counts as zero.
                        // For example, "12.50" is shown as "+12.50", while "0" or "-3" is shown as
                        // it is. An amount that is not a number throws NumberFormatException,
                        // which the outer catch takes.
                        if (BigDecimal(payAmount) > BigDecimal("0")) {
                            holder.orderMoneyText.text = "+$payAmount"
                            holder.orderMoneyText.textColor = Color.parseColor(
                                ""
                            )
                        } else {
                            holder.orderMoneyText.text = payAmount
                            holder.orderMoneyText.textColor = Color.parseColor(
                                ""
                            )
                        }

                    }
                }


                data.createTime?.let {
                    // formatDateTime turns a yyyyMMddHHmmss value into date and minute; the
                    // seconds are dropped.
                    holder.orderTimeText.text = formatDateTime(it)
                }

                data.payMethod?.let {
                    // The icon is chosen from the pay-method code in getPayMethodIcon.
                    holder.imageView.backgroundResource = getPayMethodIcon(it)
                }
                if (datas.size - 1 == position) {
                    holder.divider.visibility = View.VISIBLE
                } else {
                    holder.divider.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * Looks up the row's views once for each inflated row view.
     */
    private inner class ViewHolder internal constructor(convertView: View) {
        val dataText: TextView
        val dateTitleLayout: RelativeLayout
        val orderNoText: TextView
        val orderTimeText: TextView
        val orderMoneyText: TextView
        val imageView: ImageView
        val divider: View

        init {
            dataText = convertView.findViewById(R.id.mData) as TextView
            dateTitleLayout = convertView.findViewById(R.id.mDateTitleRL) as RelativeLayout
            orderNoText = convertView.findViewById(R.id.mOrderNo) as TextView
            orderTimeText = convertView.findViewById(R.id.mOrderTime) as TextView
            orderMoneyText = convertView.findViewById(R.id.mOrderMoney) as TextView
            imageView = convertView.findViewById(R.id.mImage) as ImageView
            divider = convertView.findViewById(R.id.mDivider) as View

        }
    }

    // 设置不同支付方式对应的图标
    fun getPayMethodIcon(payMethod: String?): Int {
        // Codes "1", "2" and "5" get their own icons. Every other code, and a null or empty one,
        // gets home_pay_method_other.
        if (!payMethod.isNullOrEmpty()) {
            when (payMethod) {
                "1" -> return R.drawable.home_weixin
                "2" -> return R.drawable.home_alipay
                "5" -> return R.drawable.home_unionpay
                else -> {
                }
            }
            return R.drawable.home_pay_method_other
        } else {
            return R.drawable.home_pay_method_other
        }
    }

    fun formatDate(date: String): String {
        var date = date
        // A value of five characters or fewer is returned unchanged. Longer values are rebuilt
        // from characters 0-4, 4-6 and 6-8.
        if (date.isNotEmpty() && date.length > 5) {
            date = date.substring(0, 4) + "" + date.substring(4, 6) + "" + date.substring(
                6,
                8
            ) + ""
        }
        return date
    }

    fun formatDateTime(date: String): String {
        var date = date
        // Needs at least twelve characters; shorter values come back unchanged. A 14-character
        // value keeps only its first twelve characters, shown as yyyy-MM-dd followed by two spaces
        // and HH:mm.
        if (date.isNotEmpty() && date.length > 11) {
            date = "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(
                6,
                8
            )}  ${date.substring(8, 10)}:${date.substring(
                10,
                12
            )}"

        }
        return date
    }


}
