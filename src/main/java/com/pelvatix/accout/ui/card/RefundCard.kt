/*
 * Shows one refund row in a material-list card with the refunded amount. Tapping the right-hand
 * value routes through ARouter to the account detail page. The route carries the original terminal
 * record, this refund's order key and the original order info. The title label is visible only for
 * type 0, so a list of refunds can label just its first row. When accountDetailFlag is non-empty,
 * the hosting activity is finished after navigating.
 */
package com.pelvatix.accout.ui.card

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes

/**
 *   desc   : 退款信息card
 */
class RefundCard(
        private val originalOrderInfo: NewTradeListRes.PayOrderInfoList?,//原始交易信息，点击退款信息查看详情时传递
        private val type: Int, //0显示title，其余隐藏
        val refundInfo: NewPayTerminal.RefundInfo,//退款信息对象
        val mPayTerminal: NewPayTerminal,//原始信息
        val accountDetailFlag: String?,//不为空时跳转后关闭activity
        val activity: Activity?//跳转后需关闭的Activity
) : CardProvider<RefundCard>() {
    /**
     * Starts as originalOrderInfo and is what the click handler sends as pay_order_info; it may be
     * null.
     */
    private var orderInfo: NewTradeListRes.PayOrderInfoList?=originalOrderInfo
    override fun render(view: View, card: Card) {
        if (type == 0) {
            view.findViewById<TextView>(R.id.mItemKeyTv).setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the value columns of labelled
            // and unlabelled rows stay aligned.
            view.findViewById<TextView>(R.id.mItemKeyTv).setVisibility(View.INVISIBLE)
        }
        // For example, a refundAmount of 12.5 renders as "已退款12.5元".
        view.findViewById<TextView>(R.id.mItemLeftValueTv).setText("已退款" + refundInfo.refundAmount + "元")
        //点击查看退款信息
        view.findViewById<TextView>(R.id.mItemRightValueTv).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/hualalapay_accout/accout_detail")
                        .withSerializable("PayTerminal", mPayTerminal)
                        .withString("refundInfo", refundInfo.refundOrderKey)
                        .withSerializable("pay_order_info", orderInfo)
                        .withString("flag","flag")
                        .withString("account_detail_flag","accountDetailFlag")
                        .navigation()
                // Runs only after navigation() has started the detail page; a null or empty flag
                // keeps the current activity open, and a null activity is skipped.
                if (accountDetailFlag != null && !accountDetailFlag.isEmpty()) {
                    activity?.finish()
                }
            }
        })
    }

}
