package com.pelvatix.home.ui.fragment

import com.dexafree.materialList.card.a.a_2
import com.dexafree.materialList.card.b_2
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.format.FormatUtils
import java.math.BigDecimal

/**
 * 订单详情Fragment
 */
class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {
    private var viewAction: a_2? = null
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    private var endTime: String? = ""
    private var flag: String? = ""
    private var cursor: String? = ""
    private var orderKey: String? = ""
    private var failCount: Int = 0
    private var keyword: String? = null
    private var hasRefund: Boolean = false
    private var refundTerminal: NewPayTerminal? = null

    private fun fillTerminalCards(terminal: NewPayTerminal?) {
        val mMaterialListView = requireView().findViewById<MaterialListView>(R.id.mMaterialListView)
        //防止双倍数据
        mMaterialListView.adapter.a()
        var detail = payOrderInfo2
        if (terminal != null) {
            val cards = ArrayList<b_2>()
            if (!endTime.isNullOrEmpty()) {  //历史数据
                cards.add(buildTitleCard(terminal, 3, ""))//退款
            } else {  //当前数据
                if (detail != null) {  //订单的交易详情数据
                    if (flag.isNullOrEmpty()) {
                        cards.add(buildTitleCard(terminal, 1, detail.transType))
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                cards.add(buildTitleCard(terminal, preRefund = 2, title = ""))
            }
            // 初始化商户信息列表
            val items = ArrayList<ItemMap>()
            val sellerName = terminal.sellerName
            if (sellerName?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_deal_shop_name), sellerName))
            }

            //交易类型
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) { //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                        } else {   //付款
                            items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                        }
                    } else {   //历史数据，付款
                        items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
            }

            //交易类型
            val outTradeType = terminal.outTradeType
            if (outTradeType?.isNotEmpty() == true) {
                keyword = terminal.outTradeType
                var type = when (terminal.outTradeType) {
                    "QUICK_PASS_ORDER" -> ""   //快捷
                    "" -> ""   //点餐入口
                    "ORDER" -> ""   //普通馆
                    "QUICK_WALLET_BOX" -> ""   //快捷
                    else -> ""
                }
                items.add(ItemMap(getString(R.string.tv_deal_type_name), type))
            }

            //支付方式
            val payMethodName = terminal.payMethodName
            if (payMethodName?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_title_pay_method), payMethodName))
            } else {
                val payWayType: String? = terminal.payWayType
                if (payWayType?.isNotEmpty() == true) {
                    val zhiFuBaoOrWeChat =
                        if (payWayType.contains("WEIXIN", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_weixin)
                        } else if (payWayType.contains("ALIPAY", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_zhifubao)
                        } else if (payWayType.contains("BANKCARD", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_shortcut)
                        } else if (payWayType.contains("UNION", ignoreCase = true)
                            || payWayType.contains("CMBCHINA", ignoreCase = true)
                            || payWayType.contains("CCBCHINA", ignoreCase = true)
                        ) {
                            context!!.getString(R.string.tv_pay_way_unionpay)
                        } else {
                            context!!.getString(R.string.tv_pay_way_other)
                        }
                    if (zhiFuBaoOrWeChat.isNotEmpty()) {
                        items.add(ItemMap(getString(R.string.tv_title_pay_method), zhiFuBaoOrWeChat))
                    }
                }
            }

            //实收、退款金额
            var refundMoneyItemMap: ItemMap? = null
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款

                            hasRefund=true

                            if (terminal.refundInfo != null) { //退款信息    退款金额
                                val refundInfoDetails = terminal.refundInfo

                                if (refundInfoDetails!![0] != null) {
                                    val refundAmount = refundInfoDetails[0].refundAmount
                                    if (refundAmount?.isNotEmpty() == true) {
                                        val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                        } else {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                        }
                                        refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                        items.add(refundMoneyItemMap)
                                    } else {
                                        refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                        items.add(refundMoneyItemMap)
                                    }
                                } else {  //退款金额
                                    val refundAmount = terminal.refundAmount
                                    if (refundAmount?.isNotEmpty() == true) {
                                        val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                        } else {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                        }
                                        refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                        items.add(refundMoneyItemMap)
                                    } else {
                                        refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                        items.add(refundMoneyItemMap)
                                    }
                                }
                            } else {  //退款金额
                                val refundAmount = terminal.refundAmount
                                if (refundAmount?.isNotEmpty() == true) {
                                    val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                    } else {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                    }
                                    refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                    items.add(refundMoneyItemMap)
                                } else {
                                    refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                    items.add(refundMoneyItemMap)
                                }
                            }


                        } else {   //付款
                            val orderTotal = terminal.orderTotal
                            if (orderTotal?.isNotEmpty() == true) {
                                val dealMoney = if (BigDecimal(orderTotal).compareTo(BigDecimal("1")) >= 0) {
                                    context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoneyTwoDecimals(orderTotal)
                                } else {
                                    context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoney(orderTotal)
                                }
                                refundMoneyItemMap = ItemMap(dealMoney.first, dealMoney.second)
                                items.add(refundMoneyItemMap)
                            } else {
                                refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_deal_unit), FormatUtils.formatMoney(""))
                                items.add(refundMoneyItemMap)
                            }
                        }
                    } else {  //历史
                        val orderTotal = terminal.orderTotal
                        if (orderTotal?.isNotEmpty() == true) {
                            val dealMoney = if (BigDecimal(orderTotal).compareTo(BigDecimal("1")) >= 0) {
                                context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoneyTwoDecimals(orderTotal)
                            } else {
                                context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoney(orderTotal)
                            }
                            refundMoneyItemMap = ItemMap(dealMoney.first, dealMoney.second)
                            items.add(refundMoneyItemMap)
                        } else {
                            refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_deal_unit), FormatUtils.formatMoney(""))
                            items.add(refundMoneyItemMap)
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                hasRefund=true

                //退款信息
                if (terminal.refundInfo != null) { //退款信息    退款金额
                    val refundInfoDetails = terminal.refundInfo

                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundAmount != null) {
                            val refundAmount = refundInfoDetails[0].refundAmount

                            if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                if (refundAmount?.isNotEmpty() == true) {
                                    val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                    } else {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                    }
                                    refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                    items.add(refundMoneyItemMap)
                                }
                            }
                        }
                    }
                } else {  //退款金额
                    val refundAmount = terminal.refundAmount

                    if (refundAmount != null) {
                        if (refundAmount?.isNotEmpty() == true) {
                            val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                            } else {
                                context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                            }
                            refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                            items.add(refundMoneyItemMap)
                        }
                    }
                }
            }

            //退款状态
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {

                            if (terminal.refundInfo != null) { //退款信息    退款状态
                                val refundInfoDetails = terminal.refundInfo
                                if (refundInfoDetails!![0] != null) {
                                    val refundStatus = refundInfoDetails[0].refundStatus
                                    if (refundStatus != null) {
                                        var refundStatusStrValue = ""
                                        when {
                                            refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                            refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                            refundStatus.contains("", true) -> refundStatusStrValue = ""
                                        }
                                        items.add(ItemMap("", refundStatusStrValue))
                                    }
                                }
                            } else {  //退款状态
                                val refundStatus = terminal.refundStatus
                                if (refundStatus != null) {
                                    var refundStatusStrValue = ""
                                    when {
                                        refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                        refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                        refundStatus.contains("", true) -> refundStatusStrValue = ""
                                    }
                                    items.add(ItemMap("", refundStatusStrValue))
                                }
                            }
                        } else {   //付款
                            val payStatus = terminal.payStatus
                            if (payStatus != null) {
                                var refundStatusStrValue = ""
                                when {
                                    payStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                    payStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                    payStatus.contains("", true) -> refundStatusStrValue = ""
                                }
                                items.add(ItemMap("", refundStatusStrValue))
                            }
                        }
                    } else {   //历史
                        val payStatus = terminal.payStatus
                        if (payStatus != null) {
                            var refundStatusStrValue = ""
                            when {
                                payStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                payStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                payStatus.contains("", true) -> refundStatusStrValue = ""
                            }
                            items.add(ItemMap("", refundStatusStrValue))
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                //退款状态
                if (terminal.refundInfo != null) { //退款信息    退款状态
                    val refundInfoDetails = terminal.refundInfo
                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundStatus != null) {
                            val refundStatus = refundInfoDetails[0].refundStatus

                            var refundStatusStrValue = ""
                            when {
                                refundStatus!!.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                refundStatus.contains("", true) -> refundStatusStrValue = ""
                            }
                            items.add(ItemMap("", refundStatusStrValue))
                        }
                    }
                } else {  //退款状态
                    val refundStatus = terminal.refundStatus
                    if (refundStatus != null) {
                        var refundStatusStrValue = ""
                        when {
                            refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                            refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                            refundStatus.contains("", true) -> refundStatusStrValue = ""
                        }
                        items.add(ItemMap("", refundStatusStrValue))
                    }
                }
            }

            //订单编号
            var oldPayOrderNo = ""
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {
                            val orderNoPay: String? = detail.payOrderNo
                            if (orderNoPay?.isNotEmpty() == true) {
                                oldPayOrderNo = orderNoPay
                                items.add(ItemMap(getString(R.string.tv_old_order_pay), orderNoPay))
                            }
                            val orderNoOut: String? = detail.orderKey
                            if (orderNoOut?.isNotEmpty() == true) {
                                orderKey = orderNoOut
                                items.add(ItemMap(getString(R.string.tv_old_consume_order_pay), orderNoOut))
                            }

                        } else {
                            val orderNoPay: String? = detail.payOrderNo
                            if (orderNoPay?.isNotEmpty() == true) {
                                items.add(ItemMap(getString(R.string.tv_order_pay), orderNoPay))
                            }
                            val orderNoOut: String? = detail.orderKey
                            if (orderNoOut?.isNotEmpty() == true) {
                                orderKey = orderNoOut
                                items.add(ItemMap(getString(R.string.tv_order_number), orderNoOut))
                            }
                        }
                    } else { //历史数据，付款单
                        val orderNoPay: String? = detail.payOrderNo
                        if (orderNoPay?.isNotEmpty() == true) {
                            items.add(ItemMap(getString(R.string.tv_order_pay), orderNoPay))
                        }
                        val orderNoOut: String? = detail.orderKey
                        if (orderNoOut?.isNotEmpty() == true) {
                            orderKey = orderNoOut
                            items.add(ItemMap(getString(R.string.tv_order_number), orderNoOut))
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款，两个订单编号
                val orderNoPay: String? = terminal.payOrderNo
                if (orderNoPay?.isNotEmpty() == true) {
                    oldPayOrderNo = orderNoPay
                    items.add(ItemMap(getString(R.string.tv_old_order_pay), orderNoPay))
                }
                val orderNoOut: String? = terminal.orderKey
                if (orderNoOut?.isNotEmpty() == true) {
                    orderKey = orderNoOut
                    items.add(ItemMap(getString(R.string.tv_old_consume_order_pay), orderNoOut))
                }
            }

            //订单、退款时间
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            if (terminal.refundInfo != null) { //退款信息
                                val refundInfoDetails = terminal.refundInfo

                                if (refundInfoDetails!![0] != null) {
                                    if (refundInfoDetails[0].refundTime != null) {
                                        val refundTime = refundInfoDetails[0].refundTime

                                        val orderRefundTime = getString(R.string.tv_order_refund_time)
                                        val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                                        items.add(ItemMap(orderRefundTime, refundTimeFormat))
                                    }
                                }
                            } else {  //退款信息
                                val refundTime = terminal.refundTime
                                if (refundTime != null) {

                                    val orderRefundTime = getString(R.string.tv_order_refund_time)
                                    val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                                    items.add(ItemMap(orderRefundTime, refundTimeFormat))
                                }
                            }
                        } else {   //付款
                            val orderTime = terminal.orderTime
                            if (orderTime != null) {
                                val orderDealTime = getString(R.string.tv_order_deal_time)
                                val orderTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(orderTime), "yyyy-MM-dd HH:mm")
                                items.add(ItemMap(orderDealTime, orderTimeFormat))
                            }
                        }
                    } else {    //历史
                        val orderTime = terminal.orderTime
                        if (orderTime != null) {
                            val orderDealTime = getString(R.string.tv_order_deal_time)
                            val orderTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(orderTime), "yyyy-MM-dd HH:mm")
                            items.add(ItemMap(orderDealTime, orderTimeFormat))
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                //退款信息
                if (terminal.refundInfo != null) { //退款信息
                    val refundInfoDetails = terminal.refundInfo

                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundTime != null) {
                            val refundTime = refundInfoDetails[0].refundTime
                            val orderRefundTime = getString(R.string.tv_order_refund_time)
                            val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                            items.add(ItemMap(orderRefundTime, refundTimeFormat))
                        }
                    }
                } else {  //退款信息
                    val refundTime = terminal.refundTime
                    if (refundTime != null) {

                        val orderRefundTime = getString(R.string.tv_order_refund_time)
                        val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                        items.add(ItemMap(orderRefundTime, refundTimeFormat))
                    }
                }
            }

            //收银员、机具、备注
            val casherName = terminal.casherName
            if (casherName?.isNotEmpty() == true) {
                val casherContact = terminal.casherMobile
                if (casherContact?.isNotEmpty() == true) {  //有收银员手机号
                    //当收款电话大于10位时，做截取电话
                    if (casherContact.length > 10) {
                        val phone = StringBuilder(casherContact.substring(0, 3)).append("****").append(casherContact.substring(7, 11)).toString()

                        items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), terminal.casherName + "(" + phone + ")"))
                    } else {
                        items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), terminal.casherName + "(" + terminal.casherMobile + ")"))
                    }
                } else {
                    items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), casherName))
                }
            }

            val paymentPos: String? = terminal.paymentPos
            if (paymentPos?.isNotEmpty() == true) {
                items.add(ItemMap("", paymentPos))
            }

            val payRemark: String? = terminal.payRemark
            if (payRemark?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_account_detail_remark), payRemark))
            }

            //退款收银员
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {  //退款
                            val refundCasherName = terminal.refundCasherName
                            if (refundCasherName?.isNotEmpty() == true) {  //退款姓名
                                val refundContact = terminal.refundCasherMobile
                                if (refundContact?.isNotEmpty() == true) {  //有退款收银员手机号   //当收款电话大于10位时，做截取电话
                                    if (refundContact.length > 10) {
                                        val phone = StringBuilder(refundContact.substring(0, 3)).append("****").append(refundContact.substring(7, 11)).toString()

                                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + phone + ")"))
                                    } else {
                                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"))
                                    }
                                } else {
                                    items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), refundCasherName))
                                }
                            }
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                val refundCasherName = terminal.refundCasherName
                if (refundCasherName?.isNotEmpty() == true) {  //退款姓名
                    val refundContact = terminal.refundCasherMobile
                    if (refundContact?.isNotEmpty() == true) {  //有退款收银员手机号   //当收款电话大于10位时，做截取电话
                        if (refundContact.length > 10) {
                            val phone = StringBuilder(refundContact.substring(0, 3)).append("****").append(refundContact.substring(7, 11)).toString()

                            items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + phone + ")"))
                        } else {
                            items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"))
                        }
                    } else {
                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), refundCasherName))
                    }
                }
            }

            //退款机具
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            val refundPos = terminal.refundPos
                            if (refundPos?.isNotEmpty() == true) {
                                items.add(ItemMap("", refundPos))
                            }
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                val refundPos = terminal.refundPos
                if (refundPos?.isNotEmpty() == true) {
                    items.add(ItemMap("", refundPos))
                }
            }


            //退款单据号
            if (canRefund()==0){
                val refundNemberId=   terminal.refundOrderKey
                if (refundNemberId?.isNotEmpty() == true) {
                    items.add(ItemMap(getString(R.string.tv_account_detail_refund_order_num), refundNemberId))
                }
            }
            cards.add(buildListCard(detail, oldPayOrderNo, terminal, hasRefund ,items))
            if (!endTime.isNullOrEmpty()) {  //历史数据
                //退款信息
                if (terminal.refundInfo != null) {
                    val refundInfoDetails = terminal.refundInfo
                    var index = 0
                    for (info in refundInfoDetails!!) {
                        cards.add(buildRefundDetailCard(detail, index, info, terminal))
                        index++
                    }
                }
            } else {  //当前单号
                if (detail != null) {
                    if (flag.isNullOrEmpty()) {
                        if (!detail.transType!!.contains("REFUND", true)) { //非退款单
                            //退款信息
                            if (terminal.refundInfo != null) {
                                val refundInfoDetails = terminal.refundInfo

                                var index = 0
                                for (info in refundInfoDetails!!) {
                                    cards.add(buildRefundDetailCard(detail, index, info, terminal))
                                    index++
                                }
                            }
                        }
                    }
                }
            }
            //最后一个展示退款
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("PAY", true)) { //付款单据
                            //  显示退款
                            val ableRefundAmount = terminal.ableRefundAmount
                            if (ableRefundAmount?.isNotEmpty() == true) {
                                if (BigDecimal(ableRefundAmount).compareTo(BigDecimal("0")) > 0) {
                                    val outTradeType = detail.outTradeType!!
                                    if (outTradeType.contains("QUICK_PASS_ORDER") || outTradeType.contains("QUICK_WALLET_BOX")) {// 快捷方式
                                        cards.add(buildRefundCard())
                                    }
                                }
                            }
                        }
                    } else { //历史数据
                        val ableRefundAmount = terminal.ableRefundAmount
                        if (ableRefundAmount?.isNotEmpty() == true) {
                            if (BigDecimal(ableRefundAmount).compareTo(BigDecimal("0")) > 0) {
                                val outTradeType = detail.outTradeType!!
                                if (outTradeType.contains("QUICK_PASS_ORDER") || outTradeType.contains("QUICK_WALLET_BOX")) {// 快捷方式
                                    cards.add(buildRefundCard())
                                }
                            }
                        }
                    }
                }
            }

            addCards(cards)
        }
    }


}
