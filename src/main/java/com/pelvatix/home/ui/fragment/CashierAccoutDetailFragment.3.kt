package com.pelvatix.home.ui.fragment

import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import java.math.BigDecimal

class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(), RefundDetailView {
    private var filterValue = ""
    private var isRefund = false
    var cashierName3: String = ""
    private var wxOrderNo = ""
    private var hasPrinted = false


    private var cardAdapter: a_2? = null
    var listPosition = 0

    var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    var refundTerminal: NewPayTerminal? = null
    var orderNo: String? = null

    private fun refreshCards(terminal: NewPayTerminal?) {
        mMaterialListView.adapter.a()
        if (terminal != null) {
            val cardsArray = ArrayList<Card>()
            if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                    cardsArray.add(
                        buildTerminalCard(
                            terminal,
                            1,
                            payOrderInfo?.transType
                        )
                    )
                }
            } else {
                cardsArray.add(
                    buildTerminalCard(
                        terminal,
                        3,
                        ""
                    )
                )
            }

            if (refundTerminal != null) {
                cardsArray.add(
                    buildTerminalCard(
                        terminal,
                        2,
                        ""
                    )
                )
            }
            //按顺序添加一下对应的，标题-内容
            val mutableList = mutableListOf<ItemMap>()

            val storeName = terminal.sellerName
            if (!storeName.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_deal_shop_name),
                        storeName!!
                    )
                )
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo?.transType!!.contains(
                            "REFUND",
                            true
                        )) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_trans_type_name),
                                ""
                            )
                        )
                    } else {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_trans_type_name),
                                ""
                            )
                        )
                    }
                } else {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_trans_type_name),
                            ""
                        )
                    )
                }
            }
            if (refundTerminal != null) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_trans_type_name),
                        ""
                    )
                )
            }
            val paymentModel = terminal.outTradeType
            if (!paymentModel.isNullOrEmpty()) {
                orderNo = terminal.outTradeType
                val paymentModelString: String = when (terminal.outTradeType) {
                    "QUICK_PASS_ORDER" -> {
                        ""
                    }
                    "" -> {
                        ""
                    }
                    "ORDER" -> {
                        ""
                    }
                    "QUICK_WALLET_BOX" -> {
                        ""
                    }
                    else -> {
                        ""
                    }
                }
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_deal_type_name),
                        paymentModelString
                    )
                )
            }
            val paymentWay = terminal.payMethodName
            if (!paymentWay.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_title_pay_method),
                        paymentWay!!
                    )
                )
            } else {
                val paymentWayString: String? = terminal.payWayType
                if (!paymentWayString.isNullOrEmpty()) {
                    val paymentWayStr: String = when {
                        paymentWayString!!.contains(
                            "WEIXIN",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_weixin
                            )
                        }
                        paymentWayString!!.contains(
                            "ALIPAY",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_zhifubao
                            )
                        }
                        paymentWayString!!.contains(
                            "BANKCARD",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_shortcut
                            )
                        }
                        paymentWayString!!.contains(
                            "UNION",
                            true
                        ) || paymentWayString.contains(
                            "CMBCHINA",
                            true
                        ) || paymentWayString.contains(
                            "CCBCHINA",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_unionpay
                            )
                        }
                        else -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_other
                            )
                        }
                    }
                    if (paymentWayStr.isNotEmpty()) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_title_pay_method),
                                paymentWayStr
                            )
                        )
                    }
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                payOrderInfo?.let {
                    if (filterValue.isNullOrEmpty()) {
                        if (it.transType!!.contains(
                                "REFUND",
                                true
                            )) {
                            isRefund = true
                            if (terminal.refundInfo != null) {
                                if (terminal.refundInfo!![0] != null) {
                                    if (!terminal.refundInfo!![0].refundAmount.isNullOrEmpty()) {
                                        if (BigDecimal(
                                                terminal.refundInfo!![0].refundAmount!!
                                            ) >= BigDecimal(
                                                "1"
                                            )
                                        ) {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoneyTwoDecimals(
                                                        terminal.refundInfo!![0].refundAmount
                                                    )
                                                )
                                            )
                                        } else {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoney(
                                                        terminal.refundInfo!![0].refundAmount
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney("")
                                            )
                                        )
                                    }
                                } else {
                                    if (!terminal.refundAmount.isNullOrEmpty()) {
                                        if (BigDecimal(
                                                terminal.refundAmount!!
                                            ) >= BigDecimal(
                                                "1"
                                            )
                                        ) {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoneyTwoDecimals(
                                                        terminal.refundAmount
                                                    )
                                                )
                                            )
                                        } else {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoney(terminal.refundAmount)
                                                )
                                            )
                                        }
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney("")
                                            )
                                        )
                                    }
                                }
                            } else {
                                if (!terminal.refundAmount.isNullOrEmpty()) {
                                    if (BigDecimal(
                                            terminal.refundAmount!!
                                        ) >= BigDecimal(
                                            "1"
                                        )
                                    ) {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoneyTwoDecimals(
                                                    terminal.refundAmount
                                                )
                                            )
                                        )
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney(terminal.refundAmount)
                                            )
                                        )
                                    }
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_refund_unit),
                                            formatMoney("")
                                        )
                                    )
                                }
                            }
                        } else {
                            if (!terminal.orderTotal.isNullOrEmpty()) {
                                if (BigDecimal(
                                        terminal.orderTotal!!
                                    ) >= BigDecimal(
                                        "1"
                                    )
                                ) {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_deal_unit),
                                            formatMoneyTwoDecimals(
                                                terminal.orderTotal
                                            )
                                        )
                                    )
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_deal_unit),
                                            formatMoney(terminal.orderTotal)
                                        )
                                    )
                                }
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoney("")
                                    )
                                )
                            }
                        }

                    } else {
                        if (!terminal.orderTotal.isNullOrEmpty()) {
                            if (BigDecimal(
                                    terminal.orderTotal!!
                                ) >= BigDecimal(
                                    "1"
                                )
                            ) {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoneyTwoDecimals(
                                            terminal.orderTotal
                                        )
                                    )
                                )
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoney(terminal.orderTotal)
                                    )
                                )
                            }
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_deal_unit),
                                    formatMoney("")
                                )
                            )
                        }
                    }
                }
            }
            if (refundTerminal != null) {
                isRefund = true
                if (terminal.refundInfo != null) {
                    if (terminal.refundInfo!![0] != null && terminal.refundInfo!![0].refundAmount != null) {
                        if (BigDecimal(
                                terminal.refundInfo!![0].refundAmount!!
                            ) >= BigDecimal(
                                "1"
                            )
                        ) {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoneyTwoDecimals(
                                        terminal.refundInfo!![0].refundAmount
                                    )
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoney(
                                        terminal.refundInfo!![0].refundAmount
                                    )
                                )
                            )
                        }
                    }
                } else {
                    if (terminal.refundAmount != null && !terminal.refundAmount.isNullOrEmpty()) {
                        if (BigDecimal(
                                terminal.refundAmount!!
                            ) >= BigDecimal(
                                "1"
                            )
                        ) {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoneyTwoDecimals(
                                        terminal.refundAmount
                                    )
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoney(terminal.refundAmount)
                                )
                            )
                        }
                    }
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains("REFUND", true)) {
                        var statusDesc ="";
                        val status = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundStatus} else {terminal.refundStatus}
                        if (status != null) {
                            if (status!!.contains(
                                    "SUCCESS",
                                    true
                                )) {
                                statusDesc = ""
                            } else if (status!!.contains(
                                    "FAILURE",
                                    true
                                )) {
                                statusDesc = ""
                            } else if (status!!.contains(
                                    "",
                                    true
                                )) {
                                statusDesc = ""
                            }
                            mutableList.add(ItemMap("", statusDesc))
                        }
                    } else {
                        if (terminal.payStatus != null) {
                            var  payStatusDes = "";
                            if (terminal.payStatus!!.contains(
                                    "SUCCESS",
                                    true
                                )) {
                                payStatusDes = ""
                            } else if (terminal.payStatus!!.contains(
                                    "FAILURE",
                                    true
                                )) {
                                payStatusDes = ""
                            } else if (terminal.payStatus!!.contains(
                                    "",
                                    true
                                )) {
                                payStatusDes = ""
                            }
                            mutableList.add(ItemMap("", payStatusDes))
                        }
                    }
                } else {
                   if (terminal.payStatus != null) {
                       var  payStatusDes = "";
                       if (terminal.payStatus!!.contains(
                               "SUCCESS",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       } else if (terminal.payStatus!!.contains(
                               "FAILURE",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       } else if (terminal.payStatus!!.contains(
                               "",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       }
                       mutableList.add(ItemMap("", payStatusDes))
                   }
                }
            }
            if (refundTerminal != null) {
                val status: String? = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundStatus} else {terminal.refundStatus}
                if (status != null) {
                    var statusDes = ""
                    if (status!!.contains(
                            "SUCCESS",
                            true
                        )
                    ) {
                        statusDes = ""
                    } else if (status!!.contains(
                            "FAILURE",
                            true
                        )
                    ) {
                        statusDes = ""
                    } else if (status!!.contains(
                            "",
                            true
                        )
                    ) {
                        statusDes = ""
                    }
                    mutableList.add(ItemMap("", statusDes))
                }
            }

            var pelvatixOrderNo=""
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                payOrderInfo?.let {
                    if (filterValue.isNullOrEmpty()) {
                        if (it.transType!!.contains(
                                "REFUND",
                                true
                            )
                        ) {
                            if (!it.payOrderNo.isNullOrEmpty()) {
                                pelvatixOrderNo = it.payOrderNo!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_old_order_pay),
                                        it.payOrderNo!!
                                    )
                                )
                            }
                            if (!it.orderKey.isNullOrEmpty()) {
                                wxOrderNo = it.orderKey!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_old_consume_order_pay),
                                        it.orderKey!!
                                    )
                                )
                            }
                        } else {
                            if (!it.payOrderNo.isNullOrEmpty()) {
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_order_pay),
                                        it.payOrderNo!!
                                    )
                                )
                            }
                            if (!it.orderKey.isNullOrEmpty()) {
                                wxOrderNo = it.orderKey!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_order_number),
                                        it.orderKey!!
                                    )
                                )
                            }
                        }
                    } else {
                        if (!it.payOrderNo.isNullOrEmpty()) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_pay),
                                    it.payOrderNo!!
                                )
                            )
                        }
                        if (!it.orderKey.isNullOrEmpty()) {
                            wxOrderNo = it.orderKey!!
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_number),
                                    it.orderKey!!
                                )
                            )
                        }
                    }
                }
            }
            if (refundTerminal != null) {
                if (!terminal.payOrderNo.isNullOrEmpty()) {
                    pelvatixOrderNo = terminal.payOrderNo!!
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_old_order_pay),
                            terminal.payOrderNo!!
                        )
                    )
                }
                if (!terminal.orderKey.isNullOrEmpty()) {
                    wxOrderNo = terminal.orderKey!!
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_old_consume_order_pay),
                            terminal.orderKey!!
                        )
                    )
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "REFUND",
                            true
                        )
                    ) {
                        val displayRefundTime = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundTime} else {terminal.refundTime}
                        if (displayRefundTime != null) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_refund_time),
                                    formatTimestampMillis(
                                        parseDateToMillis(
                                            displayRefundTime
                                        ), "yyyy-MM-dd HH:mm"
                                    )
                                )
                            )
                        }
                    } else {
                        if (terminal.orderTime != null) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_deal_time),
                                    formatTimestampMillis(
                                        parseDateToMillis(
                                            terminal.orderTime
                                        ), "yyyy-MM-dd HH:mm"
                                    )
                                )
                            )
                        }
                    }
                } else {
                    if (terminal.orderTime != null) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_order_deal_time),
                                formatTimestampMillis(
                                    parseDateToMillis(
                                        terminal.orderTime
                                    ), "yyyy-MM-dd HH:mm"
                                )
                            )
                        )
                    }
                }
            }
            if (refundTerminal != null) {
                val displayRefundTime = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundTime} else {terminal.refundTime}
                if (displayRefundTime != null) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_order_refund_time),
                            formatTimestampMillis(
                                parseDateToMillis(
                                    displayRefundTime
                                ), "yyyy-MM-dd HH:mm"
                            )
                        )
                    )
                }
            }
            if (!terminal.casherName.isNullOrEmpty() && !terminal.casherMobile.isNullOrEmpty()) {
                if (terminal.casherMobile!!.length > 10) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName + "(" + (terminal.casherMobile!!.substring(
                                0,
                                3
                            ) + "****" + terminal.casherMobile.substring(7, 11)) + ")"
                        )
                    )
                } else {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName + "(" + terminal.casherMobile + ")"
                        )
                    )
                }
            } else {
                if (!terminal.casherName.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName!!
                        )
                    )
                }
            }
            if (!terminal.paymentPos.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        "",
                        terminal.paymentPos!!
                    )
                )
            }
            if (!terminal.payRemark.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_account_detail_remark),
                        terminal.payRemark!!
                    )
                )
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "REFUND",
                            true
                        )
                    ) {
                        if (!terminal.refundCasherName.isNullOrEmpty()) {
                            if (!terminal.refundCasherMobile.isNullOrEmpty()) {
                                if (terminal.refundCasherMobile!!.length > 10) {
                                    mutableList.add(
                                        ItemMap(
                                            getString(R.string.tv_account_detail_refund_name),
                                            terminal.refundCasherName + "(" + (terminal.refundCasherMobile.substring(
                                                0,
                                                3
                                            ) + "****" + terminal.refundCasherMobile.substring(
                                                7,
                                                11
                                            )) + ")"
                                        )
                                    )
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            getString(R.string.tv_account_detail_refund_name),
                                            terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"
                                        )
                                    )
                                }
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_account_detail_refund_name),
                                        terminal.refundCasherName!!
                                    )
                                )
                            }
                        }
                    }
                }
            }
            if (refundTerminal != null) {
                if (!terminal.refundCasherName.isNullOrEmpty()) {
                    if (!terminal.refundCasherMobile.isNullOrEmpty()) {
                        if (terminal.refundCasherMobile!!.length > 10) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_account_detail_refund_name),
                                    terminal.refundCasherName + "(" + (terminal.refundCasherMobile.substring(
                                        0,
                                        3
                                    ) + "****" + terminal.refundCasherMobile.substring(7, 11)) + ")"
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_account_detail_refund_name),
                                    terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"
                                )
                            )
                        }
                    } else {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_account_detail_refund_name),
                                terminal.refundCasherName!!
                            )
                        )
                    }
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo!!.transType!!.contains(
                        "REFUND",
                        true
                    )
                ) {
                    if (!terminal.refundPos.isNullOrEmpty()) {
                        mutableList.add(
                            ItemMap(
                                "",
                                terminal.refundPos!!
                            )
                        )
                    }
                }
                }
            }
            if (refundTerminal != null) {
                if (!terminal.refundPos.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            "",
                            terminal.refundPos!!
                        )
                    )
                }
            }
            if (getPayState() == 0) {
                if (!terminal.refundOrderKey.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_refund_order_num),
                            terminal.refundOrderKey!!
                        )
                    )
                }
            }
            cardsArray.add(buildOrderListCard(payOrderInfo, pelvatixOrderNo, terminal, isRefund, mutableList))
            if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                    if (payOrderInfo != null) {
                        val transType = payOrderInfo!!.transType!!
                        if (!transType.contains(
                                "REFUND",
                                true
                            )
                        ) {
                            if (terminal.refundInfo != null) {
                                for (index in terminal.refundInfo!!.indices) {
                                    val models = terminal.refundInfo!!.get(index)
                                    val refundDetailCard =
                                        createRefundDetailCard(
                                            payOrderInfo,
                                            index,
                                            models,
                                            terminal
                                        )
                                    cardsArray.add(refundDetailCard)
                                }
                            }
                        }
                    }
                }
            } else {
                if (terminal.refundInfo != null) {
                    for (index in terminal.refundInfo!!.indices) {
                        val models = terminal.refundInfo!!.get(index)
                        val refundDetailCard =
                            createRefundDetailCard(
                                payOrderInfo,
                                index,
                                models,
                                terminal
                            )
                        cardsArray.add(refundDetailCard)
                    }
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "PAY",
                            true
                        )
                    ) {
                        if (!terminal.ableRefundAmount.isNullOrEmpty()) {
                            if (BigDecimal(
                                    terminal.ableRefundAmount
                                ) > BigDecimal(
                                    "0"
                                )
                            ) {
                                if (payOrderInfo!!.outTradeType!!.contains("QUICK_PASS_ORDER") || payOrderInfo!!.outTradeType!!.contains("QUICK_WALLET_BOX")) {
                                    cardsArray.add(createRefundCard())
                                }
                            }
                        }
                    }
                } else {
                    if (!terminal.ableRefundAmount.isNullOrEmpty()) {
                        if (BigDecimal(
                                terminal.ableRefundAmount
                            ) > BigDecimal(
                                "0"
                            )
                        ) {
                            if (payOrderInfo!!.outTradeType!!.contains(
                                    "QUICK_PASS_ORDER"
                                ) || payOrderInfo!!.outTradeType!!.contains(
                                    "QUICK_WALLET_BOX"
                                )) {
                                cardsArray.add(createRefundCard())
                            }
                        }
                    }
                }
            }
            addCards(cardsArray)
        }
    }

}
