package com.pelvatix.home.ui.fragment

import android.os.Environment
import cn.aigestudio.downloader.a.b_2
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import logging.util.Logger
import java.io.File
import org.json.JSONObject

class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(), RefundDetailView {

    private var payTerminal: NewPayTerminal? = null
    private var selectedIndex: Int = 0
    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    private var currentPayTerminal: NewPayTerminal? = null
    private lateinit var cashierName: String
    private lateinit var cashierName2: String
    private var cardAction: a_2? = null
    private var hasPrinted: Boolean = false
    /**
     * Holds a JSON object of integer flags plus systemContent. An empty value selects the fixed
     * layout in showTicketDetail.
     */
    var printConfig: String = ""


    /**
     * Runs in two passes. While hasPrinted is false it only caches the shop logo and asks the
     * presenter for ticket settings with this response. Once hasPrinted is true it prints, but
     * only for QUICK_PASS_ORDER, and then closes the activity.
     */
    override fun showTicketDetail(ticketDetailResponse: TicketDetailResponse) {
        if (hasPrinted) {
            //  判断是否为快扫订单
            if (!ticketDetailResponse.outTradeType.isNullOrEmpty() && ticketDetailResponse.outTradeType!!.contains("QUICK_PASS_ORDER")) {
                // A non-empty printConfig selects the JSON-driven layout. An empty one falls back
                // to a fixed layout that prints every field, including remark and print time.
                if (!printConfig.isNullOrEmpty()) {
                    try {
                        Logger.debug("*****开始打印小票")
                        val strBuffer = StringBuilder()
                        // getInt and getString throw when a key is missing or has the wrong type.
                        // The catch below then drops the whole receipt, so nothing is printed.
                        val jb = JSONObject(printConfig)

                        // The logo tag goes first, ahead of the seller name.
                        if (jb.getInt("isLogoPrinted") != 0) {
                            strBuffer.append("<Logo->\n")
                        }
                        if (!ticketDetailResponse.sellerName.isNullOrEmpty()) {
                            // The centering width is 24 columns when posType is 2 and 32
                            // otherwise.
                            strBuffer.append("<HLLFONT-1-2-1>" + TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.getInstance().posType == 2) 24 else 32) + '\n')
                        }
                        strBuffer.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")

                        if (!ticketDetailResponse.refundAmount.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!) + "\n")
                        }
                        if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!)) + "\n")
                        }
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")
                        // When enabled, the remark line always reads "无".
                        if (jb.getInt("isRemarkPrinted") != 0) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                        }

                        strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                        if (!ticketDetailResponse.refundOrderNo.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "") + "\n")
                        }
                        //原消费钱包订单

                        if (jb.getInt("isWalletOrderPrinted") != 0) {
                            // Unlike the refund and pay order numbers, orderKey is printed without
                            // stripOrderPrefix.
                            if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")
                            }
                        }
                        //原支付订单号
                        if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(stripOrderPrefix(ticketDetailResponse.payOrderNo!!), "") + "\n")
                        }

                        //退款时间

                        val PrintTimeFlag = jb.getInt("isPrintTimePrinted")

                        // The refund time is gated by the isPayTimePrinted key, not by a key of
                        // its own.
                        if (jb.getInt("isPayTimePrinted") != 0) {
                            if (!ticketDetailResponse.refundTime.isNullOrEmpty()) {
                                // refundTime is parsed to millis and re-rendered as yyyy-MM-dd
                                // HH:mm:ss.
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：" + formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss"), "") + "\n")

                            }
                        }


                        //打印时间
                        if (PrintTimeFlag != 0) {

                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                        }

                        //操作员
                        val cashierFlag = jb.getInt("isCashierPrinted")
                        val cashierNameWay = jb.getInt("cashierNameWay")

                        if (cashierFlag != 0) {
                            if (!getOperatorName().isNullOrEmpty()) {
                                // A cashierNameWay of 0 prints the masked operator name. Any other
                                // value prints it in full.
                                if (cashierNameWay == 0) {
                                    val maskCashierName = maskCashierName(getOperatorName())

                                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName, "") + "\n")

                                } else {

                                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + getOperatorName(), "") + "\n")
                                }
                            }

                        }
                        //打印份数
                        val printNumber = jb.getInt("printNumber")

                        // A value of 0 leaves the stored billNum untouched. The count is only
                        // saved to preferences here, not passed to print.
                        if (printNumber != 0) {
                            PreferenceStore.putInt(
                                    "billNum",
                                    printNumber)
                        }

                        //系统提供信息
                        //系统提供者是否打印
                        val systemProviderFlag = jb.getInt("isSystemProviderPrinted")

                        //系统提供者
                        val text = jb.getString("systemContent")
                        // systemContent is read before this flag is checked, so a missing key
                        // aborts the receipt even when the provider line is turned off.
                        if (systemProviderFlag != 0) {

                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(text.toString(), ""))
                            // The trailing blank lines are only added inside this branch. With the
                            // provider line off, the receipt ends right after the last field.
                            strBuffer.append("\n\n\n")
                        }

                        Logger.debug("*****" + strBuffer.toString())
                        PrinterHelper.print(strBuffer.toString(), true, printHandler)
                        if ("release" == "release") {
                            MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    Logger.debug("*****开始打印小票")
                    val strBuffer = StringBuilder()
                    if (!ticketDetailResponse.sellerName.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-2-1>" + TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.getInstance().posType == 2) 24 else 32) + '\n')
                    }
                    strBuffer.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")

                    if (!ticketDetailResponse.refundAmount.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!) + "\n")
                    }
                    if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!)) + "\n")
                    }
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")

                    strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                    if (!ticketDetailResponse.refundOrderNo.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "") + "\n")
                    }
                    //原消费钱包订单

                    if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")

                    }

                    //原支付订单号
                    if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(stripOrderPrefix(ticketDetailResponse.payOrderNo!!), "") + "\n")

                    }

                    //退款时间
                    if (!ticketDetailResponse.refundTime.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：" + formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss"), "") + "\n")
                    }

                    //打印时间
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                    //操作员
                    if (!getOperatorName().isNullOrEmpty()) {
                        val maskCashierName = maskCashierName(ticketDetailResponse.casherName!!)
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName, "") + "\n")

                    }
                    //系统提供者
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", ""))

                    strBuffer.append("\n\n\n")
                    Logger.debug("*****" + strBuffer.toString())
                    PrinterHelper.print(strBuffer.toString(), true, printHandler)
                    if ("release" == "release") {
                        MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                    }
                }

            }
            // Reached whenever hasPrinted is true, so the activity closes even when the order is
            // not quick-pass or printing threw.
            activity?.finish()
        } else {
            ticketDetailResponse.shopLogoUrl?.let { strLogoUrl ->
                try {
                    // The logo is cached under shopLogo/ in external storage, named by
                    // FileNameUtils from the URL.
                    val sdPath = Environment.getExternalStorageDirectory().toString() + "/" + "shopLogo" + "/"
                    val file = File(sdPath + FileNameUtils.getImgName(strLogoUrl))
                    val LogoName = FileNameUtils.getImgName(strLogoUrl)
                    // The name is stored before the download starts, so it is set even if the
                    // download never completes.
                    PreferenceStore.putString("LogoName", LogoName)

                    // An existing copy is deleted first, and a new download starts only if the
                    // delete succeeded.
                    if (file.exists()) {
                        val delete = file.delete()
                        if (delete) {
                            b_2.a(context)
                                    .a(strLogoUrl, sdPath, DeleteFileOnDownloadCallback(file))
                        }
                    } else {
                        b_2.a(context)
                                .a(strLogoUrl, sdPath, DeleteFileOnDownloadCallback2(file))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Ticket settings are requested only when sellerCode is present. Otherwise this pass
            // ends after the logo step.
            ticketDetailResponse.sellerCode?.let {
                presenter.loadTicketSetting(it, ticketDetailResponse)
            }
        }

    }

}
