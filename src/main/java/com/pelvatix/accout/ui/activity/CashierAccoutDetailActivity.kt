/*
 * Cashier bill screen reached through the router, with the same six extras as the bill detail
 * screen. The router is meant to inject the order, terminal, refund, original order and flag
 * values into the annotated fields. createFragment forwards each value that is present to a
 * CashierAccoutDetailFragment under the same key names. The fields must be filled before the
 * fragment is created, or only the defaults are seen.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment

import kotlin.jvm.JvmField

/**
 * 收银员账单
 */
@Route(path = "/hualalapay_accout/cashier_accout_detail")
class CashierAccoutDetailActivity: BaseListViewActivity() {


    /**
     * 支付订单详细信息
     */
    @Autowired(name = "pay_order_info")
    @JvmField
    var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null

    /**
     * 终端信息
     */
    @Autowired(name = "PayTerminal")
    @JvmField
    var payTerminal: NewPayTerminal? = null

    /**
     * 退款信息
     */
    @Autowired(name = "refundInfo")
    @JvmField
    var refundInfo:String?=""

    /**
     * Forwarded under the key "flag" only when it holds at least one character.
     */
    @Autowired(name = "flag")
    @JvmField
    var flag:String?=""

    /**
     * 原始订单号
     */
    @Autowired(name = "originalOrder")
    @JvmField
    var originalOrder:String?=""

    @Autowired(name="account_detail_flag")
    @JvmField
    var accountDetailFlag:String?=""

    /**
     * Each extra is checked separately, so any mix of them may be missing. An order with no
     * terminal, for instance, gives a bundle holding only pay_order_info.
     */
    override fun createFragment(): BaseFragment {
        val fragment: CashierAccoutDetailFragment = CashierAccoutDetailFragment()
        val bundle = Bundle()
        if (payTerminal != null) {
            bundle.putSerializable("PayTerminal",payTerminal)
        }
        if (!refundInfo.isNullOrEmpty()) {
            bundle.putString("refundInfo",refundInfo)
        }
        if (payOrderInfo != null) {
            bundle.putSerializable("pay_order_info",payOrderInfo)
        }
        if (!flag.isNullOrEmpty()) {
            bundle.putString("flag",flag)
        }
        if (!originalOrder.isNullOrEmpty()) {
            bundle.putString("originalOrder",originalOrder)
        }
        if (!accountDetailFlag.isNullOrEmpty()) {
            bundle.putString("account_detail_flag",accountDetailFlag)
        }
        // Set even when empty, so the fragment can read its arguments without a null check.
        fragment.arguments=bundle
        return fragment
    }
}
