/*
 * Binds key/value rows of an order's fee breakdown into list items; only the row whose key is
 * "手续费" (handling fee) gets a tinted hint icon and a tap that shows a toast explaining how the fee
 * is rounded and refunded.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.base.format.dpToPx
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.base.utils.ToastUtils

/**
 *desc   : 我的订单费用ListAdapter
 */
class FeeItemAdapter(mContext: Context, datas: MutableList<ItemMap>, layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, itemMap: ItemMap) {
        holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).text = itemMap.key
        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).text = itemMap.value

        // Matching is by exact key text, so any other key, including a differently worded fee
        // label, takes the plain branch.
        if (itemMap.key == "手续费") {
            // Wrapping through DrawableCompat lets setTint work on older platform versions as
            // well.
            val drawable1 = DrawableCompat.wrap(context.resources.getDrawable(R.drawable.hint_icon))
            DrawableCompat.setTint(drawable1, Color.parseColor("#cfaa6f"))
            // setCompoundDrawables draws nothing unless bounds are set, so the icon's minimum
            // width and height are used as its size.
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight);
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setCompoundDrawables(null, null, drawable1, null)
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setPadding(0, 0, 20f.dpToPx(), 0)
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ToastUtils.showToast(context, "手续费在人民币【厘】进行四舍五入，随每笔交易扣除。发生退款之后，会同步退回到顾客账户中", Toast.LENGTH_SHORT)
                }
            })
        } else {
            // Rows are recycled, so the icon, right padding and click listener are cleared here;
            // without this a view that once showed the fee row would keep them.
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setCompoundDrawables(null, null, null, null)
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setPadding(0, 0, 0, 0)
            holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).setOnClickListener(null)
        }
    }
}
