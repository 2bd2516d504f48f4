/*
 * Binds virtual account entries into wallet_account_list_item rows, showing the settle ID and
 * name, company name and group ID. getItemView reuses a ViewHolder cached in the row's tag. The
 * sourceType set beforehand decides whether the settle icon is shown.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes

class WalletAccountListItemDataAdapter(context: Context) : PagerListAdapter<VirtualAccountListRes.AccountList>(context) {

    override fun getItemLayoutRes(position: Int): Int = R.layout.wallet_account_list_item


    fun addItems(items: List<VirtualAccountListRes.AccountList>){
        datas.addAll(items)
    }

    /**
     * getItemView compares this by exact string, and the default empty value leaves the icon
     * visible.
     */
    private var sourceType = ""

    fun setSourceType(sourceType :String){
        this.sourceType = sourceType
    }

    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder = if (convertView.tag != null) {
            convertView.tag as ViewHolder
        } else {
            null
        } ?: ViewHolder(convertView).apply {
            convertView.tag = this
        }

        // Only the exact value TransferWalletAccountActivity hides the icon. Both branches set
        // visibility, so a recycled row never keeps the other state.
        if (sourceType == "TransferWalletAccountActivity"){
            holder.settleIconIv.visibility = View.GONE
        }else{
            holder.settleIconIv.visibility = View.VISIBLE
        }


        getItemData(position)?.let {
            // With settleID 12 and settleName A, the text is 【ID:12】 A. With a null settleID the
            // text begins with a space, and a null name becomes empty.
            holder.accountTv.text = ("${if(it.settleID == null) "" else "【ID:" + it.settleID.toLong().toString() + "】"} ${it.settleName.orEmpty()}")
            // The shop name and group ID are written only when present. When null, the text views
            // are cleared.
            if (it.companyName != null) {
                holder.shopNameTv.text = it.companyName
            } else {
                holder.shopNameTv.text = ""
            }


            if (it.groupID != null) {
                // The ID is printed through toLong(), so it appears as a whole number after the
                // label.
                holder.groupIdTv.text = "集团ID：" + it.groupID.toLong().toString()
            } else {
                holder.groupIdTv.text = ""
            }
        }

        return convertView
    }

    /**
     * Looks up the three text views and the settle icon once per row view.
     */
    private inner class ViewHolder(convertView: View) {
        val accountTv: TextView = convertView.findViewById<View>(R.id.mAccountTv) as TextView
        val shopNameTv: TextView = convertView.findViewById<View>(R.id.mShopNameTv) as TextView
        val groupIdTv: TextView = convertView.findViewById<View>(R.id.mGroupIdTv) as TextView
        val settleIconIv: ImageView = convertView.findViewById<View>(R.id.mLookSettleIv) as ImageView
    }
}
