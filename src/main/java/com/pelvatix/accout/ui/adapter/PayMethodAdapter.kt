/*
 * Binds one PayMethodNew record into a list row. It picks the channel logo by matching payWayType
 * against the four values HomeFragment supplies, then sets the channel name, formats the summed
 * amount, and fills the collection and refund count strings. It ends by switching between a
 * no-data label and the data layout. BaseListAdapter calls convert with the row's ViewHolder, and
 * every view is found by id from holder.convertView on each call.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
 *
 * 收款方式数据适配器
 *
 * @property mContext 上下文
 * @property datas 数据集
 * @property layoutId 布局id
 */


class PayMethodAdapter(mContext: Context, datas: List<PayMethodNew>, layoutId: Int) :
    BaseListAdapter<PayMethodNew>(mContext, datas, layoutId) {
    /**
     * 转换视图
     *
     * @param holder 接收视图
     * @param payMethod 数据
     */
    override fun convert(holder: ViewHolder, payMethod: PayMethodNew) {
        //根据支付方式赋值
        val payWayType = payMethod.payWayType
        // A null payWayType leaves the logo image untouched; any unmatched non-null value falls to
        // else, which uses the same drawable as getOtherPayWay.
        if (payWayType != null) {
            // Each branch value is fetched from HomeFragment at the time of the comparison, and
            // the first equal value wins.
            when (payWayType) {
                HomeFragment.getAlipayPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv)
                        .setImageResource(R.drawable.home_alipay)

                }

                HomeFragment.getWeixinPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv)
                        .setImageResource(R.drawable.home_weixin)
                }

                HomeFragment.getUnionpayPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv)
                        .setImageResource(R.drawable.home_unionpay)
                }

                HomeFragment.getOtherPayWay() -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv)
                        .setImageResource(R.drawable.home_pay_method_other)
                }

                else -> {
                    holder.convertView.findViewById<ImageView>(R.id.mProfitChannelLogoIv)
                        .setImageResource(R.drawable.home_pay_method_other)
                }
            }
        }

        //赋值支付方式名称
        val payWayTypeName = payMethod.payWayTypeName
        // The name view is only written when a name is present; a null name leaves whatever text
        // the view already had.
        if (payWayTypeName != null) {
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelTv).apply {
                text = payWayTypeName
            }
        }

        // 为空或小于1时使用formatMoney，否则使用formatMoneyTwoDecimals
        val sumTranAmt = payMethod.sumTranAmt
        // isNullOrEmpty covers both null and "", and formatMoney receives that value as it is.
        // Otherwise the string must parse for the BigDecimal constructor: "0.5" is below 1 and
        // goes to formatMoney, while "12.3" goes to formatMoneyTwoDecimals.
        if (sumTranAmt.isNullOrEmpty()) {
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelMoneyTv).apply {
                text = formatMoney(sumTranAmt)
            }
        } else if (BigDecimal(sumTranAmt) < BigDecimal("1")) {
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelMoneyTv).apply {
                text = formatMoney(sumTranAmt)
            }
        } else {
            holder.convertView.findViewById<TextView>(R.id.mProfitChannelMoneyTv).apply {
                text = formatMoneyTwoDecimals(sumTranAmt)
            }
        }

        // 赋值收款笔数
        val payTranCount = payMethod.payTranCount
        // A missing or empty count is shown as "0" through the same tv_receivables pattern.
        if (payTranCount.isNullOrEmpty()) {
            holder.convertView.findViewById<TextView>(R.id.mReceivablesTv).apply {
                text =
                    String.format(BaseApplication.context.getString(R.string.tv_receivables), "0")
            }
        } else {
            holder.convertView.findViewById<TextView>(R.id.mReceivablesTv).apply {
                text =
                    String.format(
                        BaseApplication.context.getString(R.string.tv_receivables),
                        payMethod.payTranCount
                    )
            }
        }
        //赋值退款笔数
        holder.convertView.findViewById<TextView>(R.id.mRefundTv).apply {
            // Unlike payTranCount, refundTranCount is passed to the format with no empty check.
            text = String.format(
                BaseApplication.context.getString(R.string.tv_refund_number),
                payMethod.refundTranCount
            )
        }

        // 显示或隐藏无数据提示
        if (payMethod.sumTranAmt.isNullOrEmpty()) {
            // With no amount at all, the counts are ignored and only the no-data label shows.
            holder.convertView.findViewById<TextView>(R.id.mHasNotDataTV).visibility = View.VISIBLE
            holder.convertView.findViewById<LinearLayout>(R.id.mHasDataLL).visibility =
                View.GONE
        } else if (BigDecimal(payMethod.sumTranAmt).compareTo(BigDecimal("0")) == 0) {

            // Only zero amounts reach here; compareTo ignores scale, so "0" and "0.00" both
            // land here.
            if (payMethod.payTranCount.isNullOrEmpty() && payMethod.refundTranCount.isNullOrEmpty()) {
                // A zero amount whose two counts are both null or empty is treated as no data.
                holder.convertView.findViewById<TextView>(R.id.mHasNotDataTV).visibility = View.VISIBLE
                holder.convertView.findViewById<LinearLayout>(R.id.mHasDataLL).visibility =
                    View.GONE
            } else if (payMethod.payTranCount == "0" && payMethod.refundTranCount == "0") {
                // This is an exact string match, so "0" and "0" hide the data, but "00" or a null
                // paired with "0" does not reach here.
                holder.convertView.findViewById<TextView>(R.id.mHasNotDataTV).visibility = View.VISIBLE
                holder.convertView.findViewById<LinearLayout>(R.id.mHasDataLL).visibility =
                    View.GONE
            } else {
                // A zero amount with any other count pair shows the data layout; for example,
                // payTranCount "0" with refundTranCount "2" lands here.
                holder.convertView.findViewById<TextView>(R.id.mHasNotDataTV).visibility = View.GONE
                holder.convertView.findViewById<LinearLayout>(R.id.mHasDataLL).visibility =
                    View.VISIBLE
            }
        } else {
            // Any non-zero amount, negative ones included, shows the data layout whatever the
            // counts are.
            holder.convertView.findViewById<TextView>(R.id.mHasNotDataTV).visibility = View.GONE
            holder.convertView.findViewById<LinearLayout>(R.id.mHasDataLL).visibility =
                View.VISIBLE
        }
    }
}
