/*
 * Binds transfer records from a paged list into rows of card_transfer_record_list_item, each
 * showing a signed amount, a status label, a timestamp and a type name. getItemView chooses the
 * sign, colour and amount format from each record's transType and transStatus. getItemViewType
 * compares each record's month, built by formatDate, with the month of the record before it. A
 * ViewHolder cached in each row view's tag means the four TextView lookups happen once per view.
 * Records are appended through addItems.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew.SettleDetailList
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew.SransCountList
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import org.jetbrains.anko.textColor
import java.math.BigDecimal

class TransferRecordListItemDataAdapter(context: Context) : PagerListAdapter<SettleDetailList>(context) {
    /**
     * These are the view type values returned by getItemViewType, which never produces any other
     * value.
     */
    private val headerViewType = 1
    private val contentViewType = 0
    /**
     * The list starts empty. addMoneyCounts appends to whatever list is current, while
     * setMoneyCountList swaps in the caller's list itself, so later appends go into that
     * caller-owned list.
     */
    private var moneyCountList: MutableList<SransCountList> = ArrayList()
    private var transType: String = ""

    /**
     * Position 0 gets headerViewType, as does any item whose previous neighbour has no time.
     * Otherwise the two month titles decide: equal titles give headerViewType (1) and different
     * ones give contentViewType (0). For example, 20131009 and 20131002 both give 2013年10月, so the
     * second item returns 1. A missing item at the position, or any exception, also falls through
     * to headerViewType.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            var title: String
            if (getItemData(position) != null && getItemData(position)!!.transCreateTime != null) {
                title = formatDate(getItemData(position)!!.transCreateTime ?: "")
                if (position > 0) {
                    if (getItemData(position - 1) != null && getItemData(position - 1)!!.transCreateTime != null) {
                        val lastTitle = formatDate((getItemData(position - 1)!!.transCreateTime ?: ""))
                        return if (lastTitle == title) {
                            headerViewType
                        } else {
                            contentViewType
                        }
                    }
                }
                return headerViewType
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return headerViewType
    }

    fun addMoneyCounts(moneyList: List<SransCountList>) {
        moneyCountList.addAll(moneyList)
    }

    /**
     * New records go after the existing ones in datas, and no notify call is made here.
     */
    fun addItems(items: List<SettleDetailList>) {
        datas.addAll(items)
    }

    fun setMoneyCountList(list: MutableList<SransCountList>) {
        this.moneyCountList = list
    }

    /**
     * Every position uses this one layout, whatever view type it reports.
     */
    override fun getItemLayoutRes(position: Int): Int = R.layout.card_transfer_record_list_item


    fun setTransType(transType: String) {
        this.transType = transType
    }

    /**
     * A row view without a tag gets a new ViewHolder stored in its tag, and a recycled view reuses
     * the one already there. Any field not set below therefore keeps the value from the row's
     * previous record.
     */
    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder = if (convertView.tag != null) {
            convertView.tag as ViewHolder
        } else {
            null
        } ?: ViewHolder(convertView).apply {
            convertView.tag = this
        }


        // A non-numeric accountMoney makes BigDecimal throw. The catch prints the trace, and the
        // row is returned with whatever parts were already bound.
        try {
            getItemData(position)?.let {
                // The value stays 0 when accountMoney is null or empty, so the record shows a zero
                // amount through the below-1 format branch.
                var amountValue = BigDecimal("0")

                //根据转账金额做格式化，添加数据
                if (it.accountMoney.isNullOrEmpty().not()) {
                    amountValue = BigDecimal(it.accountMoney!!)
                }

                // transType 200 through 299 is handled as outgoing with the tv_negative format.
                // Every other value takes the incoming branch with tv_positive_with_plus.
                when (it.transType) {
                    in 200..299 -> {
                        //>>>出账
                        holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString()))
                        when (it.transStatus) {
                            1 -> { //成功
                                holder.moneyTv.textColor = Color.parseColor("#333333")
                                holder.statusTv.textColor = Color.parseColor("#333333")
                                // Amounts of 1 or more go through formatMoneyTwoDecimals and
                                // smaller ones through formatMoney, so 0.5 takes formatMoney and 1
                                // takes formatMoneyTwoDecimals. Every status branch below repeats
                                // the same split.
                                if (amountValue.compareTo(BigDecimal("1")) >= 0) {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoneyTwoDecimals()))
                                } else {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoney()))
                                }
                                // Status 1 hides the status label, so only the amount shows.
                                holder.statusTv.visibility = View.GONE
                            }

                            8 -> { //失败的
                                // Status 8 colours both the amount and the label with a separate
                                // colour from the other branches.
                                holder.moneyTv.textColor = Color.parseColor("#f54646")
                                holder.statusTv.textColor = Color.parseColor("#f54646")

                                if (amountValue.compareTo(BigDecimal("1")) >= 0) {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoneyTwoDecimals()))
                                } else {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoney()))
                                }

                                // The label is shown only when a status name exists, and
                                // surrounding whitespace is trimmed from it.
                                if (it.transStatusName.isNullOrEmpty()) {
                                    holder.statusTv.visibility = View.GONE
                                } else {
                                    holder.statusTv.visibility = View.VISIBLE
                                    holder.statusTv.text = it.transStatusName?.trim()
                                }
                            }
                            else -> { //处理中
                                // Any status other than 1 or 8 uses the default colour, like the
                                // success branch, but still shows a non-empty status name.
                                holder.moneyTv.textColor = Color.parseColor("#333333")
                                holder.statusTv.textColor = Color.parseColor("#333333")
                                if (amountValue.compareTo(BigDecimal("1")) >= 0) {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoneyTwoDecimals()))
                                } else {
                                    holder.moneyTv.text = (String.format(context.getString(R.string.tv_negative), amountValue.toString().formatMoney()))
                                }
                                if (it.transStatusName.isNullOrEmpty()) {
                                    holder.statusTv.visibility = View.GONE
                                } else {
                                    holder.statusTv.visibility = View.VISIBLE
                                    holder.statusTv.text = it.transStatusName?.trim()
                                }
                            }
                        }

                    }

                    else -> {
                        //>>>入账
                        holder.moneyTv.textColor = Color.parseColor("#333333")

                        if (amountValue.compareTo(BigDecimal("1")) >= 0) {
                            holder.moneyTv.text = (String.format(context.getString(R.string.tv_positive_with_plus), amountValue.toString().formatMoneyTwoDecimals()))
                        } else {
                            holder.moneyTv.text = (String.format(context.getString(R.string.tv_positive_with_plus), amountValue.toString().formatMoney()))
                        }
                        holder.statusTv.text = it.transStatusName

                        holder.statusTv.textColor = Color.parseColor("#333333")
                        // Unlike the outgoing branch, status 8 and all other non-1 statuses show
                        // the label even when the name is null or empty.
                        when (it.transStatus) {
                            1 -> { //成功
                                holder.statusTv.visibility = View.GONE
                            }
                            8 -> { //失败
                                holder.statusTv.visibility = View.VISIBLE
                            }
                            else -> { //处理中
                                holder.statusTv.visibility = View.VISIBLE
                            }
                        }

                    }
                }
                // The date is written only when a time exists; otherwise a recycled view keeps its
                // old date text.
                it.transCreateTime?.let {
                    holder.dataTv.text = formatDateTime(it.toString())
                }


                holder.nameTv.text = it.transTypeName

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return convertView
    }


    /**
     * Builds the month heading used by getItemViewType. Input needs at least 8 characters; the
     * year is read from indexes 0–4 and the month from 4–6. Shorter input, including an empty
     * string, is returned unchanged.
     */
    fun formatDate(time: String): String {
        // 20131009 -> 2013年10月
        if (time.isNotEmpty() && time.length > 7) {
            val year = time.substring(0, 4)
            val month = time.substring(4, 6)
            return "${year}年${month}月"
        }

        return time
    }

    /**
     * Input needs at least 14 characters, and shorter input is returned as is. Characters past the
     * 14th are dropped, so 20131009104601123 still gives 2013/10/09 10:46:01.
     */
    fun formatDateTime(srcStr: String): String {
        // 20131009104601 -> 2013/10/09 10:46:01
        if (srcStr.isNotEmpty() && srcStr.length > 13) {
            val year = srcStr.substring(0, 4)
            val month = srcStr.substring(4, 6)
            val day = srcStr.substring(6, 8)
            val hour = srcStr.substring(8, 10)
            val min = srcStr.substring(10, 12)
            val sec = srcStr.substring(12, 14)
            return "$year/$month/$day $hour:$min:$sec"
        }

        return srcStr
    }

    /**
     * Holds the four text views, looked up once per row view, with each lookup cast to TextView.
     */
    private inner class ViewHolder(convertView: View) {
        val moneyTv: TextView = convertView.findViewById<View>(R.id.mTradingFlowMoneyTv) as TextView
        val statusTv: TextView = convertView.findViewById<View>(R.id.mTradingFlowStatusTv) as TextView
        val dataTv: TextView = convertView.findViewById<View>(R.id.mTradingFlowDataTv) as TextView
        val nameTv: TextView = convertView.findViewById<View>(R.id.mTradingFlowNameTv) as TextView

    }


}
