/*
 * Binds each ItemMap in the list to a row built from the caller's layout, putting the key and
 * value strings into two text views.
 */
package com.pelvatix.user.ui.adapter2

import android.content.Context
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap

/**
 * Key/value row adapter
 */
class ReportItemAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) :
        BaseListAdapter<ItemMap>(mContext, datas, layoutId) {

    /**
     * Both views are looked up by id on every call, so any layout passed in must contain
     * mItemKeyTv and mItemValueTv.
     */
    override fun convert(holder: ViewHolder, itemMap: ItemMap) {
        holder.convertView.findViewById<TextView>(R.id.mItemKeyTv)
                .text = itemMap.key

        holder.convertView.findViewById<TextView>(R.id.mItemValueTv)
                .text = itemMap.value


    }


}
