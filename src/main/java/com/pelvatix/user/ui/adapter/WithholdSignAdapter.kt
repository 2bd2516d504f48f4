/*
 * Renders withholding sign records grouped under a section header that reads pending or signed.
 * Each row reuses a ViewHolder cached in the view's tag. Status text and colour depend on
 * signType: 1 means pending and any other value means signed. The header TextView shows only where
 * a group starts, and the type label is hidden for every non-null item. More records are appended
 * through addItems onto the inherited datas list.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.NewListResponse

class WithholdSignAdapter(context: Context) : PagerListAdapter<NewListResponse.List>(context) {
    private inner class ViewHolder(convertView: View) {
        val dateTv: TextView
        val contractName: TextView
        val contractNo: TextView
        val status: TextView
        val type: TextView

        init {
            dateTv = convertView.findViewById(R.id.mDateTv)
            contractName = convertView.findViewById(R.id.mContractName)
            contractNo = convertView.findViewById(R.id.mContractNO)
            status = convertView.findViewById(R.id.mStatus)
            type = convertView.findViewById(R.id.mType)

        }
    }

    /**
     * Appends to the existing rows without clearing them. Nothing here triggers a redraw.
     */
    fun addItems(items: List<NewListResponse.List>) {
        datas.addAll(items)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.membership_sign_list_item
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        // Reuses the holder stored in the tag by an earlier call. A fresh view gets a new holder,
        // which is cached in its tag for the next recycle.
        var holder: ViewHolder? = if (convertView.tag != null) {
            convertView.tag as ViewHolder
        } else {
            null
        }
        if (holder == null) {
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        if (getItem(position) != null) {
            val item = getItem(position) as NewListResponse.List
            if (item.signType != null) {
                when (item.signType) {
                    // For pending rows the header appears only at position 0, without comparing
                    // against the previous row.
                    1 -> {
                        holder.dateTv!!.text = "待签约代扣协议"
                        if (item.peeSettleName != null) holder.contractName!!.text = item.peeSettleName

                        // Pending rows show peeSettleID as the number, while signed rows show
                        // peeSettleUnitID.
                        if (item.peeSettleID != null) holder.contractNo!!.text = "ID:"+(item.peeSettleID!!)

                        holder.status!!.text = "待签约"
                        holder.status!!.setTextColor(Color.parseColor("#FF6E0D"))
                        if (position>0){
                            holder.dateTv!!.visibility = View.GONE
                        }else{
                            holder.dateTv!!.visibility = View.VISIBLE
                        }

                    }else ->{
                        holder.dateTv!!.text = "已签约代扣协议"
                        if (item.peeSettleName != null) holder.contractName!!.text = item.peeSettleName
                        if (item.peeSettleUnitID != null) holder.contractNo!!.text = "ID:"+(item.peeSettleUnitID!!)
                        holder.status!!.text = "已签约"
                        holder.status!!.setTextColor(Color.parseColor("#999999"))
                        // The section header is shown only on the first item of a sign type group
                        if (position>0){
                            // Example: signTypes [1, 1, 2, 2] show headers at positions 0 and 2
                            // only. Position 2 differs from its predecessor, and position 3
                            // matches its own.
                            val preItem = getItem(position - 1) as NewListResponse.List
                            if (preItem.signType==item.signType){
                                holder.dateTv!!.visibility = View.GONE
                            }else{
                                holder.dateTv!!.visibility = View.VISIBLE
                            }
                        }else{
                            holder.dateTv!!.visibility = View.VISIBLE
                        }
                    }

                }
            }
            holder.type!!.visibility = View.GONE

        }
        return convertView
    }
}
