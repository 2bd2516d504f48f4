/*
 * Fills the rows of a paged list of settlement contract records and groups them by day.
 * getItemView reuses a ViewHolder kept in each row's tag and writes the plan name and code. It
 * picks a coloured type badge from transType or planType and shows the date label only where the
 * day changes from the row above. getItemViewType and the date label both compare a row only with
 * its neighbour through formatDate, so records of one day are grouped only when they sit next to
 * each other in datas.
 */
package com.pelvatix.appreciation.ui.membershiphistory

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter

class MembershipHistoryAdapter(context: Context) : PagerListAdapter<SettlementContractListResponse.List>(context) {
    /**
     * View-type codes: 0 marks a row whose formatted date differs from the previous row's, and 1
     * marks every other row.
     */
    private var dateHeaderViewType = 0
    private val plainViewType = 1

    /**
     * Appends to the current data without clearing it, so each later page lands below what is
     * already there. No view refresh happens here; the caller must trigger one.
     */
    fun addItems(items: List<SettlementContractListResponse.List>) {
        datas.addAll(items)
    }

    /**
     * Every row, header or not, uses the same layout; the date label inside it is shown or hidden
     * instead.
     */
    override fun getItemLayoutRes(i: Int): Int {
        return R.layout.membership_history_list_item
    }

    /**
     * Compares this row's formatted date with the previous row's. For instance, two items whose
     * createTime strings share their first eight characters give plain (1), while a difference
     * there gives 0. Row 0, a null createTime on this row, a null previous item and any exception
     * such as a failed cast all give plain. When only the previous row's createTime is null, the
     * elvis branch yields plain.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val thisRes = getItemData(position) as SettlementContractListResponse.List
            thisRes?.createTime?.let {
                val date = formatDate(it.toString())
                return if (position > 0) {
                    if (getItemData(position - 1) != null) {
                        val lastRes = getItemData(position - 1) as SettlementContractListResponse.List
                        lastRes.createTime?.let {
                            if (formatDate(it.toString()) == date) {
                                plainViewType
                            } else {
                                dateHeaderViewType
                            }
                        }?:let {
                            plainViewType
                        }
                    } else {
                        plainViewType
                    }
                } else {
                    plainViewType
                }
            }?:let {
               return plainViewType
            }
        } catch (e: Exception) {
            // The error is only printed; the fall-through below still returns the plain type.
            e.printStackTrace()
        }
        return plainViewType
    }

    /**
     * Reads the holder from the view's tag, so a recycled view skips the findViewById calls. A
     * view without a holder gets a new one, stored in its tag.
     */
    override fun getItemView(i: Int, convertView: View, parent: ViewGroup): View {
        var holder: ViewHolder? = null
        if (convertView.tag != null) {
            holder = convertView.tag as ViewHolder
        }
        if (holder == null) {
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }

        if (getItemData(i) != null) {
            val item = getItemData(i) as SettlementContractListResponse.List
            item?.let {
                it.planName?.let {
                    holder.contractName.setText("方案: "+it)
                }
                it.planCode?.let {
                    holder.contractNo.setText("编号: "+it)
                }

                // transType takes priority. Only when it is null does planType choose the badge: 0
                // gives settlement, 1 gives split and any other value gives the grey other badge.
                if(it.transType == null) {
                    it.planType?.let {
                        if(it == "0"){
                            //结算
                            holder.type.setBackgroundResource(R.drawable.corner_settlement_item_yellow_bg)
                            holder.type.setText("结算")
                            holder.type.setTextColor(Color.parseColor("#D9AF6C"))
                        } else if (it == "1") {
                            //分账
                            holder.type.setBackgroundResource(R.drawable.corner_settlement_item_green_bg)
                            holder.type.setText("分账")
                            holder.type.setTextColor(Color.parseColor("#37C275"))
                        } else {
                            //其他
                            holder.type.setBackgroundResource(R.drawable.corner_settlement_item_gray_bg)
                            holder.type.setText("其他")
                            holder.type.setTextColor(Color.parseColor("#DEDEDE"))
                        }
                    }
                } else {
                    val transType = it.transType
                    // Any non-null transType other than 2 falls through to the grey other badge.
                    if(transType != null && transType == 2) {
                        //代扣
                        holder.type.setBackgroundResource(R.drawable.corner_settlement_item_yellow_bg)
                        holder.type.setText("代扣")
                        holder.type.setTextColor(Color.parseColor("#D9AF6C"))
                    } else {
                        //其他
                        holder.type.setBackgroundResource(R.drawable.corner_settlement_item_gray_bg)
                        holder.type.setText("其他")
                        holder.type.setTextColor(Color.parseColor("#DEDEDE"))
                    }
                }

                // The label is first made visible, then hidden when the previous row formats to
                // the same date. It stays visible if the previous item or its createTime is null,
                // and row 0 always shows it.
                it.createTime?.let {
                    holder.dateTv.setText(formatDate(it.toString()))
                    holder.dateTv.setVisibility(View.VISIBLE)
                    val date  =   formatDate(it.toString())
                    if(i > 0 ) {
                        if(getItemData(i-1) != null) {
                            val item = getItemData(i-1) as SettlementContractListResponse.List
                            //上一条
                            item.createTime?.let {
                                if(formatDate(it.toString()) == date ) {
                                    holder.dateTv.setVisibility(View.GONE)
                                } else {
                                    holder.dateTv.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                    } else {
                        holder.dateTv.setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        return convertView
    }

    /**
     * Reads the first eight characters as four for the year, two for the month and two for the
     * day, so 123456789 becomes 1234年56月78日 and everything after the eighth character is dropped.
     * An empty string gives the placeholder XXX, and a string of seven characters or fewer comes
     * back unchanged.
     */
    fun formatDate(date:String):String{
        return if(date.isEmpty()) {
            "XXX"
        } else {
            if(date.length > 7) {
                val year =   date.substring(0,4)
                val month = date.substring(4,6)
                val day = date.substring(6,8)
                "$year"+"年"+"$month"+"月"+"$day"+"日"
            } else {
                date
            }

        }
    }

    /**
     * Looks up the row's views once, when the holder is created. Each lookup is cast directly, so
     * the layout must contain every id with the matching view class, or the cast throws.
     */
    private inner class ViewHolder(convertView: View) {
        val dateTv = convertView.findViewById(R.id.mDateTv) as TextView
        private val contentRL = convertView.findViewById(R.id.mContentRL) as RelativeLayout
        val contractName = convertView.findViewById(R.id.mContractName) as TextView
        val contractNo = convertView.findViewById(R.id.mContractNO) as TextView
        val type = convertView.findViewById(R.id.mType) as TextView
    }

}
