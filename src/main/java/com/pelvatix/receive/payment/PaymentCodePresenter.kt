/*
 * Runs a payment-code screen. It asks for a receive code for an amount, then polls the payment
 * result for that code. When a final status arrives, it either opens the result page or, if the
 * shop's ticket settings turn on automatic printing, it fetches the ticket detail, builds printer
 * markup and prints it before opening the result page. Every network call goes through
 * receiveService, reports to the view through a BaseObserver and is bound to lifecycleProvider.
 * payStatus, pollCount, settings, printSetup and payResult carry state between these steps, so
 * loadSettings must have answered before a SUCCESS status arrives, or no receipt is printed.
 */
package com.pelvatix.receive.payment

import android.content.Context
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
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.request.GetCodeReq
import com.pelvatix.receive.data.protocol.request.PayResultReq
import com.pelvatix.receive.data.protocol.response.NewPayResult
import com.pelvatix.receive.data.protocol.response.PaymentCode
import com.pelvatix.receive.presenter.view.MessageView
import com.pelvatix.receive.service.ReceiveService
import com.pelvatix.receive.ui.activity.PaymentCodeActivity
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Triple
import android.util.Log
import org.json.JSONObject

/**
 * The navigation steps cast view to PaymentCodeActivity, and the timeout step also casts it to
 * Context, so those steps need that activity as the view.
 */
class PaymentCodePresenter : BasePresenter<MessageView>() {

    /**
     * Must be injected before any request method runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var receiveService: ReceiveService
    /**
     * Stays "" until an accepted query answer carries a status. Each such answer overwrites it,
     * and takeWhile and finishIfTimedOut read it. Only SUCCESS and FAIL are final: once either is
     * stored, no later answer changes it.
     */
    var payStatus = ""
    /**
     * Holds the most recent tick value, 1 to 12. finishIfTimedOut acts only when it equals 12.
     */
    var pollCount = 0L
    /**
     * Set only on the automatic-print path, just before printTicketDetail. It is then passed to
     * the result page after the receipt is built, so on other paths it stays null.
     */
    var payResult: NewPayResult? = null
    /**
     * Stays null until the loadSettings request answers. If it is still null when SUCCESS arrives,
     * the result page opens without printing.
     */
    var settings: TicketQuerySettingResponse? = null
    /**
     * Holds the JSON print rules copied from settings. When it is empty, printTicketDetail uses
     * its fixed layout instead of the configurable one.
     */
    var printSetup = ""
    /**
     * Can only be set through loadSettings. When it is empty, both layouts leave out the shop-name
     * header.
     */
    var shopName: String = ""
        private set
    /**
     * Only the configurable layout uses this. The fixed layout takes the operator name from the
     * ticket detail instead.
     */
    var operatorName: String = ""
        private set
    /**
     * Formats the current time again on every read, so each receipt shows the moment its markup
     * was built.
     */
    val printTime: String
            get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    /**
     * Both print calls share this listener. It hides the loading indicator that was shown when
     * printing started.
     */
    private val printCallback = object : PrintListener {
        override fun onComplete() {
            view.hideLoading()
        }

        // Logs the failure, then shows the error text meaning "print failed".
        override fun onError(throwable: Throwable) {
            view.hideLoading()
            Log.e("PaymentCode", "****打印异常：${throwable.message}")
            view.showError("打印失败")
        }

        // Does nothing, so the loading indicator is hidden only by onComplete or onError.
        override fun onSuccess(result: PrintResult) {

        }
    }


