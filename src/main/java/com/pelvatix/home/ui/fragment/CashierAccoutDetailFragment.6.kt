package com.pelvatix.home.ui.fragment

import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.PaymentPresenter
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
import util.log.Logger
import org.json.JSONObject

// Cashier account detail screen; it can reprint the ticket receipt from the ticket print settings.
class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(),
        RefundDetailView {

    private var payTerminal: NewPayTerminal? = null
    private var position: Int = 0
    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    private var detailTerminal: NewPayTerminal? = null
    private var actionListener: com.dexafree.materialList.card.a.a_2? = null
    private var autoPrintType: Int = 0
    private var printConfig: String = ""

    /**
     * printConfig is replaced only when printSetup is non-null, so a null keeps whatever config an
     * earlier response left, starting from the empty string.
     */
    override fun showTicketSettingDetail(result: TicketQuerySettingResponse, detail: TicketDetailResponse?) {
        val printSetup = result.printSetup
        if (printSetup != null){
            printConfig = printSetup
        }

        //补打小票权限 默认关闭 0 关闭 1 开启
        val autoPrint = result.autoPrint
        // A null autoPrint leaves both autoPrintType and the header untouched, so no reprint
        // listener is installed by this response.
        if (autoPrint != null){
            autoPrintType = autoPrint

            if (autoPrint == 1){
                // The right-side label is set only for QUICK_PASS_ORDER trades, but the click
                // listener below is attached whenever autoPrint is 1, whatever the trade type.
                if (!detail?.outTradeType.isNullOrEmpty() && detail?.outTradeType!!.contains("QUICK_PASS_ORDER")){
                    // view!! throws if this response arrives after the fragment's view has been
                    // destroyed.
                    view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("小票补打")
                }

                // The receipt is built inside the click handler from the detail captured here, so
                // each tap rebuilds it from the same response.
                view!!.findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setOnClickListener({
                    // A non-empty config selects the configurable layout driven by the JSON flags;
                    // an empty one falls back to the fixed layouts further down, one for pay state
                    // 1 and one for every other state.
                    if(!getPrintConfig().isNullOrEmpty()) {
                        try {
                            showLoading()
                            Logger.info("*****开始打印小票")
                            var printString = StringBuilder()
                            // Every getInt/getString on this object throws if its key is absent or
                            // has the wrong type; the outer catch only logs it, so one bad key
                            // stops the whole receipt and nothing reaches PrinterHelper, after
                            // showLoading has already run.
                            val jsonObject = JSONObject(getPrintConfig())

                            // Any non-zero value counts as enabled for this and every other flag
                            // in the config.
                            if (jsonObject.getInt("isLogoPrinted") != 0){
                                printString.append("<Logo->\n")
                            }

                            if (!detail?.sellerName.isNullOrEmpty()) {
                                // The seller name is centred to 24 columns when the POS type is 2
                                // and 32 otherwise; the other centred lines use TextFormatter's
                                // default width.
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if (PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            // getPayState() is called again at every section instead of once; 1
                            // gives the checkout wording and any other value the refund wording.
                            if (getPayState() == 1) {

                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")

                            } else {

                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")

                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            if (getPayState() == 1) {

                                if (!detail?.orderTotal.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + detail?.orderTotal!!) + "\n")
                                }

                            } else {
                                if (!detail?.refundAmount.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", detail?.refundAmount!!) + "\n")
                                }
                            }

                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!))+ "\n")
                            }

                            if (getPayState() == 1) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")

                            } else {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")

                            }

                            // For refunds the remark is always printed as 无 when enabled;
                            // payRemark is only used for pay state 1.
                            if (jsonObject.getInt("isRemarkPrinted") != 0) {
                                if (getPayState() == 1) {
                                    if (!detail?.payRemark.isNullOrEmpty()) {
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!)+ "\n")
                                    } else {
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无")+ "\n")
                                    }
                                } else {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无")+ "\n")
                                }

                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            if (getPayState() == 1) {
                                if (!detail?.payOrderNo.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                                }

                            } else {

                                // This refund notice is unconditional in the refund layout and
                                // comes before the refund order number.
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                                if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(detail?.refundOrderNo!!)}", "") + "\n")
                                }
                            }

                            // The wallet order label and the orderKey value go on separate lines;
                            // the label text depends on pay state.
                            if (jsonObject.getInt("isWalletOrderPrinted") != 0) {
                                if (!detail?.orderKey.isNullOrEmpty()) {

                                    if (getPayState() == 1) {

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")

                                    }else{

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")

                                    }

                                }
                            }

                            // Only refunds print the original pay order number, and they print it
                            // after the wallet order number.
                            if (getPayState() != 1){

                                if (!detail?.payOrderNo.isNullOrEmpty()) {

                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")

                                }

                            }

                            // Read here, ahead of the pay-time block, but the print-time line is
                            // still appended after the pay or refund time line.
                            val isPrintTimePrinted = jsonObject.getInt("isPrintTimePrinted")

                            if (jsonObject.getInt("isPayTimePrinted") != 0) {
                                if (getPayState() == 1){

                                    if (!detail?.orderTime.isNullOrEmpty()) {

                                        // The stored time string is parsed to millis and
                                        // reformatted, so the printed layout is always yyyy-MM-dd
                                        // HH:mm:ss whatever the source format.
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：${formatTimestampMillis(parseDateToMillis(detail?.orderTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                                    }

                                }else{

                                    if (!detail?.refundTime.isNullOrEmpty()) {

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(detail?.refundTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                                    }

                                }
                            }

                            if (isPrintTimePrinted != 0) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                            }


                            // cashierNameWay is read even when isCashierPrinted is 0, so the key
                            // must be present for any receipt to print.
                            val isCashierPrinted = jsonObject.getInt("isCashierPrinted")
                            val cashierNameWay = jsonObject.getInt("cashierNameWay")

                            if (isCashierPrinted != 0) {

                                // Stays empty when the relevant name field is null, which skips
                                // the operator line entirely.
                                var casherName = ""

                                if (getPayState() == 1){
                                    detail?.casherName?.let { casherName = it }
                                }else{
                                    detail?.refundCasherName?.let { casherName = it }
                                }

                                if (!casherName.isNullOrEmpty()) {

                                    // cashierNameWay 0 prints the name through maskCashierName;
                                    // any other value prints it unchanged.
                                    if (cashierNameWay == 0) {
                                        var result = maskCashierName(casherName)
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                                    }else{
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$casherName", "") + "\n")
                                    }

                                }

                            }

                            if (getPayState() == 1) {//结账 才打印二维码

                                // If the isPrintQrCode flag is missing or not an int, the catch
                                // branch still appends the full QR section, so an unreadable flag
                                // prints the code rather than omitting it.
                                try {

                                    if (jsonObject.getInt("isPrintQrCode") != 0) {

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        // The QR payload is the raw payOrderNo; the printed order
                                        // numbers go through stripOrderPrefix, so the scanned
                                        // value and the text on the ticket can differ.
                                        printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")

                                        printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                    }

                                } catch (e : Exception) {


                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")

                                        printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        e.printStackTrace()

                                }
                            }

                            // A printNumber of 0 leaves the stored billNum unchanged, so a
                            // previously saved count stays in effect.
                            val printNumber = jsonObject.getInt("printNumber")

                            if (printNumber != 0) {

                                PreferenceStore.putInt("billNum", printNumber)
                            }


                            val isSystemProviderPrinted = jsonObject.getInt("isSystemProviderPrinted")
                            // systemContent is fetched before isSystemProviderPrinted is tested,
                            // so the key is required even when the footer is switched off.
                            val systemContent = jsonObject.getString("systemContent")

                            if (isSystemProviderPrinted != 0) {
                                // The footer ends with two extra blank lines after its own line
                                // break.
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(systemContent, "") + "\n" + "\n" + "\n")
                            }

                            Logger.info("*****" + printString.toString())

                            PrinterHelper.print(printString.toString(),true,getPrintCallback(this@CashierAccoutDetailFragment))

                            if (getPayState() == 1) {//记录结账单打印次数
                                // Both operands are the same literal, so the analytics event is
                                // always sent: billPrint for pay state 1, refundPrint otherwise.
                                if ("release" == "release"){
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                }
                            }else{//记录退款单打印次数
                                if ("release" == "release"){
                                    MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {

                        // Fixed checkout layout: remark, wallet order number, pay time, print
                        // time, masked operator, QR section and service footer are always included
                        // when their data is present.
                        if (getPayState() == 1) {
                            showLoading()
                            Logger.info("*****开始打印小票")

                            var printString = StringBuilder()


                            if (!detail?.sellerName.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if(PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.orderTotal.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + detail?.orderTotal!!) + "\n")
                            }


                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!)) + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")

                            if (!detail?.payRemark.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!) + "\n")
                            } else {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.payOrderNo.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                            }

                            if (!detail?.orderKey.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")
                            }

                            if (!detail?.orderTime.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：${formatTimestampMillis(parseDateToMillis(detail?.orderTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                            if (!detail?.casherName.isNullOrEmpty()) {
                                var result = maskCashierName(detail?.casherName!!)

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                            }


                            // The catch branch appends the same QR section again, so the QR code
                            // is attempted on both paths.
                            try {


                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")


                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            } catch (e : Exception) {

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")


                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                e.printStackTrace()

                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", "") + "\n" + "\n" + "\n")

                            Logger.info("*****" + printString.toString())

                            PrinterHelper.print(printString.toString(),true,getPrintCallback(this@CashierAccoutDetailFragment))

                            if ("release" == "release"){
                               MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                            }

                        } else {
                            // Fixed refund layout: remark is always 无, the operator is masked, and
                            // no QR section is added.
                            showLoading()
                            Logger.info("*****开始打印小票")

                            var printString = StringBuilder()


                            if (!detail?.sellerName.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if(PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.refundAmount.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", detail?.refundAmount!!) + "\n")
                            }

                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!)) + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                            if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(detail?.refundOrderNo!!)}", "") + "\n")
                            }


                            if (!detail?.orderKey.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")
                            }


                            if (!detail?.payOrderNo.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                            }



                            if (!detail?.refundTime.isNullOrEmpty()) {

                                // In this fallback the refund time is printed under the 支付时间
                                // label.
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：${formatTimestampMillis(parseDateToMillis(detail?.refundTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                            if (!detail?.refundCasherName.isNullOrEmpty()) {
                                var result = maskCashierName(detail?.refundCasherName!!)

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                            }


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", "") + "\n" + "\n" + "\n")

                            Logger.info("*****" + printString.toString())

                            PrinterHelper.print(printString.toString(),true,getPrintCallback(this@CashierAccoutDetailFragment))

                            if ("release" == "release"){
                                MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                            }

                        }

                    }
                })

            }

        }


    }
}
