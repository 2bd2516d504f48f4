/*
 * Fills each list row with a key and a status text, then styles the row by matching the text
 * against four string resources. Each matched status sets both the status color and the visibility
 * of the mRightIv image, so the two change together.
 */
package com.pelvatix.user.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap

/**
 * 展示关键字+内容+是否可操作的列表的adapter
 */
class OpenUpStatusAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {
    override fun convert(holder: ViewHolder, t: ItemMap) {
        with(holder) {
            convertView.findViewById<TextView>(R.id.mItemKeyTv).text = t.key
            convertView.findViewById<TextView>(R.id.mItemValueTv).text = t.value
            // An unmatched or null value sets neither color nor visibility, so the view keeps its
            // earlier state.
            when (t.value) {
                context.getString(R.string.tv_item_no_open_up) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#FF8441"))
                    // The image is shown only for tv_item_no_open_up and tv_item_open_up_fail.
                    convertView.findViewById<ImageView>(R.id.mRightIv).visibility = View.VISIBLE
                }
                context.getString(R.string.tv_item_open_up) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#999999"))
                    // INVISIBLE hides the image but keeps its space, so the row layout does not
                    // shift between states.
                    convertView.findViewById<ImageView>(R.id.mRightIv).visibility = View.INVISIBLE
                }
                context.getString(R.string.tv_item_open_up_fail) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#F72B2B"))
                    convertView.findViewById<ImageView>(R.id.mRightIv).visibility = View.VISIBLE
                }
                context.getString(R.string.tv_item_open_up_ing) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#3FAA1F"))
                    convertView.findViewById<ImageView>(R.id.mRightIv).visibility = View.INVISIBLE
                }
            }
        }
    }
}
