/*
 * Bill detail screen reached through the router, which is meant to fill the annotated fields from
 * the route extras with matching names. createFragment then copies each value that is present into
 * the arguments of an AccoutDetailFragment, keeping the same key names. The fields must be filled
 * before createFragment runs; otherwise they still hold their defaults and no keys are passed.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.home.ui.fragment.AccoutDetailFragment

import kotlin.jvm.JvmField

/**
 * 账单详情Activity
 */
@Route(path = "/hualalapay_accout/accout_detail")
class AccoutDetailActivity: BaseListViewActivity() {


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
     * Passed on unchanged under the key "flag", and only when it is neither null nor empty.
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
     * Null objects and null or empty strings are skipped, so the fragment sees a missing key
     * instead of a blank value. For example, a null refundInfo adds no refundInfo key.
     */
    override fun createFragment(): BaseFragment {
        val fragment: AccoutDetailFragment = AccoutDetailFragment()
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
        // The bundle is attached even when no key was added, so the fragment's arguments are never
        // null.
        fragment.arguments=bundle
        return fragment
    }
}
