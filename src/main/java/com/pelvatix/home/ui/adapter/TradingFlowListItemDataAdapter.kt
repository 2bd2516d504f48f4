/*
 * Binds a paged list of transaction records into rows, each of which can show a month header above
 * the entry. Every row uses one layout. getItemView compares the month of an item's creation time
 * with the previous item's to show or hide that header, and fills the header summary from the
 * dailyTotals entry whose transDate matches the month. Amounts of one or more go through
 * formatMoneyTwoDecimals and smaller ones through formatMoney, with the sign and status text
 * chosen from transType and transStatus. The caller feeds rows through addItems and totals through
 * setDailyTotals or addDailyTotals, and the time helpers slice fixed positions out of a
 * yyyyMMddHHmmss string.
 */
package com.pelvatix.home.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import java.math.BigDecimal

/**
 * 交易流水列表
 */
class TradingFlowListItemDataAdapter(context: Context) :

        PagerListAdapter<TradingDetailNew.TradingDetailInfo>(context) {

    //日期标题
    private var dateHeaderViewType = 0

    //普通列表
    private val normalViewType = 1

    /**
     * Per-month summary rows, looked up by transDate against toYearMonth of each item's creation
     * time while binding.
     */
    private var dailyTotals: MutableList<TradingDetailNew.TransCountList> = mutableListOf()

    /**
     * Keeps the caller's list itself, not a copy, so later addDailyTotals calls append into that
     * same caller-owned list.
     */
    fun setDailyTotals(moneyList: MutableList<TradingDetailNew.TransCountList>) {
        dailyTotals = moneyList
    }

    /**
     * Appends to whichever list is currently held, including one handed in earlier through
     * setDailyTotals.
     */
    fun addDailyTotals(moneyList: List<TradingDetailNew.TransCountList>) {
        dailyTotals.addAll(moneyList)
    }

    fun getDailyTotals(): MutableList<TradingDetailNew.TransCountList> {
        return dailyTotals
    }

    /**
     * Appends to the base adapter's datas, so new pages follow the rows already loaded.
     */
    fun addItems(items: List<TradingDetailNew.TradingDetailInfo>) {
        datas.addAll(items)
    }

    /**
     * Every position uses the same layout, and the month header is part of each row, shown or
     * hidden by visibility rather than by a separate view type.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.card_trading_flow_item
    }

    /**
     * Returns dateHeaderViewType only when the item and its predecessor both have a creation time
     * and their month keys differ. Position 0, a null time, a null predecessor or any exception
     * all fall through to normalViewType.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val item = getItem(position) as TradingDetailNew.TradingDetailInfo
            var transCreateTime = item.transCreateTime
            if (transCreateTime != null) {
                var time = toMonthKey(transCreateTime)
                if (position > 0) {
                    var currentItem = getItem(position - 1)
                    if (currentItem != null) {
                        var transCreateTime2 = (getItem(position - 1) as TradingDetailNew.TradingDetailInfo).transCreateTime
                        if (transCreateTime2 != null) {
                            if (toMonthKey(transCreateTime2) == time) {
                                return normalViewType
                            } else {
                                return dateHeaderViewType
                            }
                        }
                    }
                } else {
                    return normalViewType
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return normalViewType
    }

    @SuppressLint("")
    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once per inflated view.
        var holder: ViewHolder? = null
        var view: View = convertView
        if (view.tag != null) {
            holder = view.tag as ViewHolder
        }
        if (holder == null) {
            holder = ViewHolder(view)
            convertView.tag = holder
        }
        // Any exception while binding, such as a non-numeric amount passed to BigDecimal, is
        // printed, and the fields not yet set keep whatever the recycled view last showed.
        try {
            val item = getItemData(position)
            if (item != null) {
                val transCreateTime = item.transCreateTime
                if (transCreateTime != null) {
                    //在对应月份的头部显示汇总信息
                    val todayTime = toYearMonth(transCreateTime)
                    // Scans every total. If none matches, the summary text is left untouched, and
                    // if several match, the last one wins.
                    for (element in this@TradingFlowListItemDataAdapter.dailyTotals) {
                        if (element.transDate == todayTime) {
                            val debit = element.outTransAmount
                            val outFormat: String?
                            if (!debit.isNullOrEmpty()) {
                                if (BigDecimal(debit!!) >= BigDecimal("1")) {
                                    outFormat = formatMoneyTwoDecimals(debit)
                                } else {
                                    outFormat = formatMoney(debit)
                                }
                            } else {
                                outFormat = formatMoney(debit)
                            }
                            val credit = element.inTransAmount
                            val inTransAmount: String?
                            if (!credit.isNullOrEmpty()) {
                                if (BigDecimal(credit!!) >= BigDecimal("1")) {
                                    inTransAmount = formatMoneyTwoDecimals(credit)
                                } else {
                                    inTransAmount = formatMoney(credit)
                                }
                            } else {
                                inTransAmount = formatMoney(credit)
                            }

                            val fee = element.transSalesCommission
                            val feeTrans: String?
                            if (!fee.isNullOrEmpty()) {
                                if (BigDecimal(fee!!) >= BigDecimal("1")) {
                                    feeTrans = formatMoneyTwoDecimals(fee)
                                } else {
                                    feeTrans = formatMoney(fee)
                                }
                            } else {
                                feeTrans = formatMoney(fee)
                            }
                            // The header summary joins the formatted outgoing, incoming and
                            // commission amounts for the matched month.
                            holder.dateDetailView.text = "" + outFormat + "" + inTransAmount + "" + feeTrans + ""
                        }
                    }

                    // Header rule: the first row always shows it, and a later row shows it only
                    // when its month key differs from the previous item's.
                    var mTradeTime: String = toMonthKey(transCreateTime)
                    if (position > 0) {
                        //拿到前一个，与前一个比较
                        val beforeData = getItemData(position - 1)
                        // If the previous item or its creation time is null, the header visibility
                        // is not set here and stays as the recycled view had it.
                        if (beforeData != null) {
                            val transCreateTime = beforeData.transCreateTime
                            if (transCreateTime != null) {
                                if (toMonthKey(transCreateTime) == mTradeTime) {
                                    holder.dateTitleLayout.visibility = View.GONE
                                } else {
                                    holder.dateTitleLayout.visibility = View.VISIBLE
                                    holder.dataView.text = mTradeTime
                                }
                            }
                        }
                    } else {
                        holder.dataView.text = toMonthKey(transCreateTime)
                        holder.dateTitleLayout.visibility = View.VISIBLE
                    }

                    // An empty accountMoney stays "", and BigDecimal("") below throws. The outer
                    // catch then ends binding, so status, time and name are not set for that row.
                    var accountMoney = ""
                    var moneyNum: String? = ""
                    if (!item.accountMoney.isNullOrEmpty()) {
                        accountMoney = item.accountMoney!!
                    }
                    moneyNum = accountMoney
                    if (moneyNum != null) {
                        // transTypes 200 to 299 are shown through the tv_negative template. Every
                        // other type uses tv_positive_with_plus.
                        if (item.transType in 200..299) {

                            holder.moneyView.text = String.format(context.getString(R.string.tv_negative), accountMoney)
                            holder.moneyView.setTextColor(Color.parseColor(""))

                            // Same threshold as the totals: for example 0.99 goes to formatMoney
                            // and 1.00 to formatMoneyTwoDecimals.
                            if (BigDecimal(accountMoney) >= BigDecimal("1")) {
                                holder.moneyView.text = String.format(context.getString(R.string.tv_negative), formatMoneyTwoDecimals(accountMoney))
                            } else {
                                holder.moneyView.text = String.format(context.getString(R.string.tv_negative), formatMoney(accountMoney))
                            }
                        } else {
                            holder.moneyView.setTextColor(Color.parseColor(""))

                            if (BigDecimal(accountMoney) >= BigDecimal("1")) {
                                holder.moneyView.text = String.format(context.getString(R.string.tv_positive_with_plus), formatMoneyTwoDecimals(accountMoney))
                            } else {
                                holder.moneyView.text = String.format(context.getString(R.string.tv_positive_with_plus), formatMoney(accountMoney))
                            }
                        }
                        //状态为1时显示交易后余额
                        when (item.transStatus) {
                            1 -> {
                                // A null balance becomes "", so the empty check below also covers
                                // null.
                                val transAfterBalance: String = item.transAfterBalance ?: ""
                                if (transAfterBalance.isNullOrEmpty()) {
                                    holder.statusView.visibility = View.GONE
                                } else {
                                    // A non-empty but non-numeric balance throws here and is
                                    // caught by the outer handler.
                                    var balance = BigDecimal(transAfterBalance)
                                    var transBalance: String? = ""
                                    if (balance >= BigDecimal("1")) {
                                        transBalance = formatMoneyTwoDecimals(balance.toString())
                                    } else {
                                        transBalance = formatMoney(balance.toString())
                                    }

                                    holder.statusView.visibility = View.VISIBLE
                                    holder.statusView.text = "" + transBalance
                                    holder.statusView.setTextColor(Color.parseColor(""))
                                }
                            }
                            else -> {

                                // For other statuses, the balance is shown only when there is no
                                // status name. A non-empty name replaces the balance.
                                if (item.transStatusName.isNullOrEmpty()) {
                                    val transAfterBalance = item.transAfterBalance ?: ""
                                    if (transAfterBalance.isNullOrEmpty()) {
                                        holder.statusView.visibility = View.GONE
                                    } else {
                                        var balance = BigDecimal(transAfterBalance)
                                        var transBalance: String? = ""
                                        if (balance >= BigDecimal("1")) {
                                            transBalance = formatMoneyTwoDecimals(balance.toString())
                                        } else {
                                            transBalance = formatMoney(balance.toString())
                                        }
                                        holder.statusView.visibility = View.VISIBLE
                                        holder.statusView.text = "" + transBalance
                                    }
                                    holder.statusView.setTextColor(Color.parseColor(""))
                                } else {
                                    // Only status 8 picks a different pair of colours for the
                                    // status and amount views. All other named statuses share the
                                    // else branch.
                                    when (item.transStatus) {
                                        8 -> {
                                            holder.statusView.setTextColor(Color.parseColor(""))
                                            holder.moneyView.setTextColor(Color.parseColor(""))
                                        }
                                        else -> {
                                            holder.statusView.setTextColor(Color.parseColor(""))
                                            holder.moneyView.setTextColor(Color.parseColor(""))
                                        }
                                    }
                                    holder.statusView.visibility = View.VISIBLE
                                    // trim strips surrounding whitespace from the server-supplied
                                    // status name before display.
                                    holder.statusView.text = item.transStatusName?.trim()
                                }
                            }
                        }
                    }
                    if (item.transCreateTime != null) {
                        // The time is rendered through formatTransTime. A value shorter than 14
                        // characters is shown unchanged.
                        holder.detailView.text = item.transCreateTime?.let { formatTransTime(it.toString()) }
                    }
                    holder.nameView.text = item.transTypeName
                }
                // Setting a listener makes the header clickable, so taps on it are consumed by
                // this no-op listener.
                holder.dateTitleLayout.setOnClickListener(EmptyClickListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return convertView
    }

    //日期标题的点击不做处理
    private object EmptyClickListener : View.OnClickListener {
        /**
         * A single stateless object is reused for every row's header.
         */
        override fun onClick(view: View?) {
        }

    }

    //取yyyyMM
    fun toYearMonth(time: String): String {
        // Needs at least 8 characters but keeps only the first 6, the year and month. Shorter
        // input, including an empty string, is returned as is.
        if (time.isNotEmpty() && time.length > 7) {
            return (time.substring(0, 4)
                    + time.substring(4, 6))
        } else {
            return time
        }
    }

    //月份标题
    fun toMonthKey(time: String): String {
        // Builds the month key from characters 0 to 4 and 4 to 6 with the literal separators
        // between them. As with toYearMonth, input of 7 or fewer characters is returned unchanged.
        if (time.isNotEmpty() && time.length > 7) {
            return (time.substring(0, 4)
                    + ""
                    + time.substring(4, 6)
                    + "")
        } else {
            return time
        }
    }

    //yyyyMMddHHmmss -> yyyy/MM/dd HH:mm:ss
    fun formatTransTime(time: String): String {
        // Needs at least 14 characters and cuts them as 4/2/2 for the date and 2:2:2 for the time.
        // Any characters past 14 are dropped, and shorter input is returned unchanged.
        if (time.isNotEmpty() && time.length > 13) {
            return time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14)
        } else {
            return time
        }
    }

    /**
     * Holds the row's views looked up once from the inflated layout. getItemView stores it in the
     * view's tag and reads it back on reuse.
     */
    private inner class ViewHolder(convertView: View) {
        val dataView: TextView
        val dateDetailView: TextView

        val dateTitleLayout: RelativeLayout

        val moneyView: TextView
        val statusView: TextView


        val detailView: TextView
        val nameView: TextView

        init {
            dataView = convertView.findViewById(R.id.mData) as TextView
            dateDetailView = convertView.findViewById(R.id.mDateDetail) as TextView

            dateTitleLayout = convertView.findViewById(R.id.mDateTitleRL) as RelativeLayout

            moneyView = convertView.findViewById(R.id.mTradingFlowMoneyTv) as TextView
            statusView = convertView.findViewById(R.id.mTradingFlowStatusTv) as TextView

            detailView = convertView.findViewById(R.id.mTradingFlowDataTv) as TextView
            nameView = convertView.findViewById(R.id.mTradingFlowNameTv) as TextView
        }

    }

}
