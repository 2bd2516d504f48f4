/*
 * Binds one settlement row from a Settle item: an optional check icon, the settle name and its ID
 * formatted through the tv_id string.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.user.R

class SettleCardAdapter(mContext: Context, datas: List<Settle>, layoutId: Int,private val from:Boolean,private val isShowIcon:Boolean,
                        private val currentId:Int
): BaseListAdapter<Settle>(mContext, datas, layoutId){
    override fun convert(holder: ViewHolder, t: Settle) {
        // When from is true, the check icon appears only on the row whose settleID equals
        // currentId and only if isShowIcon is set, so with currentId 12 only the row with ID 12
        // shows it. When from is false, the icon is always visible and its image is not set here.
        if (from) {
            if (currentId == t.settleID && isShowIcon) {
                holder.convertView.findViewById<ImageView>(R.id.mLookSettleIv).visibility = View.VISIBLE
                holder.convertView.findViewById<ImageView>(R.id.mLookSettleIv).setImageResource(R.drawable.icon_user_check)
            } else {
                holder.convertView.findViewById<ImageView>(R.id.mLookSettleIv).visibility = View.GONE
            }
        } else {
            holder.convertView.findViewById<ImageView>(R.id.mLookSettleIv).visibility = View.VISIBLE
        }


        if(t.settleName != null){
            holder.convertView.findViewById<TextView>(R.id.mSettleNameTv).text = t.settleName
        }


        holder.convertView.findViewById<TextView>(R.id.mSettleGuidTv).text = String.format(mContext.getString(R.string.tv_id),t.settleID)
    }

}
