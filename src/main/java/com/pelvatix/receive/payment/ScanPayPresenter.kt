/*
 * Drives a scanned-code payment from request to printed receipt for the screen behind view2, which
 * several steps cast to ScanActivity. scanPay submits the payment and hands the returned order
 * number to pollPayResult, which queries the result on a timer and writes payStatus, the shared
 * field that both stops the timer and keeps a result from being acted on twice. On SUCCESS, the
 * ticketSetting that initPrintSettings loaded earlier decides between opening the result screen at
 * once and calling printTicketDetail. printTicketDetail fetches the ticket, builds printer text in
 * a fixed layout or by the flags in the printSetup JSON, prints it and then opens the result
 * screen. initPrintSettings must have been answered before a success arrives for auto-printing to
 * happen, and the mask and strip helpers only shape text for the receipt.
 */
package com.pelvatix.receive.payment

import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailReq
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.pelvatix.receive.BuildConfig
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.request.PayResultReq
import com.pelvatix.receive.data.protocol.request.ScanPayReq
import com.pelvatix.receive.data.protocol.response.NewPayResult
import com.pelvatix.receive.data.protocol.response.ScanPay
import com.pelvatix.receive.presenter.view.RefreshView
import com.pelvatix.receive.service.ReceiveService
import com.pelvatix.receive.ui.activity.ScanActivity
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import android.util.Log
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * All callbacks below read and write the same fields, so running two payments at once on one
 * instance would mix their payStatus, payResult and printSetup.
 */
class ScanPayPresenter : BasePresenter<RefreshView>() {

    /**
     * Must be assigned before any method that calls the service runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var receiveService: ReceiveService

    /**
     * Holds the last tick number emitted by the polling timer, from 1 to 12.
     */
    var retryCount: Long = 0L
    /**
     * Set on SUCCESS only when auto-printing, and printTicketDetail passes it to the result
     * screen, so it stays null if printTicketDetail is reached by any other path.
     */
    var payResult: NewPayResult? = null
    /**
     * Null until getTicketQuerySetting answers; while it is null, a SUCCESS opens the result
     * screen without printing.
     */
    var ticketSetting: TicketQuerySettingResponse? = null
    /**
     * Holds the latest status seen by polling, and empty means nothing final yet. SUCCESS and
     * FAILURE are terminal: they stop the timer, block later responses in onNext and suppress the
     * timeout path.
     */
    var payStatus: String = ""
    /**
     * Holds the JSON print layout copied from ticketSetting on SUCCESS, and empty selects the
     * fixed layout in printTicketDetail. It is only overwritten by a non-null value, so an earlier
     * value survives a null one.
     */
    var printSetup: String = ""
    /**
     * Set only through initPrintSettings, which ignores null or empty input, so the shop header
     * line prints only after a non-empty name was given.
     */
    var shopName: String? = ""
        private set
    /**
     * Used only by the JSON layout; the fixed layout prints the casher name from the ticket
     * response instead.
     */
    var cashierName: String = ""
        private set

    fun scanPay(money: String, authCode: String, terminalIP: String, empInfo: String, wsid: Long, cashDeskNo: Long, customerId: Long?, remark: String?) {
        // With no network nothing is sent and no loading is shown; checkNetwork is inherited from
        // BasePresenter.
        if (checkNetwork()) {
            view2.showLoading(context2.getString(R.string.tv_paying))
            receiveService.scanPay(money, authCode, terminalIP, empInfo, wsid, cashDeskNo, customerId, remark)
                    .subscribeWithLifecycle(object : BaseObserver<ScanPay>(view2) {
                        override fun onNext(t: ScanPay) {
                            try {
                                // A successful submission only starts polling; the payment outcome
                                // comes later from pollPayResult.
                                pollPayResult(t.payOrderNo)
                            } catch (e: Exception) {
                                // The request is rebuilt from the method's own arguments so that
                                // the warning carries exactly what was sent.
                                WarnReporter.sendWarning("/v2/qrScanPay", ScanPayReq(money, authCode, terminalIP, empInfo, wsid, cashDeskNo, customerId, remark).toString(), e)
                            }
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                            // After the base error handling, the view switches to its empty state
                            // and no polling starts.
                            view2.showEmpty()
                        }

                        // Left empty without calling super.onComplete, so the base class
                        // completion handling does not run for this request.
                        override fun onComplete() {
                        }
                    }, lifecycleProvider)
        }
    }

