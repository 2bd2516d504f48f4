package com.pelvatix.home.ui.fragment

import app.logging.Logger
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.BuildConfig
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

/**
 *  账户详情
 */
class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {

    private var viewAction: a_2? = null
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    private var payTerminal: NewPayTerminal? = null
    private var currentPosition: Int = 0
    private var selectedTerminal: NewPayTerminal? = null

    /**
     * 小票补打参数
     */
    private var autoPrint: Int = 0  //是否自动打印小票 0=否 1=是
    private var cursor: String = ""  //协议串

    /**
     * Stores the ticket settings from result. When autoPrint is 1, it also wires the header's
     * right view to build and print a reprint ticket from detail. detail may be null, and every
     * field access is null-safe, so a null detail gives a ticket with only the lines that do not
     * depend on it.
     */
    override fun showTicketSettingDetail(result: TicketQuerySettingResponse, detail: TicketDetailResponse?) {
        //1. 获得协议串
        result.printSetup?.let { cursor = it }

        //2. 是否自动打印小票 0=否 1=是
        val isAutoPrint = result.autoPrint

        if (null != isAutoPrint) {
            // autoPrint is updated only when the response carries a value. A null leaves the
            // earlier setting in place, and the wiring below is skipped.
            autoPrint = isAutoPrint
            // The reprint action is wired only for the value 1. Any other value, including 0,
            // leaves the header untouched.
            if (autoPrint == 1) {
                val outType = detail?.outTradeType
                // Only trade types containing QUICK_PASS_ORDER get the reprint label. A null or
                // empty outTradeType leaves the header text as it was.
                if (outType != null&&outType.isNotEmpty() && outType.contains("QUICK_PASS_ORDER"))
                    findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("小票补打")

                // The listener is attached whenever autoPrint is 1, even when the right text was
                // not set because the trade type lacks QUICK_PASS_ORDER. It captures this call's
                // detail, and a later call replaces it with a listener bound to the new detail.
                findViewById<HeaderBar>(R.id.mHeaderBar).getRightView().setOnClickListener {
                    // A non-empty printConfig drives the configurable layout, where each optional
                    // section is switched by a flag in that JSON. A null or empty printConfig
                    // falls back to the fixed layouts further down.
                    if (!printConfig.isNullOrEmpty()) {
                        // Every getInt and getString on parmJSONObject throws JSONException for a
                        // missing or non-numeric key. Except for the QR setting, such a failure
                        // lands in the final catch, and nothing reaches the printer or the
                        // analytics call.
                        try {
                            showProgressDialog()
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            // printConfig is parsed again on each tap, so a change to it between
                            // taps applies without re-registering the listener.
                            val parmJSONObject = JSONObject(printConfig)
                            //是否打印logo,0-不打印
                            if (parmJSONObject.getInt("isLogoPrinted") != 0)
                                // The logo tag is added only when isLogoPrinted is non-zero, and
                                // it must come first so it sits above the store name.
                                ticket.append("<Logo->\n")
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                // The store name is centered in 24 columns when posType is 2,
                                // otherwise in 32.
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.isReady().posType == 2) 24 else 32
                                    ) + "\n"
                                )
                            }

                            //标题
                            if (canRefund() == 1) //消费
                                ticket.append(
                                    "<HLLFONT-1-1-0>"
                                            + TextFormatter.center("结账单-已结账")
                                            + "\n"
                                )
                            else {
                                ticket.append(
                                    "<HLLFONT-1-1-0>"
                                            + TextFormatter.center("结账单-退款")
                                            + "\n"
                                )
                            }

                            // The dashed lines split the ticket into the amount block, the
                            // order-number block and the QR block. They print regardless of the
                            // flags.
                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")


                            if (canRefund() == 1) {
                                //消费合计
                                if (!detail?.orderTotal.isNullOrEmpty())
                                    // The checkout total gets a ￥ prefix. refundAmount in the
                                    // other branch is printed as received.
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "消费合计：",
                                            "￥" + detail?.orderTotal!!
                                        )
                                                + "\n"
                                    )
                            } else {
                                //退款金额
                                if (!detail?.refundAmount.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "退款金额：",
                                            detail?.refundAmount!!
                                        )
                                                + "\n"
                                    )
                            }
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())

                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(
                                            detail?.payWayType!!
                                        )
                                    )
                                            + "\n"
                                )

                            //交易类型

                            if (canRefund() == 1)
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "交易类型：",
                                        "消费"
                                    )
                                            + "\n"
                                )
                            else
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "交易类型：",
                                        "退款"
                                    )
                                            + "\n"
                                )
                            //备注
                            if (parmJSONObject.getInt("isRemarkPrinted") != 0) {
                                // With remark printing on, a checkout with no payRemark and every
                                // refund ticket print 无, so the line is never dropped.
                                var orderRemark: String?
                                if (canRefund() == 1) {
                                    //结账备注
                                    orderRemark = detail?.payRemark

                                    if (!orderRemark.isNullOrEmpty()) {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight("备注：", orderRemark)
                                                    + "\n"
                                        )
                                    } else {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight("备注：", "无")
                                                    + "\n"
                                        )
                                    }
                                } else
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight("备注：", "无")
                                                + "\n"
                                    )
                            }

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")


                            // Checkout tickets show the payment order number here after
                            // removeOrderPrefix. Refund tickets show the refund notice and the
                            // refund order number instead.
                            if (canRefund() == 1) {
                                //支付订单号
                                if (!detail?.payOrderNo.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "支付订单号：" + removeOrderPrefix(
                                                detail?.payOrderNo!!
                                            ),
                                            ""
                                        )
                                                + "\n"
                                    )
                            }else{
                                //退款通知
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "退款请求已提交，资金会在48小时内退回到付款账户中",
                                        ""
                                    )
                                            + "\n"
                                )
                                // The refund notice always prints on refund tickets; the refund
                                // order number prints only when it is non-empty.
                                if (!detail?.refundOrderNo.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "退款订单号：" + removeOrderPrefix(
                                                detail?.refundOrderNo!!
                                            ),
                                            ""
                                        )
                                                + "\n"
                                    )

                            }



                            //钱包订单号
                            if (parmJSONObject.getInt("isWalletOrderPrinted") != 0) {

                                // The wallet number prints only when isWalletOrderPrinted is
                                // non-zero and orderKey is non-empty. It is laid out as a label
                                // line followed by the key alone on the next line, and the label
                                // differs between checkout and refund.
                                val walletOrderNo = detail?.orderKey
                                if (!walletOrderNo.isNullOrEmpty()) {

                                    if (canRefund() == 1) {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "钱包订单号：",
                                                ""
                                            )
                                                    + "\n"
                                        )
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                walletOrderNo,
                                                ""
                                            )
                                                    + "\n"
                                        )
                                    } else {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "原消费钱包订单号：",
                                                ""
                                            )
                                                    + "\n"
                                        )
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                walletOrderNo,
                                                ""
                                            )
                                                    + "\n"
                                        )
                                    }
                                }
                            }

                            //原支付订单号
                            if (canRefund() != 1 && !detail?.payOrderNo.isNullOrEmpty()) {
                                // Only refund tickets print the original payment order number, and
                                // only when payOrderNo is non-empty. Checkout tickets already show
                                // it in the block above.
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "原支付订单号：",
                                        ""
                                    )
                                            + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    )
                                            + "\n"
                                )
                            }

                            //支付时间
                            if (parmJSONObject.getInt("isPayTimePrinted") != 0) {
                                if (canRefund() == 1) {
                                    //结账时间
                                    if (!detail?.orderTime.isNullOrEmpty())
                                        // orderTime is parsed to milliseconds and re-rendered as
                                        // yyyy-MM-dd HH:mm:ss, so the printed format does not
                                        // depend on the format the server sent.
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "支付时间：" + formatTimestampMillis(
                                                    parseDateToMillis(
                                                        detail?.orderTime
                                                    ),"yyyy-MM-dd HH:mm:ss"
                                                ),
                                                ""
                                            )
                                                    + "\n"
                                        )
                                } else {
                                    // Refund tickets use refundTime under the same flag. A null or
                                    // empty refundTime skips the line even when the flag is on.
                                    if (!detail?.refundTime.isNullOrEmpty())
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "退款时间：" + formatTimestampMillis(
                                                    parseDateToMillis(
                                                        detail?.refundTime
                                                    ),"yyyy-MM-dd HH:mm:ss"
                                                ),
                                                ""
                                            )
                                                    + "\n"
                                        )
                                }
                            }
                            //打印时间
                            if (parmJSONObject.getInt("isPrintTimePrinted") != 0) {
                                // The print time comes from currentTime, not from any order field.
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "打印时间：" + currentTime,
                                        ""
                                    )
                                            + "\n"
                                )
                            }
                            //操作员是否打印，0-不打印
                            val isCashierPrinted = parmJSONObject.getInt("isCashierPrinted")
                            //签名时名称形式，0-处理后的名称
                            val cashierNameWay = parmJSONObject.getInt("cashierNameWay")

                            // isCashierPrinted and cashierNameWay are both read before this check,
                            // so both keys must exist even when operator printing is off. A
                            // missing key throws and drops the whole ticket.
                            if (isCashierPrinted != 0) {
                                if (canRefund() == 1) {
                                    val cashierName = detail?.casherName ?: ""

                                    if (cashierName.isNotEmpty()) {
                                        // cashierNameWay 0 prints the name through
                                        // maskCashierName; any other value prints it as stored.
                                        if (cashierNameWay == 0) {
                                            val printCashierName = maskCashierName(cashierName)
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + printCashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        } else {
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + cashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        }
                                    }
                                } else {
                                    // Refund tickets take the operator from refundCasherName
                                    // rather than casherName. A null or empty value skips the
                                    // line.
                                    val cashierName = detail?.refundCasherName

                                    //退款操作员
                                    if (!cashierName.isNullOrEmpty()) {

                                        if (cashierNameWay == 0) {
                                            val printCashierName = maskCashierName(cashierName)
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + printCashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        } else {
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + cashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        }
                                    }
                                }
                            }

                            //订单二维码
                            if (canRefund() == 1) {
                                // isPrintQrCode is read inside its own try so that a missing or
                                // non-integer key does not abort the whole ticket. The catch then
                                // prints the QR block anyway, so the QR code prints by default
                                // when the setting is absent.
                                try {
                                    if (parmJSONObject.getInt("isPrintQrCode") != 0) {
                                        ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                        // Kotlin string concatenation turns a null payOrderNo into
                                        // the text "null", so the QR line is always emitted, even
                                        // when the order number is absent.
                                        ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                        ticket.append(
                                            "<HLLFONT-1-1-0>"
                                                    + TextFormatter.center("退款或查询交易时向商家出示此码")
                                                    + "\n"
                                        )
                                        ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    }

                                } catch (e: Exception) {
                                    ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                    ticket.append(
                                        "<HLLFONT-1-1-0>"
                                                + TextFormatter.center("退款或查询交易时向商家出示此码")
                                                + "\n"
                                    )
                                    ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    e.printStackTrace()
                                }
                            }


                            //打印份数
                            val printNum = parmJSONObject.getInt("printNumber")
                            // A printNumber of 0 leaves the stored billNum unchanged. For example,
                            // 2 stores 2 under billNum before the print call below.
                            if (printNum != 0) {
                                PreferenceStore.instance.putInt("billNum", printNum)
                            }

                            //系统提供商是否打印
                            val isSystemProviderPrinted =
                                parmJSONObject.getInt("isSystemProviderPrinted")
                            // systemContent is read before isSystemProviderPrinted is checked, so
                            // the key must be present even when the flag is 0. Otherwise getString
                            // throws, the outer catch takes over, and no ticket prints.
                            val systemProvider = parmJSONObject.getString("systemContent")

                            if (isSystemProviderPrinted != 0)
                                // The system-provider text ends with three newlines, leaving two
                                // blank lines after the last printed line.
                                ticket.append(
                                    "<HLLFONT-1-1-1>" +
                                            TextFormatter.justifyLeftRight(
                                                systemProvider, ""
                                            )
                                            + "\n" + "\n" + "\n"
                                )
                            // The full ticket text, including order numbers and the operator name,
                            // is written to the log before printing.
                            Logger.log("*****" + ticket.toString())

                            // This is the only print call on the configurable path. An exception
                            // anywhere above it means no ticket and no analytics event.
                            PrinterHelper.print(ticket.toString(), true, getPrintCallback())
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                // Analytics events fire only in release builds, after the print
                                // request is handed off. The event name follows the same
                                // canRefund() split as the ticket: billPrint for checkout,
                                // refundPrint otherwise.
                                if (canRefund() == 1)
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                else
                                    MobclickAgent.onEvent(BaseApplication.context, "refundPrint")

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        // Fallback checkout layout used when there is no printConfig. There is no
                        // logo, and the remark, wallet order, payment time, print time, operator
                        // and QR sections all print whenever their data is present.
                        if (canRefund() == 1) {
                            showProgressDialog()
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.isReady().posType == 2) 24 else 32
                                    ) + "\n"
                                )
                            }

                            ticket.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //消费合计
                            if (!detail?.orderTotal.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "消费合计：",
                                        "￥" + detail?.orderTotal!!
                                    ) + "\n"
                                )
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(detail?.payWayType!!)
                                    ) + "\n"
                                )
                            //交易类型
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n"
                            )
                            //备注
                            if (!detail?.payRemark.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!) + "\n"
                                )
                            else ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "备注：",
                                    "无"
                                ) + "\n"
                            )

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //支付订单号
                            if (!detail?.payOrderNo.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付订单号：" + removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    ) + "\n"
                                )

                            //钱包订单号
                            if (!detail?.orderKey.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "钱包订单号：",
                                        ""
                                    ) + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        detail?.orderKey!!,
                                        ""
                                    ) + "\n"
                                )
                            }
                            //支付时间
                            if (!detail?.orderTime.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付时间：" + formatTimestampMillis(
                                            parseDateToMillis(
                                                detail?.orderTime
                                            ),
                                            "yyyy-MM-dd HH:mm:ss"
                                        ),
                                        ""
                                    ) + "\n"
                                )
                            //打印时间
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "打印时间：" + currentTime,
                                    ""
                                ) + "\n"
                            )
                            //操作员
                            if (!detail?.casherName.isNullOrEmpty()) {
                                // The fallback always masks the operator name, since there is no
                                // cashierNameWay setting here.
                                val cashierName = maskCashierName(detail?.casherName!!)
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "操作员：" + cashierName,
                                        ""
                                    ) + "\n"
                                )
                            }

                            //订单二维码
                            try {
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                // The fallback checkout ticket always carries the QR code. As
                                // above, a null payOrderNo is printed as the text "null".
                                ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                ticket.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center(
                                        "退款或查询交易时向商家出示此码"
                                    ) + "\n"
                                )
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                            } catch (e: Exception) {
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                ticket.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center(
                                        "退款或查询交易时向商家出示此码"
                                    ) + "\n"
                                )
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                e.printStackTrace()
                            }

                            //系统提供商
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "系统由星河科技提供，服务热线：",
                                    ""
                                ) + "\n"
                            )
                            // The fixed footer replaces the configurable systemContent line and
                            // ends with the same two blank lines.
                            ticket.append(
                                "<HLLFONT-1-1-1>" +
                                        TextFormatter.justifyLeftRight("400-0000000", "")
                                        + "\n" + "\n" + "\n"
                            )

                            Logger.log("*****" + ticket.toString())
                            PrinterHelper.print(ticket.toString(), true, getPrintCallback())
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                        } else {
                            //退款
                            showProgressDialog()
                            // Fallback refund layout. It has no QR code, the remark is always 无,
                            // and the operator comes from refundCasherName, masked.
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.isReady().posType == 2) 24 else 32
                                    ) + "\n"
                                )
                            }
                            ticket.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //退款金额
                            if (!detail?.refundAmount.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款金额：",
                                        detail?.refundAmount!!
                                    ) + "\n"
                                )
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(detail?.payWayType!!)
                                    ) + "\n"
                                )
                            //交易类型
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "交易类型：",
                                    "退款"
                                ) + "\n"
                            )
                            //备注
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "备注：",
                                    "无"
                                ) + "\n"
                            )

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //退款通知
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "退款请求已提交，资金会在48小时内退回到付款账户中",
                                    ""
                                ) + "\n"
                            )
                            //退款订单号
                            if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                // The refund order number passes through removeOrderPrefix just
                                // like the payment order number, so both print in the same form.
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款订单号：" + removeOrderPrefix(
                                            detail?.refundOrderNo!!
                                        ), ""
                                    ) + "\n"
                                )
                            }

                            //钱包订单号
                            if (!detail?.orderKey.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "原消费钱包订单号：", ""
                                    ) + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        detail?.orderKey!!, ""
                                    ) + "\n"
                                )
                            }

                            //原支付订单号
                            if (!detail?.payOrderNo.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "原支付订单号：", ""
                                    ) + "\n"
                                )

                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    ) + "\n"
                                )
                            }
                            //退款时间
                            if (!detail?.refundTime.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款时间：" + formatTimestampMillis(
                                            parseDateToMillis(
                                                detail?.refundTime
                                            ), "yyyy-MM-dd HH:mm:ss"
                                        ), ""
                                    ) + "\n"
                                )

                            //打印时间
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "打印时间：" + currentTime,
                                    ""
                                ) + "\n"
                            )
                            //退款操作员
                            if (!detail?.refundCasherName.isNullOrEmpty()) {
                                val cashierName = maskCashierName(detail?.refundCasherName!!)
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "操作员：" + cashierName, ""
                                    ) + "\n"
                                )
                            }
                            //系统提供商
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "系统由星河科技提供，服务热线：", ""
                                ) + "\n"
                            )
                            ticket.append(
                                "<HLLFONT-1-1-1>" +
                                        TextFormatter.justifyLeftRight("400-0000000", "")
                                        + "\n" + "\n" + "\n"
                            )

                            Logger.log("*****" + ticket.toString())
                            PrinterHelper.print(ticket.toString(), true, getPrintCallback())
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                // Only refundPrint is sent from this branch, and only in release
                                // builds.
                                MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    }
                }
            }
        }
    }

}
