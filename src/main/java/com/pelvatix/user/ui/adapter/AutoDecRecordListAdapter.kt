/*
 * Binds paged transfer records into list rows grouped by month, with a month title and that
 * month's totals above the first record of each month. Rows come from the inherited datas list,
 * which appendItems extends, while month totals live separately in monthGroups, which the caller
 * sets or extends. getItemView matches each record to a group by month key, so groups should be in
 * place before rows are bound. Each row shows a signed amount, a status line, a formatted time and
 * a name picked by transaction type. Any exception during binding is printed, and the row keeps
 * whatever was set before it.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.formatTimestamp
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse.TransferGroup
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse.TransferList
import java.math.BigDecimal

class AutoDecRecordListAdapter(context: Context) : PagerListAdapter<TransferList>(context) {
    /**
     * Monthly summaries that getItemView searches. setMonthGroups stores the caller's list
     * reference, so a later addMonthGroups also adds to that caller-owned list.
     */
    private var monthGroups: MutableList<TransferGroup> = mutableListOf()
    /**
     * View type values returned by getItemViewType.
     */
    private val itemTypeHeader: Int = 1
    private var itemTypeItem: Int = 0

    fun setMonthGroups(moneyList: MutableList<TransferGroup>) {
        this.monthGroups = moneyList
    }

    fun addMonthGroups(moneyList: MutableList<TransferGroup>) {
        this.monthGroups.addAll(moneyList)
    }

    fun getMonthGroups(): MutableList<TransferGroup> {
        return this.monthGroups
    }

    /**
     * Adds another page of records to the inherited datas list. This method itself notifies no
     * observer of the change.
     */
    fun appendItems(items: MutableList<TransferList>) {
        datas.addAll(items)
    }

    /**
     * Every position inflates the same layout, so header rows and plain rows differ only in which
     * of its views getItemView shows.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.card_auto_dec_record_list_item
    }


    // Compares the formatted creation time of this item with the previous one
    override fun getItemViewType(position: Int): Int {
        // Position 0 yields itemTypeHeader, and so does a previous record whose timestamp formats
        // to the same string. A different string yields itemTypeItem. A null item, a null
        // createTime on either record or a failed cast all fall through to itemTypeHeader at the
        // end.
        try {
            val item = getItemData(position)
            if (item != null) {
                val mItemCurrent = item as TransferList
                if (mItemCurrent.createTime != null) {
                    val currentMonth = mItemCurrent.createTime.toString().formatTimestamp("")

                    if (position > 0) {
                        if (getItemData(position - 1) != null) {
                            val mItemUp = getItemData(position - 1) as TransferList
                            if (mItemUp.createTime != null) {
                                val mMonthUp = mItemUp.createTime.toString().formatTimestamp("")
                                if (mMonthUp == currentMonth) {
                                    return itemTypeHeader
                                } else {
                                    return itemTypeItem
                                }
                            }
                        }
                    } else {
                        return itemTypeHeader
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fallback for null data, null timestamps and caught exceptions.
        return itemTypeHeader
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder: ViewHolder
        // Reuses the holder kept in the view's tag, so the view lookups run once per recycled
        // view.
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        } else {
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        try {
            val item: Any? = getItemData(position)
            if (item != null) {
                val mItemCurrent = item as TransferList

                if (mItemCurrent.createTime != null) {
                    // The key is built from the digits of createTime as a Long. For example,
                    // createTime 1234567890123 gives the key built from "1234" and "56".
                    val currentMonth: String = formatMonthKey(mItemCurrent.createTime.toLong().toString())
                    // Show the monthly totals of the group matching this item's month
                    for (mMonth in monthGroups) {

                        // Each matching group is applied in turn, so with duplicate months the
                        // last match's totals stay in dateDetailText. If no group matches, the
                        // text from the view's earlier binding remains.
                        if(!mMonth.byMonth.isNullOrEmpty() && mMonth.monthTransAmount!=null && formatMonthKey(mMonth.byMonth!!) == currentMonth){
                            val mMonthTransAmount=mMonth.monthTransAmount!!.toDouble().toString()
                            val mMonthTransAmountStr:String = if(BigDecimal(mMonthTransAmount).compareTo(BigDecimal("1"))>=0)
                                formatMoneyTwoDecimals(mMonthTransAmount)
                            else
                                formatMoney(mMonthTransAmount)

                            val mMonthTransCharge=mMonth.monthTransCharge?.toString()
                            // A null or empty charge goes straight to formatMoney and never
                            // reaches the BigDecimal constructor. Any other charge follows the
                            // same threshold of 1 as the amount.
                            val mMonthTransChargeStr:String = if(mMonthTransCharge.isNullOrEmpty())
                                formatMoney(mMonthTransCharge)

                            else{
                                if(BigDecimal(mMonthTransCharge).compareTo(BigDecimal("1"))>=0)
                                    formatMoneyTwoDecimals(mMonthTransCharge)
                                else
                                    formatMoney(mMonthTransCharge)
                            }

                            holder.dateDetailText.text=""+mMonthTransAmountStr+""+mMonthTransChargeStr
                        }
                    }


                    // The month title is only shown when the month differs from the previous item
                    val currentMonths  = formatMonthKey(mItemCurrent.createTime.toLong().toString())
                    // At position 0 the title is always shown, and its text comes from
                    // formatTimestamp rather than formatMonthKey. At later positions, a null
                    // previous item or null previous createTime leaves the title visibility as the
                    // recycled view had it.
                    if (position > 0) {
                        if (getItemData(position - 1) != null) {
                            val mMonthUp = getItemData(position - 1) as TransferList
                            if (mMonthUp.createTime != null) {
                                val upMonths  = formatMonthKey(mMonthUp.createTime.toString())
                                if (upMonths == currentMonths) {
                                    holder.dateTitleLayout.visibility = View.GONE
                                } else {
                                    holder.dateTitleLayout.visibility = View.VISIBLE
                                    holder.dateText.text = currentMonths
                                }
                            }
                        }
                    } else {
                        holder.dateText.text = mItemCurrent.createTime.toLong().toString().formatTimestamp("")
                        holder.dateTitleLayout.visibility = View.VISIBLE
                    }
                }

                // A null transAmount is shown as zero.
                var money=BigDecimal("0")
                if(mItemCurrent.transAmount!=null)
                    money=BigDecimal(mItemCurrent.transAmount!!.toDouble().toString())
                // Transaction types 200..299 are shown as deductions
                if (!mItemCurrent.transType.isNullOrEmpty() && mItemCurrent.transType!!.toInt() in 200..299) {
                    // This first sets the raw BigDecimal text. Every status branch below then
                    // overwrites it with the amount formatted by the threshold of 1.
                    holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), money.toString())
                    // Among deductions, transStatus 2 hides the status line, while 3 and any other
                    // value, null included, show it.
                    if (mItemCurrent.transStatus != null &&mItemCurrent.transStatus==2) {
                        holder.moneyText.setTextColor(Color.parseColor(""))
                        holder.statusText.setTextColor(Color.parseColor(""))
                        if(money.compareTo(BigDecimal("1"))>=0){
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), formatMoneyTwoDecimals(money.toString()))
                        }else{
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), formatMoney(money.toString()))
                        }
                        holder.statusText.visibility = View.GONE
                    }
                    else if(mItemCurrent.transStatus!=null &&mItemCurrent.transStatus==3) {
                        holder.moneyText.setTextColor(Color.parseColor(""))
                        holder.statusText.setTextColor(Color.parseColor(""))
                        if(money.compareTo(BigDecimal("1"))>=0){
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), formatMoneyTwoDecimals(money.toString()))
                        }else{
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), formatMoney(money.toString()))
                        }
                        holder.statusText.visibility = View.VISIBLE
                        holder.statusText.text = ""
                        holder.statusText.setTextColor(Color.parseColor(""))
                    } else {
                        holder.moneyText.setTextColor(Color.parseColor(""))
                        holder.statusText.setTextColor(Color.parseColor(""))
                        if(money.compareTo(BigDecimal("1"))>=0){
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative),formatMoneyTwoDecimals(money.toString()))
                        }else{
                            holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_negative), formatMoney(money.toString()))
                        }
                        holder.statusText.visibility = View.VISIBLE
                        holder.statusText.text = ""
                        holder.statusText.setTextColor(Color.parseColor(""))
                    }
                } else {
                    // Types outside 200..299 get the plus-signed string, and so do a null or empty
                    // transType.
                    holder.moneyText.setTextColor(Color.parseColor(""))
                    if(money.compareTo(BigDecimal("1"))>=0){
                        holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_positive_with_plus), formatMoneyTwoDecimals(money.toString()))
                    }else{
                        holder.moneyText.text = String.format(context.getString(R.string.tv_auto_dec_positive_with_plus), formatMoney(money.toString()))
                    }
                    // The status rule matches the deduction branch: 2 hides the status line, and
                    // anything else shows it. Kotlin's == lets a null transStatus compare here
                    // without a null check.
                    if(mItemCurrent.transStatus==2) {
                        holder.statusText.visibility = View.GONE
                        holder.statusText.setTextColor(Color.parseColor(""))
                    } else if(mItemCurrent.transStatus!=null &&mItemCurrent.transStatus==3) {
                        holder.statusText.visibility = View.VISIBLE
                        holder.statusText.text = ""
                        holder.statusText.setTextColor(Color.parseColor(""))
                        holder.statusText.setTextColor(Color.parseColor(""))
                    } else {
                        holder.statusText.visibility = View.VISIBLE
                        holder.statusText.text = ""
                        holder.statusText.setTextColor(Color.parseColor(""))
                        holder.statusText.setTextColor(Color.parseColor(""))
                    }
                }

                // When createTime is null, dataText keeps the text from the recycled view.
                if (mItemCurrent.createTime != null) {
                    holder.dataText.text = formatDateTime(mItemCurrent.createTime.toString())
                }

                // Only types 221, 215, 115 and 121 have their own branch. Other non-null types
                // take else, and a null type leaves the earlier name text.
                if (mItemCurrent.transType != null) {
                    when (mItemCurrent.transType) {
                        "221"-> holder.nameText.text = ""
                        "215"-> holder.nameText.text = ""
                        "115"-> holder.nameText.text = ""
                        "121"-> holder.nameText.text = ""
                        else -> holder.nameText.text = ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    // Builds the month key from the leading "yyyyMM" digits
    fun formatMonthKey(str: String): String {
        // Input of 6 or more characters becomes a key made from characters 0-3 and 4-5, and the
        // rest is dropped. Shorter input is returned unchanged, so it only equals an identical
        // short string.
        if (str.isNotEmpty() && str.length > 5) {
            return str.substring(0, 4) + "" + str.substring(4, 6) + ""
        }
        return str
    }


    // Turns "yyyyMMddHHmm..." into "yyyy-MM-dd HH:mm"
    fun formatDateTime(str: String): String {
        // Needs at least 12 characters. For example, 123456789012 becomes "1234-56-78 90:12".
        // Shorter input is returned as it is.
        if (str.isNotEmpty() && str.length > 11) {
            return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8) + " " + str.substring(8, 10) + ":" + str.substring(10, 12)
        }
        return str
    }


    /**
     * Looks up the row's views once per inflated layout. If an id is absent from
     * card_auto_dec_record_list_item, the cast fails when the holder is built.
     */
    private inner class ViewHolder( listItem: View) {

        val moneyText = listItem.findViewById<View>(R.id.mTradingFlowMoneyTv) as TextView

        val statusText = listItem.findViewById<View>(R.id.mTradingFlowStatusTv) as TextView

        val dataText = listItem.findViewById<View>(R.id.mTradingFlowDataTv) as TextView

        val nameText = listItem.findViewById<View>(R.id.mTradingFlowNameTv) as TextView

        val dateText = listItem.findViewById<View>(R.id.mData) as TextView

        val dateDetailText = listItem.findViewById<View>(R.id.mDateDetail) as TextView

        /**
         * getItemView shows or hides this depending on whether the month changes from the previous
         * row.
         */
        val dateTitleLayout = listItem.findViewById<View>(R.id.mDateTitleRL) as RelativeLayout

    }
}
