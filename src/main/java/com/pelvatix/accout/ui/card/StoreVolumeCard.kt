/*
 * Shows the collection totals and the chosen store. The totals come from the MethodResData set
 * through setTradingVolume before render. The store name comes from the "shop_Info" preference,
 * which is also passed to the store chooser route when the switch row is clicked.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.home.R
import com.pelvatix.home.data.protocol.response.MethodResData
import com.kotlin.base.common.PreferenceStore
import java.math.BigDecimal

class StoreVolumeCard: CardProvider<StoreVolumeCard>() {

    private var tradingVolume : MethodResData? = null

    fun setTradingVolume(data : MethodResData) : StoreVolumeCard {
        tradingVolume = data
        return this
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)

        tradingVolume?.let {
            //收款金额
            if (!it.totalAmount.isNullOrEmpty()) {
                //收款金额
                val totalAmount = BigDecimal(it.totalAmount)
                // Amounts of 1 or more use formatMoneyTwoDecimals and smaller ones use
                // formatMoney; for example, "12.5" takes the first branch and "0.8" the second. A
                // non-numeric string makes the BigDecimal constructor throw.
                if (totalAmount >= BigDecimal("1")) {
                    view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoneyTwoDecimals()
                } else {
                    view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoney()
                }
            } else {
                view.findViewById<TextView>(R.id.mAmountncomeTv).text = it.totalAmount.formatMoney()
            }
            //收款笔数
            if (it.payCount.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.mReceivablesTv).text = "0"
            } else {
                view.findViewById<TextView>(R.id.mReceivablesTv).text = it.payCount
            }
            // 退款笔数
            if (it.refundCount.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.mRefundTv).text = "0"
            } else {
                view.findViewById<TextView>(R.id.mRefundTv).text = it.refundCount
            }
        }

        //账单默认显示门店
        val shop = PreferenceStore.instance.getString("shop_Info")
        // "shop_Info" holds text split on "@", with the name as the second piece; for example,
        // "12@Main" shows "Main".
        if (!shop.isNullOrEmpty() && shop.contains("@")) {

            view.findViewById<TextView>(R.id.mStoreName).text = shop.split("@")[1]
        }else {
            view.findViewById<TextView>(R.id.mStoreName).text = "全部门店"
            // Writing "@全部门店" makes later reads take the "@" branch and split into an empty first
            // piece and the default name, so the same label keeps showing.
            PreferenceStore.instance.putString("shop_Info", "@全部门店")
        }
        view.findViewById<RelativeLayout>(R.id.mSwitchRL).setOnClickListener {
            //账单选择门店
            val store = PreferenceStore.instance.getString("shop_Info")
            ARouter.getInstance().build("/hualalapay_user/choose_shop")
                .withString("store", store)
                .navigation(context)

        }
    }
}
