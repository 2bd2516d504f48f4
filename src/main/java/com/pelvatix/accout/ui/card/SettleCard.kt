/*
 * Renders settlement actions: one row opens the account report route, and the other checks the
 * payment report list before opening the receive screen. Collection is allowed only when at least
 * one ALIPAY or WEIXINPAY entry has reportStatus "40"; otherwise a toast explains why nothing
 * happens.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.home.R
import com.pelvatix.provider.common.data.Settle

class SettleCard(private val settle: Settle) : CardProvider<SettleCard>() {

    fun getSettle(): Settle? {
        return settle
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<LinearLayout>(R.id.ll_statement).setOnClickListener(StatementClickListener)

        view.findViewById<LinearLayout>(R.id.ll_collection).setOnClickListener {
            // A null or empty report list shows the same toast and stops before the status scan.
            if (settle.reportList== null) {
                Toast.makeText(context,"未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (settle.reportList.isEmpty()) {
                Toast.makeText(context,"未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            var alipayStatus = false
            var weixinPayStatus = false

            // Entries with any other payMethod are ignored; for example, ALIPAY "20" plus
            // WEIXINPAY "40" still navigates, because weixinPayStatus becomes true.
            settle.reportList.forEach {
                if (it.payMethod == "ALIPAY") {
                    if (it.reportStatus == "40") {
                        alipayStatus = true
                    }
                } else if (it.payMethod == "WEIXINPAY"){
                    if (it.reportStatus == "40") {
                        weixinPayStatus = true
                    }
                }
            }
            if (alipayStatus || weixinPayStatus) {
                ARouter.getInstance().build("/hualalapay_receive/receive")
                    .withInt("login_receive_type", 1)
                    .navigation()
            } else {
                Toast.makeText(context,"支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A single shared object is enough because the click only navigates and keeps no state.
     */
    private object StatementClickListener: View.OnClickListener {
        override fun onClick(view: View?) {
            ARouter.getInstance().build("/hualalapay_accout/account_report_new").navigation()
        }
    }
}
