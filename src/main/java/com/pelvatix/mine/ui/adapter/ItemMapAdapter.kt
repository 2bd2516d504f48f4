/*
 * Binds ItemMap key-value pairs into list rows and shows a right arrow on every row except the one
 * whose key equals the version label.
 */
package com.pelvatix.mine.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.mine.R
import com.pelvatix.mine.data.protocol.response.ItemMap

class ItemMapAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) :
    BaseListAdapter<ItemMap>(mContext, datas, layoutId) {
    /**
     * Views are looked up by id on each bind, so every row layout must contain mItemKeyTv,
     * mItemValueTv and mRightIv.
     */
    override fun convert(holder: ViewHolder, itemMap: ItemMap) {
        val itemKeyTv = holder.convertView.findViewById<TextView>(R.id.mItemKeyTv)
        itemKeyTv.text = itemMap.key
        val itemValueTv = holder.convertView.findViewById<TextView>(R.id.mItemValueTv)
        itemValueTv.text = itemMap.value
        // The version entry is not clickable, so it gets no arrow
        if(itemMap.key == context.getString(R.string.tv_version_number)){
            val rightIv = holder.convertView.findViewById<ImageView>(R.id.mRightIv)
            rightIv.visibility = View.GONE
        } else{
            // The arrow is set to visible explicitly because a reused row view may still be hidden
            // from an earlier version row.
            val rightIv = holder.convertView.findViewById<ImageView>(R.id.mRightIv)
            rightIv.visibility = View.VISIBLE
        }
    }
}