    /**
     * 获取当前时间
     */
    fun getCurrentTime(): String {
        // Builds a new formatter on every call, using the device's default locale and time zone;
        // HH is the 24-hour field, so 2 PM prints as 14.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

    // 每5秒查询一次支付结果，共12次
    fun pollPayResult(payOrderNo: String) {
        // Emits 1 through 12, the first at once and then every 5 seconds, so queries go out at 0,
        // 5, …, 55 seconds. The tick value itself is kept in retryCount. Polling stops once a
        // SUCCESS or FAILURE status has been stored.
        payStatus = ""
        Observable.intervalRange(1, 12, 0, 5, TimeUnit.SECONDS)
                .takeWhile { payStatus != "SUCCESS" && payStatus != "FAILURE" }
                .doOnNext {
                    it?.let { retryCount = it }
                    val tick = it
                    // Each tick starts its own query without waiting for the previous one, so
                    // responses can arrive late or out of order. The payStatus check in onNext
                    // keeps a late response from acting after a final status.
                    receiveService.queryPayResult(payOrderNo, null)
                            .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, NewPayResult?>>(view2) {
                                override fun onComplete() {
                                    // Only the query sent on tick 12 can raise the timeout, and
                                    // earlier ticks complete silently. If a final status stopped
                                    // the timer earlier, tick 12 never emits.
                                    if (tick == 12L) {
                                        finishIfTimedOut()
                                    }
                                }

                                override fun onError(t: Throwable) {
                                    super.onError(t)
                                    // A failed last query also ends in the timeout path, unless an
                                    // earlier response already stored a final status.
                                    if (tick == 12L) {
                                        finishIfTimedOut()
                                    }
                                }

                                override fun onNext(t: Triple<String, String, NewPayResult?>) {
                                    try {
                                        // Acts only when the first element equals "000", a result
                                        // object is present and no final status is stored yet.
                                        // Anything else is ignored and the timer keeps going.
                                        if (t.first == "000" && t.third != null && payStatus != "SUCCESS" && payStatus != "FAILURE") {
                                            val payStatusTemp = t.third?.payStatus
                                            if (payStatusTemp != null) {
                                                // Non-final statuses are stored too, but they do not
                                                // stop the timer, because takeWhile stops only on
                                                // SUCCESS or FAILURE.
                                                payStatus = payStatusTemp
                                                if (payStatus == "SUCCESS") {
                                                    // With no loaded ticket setting there is nothing to
                                                    // decide about printing, so the result screen opens
                                                    // at once.
                                                    if (null == ticketSetting) {
                                                        // Opens the result route with the result object,
                                                        // then finishes the scanning screen. If view2 is not
                                                        // a ScanActivity the cast throws, and the catch
                                                        // below reports it.
                                                        ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                                .withSerializable("pay_result", t.third)
                                                                .navigation()
                                                        (view2 as ScanActivity).finish()
                                                    } else {
                                                        // An autoPrint value of 0 takes the same path as
                                                        // having no setting; any other value prints before
                                                        // navigating.
                                                        if (0 == ticketSetting!!.autoPrint) {
                                                            ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                                    .withSerializable("pay_result", t.third)
                                                                    .navigation()
                                                            (view2 as ScanActivity).finish()
                                                        } else {
                                                            // Copied into fields because printTicketDetail reads
                                                            // printSetup and payResult from the presenter, not
                                                            // from its parameters.
                                                            val printSetupTemp = ticketSetting!!.printSetup
                                                            if (printSetupTemp != null) {
                                                                printSetup = printSetupTemp
                                                            }
                                                            val payResultTemp = t.third
                                                            if (payResultTemp != null) {
                                                                payResult = payResultTemp
                                                            }
                                                            // Only the order number is passed. printTicketDetail
                                                            // itself opens the result screen and finishes this
                                                            // one, so nothing more is done here.
                                                            printTicketDetail(null, payOrderNo, null)
                                                        }
                                                    }
                                                } else if (payStatus == "FAILURE") {
                                                    // FAILURE opens the same result screen with the
                                                    // failed result, and no receipt is printed.
                                                    ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                            .withSerializable("pay_result", t.third)
                                                            .navigation()
                                                    (view2 as ScanActivity).finish()
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any exception while handling a response, such as a
                                        // failed ScanActivity cast, is reported with the query
                                        // parameters and does not end the polling stream.
                                        WarnReporter.sendWarning("appPayQuery", PayResultReq(payOrderNo, null).toString(), e)
                                    }
                                }

                            }, lifecycleProvider)
                }
                .subscribeWithLifecycle(object : BaseObserver<Long>(view2) {
                    // Completion of the timer, through takeWhile or after the twelfth tick, needs
                    // only the base handling; the timeout decision lives in the per-query
                    // observers.
                    override fun onComplete() {
                        super.onComplete()
                    }
                }, lifecycleProvider)
    }

    private fun finishIfTimedOut() {
        // Reached once the query sent on the twelfth tick has answered or failed. The timeout
        // message and the "receiptTimeOut" event are skipped once a SUCCESS or FAILURE status
        // has been stored.
        if (payStatus != "SUCCESS" && payStatus != "FAILURE") {
            view2.showError(context2.getString(R.string.tv_get_result_fail_check_on_deal))
            MobclickAgent.onEvent(context2, "receiptTimeOut")
            (view2 as ScanActivity).finish()
        }
    }

    /**
     * 获取小票详情
     */
    fun printTicketDetail(payWsId: String?, payOrderNo: String?, billNo: String?) {
        // Without network nothing is printed and no navigation happens, so the scan screen stays
        // open after a successful auto-print payment.
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        // Any of the three identifiers may be null; pollPayResult supplies only the order number.
        receiveService.getTicketDetail(payWsId, payOrderNo, billNo)
                .subscribeWithLifecycle(object : BaseObserver<TicketDetailResponse>(view2) {
                    override fun onNext(t: TicketDetailResponse) {
                        // Building the receipt, printing it and navigating all happen in
                        // printTicket, once for each ticket response.
                        printTicket(t)
                    }

                    private fun printTicket(ticketDetailResponse: TicketDetailResponse) {
                        try {
                            // An empty printSetup picks the fixed layout, which prints every
                            // available field; otherwise the JSON flags choose the lines.
                            if (printSetup.isNullOrEmpty()) {
                                view2.showLoading()
                                Log.d("ScanPay", "*****开始打印小票")
                                val printString = StringBuilder()
                                if (!shopName.isNullOrEmpty()) {
                                    // When the POS type is 2, the shop-name line passes 24 to the
                                    // centering call instead of 32.
                                    if (PosManager.getInstance().getPosType() == 2) {
                                        printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(shopName!!, 24) + "\n")
                                    } else {
                                        printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(shopName!!, 32) + "\n")
                                    }
                                }
                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                if (!ticketDetailResponse.orderTotal.isNullOrEmpty()) {
                                    // The total is printed as received, with a yen sign put in
                                    // front and no number formatting.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + ticketDetailResponse.orderTotal!!) + "\n")
                                }
                                if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                                    // The raw type is mapped to a display name, so for example
                                    // "ALIPAY_QR" prints as 支付宝.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", maskPayWayName(ticketDetailResponse.payWayType!!)) + "\n")
                                }
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")
                                // In this layout the remark line is always present, showing 无 when
                                // the ticket has no remark.
                                if (ticketDetailResponse.payRemark.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                                } else {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", ticketDetailResponse.payRemark!!) + "\n")
                                }
                                printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                                    // The order number is printed with its prefix stripped, so
                                    // "TK88123" prints as 88123.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(ticketDetailResponse.payOrderNo!!)}", "") + "\n")
                                }
                                if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                                    // The wallet order key goes on its own line below its label.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")
                                }
                                if (!ticketDetailResponse.orderTime.isNullOrEmpty()) {
                                    // orderTime is parsed to milliseconds and reformatted, so the
                                    // printed pattern is the same whatever format the response
                                    // used.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：" +
                                            ticketDetailResponse.orderTime.parseDateToMillis().formatTimestampMillis("yyyy-MM-dd HH:mm:ss"), "") + "\n")
                                }
                                // The print time comes from the device clock at the moment the
                                // text is built.
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                                if (!ticketDetailResponse.casherName.isNullOrEmpty()) {
                                    // This layout masks the casher name taken from the ticket
                                    // response, so "ABC" prints as **C.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName(ticketDetailResponse.casherName!!), "") + "\n")
                                }
                                try {
                                    printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                    // The QR code holds the full order number, prefix included,
                                    // unlike the stripped number printed above.
                                    if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + ticketDetailResponse.payOrderNo + "\n\n") //退款或查询交易时向商家出示此码
                                    printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")
                                    printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                } catch (e: Exception) {
                                    printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                    if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + ticketDetailResponse.payOrderNo + "\n\n") //退款或查询交易时向商家出示此码
                                    printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")
                                    printString.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                    e.printStackTrace()
                                }
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", "") + "\n\n\n")
                                Log.d("ScanPay", "*****" + printString.toString())
                                // The text is handed to PrinterHelper with printCallback, which
                                // hides the loading shown above when printing completes or fails.
                                PrinterHelper.print(printString.toString(), true, printCallback)
                                // The billPrint analytics event is sent only in release builds.
                                if (BuildConfig.BUILD_TYPE == "release") {
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                }
                            } else {
                                try {
                                    view2.showLoading()
                                    Log.d("ScanPay", "*****开始打印小票")
                                    val printString = StringBuilder()
                                    // printSetup must parse as a JSON object. Each getInt below
                                    // throws if its key is missing or can't be read as an int, and
                                    // that drops to this branch's catch: nothing is printed, but
                                    // the result screen still opens.
                                    val jObject = JSONObject(printSetup)
                                    val isLogoPrinted = jObject.getInt("isLogoPrinted")
                                    // Any nonzero value counts as on, and the same rule holds for
                                    // every flag below.
                                    if (isLogoPrinted != 0) {
                                        printString?.append("<Logo->\n")
                                    }
                                    if (!shopName.isNullOrEmpty()) {
                                        if (PosManager.getInstance().getPosType() == 2) {
                                            printString?.append("<HLLFONT-1-2-1>" + TextFormatter.center(shopName!!, 24) + "\n")
                                        } else {
                                            printString?.append("<HLLFONT-1-2-1>" + TextFormatter.center(shopName!!, 32) + "\n")
                                        }
                                    }
                                    printString?.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")
                                    printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")

                                    if (!ticketDetailResponse.orderTotal.isNullOrEmpty()) {
                                        printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + ticketDetailResponse.orderTotal!!) + "\n")
                                    }

                                    if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                                        printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", maskPayWayName(ticketDetailResponse.payWayType!!)) + "\n")
                                    }
                                    printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")

                                    // With isRemarkPrinted on, the remark line appears even when
                                    // the remark is empty, showing 无.
                                    val isRemarkPrinted = jObject.getInt("isRemarkPrinted")
                                    if (isRemarkPrinted != 0) {
                                        if (ticketDetailResponse.payRemark.isNullOrEmpty()) {
                                            printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                                        } else {
                                            printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", ticketDetailResponse.payRemark!!) + "\n")
                                        }
                                    }
                                    printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")

                                    if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                                        printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(ticketDetailResponse.payOrderNo!!)}", "") + "\n")
                                    }

                                    val isWalletOrderPrinted = jObject.getInt("isWalletOrderPrinted")
                                    if (isWalletOrderPrinted != 0) {
                                        if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                                            printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                            printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")
                                        }
                                    }

                                    // Both time flags are read before either is used, so a missing
                                    // print-time key aborts printing even when only the pay time
                                    // would print.
                                    val isPrintTimePrinted = jObject.getInt("isPrintTimePrinted")
                                    val isPayTimePrinted = jObject.getInt("isPayTimePrinted")
                                    if (isPayTimePrinted != 0) {
                                        if (!ticketDetailResponse.orderTime.isNullOrEmpty()) {
                                            printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：" +
                                                    ticketDetailResponse.orderTime.parseDateToMillis().formatTimestampMillis("yyyy-MM-dd HH:mm:ss"), "") + "\n")
                                        }
                                    }
                                    if (isPrintTimePrinted != 0) {
                                        printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                                    }
                                    val isCashierPrinted = jObject.getInt("isCashierPrinted")
                                    // A cashierNameWay of 0 masks the name down to its last
                                    // character, and any other value prints it whole; the name
                                    // comes from initPrintSettings, not from the ticket.
                                    val cashierNameWay = jObject.getInt("cashierNameWay")
                                    if (isCashierPrinted != 0) {
                                        if (!cashierName.isNullOrEmpty()) {
                                            if (cashierNameWay == 0) {
                                                printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName(cashierName), "") + "\n")
                                            } else {
                                                printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + cashierName, "") + "\n")
                                            }
                                        }
                                    }
                                    // The QR flag is read inside its own try. If that key is
                                    // missing or unreadable, the catch still appends the QR block,
                                    // so the receipt gets the code.
                                    try {
                                        val isPrintQrCode = jObject.getInt("isPrintQrCode")
                                        if (isPrintQrCode != 0) {//是否打印二维码
                                            printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                            if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) printString?.append("<QR-CODE>" + ticketDetailResponse.payOrderNo + "\n\n") //退款或查询交易时向商家出示此码
                                            printString?.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")
                                            printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                        }
                                    } catch (e: Exception) {
                                        printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                        if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) printString?.append("<QR-CODE>" + ticketDetailResponse.payOrderNo + "\n\n") //退款或查询交易时向商家出示此码
                                        printString?.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")
                                        printString?.append("<HLLFONT-1-1-1>" + "--------------------------------\n")
                                        e.printStackTrace()
                                    }

                                    // A nonzero copy count is saved under billNum in preferences,
                                    // while zero leaves any count saved earlier unchanged.
                                    val printNumber = jObject.getInt("printNumber")
                                    if (printNumber != 0) {
                                        //保存打印份数
                                        PreferenceStore.putInt("billNum", printNumber)
                                    }
                                    val isSystemProviderPrinted = jObject.getInt("isSystemProviderPrinted")
                                    // systemContent is read even when the provider flag is off, so
                                    // the key must exist for this branch to print.
                                    val systemContent = jObject.getString("systemContent")
                                    if (isSystemProviderPrinted != 0) {
                                        printString?.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(systemContent, "") + "\n\n\n")
                                    }

                                    Log.d("ScanPay", "*****" + printString?.toString())
                                    PrinterHelper.print(printString.toString(), true, printCallback)
                                    if (BuildConfig.BUILD_TYPE == "release") {
                                        MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                    }
                                } catch (e: Exception) {
                                    // The exception is only logged: no warning is sent and no
                                    // message is shown, and the flow goes on to navigation.
                                    e.printStackTrace()
                                }
                            }
                            // Runs after either layout, including when the JSON layout failed, and
                            // passes the payResult stored by pollPayResult.
                            ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                    .withSerializable("pay_result", payResult)
                                    .navigation()
                            (view2 as ScanActivity).finish()
                        } catch (e: Exception) {
                            // Reached by failures outside the JSON branch's own catch, such as in
                            // the fixed layout or the ScanActivity cast; in that case the result
                            // screen is not opened.
                            WarnReporter.sendWarning("/ticket/detail", TicketDetailReq(payWsId, payOrderNo, billNo).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * 初始化打印设置
     */
    fun initPrintSettings(shopId: String, shopName: String?, cashierName: String?) {
        // Names are stored before the network check, so they are kept even offline; null or empty
        // values leave the previous names in place.
        if (!shopName.isNullOrEmpty()) {
            this.shopName = shopName!!
        }
        if (!cashierName.isNullOrEmpty()) {
            this.cashierName = cashierName!!
        }
        // Without network, ticketSetting stays null and a later SUCCESS skips printing.
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        // The request is not awaited, so ticketSetting stays null until it answers.
        receiveService.getTicketQuerySetting(shopId)
                .subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view2) {
                    override fun onNext(t: TicketQuerySettingResponse) {
                        onSetting(t)
                    }

                    fun onSetting(result: TicketQuerySettingResponse) {
                        // Replaces any earlier setting; pollPayResult reads it on SUCCESS.
                        ticketSetting = result
                    }
                }, lifecycleProvider)
    }

    /**
     * Created with the presenter and reused for every print; only completion and error hide the
     * loading that was shown before printing.
     */
    private val printCallback = object : PrintListener {
        override fun onComplete() {
            view2.hideLoading()
        }

        override fun onSuccess(result: PrintResult) {
        }

        override fun onError(throwable: Throwable) {
            view2.hideLoading()
            Log.e("ScanPay", "****打印异常：${throwable.message}")
            // After hiding the loading, the view shows a fixed failure message; the logged message
            // may be null.
            view2.showError("打印失败")
        }
    }

    /**
     * 支付方式名称
     */
    fun maskPayWayName(payWayType: String): String {
        // Checks run without regard to case in this order, and the first substring match wins. For
        // example, "weixin_alipay" gives 微信支付 and "CCBCHINA_X" gives 银联支付, while empty or
        // unmatched input gives 其他.
        return if (payWayType.isEmpty()) {
            "其他"
        } else if (payWayType.contains("WEIXIN", true)) {
            "微信支付"
        } else if (payWayType.contains("ALIPAY", true)) {
            "支付宝"
        } else if (payWayType.contains("BANKCARD", true)) {
            "快捷支付"
        } else if (payWayType.contains("UNION", true) || payWayType.contains("CMBCHINA", true) || payWayType.contains("CCBCHINA", true)) {
            "银联支付"
        } else {
            "其他"
        }
    }

    /**
     * 打印支付订单号 省略前缀
     */
    fun stripOrderPrefix(orderNo: String): String {
        // The prefix tests are case-sensitive and run in the order TK, OP, DH. The first match
        // removes every occurrence of those letters in any case, so "TK88123" gives "88123" and
        // "TKOP1" gives "OP1"; empty input returns an empty string.
        return if (orderNo.isEmpty()) {
            ""
        } else {
            if (orderNo.contains("TK")) {
                orderNo.replace("TK", "", true)
            } else if (orderNo.contains("OP")) {
                orderNo.replace("OP", "", true)
            } else if (orderNo.contains("DH")) {
                orderNo.replace("DH", "", true)
            } else {
                orderNo
            }
        }
    }

    /***
     * 收银员姓名脱敏：只保留最后一个字
     */
    fun maskCashierName(cashierName: String): String {
        // Any name longer than one character becomes two asterisks plus its last character, so
        // "ABCD" gives "**D" and "AB" gives "**B". A single character is returned unchanged, and
        // an empty name stays empty.
        try {
            return if (cashierName.isEmpty())
                ""
            else if (cashierName.length > 1) {
                "**" + cashierName.substring(cashierName.length - 1, cashierName.length)
            } else {
                cashierName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only if the block above throws, in which case the name is returned unmasked.
        return cashierName
    }
}
