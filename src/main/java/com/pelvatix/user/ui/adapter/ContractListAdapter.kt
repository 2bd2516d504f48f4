/*
 * Binds contract records to rows of a paged list and reuses each row's view holder through the
 * view's tag. getItemView reads one Contract and fills in its name, a colour-coded status label, a
 * time, the franchisee name, a formatted amount and the signatory. addItems appends another page
 * of records to the data list inherited from PagerListAdapter. The holder caches the row's child
 * views, so a recycled row looks them up only once.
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
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractListResponse.Contract

class ContractListAdapter(context: Context) : PagerListAdapter<Contract>(context) {

    /**
     * Every position uses the same row layout, so all rows share one holder type.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.contract_list_item
    }

    /**
     * New records go after the existing ones, so earlier pages stay in place and later pages
     * follow in the order they arrive.
     */
    fun addItems(items: List<Contract>) {
        datas.addAll(items)
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        // The holder is created the first time a row view is bound and is stored in its tag. Later
        // binds of that recycled view read the holder back instead of searching for the children
        // again.
        var viewHolder: ContractViewHolder? = null
        if (convertView.tag != null) {
            viewHolder = convertView.tag as ContractViewHolder
        }

        if (viewHolder == null) {
            viewHolder = ContractViewHolder(convertView)
            convertView.tag = viewHolder
        }
        // When a position has no data, nothing is bound and the row is returned as it came in.
        if (getItemData(position) != null) {
            val item = getItemData(position) as Contract
            if ((item.getContractName() != null)) {
                viewHolder.nameView.setText(item.getContractName())
            }

            // Whether a status is present also decides which time is shown. With a status, the row
            // shows the trimmed create time. Without one, it shows the date part of the signed
            // time under the same create-time label.
            if (item.getStatus() != null) {
                when (item.getStatus()) {
                    0//"编辑中"
                    -> {
                        viewHolder.statusView.setText("编辑中")
                        viewHolder.statusView.setTextColor(Color.parseColor("#999999"))
                        // Status 0 is the only case that hides the label. Every other value,
                        // including unknown ones, keeps it visible.
                        viewHolder.statusView.setVisibility(View.GONE)
                    }

                    // Statuses 1 and 2 use the orange highlight colour. Statuses 3 to 5 and any
                    // unknown value are grey.
                    1//"待确认"
                    -> {
                        viewHolder.statusView.setText("待确认")
                        viewHolder.statusView.setTextColor(Color.parseColor("#FF721F"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                    2//"执行中"
                    -> {
                        viewHolder.statusView.setText("执行中")
                        viewHolder.statusView.setTextColor(Color.parseColor("#FF721F"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                    3//"已结束"
                    -> {
                        viewHolder.statusView.setText("已结束")
                        viewHolder.statusView.setTextColor(Color.parseColor("#999999"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                    4//"已否决"
                    -> {
                        viewHolder.statusView.setText("已否决")
                        viewHolder.statusView.setTextColor(Color.parseColor("#999999"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                    5//"已中止"
                    -> {
                        viewHolder.statusView.setText("已中止")
                        viewHolder.statusView.setTextColor(Color.parseColor("#999999"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                    else -> {
                        viewHolder.statusView.setText("未知状态")
                        viewHolder.statusView.setTextColor(Color.parseColor("#999999"))
                        viewHolder.statusView.setVisibility(View.VISIBLE)
                    }
                }


                viewHolder.contractorTimeTextView.setText(context.getString(R.string.tv_contract_create_time))
                if ((item.getCreateTime() != null)) {
                    // The last two characters are dropped. For example, a 21-character time is
                    // shown as its first 19 characters. A value of two characters or fewer is
                    // shown unchanged.
                    if (item.getCreateTime().length > 2) {
                        viewHolder.contractorTimeView.setText(item.getCreateTime().substring(0, item.getCreateTime().length - 2))
                    } else {
                        viewHolder.contractorTimeView.setText(item.getCreateTime())
                    }
                }
            } else {

                viewHolder.contractorTimeTextView.setText(context.getString(R.string.tv_contract_create_time))

                if ((item.getSignedDateTime() != null)) {

                    // Only the part before the first space is shown, so "A B" becomes "A". A value
                    // without a space leaves the time view untouched.
                    if (item.getSignedDateTime().contains(" ")) {
                        val date = item.getSignedDateTime().split(" ")
                        viewHolder.contractorTimeView.setText(date[0])
                    }
                }
            }

            if ((item.getFranchiseeName() != null)) {
                viewHolder.franchiseeView.setText(item.getFranchiseeName())
            }



            // Amounts of 1 or more go through the two-decimal formatter. Smaller amounts, such as
            // 0.5, go through formatMoney. A null amount shows a dash placeholder instead of a
            // currency sign.
            if (item.getTotalAmount() != null) {
                if (item.getTotalAmount()!! >= 1) {
                    viewHolder.amountView.setText("¥" + formatMoneyTwoDecimals(item.getTotalAmount().toString()))
                } else {
                    viewHolder.amountView.setText("¥" + formatMoney(item.getTotalAmount().toString()))
                }
            } else {
                viewHolder.amountView.setText("- -")
            }


            if ((item.getSignatory() != null)) {
                viewHolder.contractorView.setText(item.getSignatory())
            }
        }
        return convertView
    }

    /**
     * Finds each child view once, when the holder is built for a newly inflated row, and keeps the
     * references for every later bind.
     */
    private class ContractViewHolder(convertView: View) {
        val nameView: TextView = convertView.findViewById(R.id.contract_name) as TextView
        val statusView: TextView = convertView.findViewById(R.id.contract_status) as TextView

        val franchiseeView: TextView = convertView.findViewById(R.id.mFranchiseeName) as TextView
        val amountView: TextView = convertView.findViewById(R.id.mAmount) as TextView
        private val amountLayout: RelativeLayout = convertView.findViewById(R.id.amount_rl) as RelativeLayout
        val contractorView: TextView = convertView.findViewById(R.id.mContractor) as TextView
        val contractorTimeView: TextView = convertView.findViewById(R.id.mContractorTime) as TextView
        val contractorTimeTextView: TextView = convertView.findViewById(R.id.mContractorTimeTv) as TextView
        private val itemLayout: RelativeLayout = convertView.findViewById(R.id.mListItem) as RelativeLayout

    }

}
