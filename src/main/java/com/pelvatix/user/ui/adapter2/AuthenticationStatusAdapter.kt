/*
 * Fills each list row with a key and a status text, then colors the status by matching it against
 * string resources. Matching compares the text itself, so a status gets a color only when it
 * equals a resource's value in the current locale. The branches use four colors, and each color is
 * shared by several statuses.
 */
package com.pelvatix.user.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap

/**
 * 展示关键字+认证状态的列表的adapter
 */
class AuthenticationStatusAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {
    override fun convert(holder: ViewHolder, t: ItemMap) {
        with(holder) {
            convertView.findViewById<TextView>(R.id.mItemKeyTv).text = t.key
            convertView.findViewById<TextView>(R.id.mItemValueTv).text = t.value
            // A when on strings takes the first equal branch, so if two resources have the same
            // text, the earlier branch decides. A null or unmatched value sets no color, so the
            // view keeps whatever color it already had.
            when (t.value) {
                context.getString(R.string.tv_item_authentication_no) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#FF8441"))
                }
                // All five of these texts share one color; listing them in one branch compares
                // t.value to each in turn.
                context.getString(R.string.tv_item_authenticationing), context.getString(R.string.tv_item_ai_nong_report),
                context.getString(R.string.tv_item_authentication_checking), context.getString(R.string.tv_item_apply_cancellation),
                context.getString(R.string.tv_item_contact_auth_finished) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#3FAA1F"))
                }
                // This branch, the no-need branch and the business-done branch all set the same
                // color.
                context.getString(R.string.tv_item_authentication_success) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#999999"))
                }
                context.getString(R.string.tv_item_authentication_no_need) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#999999"))
                }
                // Any of these four texts takes the same color as the business-fail branch below.
                context.getString(R.string.tv_item_authentication_fail), context.getString(R.string.tv_item_authentication_re_auto),
                context.getString(R.string.tv_item_authentication_supplement_info), context.getString(R.string.tv_item_report_reject) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#F72B2B"))
                }
                context.getString(R.string.tv_item_auth_business_no) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#FF8441"))
                }
                context.getString(R.string.tv_item_auth_business_done) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#999999"))
                }
                context.getString(R.string.tv_item_auth_business_ing) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#3FAA1F"))
                }
                context.getString(R.string.tv_item_auth_business_fail) -> {
                    convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#F72B2B"))
                }
            }
        }
    }
}
