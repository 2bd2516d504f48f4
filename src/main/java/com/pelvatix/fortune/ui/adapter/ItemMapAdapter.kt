/*
 * Binds each ItemMap of a BaseListAdapter list into a row, showing its key and its value as text.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.ItemMap

class ItemMapAdapter(mContext : Context, datas: List<ItemMap>,layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {


    /**
     * Both TextViews are looked up by id on every bind, because the holder is used only for its
     * itemView.
     */
    override fun convert(holder: ViewHolder, itemMap: ItemMap) {

        val keyTv = (holder.itemView).findViewById<TextView>(R.id.mItemKeyTv)
        keyTv.text = itemMap.key

        val valueTv = (holder.itemView).findViewById<TextView>(R.id.mItemValueTv)
        valueTv.text = itemMap.value

    }
}
