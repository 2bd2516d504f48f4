/*
 * Binds delayed-arrival compensation records to rows of a paged list. Records are appended through
 * addItems. getItemView reuses a ViewHolder kept in the row view's tag and fills its TextViews
 * from one record: amounts go through the money formatters and timestamps through formatTime. Any
 * exception during binding is printed, and the row is returned with whatever it held at that
 * point.
 */
package com.pelvatix.home.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.QueryOutMoneyCompensationRes
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter

import java.math.BigDecimal

/**
 * 延时到账补偿的adapter
 */
class CompensationListItemDataAdapter(context: Context) : PagerListAdapter<QueryOutMoneyCompensationRes.OutMoneyCompensation>(context) {

    /**
     * Only appends to datas and never clears it, so adding the same page twice shows its records
     * twice.
     */
    fun addItems(items: List<QueryOutMoneyCompensationRes.OutMoneyCompensation>) {
        datas.addAll(items)
    }

    /**
     * Every position uses the same card layout, so one ViewHolder shape fits all rows.
     */
    override fun getItemLayoutRes(position: Int): Int = R.layout.card_compensation_item

    /**
     * The holder is created once per view and stored in its tag, so recycled views skip the
     * findViewById lookups.
     */
    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        var holder: ViewHolder? = null
        val view = convertView
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        }
        if (holder == null) {
            holder = ViewHolder(view)
            view.tag = holder
        }
        try {
            // A missing record returns the view without binding any field.
            if (null == getItemData(position)) {
                return view
            }
            val data = getItemData(position) as QueryOutMoneyCompensationRes.OutMoneyCompensation
            if (data != null) {
                // All binding is nested under a non-null transCreateTime; without it the row's
                // text is left as it was.
                data.transCreateTime?.let {
                    var payOrderKey = ""
                    if (!data.payOrderKey.isNullOrEmpty()) {
                        payOrderKey = data.payOrderKey!!
                    }
                    holder.orderNoText.text = "$payOrderKey"

                    var compensation = ""
                    if (!data.compensation.isNullOrEmpty()) {
                        compensation = data.compensation!!
                    }
                    holder.compensationAmountText.text = "延时到账补偿：$compensation"

                    var amount = ""
                    if (!data.transAmount.isNullOrEmpty()) {
                        amount = data.transAmount!!
                    }
                    // amount is a non-null String, so this block always runs. An empty transAmount
                    // makes BigDecimal throw NumberFormatException, which jumps to the catch below
                    // and skips the time and type-name fields.
                    amount?.let { transAmount ->
                        when (data.transType) {
                            in 200..299 -> {
                                if (BigDecimal(transAmount) >= BigDecimal("1")) {
                                    holder.sumMoneyText.text = "${transAmount.formatMoneyTwoDecimals()}"
                                } else {
                                    holder.sumMoneyText.text = "${transAmount.formatMoney()}"
                                }
                                // transStatus 1 hides the status badge. Any other status shows it
                                // only when transStatusName is non-empty, and status 8 gets its
                                // own background.
                                if (data.transStatus == 1) {
                                    holder.tradingFlowStatusText.visibility = View.GONE
                                } else {
                                    if (data.transStatusName.isNullOrEmpty()) {
                                        holder.tradingFlowStatusText.visibility = View.GONE
                                    } else {
                                        holder.tradingFlowStatusText.visibility = View.VISIBLE
                                        if (data.transStatus == 8) {
                                            holder.tradingFlowStatusText.setBackgroundResource(R.drawable.bg_f54646_20)
                                        } else {
                                            holder.tradingFlowStatusText.setBackgroundResource(R.drawable.bg_5784f4_20)
                                        }
                                        holder.tradingFlowStatusText.text = data.transStatusName?.trim()
                                    }
                                }
                            }
                            else -> {
                                // Types outside 200..299 hide the badge, and sumMoneyText is not
                                // set in this branch.
                                holder.tradingFlowStatusText.visibility = View.GONE
                            }
                        }

                    }

                    var payTime = ""
                    data.transCreateTime?.let {
                        // transCreateTime is turned into a string, so formatTime decides the
                        // layout from its length.
                        payTime = formatTime(it.toString())
                    }
                    holder.tradingFlowDataText.text = "$payTime"

                    // 完成支付时间
                    var endPayTime = ""
                    // A null transSuccessTime leaves endPayTime empty, which clears the end-time
                    // field.
                    data.transSuccessTime?.let {
                        endPayTime = formatTime(it.toString())
                    }
                    if (endPayTime.isNotEmpty()) {
                        holder.endDataText.text = "$endPayTime"
                    } else {
                        holder.endDataText.text = ""
                    }

                    var transTypeName = ""
                    if (!data.transTypeName.isNullOrEmpty()) {
                        transTypeName = data.transTypeName!!
                    }
                    holder.tradingFlowNameText.text = "$transTypeName"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Strings of 14 or more characters are cut into fixed slices: "12345678901234" becomes
     * "1234/56/78 90:12:34", and characters after the 14th are dropped. Shorter strings are
     * returned unchanged.
     */
    fun formatTime(time: String): String {
        var time = time
        if (time.isNotEmpty() && time.length > 13) {
            time = time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(
                    6,
                    8
            ) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14)
        }
        return time
    }

    /**
     * Caches the row's TextViews. A missing id or a view that is not a TextView makes the cast
     * throw during construction.
     */
    private inner class ViewHolder internal constructor(convertView: View) {
        val sumMoneyText: TextView
        val compensationAmountText: TextView // 延时到账补偿
        val tradingFlowStatusText: TextView
        val tradingFlowDataText: TextView
        val tradingFlowNameText: TextView

        val orderNoText: TextView
        val endDataText: TextView // 完成支付时间

        init {
            sumMoneyText = convertView.findViewById(R.id.mSumMoneyTv) as TextView
            compensationAmountText = convertView.findViewById(R.id.mCompensationAmountTv) as TextView
            tradingFlowStatusText = convertView.findViewById(R.id.mTradingFlowStatusTv) as TextView
            tradingFlowDataText = convertView.findViewById(R.id.mTradingFlowDataTv) as TextView
            tradingFlowNameText = convertView.findViewById(R.id.mTradingFlowNameTv) as TextView

            orderNoText = convertView.findViewById(R.id.mOrderNo) as TextView
            endDataText = convertView.findViewById(R.id.mEndDataTv) as TextView
        }
    }


}
