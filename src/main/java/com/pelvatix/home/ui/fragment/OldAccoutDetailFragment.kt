/*
 * Shows the detail of one payment transaction as a list of cards. When the view is created, the
 * fragment reads a serialized NewPayTerminal from its arguments and asks the presenter to query
 * that trade by its pay order key and order key. needsStoreSelection decides which of two
 * presenter queries is used. The result comes back through showPayTerminal, which clears the list
 * and rebuilds a header card plus a detail card. The detail card holds label/value rows, and each
 * row is added only when its source field has a value.
 */
package com.pelvatix.home.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TradeDetailPresenter
import com.pelvatix.accout.contract.PayTerminalDetailView
import com.pelvatix.accout.ui.adapter.PayTerminalAdapter
import com.pelvatix.accout.ui.card.TerminalHeaderCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import java.math.BigDecimal
import kotlin.jvm.JvmField

/**
 * 功能：交易详情
 */


class OldAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<TradeDetailPresenter>(), PayTerminalDetailView {

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    //交易实体
    private var payTerminal: NewPayTerminal? = null

    /**
     * The view must exist before fetchOrderDetail runs, because that method looks up the header
     * bar through view!!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchOrderDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the Dagger-style component from the activity component and a new AccoutModule, and
     * injects mPresenter. The presenter's mView is then pointed at this fragment, which has to
     * happen before fetchOrderDetail queries, so results reach showPayTerminal.
     */
    override fun initInjector() {
        AccoutComponentImpl
            .builder()
            .apply {
                activityComponent(activityComponent)
                accoutModule(AccoutModule())
            }
            .build().showOldAccoutDetail(this)
        mPresenter.mView = this

    }

