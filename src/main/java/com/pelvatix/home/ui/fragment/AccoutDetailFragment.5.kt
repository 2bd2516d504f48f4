package com.pelvatix.home.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Environment
import cn.aigestudio.downloader.a.b_2
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.home.BuildConfig
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import logging.api.Logger
import org.json.JSONObject
import java.io.File

/**
 * Refund-detail screen that either prints a refund receipt or, before that, fetches the shop logo
 * and the ticket print settings, depending on isPrinting.
 */
class AccoutDetailFragment() : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {
    private var callback: a_2? = null

    override fun showTicketDetail(ticketDetailResponse: TicketDetailResponse) {
        if (isPrinting) {
            // Only trade types containing QUICK_PASS_ORDER get a receipt; any other type prints
            // nothing but still reaches the finish below.
            if (ticketDetailResponse.outTradeType.isNullOrEmpty().not() && ticketDetailResponse.outTradeType!!.contains("QUICK_PASS_ORDER")) {
                // A non-empty cursor means the JSON print settings drive the layout; an empty one
                // falls through to the fixed default layout.
                if (cursor.isNotEmpty()) {
                    try {
                        Logger.debug("*****开始打印小票")
                        val builder = StringBuilder()
                        var lineLen = 32
                        // getInt and getString throw if a key is absent, so one missing setting
                        // aborts the whole receipt in the catch below, yet the activity is still
                        // finished.
                        val tradeObj = JSONObject(cursor)
                        if (tradeObj.getInt("isLogoPrinted") != 0) {
                            builder.append("<Logo->\n")
                        }
                        ticketDetailResponse.sellerName?.takeIf { it.isNotEmpty() }?.let {
                            // Terminals with posType 2 centre the large seller-name line in 24
                            // columns, all others in 32.
                            builder.append("<HLLFONT-1-2-1>${TextFormatter.center(it, if (PosManager.instance.posType == 2) 24 else lineLen)}\n")
                        }
                        builder.append("<HLLFONT-1-1-0>${TextFormatter.center("结账单-退款")}\n")
                        builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                        ticketDetailResponse.refundAmount?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款金额：", it)}\n")
                        }
                        ticketDetailResponse.payWayType?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("支付方式：", getPayWayText(it))}\n")
                        }
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("交易类型：", "退款")}\n")
                        if (tradeObj.getInt("isRemarkPrinted") != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("备注：", "无")}\n")
                        }
                        builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "")}\n")
                        ticketDetailResponse.refundOrderNo?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款订单号：${removeOrderPrefix(it)}", "")}\n")
                        }
                        if (tradeObj.getInt("isWalletOrderPrinted") != 0) {
                            ticketDetailResponse.orderKey?.takeIf { it.isNotEmpty() }?.let {
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原消费钱包订单号：", "")}\n")
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(it, "")}\n")
                            }
                        }
                        ticketDetailResponse.payOrderNo?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原支付订单号：", "")}\n")
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(removeOrderPrefix(it), "")}\n")
                        }
                        if (tradeObj.getInt("isPayTimePrinted") != 0) {
                            ticketDetailResponse.refundTime?.takeIf { it.isNotEmpty() }?.let {
                                // The stored refund time is parsed to millis and reprinted as
                                // yyyy-MM-dd HH:mm:ss.
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(it), "yyyy-MM-dd HH:mm:ss")}", "")}\n")
                            }
                        }
                        if (tradeObj.getInt("isPrintTimePrinted") != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("打印时间：${getCurrentTime()}", "")}\n")
                        }
                        val cashierNameState = tradeObj.getInt("isCashierPrinted")
                        val printCashierNameState = tradeObj.getInt("cashierNameWay")

                        if (cashierNameState != 0 && getOperatorName().isNullOrEmpty().not()) {
                            // cashierNameWay 0 prints a masked operator name; any other value
                            // prints it in full.
                            val printOperatorName = if (printCashierNameState == 0) {
                                maskCashierName(getOperatorName())
                            } else {
                                getOperatorName()
                            }
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("操作员：$printOperatorName", "")}\n")
                        }
                        // A printNumber of 0 leaves the previously stored billNum untouched rather
                        // than overwriting it.
                        val printNum = tradeObj.getInt("printNumber")
                        if (printNum != 0) {
                            PreferenceStore.putInt("billNum", printNum)
                        }
                        val isSystemProviderPrinted = tradeObj.getInt("isSystemProviderPrinted")
                        // This is read even when the provider line is off, so a missing
                        // systemContent key still aborts printing.
                        val systemContent = tradeObj.getString("systemContent")
                        if (isSystemProviderPrinted != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(systemContent, "")}\n\n\n")
                        }
                        Logger.debug("*****" + builder.toString())
                        PrinterHelper.print(builder.toString(), true, printCallback)
                        // Print analytics are only sent from release builds.
                        if (BuildConfig.BUILD_TYPE == "release") {
                            MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // The default layout always prints the remark as 无 and the print time, always
                    // masks the operator, and ends with a fixed provider footer.
                    Logger.debug("*****开始打印小票")
                    var lineLen = 32
                    val builder = StringBuilder()
                    ticketDetailResponse.sellerName?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-2-1>${TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.instance.posType == 2) 24 else lineLen)}\n")
                    }
                    builder.append("<HLLFONT-1-1-0>${TextFormatter.center("结账单-退款")}\n")
                    builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                    ticketDetailResponse.refundAmount?.takeIf { it.isNotEmpty() }?.let { builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!)}\n") }
                    ticketDetailResponse.payWayType?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!))}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("交易类型：", "退款")}\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("备注：", "无")}\n")
                    builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "")}\n")
                    ticketDetailResponse.refundOrderNo?.takeIf { it.isNotEmpty() }?.let { builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款订单号：${removeOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "")}\n") }
                    ticketDetailResponse.orderKey?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原消费钱包订单号：", "")}\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "")}\n")
                    }
                    ticketDetailResponse.payOrderNo?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原支付订单号：", "")}\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(removeOrderPrefix(ticketDetailResponse.payOrderNo!!), "")}\n")
                    }
                    ticketDetailResponse.refundTime?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss")}", "")}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("打印时间：${getCurrentTime()}", "")}\n")
                    if (getOperatorName().isNullOrEmpty().not()) {
                        val printOperatorName = maskCashierName(getOperatorName())
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("操作员：$printOperatorName", "")}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("系统由示例公司提供，服务热线：", "")}\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("400-0000000", "")}\n\n\n")
                    Logger.debug("*****" + builder.toString())
                    PrinterHelper.print(builder.toString(), true, printCallback)
                    if (BuildConfig.BUILD_TYPE == "release") {
                        MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                    }
                }
            }
            // setResult must come before finish for the caller to receive RESULT_OK; it is sent
            // whether or not anything was printed or an exception was caught.
            activity?.let {
                activity!!.setResult(Activity.RESULT_OK, Intent())
                activity!!.finish()
            }
        } else {
            // This branch prepares for printing: it refreshes the logo file and then requests the
            // ticket settings.
            ticketDetailResponse.shopLogoUrl?.let {
                try {
                    val path = Environment.getExternalStorageDirectory().toString() + "/shopLogo/"
                    val shopLogoFile = File(path + FileNameUtils.getImgName(ticketDetailResponse.shopLogoUrl!!))
                    val fileName = FileNameUtils.getImgName(ticketDetailResponse.shopLogoUrl!!)
                    // The logo file name is stored before the download starts, so it is updated
                    // even if the download later fails.
                    PreferenceStore.putString("LogoName", fileName)
                    if (shopLogoFile.exists()) {
                        // If the old logo cannot be deleted, no download is started and the
                        // existing file stays in place.
                        if (shopLogoFile.delete()) {
                            b_2.a(context).a(ticketDetailResponse.shopLogoUrl!!, path, DeleteFileOnDownloadCallback(shopLogoFile))
                        }
                    } else {
                        b_2.a(context).a(ticketDetailResponse.shopLogoUrl!!, path, DeleteFileOnDownloadCallback2(shopLogoFile))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Without a sellerCode no settings query is made, so this screen is never switched
            // into printing from here.
            ticketDetailResponse.sellerCode?.let {
                mPresenter.queryTicketSetting(it, ticketDetailResponse)
            }
        }
    }

    private var payTerminal: NewPayTerminal? = null


    private var refundTerminal: NewPayTerminal? = null
    private var message: String? = null
    private var label: String = ""

    /**
     * Chooses what showTicketDetail does: false prepares logo and settings, true prints and closes
     * the screen.
     */
    private var isPrinting: Boolean = false
    private var failCount: Int = 0
    // JSON print settings for the refund receipt; empty means the default layout
    private var cursor: String = ""
    /**
     * Despite the nullable return type this always returns a string, empty when no settings are
     * held.
     */
    fun getPrintConfig(): String?{
        return cursor
    }
}
