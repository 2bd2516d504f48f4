/*
 * Binds one shop row from a Shop item: the same check-icon rule as the settlement list, keyed on
 * shopID, then the shop name, the ID as plain text and the logo through ImageLoader.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.R
import com.kotlin.base.common.ImageLoader

class ShopCardAdapter(mContext: Context, datas: List<Shop>, layoutId: Int, private val from:Boolean, private val isShowIcon:Boolean,
                      private val currentId : Int): BaseListAdapter<Shop>(mContext, datas, layoutId){
    override fun convert(holder: ViewHolder, t: Shop) {
        // currentId is compared to shopID only when from is true; otherwise the icon is shown on
        // every row.
        if (from){
            if (currentId == t.shopID&&isShowIcon){
                holder.convertView.findViewById<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                holder.convertView.findViewById<ImageView>(R.id.mLookShopIv).setImageResource(R.drawable.icon_user_check)
            }else{
                holder.convertView.findViewById<ImageView>(R.id.mLookShopIv).visibility= View.GONE
            }
        }else{
            holder.convertView.findViewById<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
        }
        holder.convertView.findViewById<TextView>(R.id.mShopNameTv).text = t.shopName
        holder.convertView.findViewById<TextView>(R.id.mShopGuidTv).text = "${t.shopID}"
        // findViewById returns null when the row layout has no mShopIv view, so the logo is loaded
        // only for layouts that include it; R.drawable.icon_store is handed to the loader
        // alongside the URL.
        if (holder.convertView.findViewById<ImageView>(R.id.mShopIv) != null) {
            ImageLoader.instance.loadRoundedImageSmall(mContext, t.shopLogoUrl, holder.convertView.findViewById<ImageView>(R.id.mShopIv), R.drawable.icon_store)
        }

    }
}
