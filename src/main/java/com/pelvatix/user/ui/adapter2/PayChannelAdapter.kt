/*
 * Shows a key and two payment channel icons in each row. A status code in the item's value chooses
 * the reported or unreported image for each icon.
 */
package com.pelvatix.user.ui.adapter2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap

/**
 * @Description 支付宝/微信的报备状态
 */
class PayChannelAdapter(mContext: Context, datas: List<ItemMap>, layoutId: Int) : BaseListAdapter<ItemMap>(mContext, datas, layoutId) {
    override fun convert(holder: ViewHolder, t: ItemMap) {
        with(holder) {
            // Only the key is shown as text; the value is read solely as a code.
            convertView.findViewById<TextView>(R.id.mItemKeyTv).text = t.key
            // The four codes cover every pairing: "0" means neither icon is reported, "1" only the
            // alipay icon, "2" only the weixin icon, and "3" both. Any other value, including
            // null, sets no image, so images already on the view remain.
            when (t.value) {
                "0" -> {
                    convertView.findViewById<ImageView>(R.id.mALiPayIv).setImageResource(R.drawable.alipay_unreported_icon)
                    convertView.findViewById<ImageView>(R.id.mWeiXinPayIv).setImageResource(R.drawable.weixin_unreported_icon)
                }
                "1" -> {
                    convertView.findViewById<ImageView>(R.id.mALiPayIv).setImageResource(R.drawable.alipay_reported_icon)
                    convertView.findViewById<ImageView>(R.id.mWeiXinPayIv).setImageResource(R.drawable.weixin_unreported_icon)
                }
                "2" -> {
                    convertView.findViewById<ImageView>(R.id.mALiPayIv).setImageResource(R.drawable.alipay_unreported_icon)
                    convertView.findViewById<ImageView>(R.id.mWeiXinPayIv).setImageResource(R.drawable.weixin_reported_icon)
                }
                "3" -> {
                    convertView.findViewById<ImageView>(R.id.mALiPayIv).setImageResource(R.drawable.alipay_reported_icon)
                    convertView.findViewById<ImageView>(R.id.mWeiXinPayIv).setImageResource(R.drawable.weixin_reported_icon)
                }
            }
        }
    }
}
