/*
 * Binds one row per payment-channel summary: channel icon and name, total amount, number of paid
 * transactions and number of refunds. The steps run in order on the recycled row view, and each
 * step reads one field of PayMethodNew. The channel is chosen by comparing payWayType with the
 * codes returned by HomeFragment's getters, taking the first match.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.home.R
import com.pelvatix.home.ui.fragment.HomeFragment
import com.pelvatix.provider.common.data.PayMethodNew
import java.math.BigDecimal

/**
 *desc   : 支付渠道Adapter
 */
class ShopPayMethodAdapter(mContext: Context, datas: MutableList<PayMethodNew>, layoutId: Int) : BaseListAdapter<PayMethodNew>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, payMethod: PayMethodNew) {
        // Step 1 : 支付渠道
        val payWayType = payMethod.payWayType
        // When payWayType is null this whole step is skipped, and the icon and name are not set
        // during this bind.
        if (payWayType != null) {
            when (payWayType) {

                HomeFragment.getAlipayPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv).setImageResource(R.drawable.home_alipay)
                    holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).text = context.getString(R.string.tv_pay_method_aliyun)
                }
                HomeFragment.getWeixinPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv).setImageResource(R.drawable.home_weixin)
                    holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).text = context.getString(R.string.tv_pay_method_weixin)
                }
                HomeFragment.getUnionpayPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv).setImageResource(R.drawable.home_unionpay)
                    holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).text = context.getString(R.string.tv_pay_method_union)
                }
                HomeFragment.getOtherPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv).setImageResource(R.drawable.home_pay_method_other)
                    holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).text = context.getString(R.string.tv_pay_method_other)
                }
                else -> {
                    // Unrecognised codes use the same icon and label as the "other" channel.
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv).setImageResource(R.drawable.home_pay_method_other)
                    holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).text = context.getString(R.string.tv_pay_method_other)
                }
            }
        }

        // Step 2 : 当前支付渠道的金额
        //判断金额是否大于等于1元
        if (!payMethod.sumTranAmt.isNullOrEmpty() && BigDecimal(payMethod.sumTranAmt).compareTo(BigDecimal("1")) >= 0) {
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelMoneyTv).text = formatMoneyTwoDecimals(payMethod.sumTranAmt)
        } else {
            // Values below 1, such as "0.35", land here. Null or empty strings also reach
            // formatMoney, because the emptiness check short-circuits before any parsing.
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelMoneyTv).text = formatMoney(payMethod.sumTranAmt)
        }

        // Step 3 : 应收笔数
        if (payMethod.payTranCount.isNullOrEmpty()) {
            // A null or empty payTranCount is shown as "0" in the receivables template. The refund
            // count below gets no such default and is passed to its template as-is.
            holder.convertView.findViewById<TextView>(R.id.mReceivablesTv).text = String.format(BaseApplication.context.getString(R.string.tv_receivables), "0")
        } else {
            // Both count templates are read through BaseApplication.context rather than the
            // adapter's own context.
            holder.convertView.findViewById<TextView>(R.id.mReceivablesTv).text = String.format(BaseApplication.context.getString(R.string.tv_receivables), payMethod.payTranCount)
        }

        // Step 4 : 退款笔数
        holder.convertView.findViewById<TextView>(R.id.mRefundTv).text = String.format(BaseApplication.context.getString(R.string.tv_refund_number), payMethod.refundTranCount)
    }
}
