/*
 * Binds key/value rows of a cashier transaction detail. The row whose value equals
 * result.refundOrderKey is styled as an enabled link, and every other row as disabled plain text.
 * Tapping the enabled row opens the detail route for result through ARouter.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder

/**
 *desc   : 收银员流水详情Adapter
 */
class PayTerminalAdapter(mContext: Context, private var result: NewPayTerminal, datas: MutableList<ItemMap>, layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, itemMap: ItemMap) {
        holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).text = itemMap.key
        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).text = itemMap.value
//        当refundOrderKey返回有值时，查看该条码支付流水的原单，点击后进入原单的收银员流水详情界面
        val refundOrderKey = result.refundOrderKey
        // With a null or empty refundOrderKey no row can match, so every row is shown disabled.
        if (result != null && (!refundOrderKey.isNullOrEmpty()) && refundOrderKey == itemMap.value) {
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#33A9F5"))
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isEnabled = true
        } else {
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#333333"))
            // A disabled TextView does not fire its click listener, so although the listener below
            // is attached to every row, only the matching row navigates.
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isEnabled = false
        }
        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // The whole result object is passed, not the tapped value.
                ARouter.getInstance().build("/hualalapay_accout/accout_detail")
                        .withSerializable("PayTerminal", result)
                        .navigation()
            }
        })
    }
}