    /**
     * 获取订单详情信息
     */
    private fun fetchOrderDetail() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_detial)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // If there are no arguments, nothing is queried and no message is shown, so the list stays
        // empty.
        val bundle = arguments
        if (null != bundle) {
            payTerminal = bundle.getSerializable("PayTerminal") as NewPayTerminal
            if (null != payTerminal) {
                // Both keys are required by either query, so the toast is shown only when at least
                // one of them is null or empty.
                if (!payTerminal!!.payOrderKey.isNullOrEmpty() && !payTerminal!!.orderKey.isNullOrEmpty()) {
                    // needsStoreSelection() true selects queryTradeDetail, and false selects
                    // queryTradeDetailV2. Both get null as their third argument.
                    if (needsStoreSelection()) {
                        mPresenter.queryTradeDetail(
                            payTerminal!!.payOrderKey!!,
                            payTerminal!!.orderKey!!,
                            null
                        )
                    } else {
                        mPresenter.queryTradeDetailV2(
                            payTerminal!!.payOrderKey!!,
                            payTerminal!!.orderKey!!,
                            null
                        )
                    }
                    // Returning here skips the parameter-error toast below.
                    return
                }
                Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This is the PayTerminalDetailView callback that receives the queried trade and renders it.
     */
    override fun showPayTerminal(result: NewPayTerminal) {
        showTerminalDetail(result)
    }

    /**
     * 装配卡片
     */
    private fun buildTitleCard(payTerminal: NewPayTerminal, payImageID: Int, amount: String): Card {
        // Header card. Its content comes from TerminalHeaderCard, given the trade, the image id
        // and the amount string.
        return Card.Builder(context!!).withProvider(
            TerminalHeaderCard(
                payTerminal,
                payImageID,
                amount
            )
        ).setLayout(R.layout.card_accout_detail_title)
            .endConfig().build()
    }

    /**
     * 装配卡片
     */
    private fun buildDetailCard(payTerminal: NewPayTerminal, list: MutableList<ItemMap>): Card {
        // Detail card. The rows are shown through PayTerminalAdapter with one card_common_item
        // layout per ItemMap, in the order the list was built.
        return Card.Builder(context!!).withProvider(ListCardProvider())
            .setLayout(R.layout.card_common_list)
            .setBackgroundResourceColor(R.color.text_light_dark)
            .setAdapter(
                PayTerminalAdapter(
                    context!!,
                    payTerminal,
                    list,
                    R.layout.card_common_item
                )
            ).endConfig()
            .build()
    }

    private fun showTerminalDetail(payTerminal: NewPayTerminal?) {
        // The list is cleared first, so repeated results replace the cards instead of piling up.
        // With a null trade the list is simply left empty.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        if (null != payTerminal) {
            val cards = ArrayList<Card>()
            // The header gets the fixed image id 3 and an empty amount string.
            val itemTitle = buildTitleCard(payTerminal, 3, "")
            cards.add(itemTitle)
            val mapData = ArrayList<ItemMap>()
            if (!payTerminal.sellerName.isNullOrEmpty()) mapData.add(
                ItemMap(
                    getString(R.string.tv_deal_shop_name),
                    payTerminal.sellerName!!
                )
            )
            // This row is always present, with a fixed value, whatever the trade contains.
            mapData.add(ItemMap(getString(R.string.tv_trans_type_name), "消费"))
            //交易类型
            if (!payTerminal.outTradeType.isNullOrEmpty()) {
                // The trade type is matched exactly against four known codes. Any other non-empty
                // code shows the fallback label.
                val str = when (payTerminal.outTradeType) {
                    "CRM_NEW" -> "会员储值"
                    "QUICK_PASS_ORDER" -> "速付通"
                    "QUICK_WALLET_BOX" -> "钱包盒子"
                    "ORDER" -> "线上订单"
                    else -> "其他"
                }
                mapData.add(ItemMap(getString(R.string.tv_deal_type_name), str))
            }
            //支付方式
            if (!payTerminal.payMethodName.isNullOrEmpty()) {
                // A server-supplied method name wins. payWayType is only examined when
                // payMethodName is null or empty.
                mapData.add(ItemMap(getString(R.string.tv_title_pay_method), payTerminal.payMethodName!!))
            } else {
                val payWayType = payTerminal.payWayType
                if (!payWayType.isNullOrEmpty()) {
                    // Substring checks ignore case and the first match wins. For example,
                    // "weixin_app" maps to the WeChat label, and a value containing both ALIPAY
                    // and BANKCARD maps to Alipay because that branch is tested first.
                    val payWay = when {
                        payWayType.contains("WEIXIN", true) -> {
                            //微信
                            context!!.getString(R.string.tv_pay_way_weixin)
                        }
                        payWayType.contains("ALIPAY", true) -> {
                            //支付宝
                            context!!.getString(R.string.tv_pay_way_zhifubao)
                        }
                        payWayType.contains("BANKCARD", true) -> {
                            //快捷
                            context!!.getString(R.string.tv_pay_way_shortcut)
                        }
                        payWayType.contains("UNION", true) ||
                                payWayType.contains("CMBCHINA", true) ||
                                payWayType.contains("CCBCHINA", true) -> {
                            //银联
                            context!!.getString(R.string.tv_pay_way_unionpay)
                        }
                        else -> {
                            //其他
                            context!!.getString(R.string.tv_pay_way_other)
                        }
                    }
                    // Every branch returns a string resource, so this check passes unless that
                    // resource is empty.
                    if (payWay.isNotEmpty()) {
                        mapData.add(ItemMap(getString(R.string.tv_title_pay_method), payWay))
                    }
                }
            }
            //金额
            if (!payTerminal.orderTotal.isNullOrEmpty()) {
                val money = payTerminal.orderTotal!!
                // Amounts of 1 or more use two-decimal formatting and smaller ones use
                // formatMoney. For example, "12.5" goes to formatMoneyTwoDecimals and "0.5" goes
                // to formatMoney. A value BigDecimal cannot parse makes its constructor throw.
                val item = if (BigDecimal(money).compareTo(BigDecimal("1")) >= 0) {
                    ItemMap(context!!.getString(R.string.tv_deal_unit), formatMoneyTwoDecimals(money))
                } else {
                    ItemMap(context!!.getString(R.string.tv_deal_unit), formatMoney(money))
                }
                mapData.add(item)
            }
            //支付状态
            if (null != payTerminal.payStatus) {
                // Status is matched case-insensitively in this order: SUCCESS, then FAILURE, then
                // any text containing "ING" (for example "REFUNDING"). Anything else gets the
                // unknown label.
                val status = when {
                    payTerminal.payStatus!!.contains("SUCCESS", true) -> {
                        "成功"
                    }
                    payTerminal.payStatus!!.contains("FAILURE", true) -> {
                        "失败"
                    }
                    payTerminal.payStatus!!.contains("ING", true) -> {
                        "退款中"
                    }
                    else -> {
                        "未知"
                    }
                }
                mapData.add(ItemMap("支付状态", status))
            }
            //订单编号
            if (!payTerminal.payOrderNo.isNullOrEmpty()) {
                mapData.add(ItemMap(getString(R.string.tv_order_pay), payTerminal.payOrderNo!!))
            }
            //订单号
            if (!payTerminal.orderKey.isNullOrEmpty()) {
                mapData.add(ItemMap(getString(R.string.tv_order_number), payTerminal.orderKey!!))
            }
            //交易时间
            if (null != payTerminal.orderTime) {

                // orderTime is turned into text, parsed to milliseconds, and re-formatted as
                // "yyyy-MM-dd HH:mm".
                mapData.add(
                    ItemMap(
                        getString(R.string.tv_order_deal_time),
                        formatTimestampMillis(
                            parseDateToMillis(payTerminal.orderTime.toString()),
                            "yyyy-MM-dd HH:mm"
                        )
                    )
                )
            }
            //收银员
            if (!payTerminal.casherName.isNullOrEmpty()) {
                //收银员手机号，超过10位时中间打码
                if (!payTerminal.casherMobile.isNullOrEmpty()) {
                    val casherMobile = payTerminal.casherMobile!!
                    // For mobiles longer than 10 characters, only the first three and the
                    // characters at positions 7 to 10 are kept. For example, "abcdefghijk" becomes
                    // "abc****hijk", and characters after the eleventh are dropped.
                    if (casherMobile.length > 10) {
                        val centerMobile = "${casherMobile.substring(0, 3)}****${casherMobile.substring(7, 11)}"
                        mapData.add(
                            ItemMap(
                                getString(R.string.tv_account_detail_cashier_name),
                                payTerminal.casherName + "(" + centerMobile + ")"
                            )
                        )
                    } else {
                        // Mobiles of 10 characters or fewer are shown unmasked after the cashier
                        // name.
                        mapData.add(
                            ItemMap(
                                getString(R.string.tv_account_detail_cashier_name),
                                payTerminal.casherName + "(" + payTerminal.casherMobile + ")"
                            )
                        )
                    }
                } else {
                    // With no mobile, only the cashier name is shown.
                    mapData.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), payTerminal.casherName!!))
                }
            }
            //收款POS
            if (!payTerminal.paymentPos.isNullOrEmpty()) mapData.add(ItemMap("收款POS", payTerminal.paymentPos!!))
            //备注
            if (!payTerminal.payRemark.isNullOrEmpty())
                mapData.add(ItemMap(getString(R.string.tv_account_detail_remark), payTerminal.payRemark!!))
            //退款POS
            if (!payTerminal.refundPos.isNullOrEmpty()) mapData.add(ItemMap("退款POS", payTerminal.refundPos!!))
            //退款单号
            if (!payTerminal.refundOrderKey.isNullOrEmpty()) {
                mapData.add(ItemMap(getString(R.string.tv_account_detail_refund_order_num), payTerminal.refundOrderKey!!))
            }
            // The detail card follows the header card, and addCards renders both together.
            cards.add(buildDetailCard(payTerminal, mapData))
            addCards(cards)
        }
    }

    fun needsStoreSelection(): Boolean {
        val needsStoreSelect = when {
            userProvider?.userType == null -> true

            userProvider?.userType != 1 -> true
            else -> {
                val value = PreferenceStore.getString("shop_Info")
                if (!value.isNullOrEmpty() && value.contains("@")) {
                    value.split("@")[0].isNullOrEmpty()
                } else {
                    false
                }
            }
        }
        return needsStoreSelect
    }
}