    /**
     * Fetches the receive code for the amount and order data. It shows the code as a toast, then
     * starts polling with the order key from the response. Any exception while handling the answer
     * is reported with a GetCodeReq rebuilt from the same arguments.
     */
    fun requestReceiveCode(
        receiveAmount: String, orderId: Long, staffPayDate: Long,
        orderKeys: Long?, authCode: String?
    ) {
        // Offline, this returns before showing loading, so the screen stays idle.
        if (false == checkNetwork()) return

        view.showLoading()
        receiveService.getPaymentCode(receiveAmount, orderId, staffPayDate, orderKeys, authCode)
            .subscribeWithLifecycle(object : BaseObserver<PaymentCode>(view) {
                override fun onNext(t: PaymentCode) {
                    try {
                        // The toast comes first, so if showToast throws, polling never starts and
                        // only the report is sent.
                        view.showToast(t.receiveCode)
                        pollOrderResult(t.orderKey)
                    } catch (ex: Exception) {
                        WarnReporter.sendWarning(
                            "/v2/createReceiveCode",
                            GetCodeReq(receiveAmount, orderId, staffPayDate, orderKeys, authCode).toString(),
                            ex
                        )
                    }
                }
            }, lifecycleProvider)
    }

    /**
     * Starts the polling loop for one order key. Ticks, query answers and the final timeout check
     * all meet in payStatus and pollCount.
     */
    fun pollOrderResult(orderKey: String) {
        // Emits the values 1 to 12, the first at once and then one every 5 seconds, so polling
        // covers 55 seconds. Each tick starts its own payment query without waiting for the last
        // one, so answers can arrive out of order or after the range has completed. Polling
        // stops, and later answers are ignored, once a SUCCESS or FAIL status has been stored.
        val subscription = Observable.intervalRange(1, 12, 0, 5, TimeUnit.SECONDS)
            .takeWhile { payStatus != "SUCCESS" && payStatus != "FAIL" }
            .doOnNext {
                // it is the tick number. Storing it lets finishIfTimedOut tell whether the last
                // tick has fired.
                run {
                    if (it != null) {
                        pollCount = it
                    }
                    // Each tick sends its own query with a null first argument and the order key.
                    // The answer is a Triple: first is a result code, third is the payment result.
                    receiveService.queryPayResult(null, orderKey)
                        .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, NewPayResult?>>(view) {
                            override fun onNext(t: Triple<String, String, NewPayResult?>) {
                                try {
                                    // Only an answer with code "000" and a non-null result is
                                    // used, and only while no final status is stored. A late
                                    // answer after SUCCESS or FAIL therefore cannot navigate a
                                    // second time. A result whose payStatus is null returns
                                    // without touching payStatus. Any other value, such as a
                                    // pending status, is stored and polling continues.
                                    if (t.first == "000" && t.third != null && payStatus != "SUCCESS" && payStatus != "FAIL") {
                                        //根据返回的支付结果，切换页面
                                        payStatus = (t.third ?: return).payStatus ?: return
                                        if (payStatus == "SUCCESS") {
                                            // With no settings loaded, the result page opens
                                            // directly and no receipt is printed.
                                            if (settings == null) {
                                                ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                    .withSerializable("pay_result", t.third).navigation()
                                                (view as PaymentCodeActivity).finish()
                                            } else {
                                                // A non-zero autoPrint copies the print rules and
                                                // the result, then prints. printTicketDetail opens
                                                // the result page itself once the ticket detail
                                                // answers.
                                                if (settings!!.autoPrint != 0) {
                                                    // A null printSetup in the settings keeps whatever
                                                    // value printSetup already had.
                                                    val setup = settings!!.printSetup
                                                    if (setup != null) {
                                                        printSetup = setup
                                                    }
                                                    if (t.third != null) {
                                                        payResult = t.third
                                                    }
                                                    // orderKey goes in as the first argument, with null
                                                    // for the other two. The screen closes only after
                                                    // that request answers.
                                                    printTicketDetail(orderKey, null,null)
                                                } else {
                                                    // When autoPrint is 0, the result page opens without
                                                    // printing.
                                                    ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                        .withSerializable("pay_result", t.third).navigation()
                                                    (view as PaymentCodeActivity).finish()
                                                }
                                            }
                                        } else if (payStatus == "FAIL") {
                                            // This sends this response to the result page.
                                            ARouter.getInstance().build("/hualalapay_receive/pay_result")
                                                .withSerializable("pay_result", t.third).navigation()
                                            (view as PaymentCodeActivity).finish()
                                        }
                                    }
                                } catch (ex: Exception) {
                                    // Reported with the endpoint name and the rebuilt request.
                                    // payStatus may already hold SUCCESS or FAIL when the
                                    // exception happens, in which case polling still stops.
                                    WarnReporter.sendWarning(
                                        "appPayQuery",
                                        PayResultReq(null, orderKey).toString(),
                                        ex
                                    )
                                }
                            }

                            // it here is the tick captured from doOnNext, so only the query of
                            // tick 12 reaches finishIfTimedOut. onNext runs before onComplete, so
                            // if tick 12's own answer brings SUCCESS, the check sees it and does
                            // nothing.
                            override fun onComplete() {
                                super.onComplete()
                                if (it == 12L) finishIfTimedOut(context.getString(R.string.tv_get_result_fail_check_on_deal))
                            }

                            // Runs the same check when the last query fails, so the screen still
                            // ends if no final status was stored.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                if (it == 12L) finishIfTimedOut(context.getString(R.string.tv_get_result_fail_check_on_deal))
                            }
                        }, lifecycleProvider)
                }
            }
        // Subscribing here is what starts intervalRange. Without it, no tick is emitted and no
        // query is sent. The tick values are used only inside doOnNext.
        subscription.subscribeWithLifecycle(object : BaseObserver<Long>(view) {
            override fun onComplete() {
                // The timeout check runs once the query of the 12th tick has answered, in
                // finishIfTimedOut.
            }
        }
            , lifecycleProvider)
    }

    /**
     * Called only from the tick-12 query. For example, if all twelve answers report a pending
     * status, pollCount is 12 and payStatus is not final, so the error shows, the event is logged
     * and the screen closes. If SUCCESS had arrived at tick 5, takeWhile ends the range and tick
     * 12 never fires.
     */
    private fun finishIfTimedOut(message: String) {
        // Any status other than SUCCESS or FAIL seen so far, including "" when no answer has
        // arrived, counts as a timeout; FAIL has already opened the result page.
        if (pollCount == 12L && payStatus != "SUCCESS" && payStatus != "FAIL") {
            // The message comes from the caller, which passes a string resource.
            view.showError(message)
            // view is cast to Context here. This runs outside any try, so a view that is not an
            // Activity throws.
            MobclickAgent.onEvent(view as Context, "receiptTimeOut")
            (view as PaymentCodeActivity).finish()
        }
    }


    /**
     * Fetches the ticket detail and builds receipt markup, from the JSON rules in printSetup or
     * from a fixed layout. It hands the markup to PrinterHelper.print, then opens the result page
     * with payResult and closes the screen. Navigation follows right after the print call returns,
     * in both branches, and does not wait for printCallback.
     */
    fun printTicketDetail(
        shopId: String?, billId: String?,
        ticketKey: String?
    ) {
        // Offline, this returns with nothing printed and no navigation, so the payment screen
        // stays open.
        if (false == checkNetwork()) return

        // Loading is shown here and again when printing starts. Only printCallback hides it.
        view.showLoading()
        receiveService.getTicketDetail(shopId, billId, ticketKey,)
            .subscribeWithLifecycle(object : BaseObserver<TicketDetailResponse>(view) {
                override fun onNext(it: TicketDetailResponse) {
                    try {

                        // A non-empty printSetup selects the configurable layout. Each section
                        // there is switched by an integer flag in the JSON, where 0 means off.
                        if (printSetup.isNotEmpty()) {
                            try {
                                view.showLoading()
                                Log.i("PaymentCode", "*****开始打印小票")
                                var printContent = StringBuilder()
                                // JSONObject throws on malformed text, and getInt or getString
                                // throws on a missing key. The catch at the end of this branch
                                // only logs, so nothing is printed, but the result page still
                                // opens.
                                val ruleInfo = JSONObject(printSetup)

                                //如果需要打印头部logo
                                val imageV = ruleInfo.getInt("isLogoPrinted")
                                // A non-zero isLogoPrinted adds the logo tag as the first line.
                                if (imageV != 0) {
                                    printContent.append("<Logo->\n")
                                }

                                // Appears only after loadSettings has stored a shop name. The
                                // second argument to center is 24 when getPosType() returns 2 and
                                // 32 otherwise. The other center calls rely on TextFormatter's own
                                // default.
                                if (shopName.isNotEmpty()) {
                                    printContent.append(
                                        "<HLLFONT-1-2-1>" + TextFormatter.center(
                                            shopName, if (PosManager.getInstance().getPosType() == 2) {
                                                24
                                            } else {
                                                32
                                            }
                                        ) + "\n"
                                    )
                                }
                                printContent.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n"
                                )
                                // A row of sixteen ellipsis characters that divides the sections.
                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                )
                                //消费合计,空为不打印
                                if (!it.orderTotal.isNullOrEmpty()) {
                                    // The total is printed with the yuan sign in front, exactly as
                                    // the server sent it.
                                    printContent.append(
                                        "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                            "消费合计：", "￥${it.orderTotal!!}"
                                        ) + "\n"
                                    )
                                }
                                //支付方式,空为不打印
                                if (!it.payWayType.isNullOrEmpty()) {
                                    // The raw payment type is turned into a display label by
                                    // formatPayWayName.
                                    printContent.append(
                                        "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                            "支付方式：", formatPayWayName(it.payWayType!!)
                                        ) + "\n"
                                    )
                                }
                                //交易类型,固定值：消费
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "交易类型：", "消费"
                                    ) + "\n"
                                )
                                //如果需要打印备注
                                val remark = ruleInfo.getInt("isRemarkPrinted")
                                // The remark line appears only when its flag is on. It prints
                                // payRemark, or a placeholder meaning "none" when the remark is
                                // empty.
                                if (remark != 0) {
                                    if (!it.payRemark.isNullOrEmpty()) {
                                        printContent.append(
                                            "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                "备注：", it.payRemark!!
                                            ) + "\n"
                                        )
                                    } else {
                                        printContent.append(
                                            "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                "备注：", "无"
                                            ) + "\n"
                                        )
                                    }
                                }

                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                )

                                //支付订单号,去掉前缀,空不打印
                                if (!it.payOrderNo.isNullOrEmpty()) {
                                    // The label and the stripped number share the left column, and
                                    // the right column is left empty.
                                    printContent.append(
                                        "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                            "支付订单号：" + stripOrderPrefix(it.payOrderNo!!), ""
                                        ) + "\n"
                                    )
                                }

                                //如果需要打印钱包订单号
                                val walletOrder = ruleInfo.getInt("isWalletOrderPrinted");
                                // The wallet-order label goes on one line and the order key on the
                                // next.
                                if (walletOrder != 0) {
                                    //钱包订单号,空为不打印
                                    if (!it.orderKey.isNullOrEmpty()) {
                                        printContent.append(
                                            "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                "钱包订单号：", ""
                                            ) + "\n"
                                        )
                                        printContent.append(
                                            "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                it.orderKey!!, ""
                                            ) + "\n"
                                        )
                                    }
                                }

                                //如果需要打印付款时间
                                val orderTime = ruleInfo.getInt("isPayTimePrinted");
                                if (orderTime != 0) {
                                    //支付时间 ,空为不打印
                                    if (!it.orderTime.isNullOrEmpty()) {

                                        // The payment time is parsed to milliseconds and formatted
                                        // again as yyyy-MM-dd HH:mm:ss.
                                        printContent.append(
                                            "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                "支付时间：" + it.orderTime.parseDateToMillis().formatTimestampMillis(
                                                    "yyyy-MM-dd HH:mm:ss"
                                                ), ""
                                            ) + "\n"
                                        )
                                    }
                                }


                                //如果需要打印打印时间
                                val printDate = ruleInfo.getInt("isPrintTimePrinted");
                                // printTime is read at this point, so it records when the markup
                                // was built.
                                if (printDate != 0) {
                                    //打印时间
                                    printContent.append(
                                        "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                            "打印时间：$printTime", ""
                                        ) + "\n"
                                    )
                                }

                                //如果需要打印操作员
                                val cashier = ruleInfo.getInt("isCashierPrinted");
                                //根据更多设置的规则显示操作员
                                val cashierNameWay = ruleInfo.getInt("cashierNameWay")
                                // isCashierPrinted and cashierNameWay are both read before this
                                // check, so a setup missing either key throws and skips the whole
                                // print. With way 0 the name is masked, for example "ABC" becomes
                                // "**C". Any other value prints the name in full.
                                if (cashier != 0) {
                                    //操作员,空为不打印
                                    if (!operatorName.isNullOrEmpty()) {
                                        val cashierName = operatorName
                                        if (cashierNameWay == 0) {
                                            //默认的规则：**+（操作员名字里边最后一位）
                                            val maskedName = maskCashierName(cashierName)
                                            printContent.append(
                                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                    "操作员：$maskedName", ""
                                                ) + "\n"
                                            )
                                        } else {
                                            //如果是选择打印全名，直接打印操作员名字
                                            printContent.append(
                                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                                    "操作员：$cashierName", ""
                                                ) + "\n"
                                            )
                                        }
                                    }
                                }
                                //打印二维码区域
                                try {
                                    // If isPrintQrCode is missing, getInt throws before anything
                                    // is appended. The catch then builds the same QR section, so a
                                    // setup without that key still prints the code.
                                    val printQrCode = ruleInfo.getInt("isPrintQrCode");
                                    // The QR section is a divider, the payOrderNo code when one is
                                    // present, a centered hint to show the code for refunds or
                                    // queries, and a closing divider.
                                    if (printQrCode != 0) {
                                        //二维码区域
                                        printContent.append(
                                            "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                        )
                                        //支付订单号
                                        if (!it.payOrderNo.isNullOrEmpty()) printContent.append("<QR-CODE>" + it.payOrderNo + "\n\n")
                                        //二维码下方提示文字：退款或查询交易时向商家出示此码
                                        printContent.append(
                                            "<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n"
                                        )
                                        // Closing divider of the QR section.
                                        printContent.append(
                                            "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                        )
                                    }
                                } catch (e: Exception) {
                                    printContent.append(
                                        "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                    )
                                    //支付订单号 二维码
                                    if (!it.payOrderNo.isNullOrEmpty()) printContent.append("<QR-CODE>" + it.payOrderNo + "\n\n")
                                    //二维码下方提示文字：退款或查询交易时向商家出示此码
                                    printContent.append(
                                        "<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n"
                                    )
                                    printContent.append(
                                        "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n",
                                    )
                                    // The trace is printed after the fallback section has been
                                    // appended, so printing goes on.
                                    e.printStackTrace()
                                }

                                //打印份数,替换存储的变量
                                val printNum = ruleInfo.getInt("printNumber")
                                // A non-zero printNumber is stored under the "billNum" preference.
                                // A value of 0 leaves the stored value as it was.
                                if (printNum != 0) {
                                    PreferenceStore.putInt("billNum", printNum)
                                }
                                //如果需要打印系统供应商
                                val systemProd = ruleInfo.getInt("isSystemProviderPrinted")
                                // This is read before the flag check, so the key must be present
                                // even when the provider line is off.
                                val systemContent = ruleInfo.getString("systemContent")
                                // The provider text ends with three newlines.
                                if (systemProd != 0) {
                                    printContent.append(
                                        "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                            systemContent, ""
                                        ) + "\n\n\n"
                                    )
                                }
                                Log.i("PaymentCode", "*****" + printContent.toString())
                                // The print runs with printCallback. The analytics event that
                                // follows counts an attempt, not a confirmed print.
                                PrinterHelper.print(printContent.toString(), true, printCallback);

                                // umeng event print bill
                                if ("release" == "release") {
                                    // Logs the billPrint analytics event against the application
                                    // context.
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                }
                            } catch (e: Exception) {
                                // A failure anywhere in the configurable layout is only logged,
                                // and nothing is sent to the printer.
                                e.printStackTrace()
                            }
                        } else {
                            // The fixed layout has the same sections as the configurable one,
                            // except the logo. Remark, wallet order number, payment time, print
                            // time and the QR section are always included. The operator name comes
                            // from the ticket detail and is always masked, and the footer is fixed
                            // text.
                            view.showLoading()
                            Log.i("PaymentCode", "*****开始打印小票")
                            var printContent = StringBuilder()

                            if (shopName.isNotEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        shopName, if (PosManager.getInstance().getPosType() == 2) {
                                            24
                                        } else {
                                            32
                                        }
                                    ) + "\n"
                                )
                            }
                            printContent.append(
                                "<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n"
                            )
                            printContent.append(
                                "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                            )
                            //消费合计,空为不打印
                            if (!it.orderTotal.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "消费合计：", "￥${it.orderTotal!!}"
                                    ) + "\n"
                                )
                            }
                            //支付方式,空为不打印
                            if (!it.payWayType.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付方式：", formatPayWayName(it.payWayType!!)
                                    ) + "\n"
                                )
                            }
                            //交易类型,固定值：消费
                            printContent.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "交易类型：", "消费"
                                ) + "\n"
                            )

                            // The remark line is always printed here, with the "none" placeholder
                            // when payRemark is empty.
                            if (!it.payRemark.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "备注：", it.payRemark!!
                                    ) + "\n"
                                )
                            } else {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "备注：", "无"
                                    ) + "\n"
                                )
                            }

                            printContent.append(
                                "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                            )

                            //支付订单号,去掉前缀,空为不打印
                            if (!it.payOrderNo.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付订单号：" + stripOrderPrefix(it.payOrderNo!!), ""
                                    ) + "\n"
                                )
                            }

                            //钱包订单号,空为不打印
                            if (!it.orderKey.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "钱包订单号：", ""
                                    ) + "\n"
                                )
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        it.orderKey!!, ""
                                    ) + "\n"
                                )
                            }

                            //支付时间 ,空为不打印
                            if (!it.orderTime.isNullOrEmpty()) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付时间：" + it.orderTime.parseDateToMillis().formatTimestampMillis(
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), ""
                                    ) + "\n"
                                )
                            }

                            //打印时间
                            printContent.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "打印时间：$printTime", ""
                                ) + "\n"
                            )

                            //操作员,空为不打印
                            if (!it.casherName.isNullOrEmpty()) {
                                // Uses casherName from the response, not operatorName, and always
                                // passes it through maskCashierName.
                                val maskedName = maskCashierName(it.casherName!!)
                                printContent.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "操作员：$maskedName", ""
                                    ) + "\n"
                                )

                            }
                            // Builds the QR section. The catch builds the same section again and
                            // then logs.
                            try {
                                //二维码区域
                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                )
                                //支付订单号
                                if (!it.payOrderNo.isNullOrEmpty()) printContent.append("<QR-CODE>" + it.payOrderNo + "\n\n")
                                //二维码下方提示文字：退款或查询交易时向商家出示此码
                                printContent.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n"
                                )
                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                )

                            } catch (e: Exception) {
                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n"
                                )
                                //支付订单号 二维码
                                if (!it.payOrderNo.isNullOrEmpty()) printContent.append("<QR-CODE>" + it.payOrderNo + "\n\n")
                                //二维码下方提示文字：退款或查询交易时向商家出示此码
                                printContent.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n"
                                )
                                printContent.append(
                                    "<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n",
                                )
                                e.printStackTrace()
                            }
                            // The footer is two fixed lines, and the second ends with three
                            // newlines.
                            printContent.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "系统由示例科技提供，服务热线：", ""
                                ) + "\n"
                            )

                            printContent.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "400-0000000", ""
                                ) + "\n\n\n"
                            )

                            Log.i("PaymentCode", "*****" + printContent.toString())
                            // Same print call and callback as the configurable layout.
                            PrinterHelper.print(printContent.toString(), true, printCallback);

                            // umeng event print bill
                            if ("release" == "release") {
                                MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                            }
                        }
                        //直接跳转到付款成功
                        ARouter.getInstance().build("/hualalapay_receive/pay_result")
                            .withSerializable("pay_result", payResult).navigation()
                        (view as PaymentCodeActivity).finish()
                    } catch (ex: Exception) {
                        // Any exception while building, printing or navigating is reported under
                        // /ticket/detail with a TicketDetailReq rebuilt from the arguments. If it
                        // happens before the navigation step, the screen stays open.
                        WarnReporter.sendWarning(
                            "/ticket/detail",
                            TicketDetailReq(
                                shopId,
                                billId,
                                ticketKey
                            ).toString(),
                            ex
                        )
                    }
                }
            }, lifecycleProvider)
    }


    /**
     * Stores the shop and operator names before the network check, so they are kept even when
     * offline. Null or empty arguments leave the earlier values in place. The settings request
     * then runs.
     */
    fun loadSettings(shopId: String, shopName: String?, operatorName: String?) {
        if (!shopName.isNullOrEmpty()) {
            this.shopName = shopName
        }
        if (!operatorName.isNullOrEmpty()) {
            this.operatorName = operatorName
        }
        if (false == checkNetwork()) return

        view.showLoading()
        receiveService.getTicketQuerySetting(shopId).subscribeWithLifecycle(
            object : BaseObserver<TicketQuerySettingResponse>(view) {
                override fun onNext(result: TicketQuerySettingResponse) {
                    // Every answer replaces settings. The poll handler reads it when SUCCESS
                    // arrives.
                    settings = result
                }
            }, lifecycleProvider
        )
    }

    /**
     * Checks for substrings, ignoring case, in a fixed order, and the first match wins. For
     * example "weixin_alipay" gets the first label. UNION, CMBCHINA and CCBCHINA all map to the
     * same label. An empty or unmatched type gives the label meaning "other".
     */
    fun formatPayWayName(payWayType: String): String {
        return when {
            payWayType.isEmpty() -> {
                "其他"
            }
            payWayType.contains("WEIXIN", true) -> {
                "微信支付"
            }
            payWayType.contains("ALIPAY", true) -> {
                "支付宝"
            }
            payWayType.contains("BANKCARD", true) -> {
                "快捷支付"
            }
            payWayType.contains("UNION", true) -> {
                "银联支付"
            }
            payWayType.contains("CMBCHINA", true) -> {
                "银联支付"
            }
            payWayType.contains("CCBCHINA", true) -> {
                "银联支付"
            }
            else -> "其他"
        }

    }

    /**
     * The contains test is case-sensitive, but replace ignores case and removes every occurrence,
     * not only a leading one. Only the first marker found, in the order TK, OP, DH, is removed.
     * For example "TK12tk3" becomes "123", "OP12DH" becomes "12DH", and "tk12" stays unchanged
     * because contains does not match lower case.
     */
    fun stripOrderPrefix(str: String): String {
        if (str.isEmpty()) {
            return ""
        }
        return when {
            str.contains("TK") -> {
                str.replace("TK", "", true)
            }
            str.contains("OP") -> {
                str.replace("OP", "", true)
            }
            str.contains("DH") -> {
                str.replace("DH", "", true)
            }
            else -> {
                str
            }
        }
    }

    fun maskCashierName(cashierName: String): String {
        //名字为空返回空串，长度大于1时返回**加最后一个字，否则原样返回
        var salerCashierName = cashierName ?: ""
        return try {
            if (salerCashierName.isNullOrEmpty()) {
                ""
            } else {
                // For "ABC" the length is 3, so substring(2, 3) gives "C" and the result is "**C".
                if (salerCashierName.length > 1) {
                    salerCashierName =
                        salerCashierName.substring(salerCashierName.length - 1, salerCashierName.length)
                    salerCashierName = "**$salerCashierName"
                    salerCashierName
                } else {
                    // A one-character name is returned unchanged.
                    cashierName
                }
            }

        } catch (e: Exception) {
            // If anything fails, the unmasked name is returned.
            e.printStackTrace()
            cashierName
        }

    }

}
