/*
 * Binds key/value rows of an order or cashier transaction detail and turns at most one kind of
 * matching value into a link. A row whose value equals oldOrder opens the original order's detail
 * with info. Otherwise, a row equal to result.refundOrderKey opens the detail for result, but only
 * when isRefund is false. Both jumps use the same ARouter route, and when mAccountDetailFlag is
 * non-empty the hosting activity is finished after navigating, so the new detail screen replaces
 * the current one.
 */
package com.pelvatix.accout.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder

/**
 *desc   : 我的订单，收银员流水详情Adapter
 */
class OrderInfoAdapter(mContext: Context, private var info: NewTradeListRes.PayOrderInfoList?, private var oldOrder: String, private var isRefund: Boolean, private var result: NewPayTerminal,
                       datas: MutableList<ItemMap>, layoutId: Int, val mAccountDetailFlag: String?, val activity: Activity?)
    : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, itemMap: ItemMap) {
        holder.convertView.findViewById<TextView>(R.id.mItemKeyTv).text = itemMap.key
        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).text = itemMap.value

        // "1": jump to the original order, "2": jump to the refund terminal record
        var flag = ""
        // The original-order check runs first, so a value equal to both oldOrder and
        // refundOrderKey is treated as flag "1".
        if ((!oldOrder.isNullOrEmpty()) && oldOrder == itemMap.value) {

            flag = "1"
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#33A9F5"))
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isEnabled = true

        } else if (!isRefund && !result.refundOrderKey.isNullOrEmpty() && result.refundOrderKey == itemMap.value) {

            // On a refund record, isRefund is true, so a value matching refundOrderKey stays plain
            // text.
            flag = "2"
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#33A9F5"))
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isEnabled = true

        } else {
            // Plain values stay enabled and become selectable so they can be long-pressed and
            // copied; their click listener does nothing because flag stays empty.
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextColor(Color.parseColor("#333333"))
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isEnabled = true

            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isFocusable = true
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isFocusableInTouchMode= true
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isLongClickable = true
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).isClickable = true
            holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setTextIsSelectable(true)
        }

        // The listener is replaced on every bind and captures this bind's flag, so a recycled view
        // never acts on a previous row's flag.
        holder.convertView.findViewById<TextView>(R.id.mItemValueTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (flag == "1") {

                    // When info is null, a flag "1" row is styled as a link but tapping it does
                    // nothing.
                    if (info != null) {
                        ARouter.getInstance().build("/hualalapay_accout/accout_detail")
                                .withSerializable("pay_order_info", info)
                                .withString("flag", "")
                                .withString("originalOrder", "true")
                                .withString("account_detail_flag", "accountDetailFlag")
                                .navigation()

                        if (!mAccountDetailFlag.isNullOrEmpty())
                            activity?.finish()
                    }
                } else if (flag == "2") {
                    ARouter.getInstance().build("/hualalapay_accout/accout_detail")
                            .withSerializable("PayTerminal", result)
                            .withString("account_detail_flag", "accountDetailFlag")
                            .navigation()
                    if (!mAccountDetailFlag.isNullOrEmpty())
                        activity?.finish()
                }
            }
        })
    }
}
