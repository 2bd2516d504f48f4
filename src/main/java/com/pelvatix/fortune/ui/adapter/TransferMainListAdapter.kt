/*
 * Shows paged payee rows from the latest transfer list, one per OutUserInfoList item, and caches
 * the divider, icon and two TextViews in a holder stored in the view tag. The outUserType decides
 * both the icon and how outUserID is shown. SETTLE rows get a fixed settlement icon and the full
 * ID. Other types load bankLogo through ImageLoader with bank_p as placeholder and mask long IDs.
 * The first row hides its divider.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.GetLatestTransferListListRes
import com.kotlin.base.common.ImageLoader

class TransferMainListAdapter(context: Context) :
        PagerListAdapter<GetLatestTransferListListRes.OutUserInfoList>(
                context
        ) {

    /**
     * One layout for every row, whatever the view type.
     */
    override fun getItemLayoutRes(itemViewType: Int) = R.layout.transfer_main_list_item


    private inner class TransferMainViewHolder(convertView: View) {
        val divider: View = convertView.findViewById(R.id.mDivider)
        val bankIcon: ImageView = convertView.findViewById(R.id.mBankIconIV)
        val nameTv: TextView = convertView.findViewById(R.id.mNameTv)
        val numberTv: TextView = convertView.findViewById(R.id.mNoTv)
    }

    override fun getItemView(i: Int, convertView: View, parent: ViewGroup): View {
        var holder: TransferMainViewHolder? = null
        if (convertView.getTag() != null) {
            holder = convertView.getTag() as TransferMainViewHolder
        }
        if (holder == null) {
            holder =
                    TransferMainViewHolder(
                            convertView
                    )
            convertView.setTag(holder)
        }
        if (i == 0) {
            holder.divider.visibility = View.GONE
        }
        val item = getItemData(i)
        if (item != null) {
            // A null outUserType leaves both the icon and the number unbound. A non-SETTLE row
            // without a bankLogo also gets no image load.
            if (item.outUserType != null) {
                if (item.outUserType == "SETTLE") {
                    holder.bankIcon.setImageResource(R.drawable.icon_settlement)
                } else {
                    val bankLogo = item.bankLogo
                    if (bankLogo != null && !bankLogo.isNullOrEmpty()) {
                        ImageLoader.loadRoundedImageSmall(context, bankLogo, holder.bankIcon, R.drawable.bank_p)
                    }
                }
            }
            // A null outUserName leaves the name text unchanged.
            if (item.outUserName != null) {
                holder.nameTv.text = item.outUserName
            }
            if (item.outUserType != null) {
                val finalStr: String
                // SETTLE IDs are shown in full, with no masking.
                if (item.outUserType == "SETTLE") {
                    val outUserID = item.outUserID
                    if (outUserID != null) {
                        finalStr = outUserID.toString()
                        holder.numberTv.text = "" + finalStr
                    }
                } else {
                    val outUserID = item.outUserID
                    if (outUserID != null) {
                        val numberStr = outUserID.toString()
                        // 超过7位时只显示前4位和后4位
                        if (numberStr.length > 7) {
                            // The middle is replaced by a fixed " **** **** " whatever the length,
                            // so 1234567890123 gives 1234 **** **** 0123 and 12345678 gives 1234
                            // **** **** 5678.
                            val numberStrSub = numberStr.substring(0, 4) + " **** **** " + numberStr.substring(
                                    numberStr.length - 4,
                                    numberStr.length
                            )
                            holder.numberTv.text = numberStrSub
                        } else {
                            holder.numberTv.text = numberStr
                        }
                    }
                }
            }
        }
        return convertView
    }
}
