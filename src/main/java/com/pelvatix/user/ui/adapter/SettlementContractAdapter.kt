/*
 * Binds settlement plan records to list rows and groups consecutive rows by their auto-transfer
 * flag. getItemView fills in the plan name, the plan code, an auto-transfer status and a
 * colour-coded plan-type badge. It shows the group heading text only on the first row of each run
 * of equal flags. getItemViewType compares the same flag with the previous row's to pick a view
 * type. Both methods read neighbouring items through getItemData, so the order of the data list
 * decides where headings appear.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter

class SettlementContractAdapter(context: Context) : PagerListAdapter<SettlementContractListResponseNew.List>(context) {
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.membership_sign_list_item
    }
    /**
     * These are the values getItemViewType returns: 0 when a row's flag differs from the previous
     * row's, and 1 in every other case.
     */
    private var otherViewType = 0
    private val headerViewType = 1

    /**
     * New records go after the existing ones, so the grouping continues across page boundaries
     * based on the last record already in the list.
     */
    fun addItems(items: List<SettlementContractListResponseNew.List>) {
        datas.addAll(items)
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        var viewHolder: SettlementViewHolder? = null
        if (convertView.tag != null) {
            viewHolder = convertView.tag as SettlementViewHolder
        }

        if (viewHolder == null) {
            viewHolder = SettlementViewHolder(convertView)
            convertView.tag = viewHolder
        }

        if (getItemData(position) != null) {
            val item = getItemData(position) as SettlementContractListResponseNew.List
            if ((item!!.planName != null)) {

                viewHolder!!.contractNameView.setText("方案: " + item!!.planName)
            }

            if ((item!!.planCode != null)) {
                viewHolder!!.contractNoView.setText("编号: " + item!!.planCode)
            }

            if (item!!.autoTransfer != null) {

                // Only "0" and "1" are handled. Any other value sets neither the status text nor
                // the heading text.
                when (item!!.autoTransfer) {

                    "0" -> {
                        viewHolder!!.statusView.setText("未开通")
                        viewHolder!!.statusView.setTextColor(Color.parseColor("#FF6E0D"))
                        // The date view serves as the group heading, naming which kind of plans
                        // the run below it holds.
                        viewHolder!!.dateView.setText("未开通自动扣款的方案")
                    }

                    "1" -> {
                        viewHolder!!.statusView.setText("已开通")
                        viewHolder!!.statusView.setTextColor(Color.parseColor("#999999"))
                        viewHolder!!.dateView.setText("已开通自动扣款的方案")
                    }
                }

            }

            // A null or empty plan type hides the badge. Otherwise the numeric value picks the
            // badge: 0 and 1 each have their own colour and label, and any other number gets a
            // grey label on the green background.
            if (item!!.planType != null && item!!.planType!!.isNotEmpty()) {
                viewHolder!!.typeView.setVisibility(View.VISIBLE)
                when (item!!.planType!!.toInt()) {
                    0 -> {
                        viewHolder!!.typeView.setBackgroundResource(R.drawable.corner_settlement_item_yellow_bg)
                        viewHolder!!.typeView.setText("结算")
                        viewHolder!!.typeView.setTextColor(Color.parseColor("#D9AF6C"))
                    }
                    1 -> {
                        viewHolder!!.typeView.setBackgroundResource(R.drawable.corner_settlement_item_green_bg)
                        viewHolder!!.typeView.setText("分账")
                        viewHolder!!.typeView.setTextColor(Color.parseColor("#37C275"))
                    }
                    else -> {
                        viewHolder!!.typeView.setBackgroundResource(R.drawable.corner_settlement_item_green_bg)
                        viewHolder!!.typeView.setText("其他")
                        viewHolder!!.typeView.setTextColor(Color.GRAY)
                    }
                }
            } else {
                viewHolder!!.typeView.setVisibility(View.GONE)
            }
            val autoTransfer = item!!.autoTransfer
            // The heading rule works like this: the first row always shows it, and a later row
            // shows it only when its flag differs from the previous row's. For example, the flags
            // "1", "1", "0" give shown, hidden, shown. If the previous item or its flag is null,
            // the heading's visibility is left as it was.
            if (position > 0) {
                if (getItemData(position - 1) != null) {
                    val previousItem = getItemData(position - 1) as SettlementContractListResponseNew.List
                    val previousAutoTransfer = previousItem.autoTransfer
                    if (previousAutoTransfer != null) {
                        if (previousAutoTransfer == autoTransfer) {
                            viewHolder!!.dateView.setVisibility(View.GONE)
                        } else {
                            viewHolder!!.dateView.setVisibility(View.VISIBLE)
                        }
                    }
                }

            } else {
                viewHolder!!.dateView.setVisibility(View.VISIBLE)
            }

        }
        return convertView
    }

    /**
     * Returns 1 for the first row, for a row whose flag matches the previous row's, and whenever
     * the item, the previous item or either flag is null. It returns 0 only when both flags are
     * present and differ. Any exception while reading the items is printed, and the method then
     * also returns 1.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val item = getItemData(position) as SettlementContractListResponseNew.List
            item?.autoTransfer?.let { autoTransfer ->
                if (position <= 0) {
                    return headerViewType
                }
                if (getItemData(position - 1) != null) {
                    val previousItem = getItemData(position - 1) as SettlementContractListResponseNew.List
                    previousItem.autoTransfer?.let { previousAutoTransfer ->
                        return if (previousAutoTransfer == autoTransfer) {
                            headerViewType
                        } else {
                            otherViewType
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return headerViewType
    }


    /**
     * Looks up the row's child views once, when the holder is created, and reuses them on every
     * later bind of that row.
     */
    private class SettlementViewHolder constructor(convertView: View) {
        val dateView: TextView = convertView.findViewById(R.id.mDateTv) as TextView
        private val contentLayout: RelativeLayout = convertView.findViewById(R.id.mContentRL) as RelativeLayout
        val contractNameView: TextView = convertView.findViewById(R.id.mContractName) as TextView
        val typeView: TextView = convertView.findViewById(R.id.mType) as TextView
        val contractNoView: TextView = convertView.findViewById(R.id.mContractNO) as TextView
        val statusView: TextView = convertView.findViewById(R.id.mStatus) as TextView


    }
}
