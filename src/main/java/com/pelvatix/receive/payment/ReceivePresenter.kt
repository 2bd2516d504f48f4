/*
 * Drives the receive screen: it turns presses on a 16-key pad into an addition and subtraction
 * expression of money amounts, keeps a running BigDecimal total, and then opens either the
 * payment-code route or a barcode scan with that total. Keypad state sits in four fields: finished
 * operands with their signs, the operand being typed, the total of the finished part, and the
 * overall total. onKeyPressed updates these in place, then sends the expression and formatted
 * total to the view. The remaining methods each issue one ReceiveService request behind a network
 * check and pass the result to a matching view method.
 */
package com.pelvatix.receive.payment

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.integration.android.IntentIntegrator
import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.base.data.net.response.QuerySettingReq
import com.pelvatix.user.data.protocol.request.ShopInfoReq
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyWithPattern
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.request.CasherInfoReq
import com.pelvatix.receive.data.protocol.request.TradeLabelListReq
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes
import com.pelvatix.receive.presenter.view.ReceiveView
import com.pelvatix.receive.service.ReceiveService
import com.pelvatix.receive.ui.activity.ScanActivity
import com.kotlin.base.common.DeviceUtils
import com.kotlin.base.common.WarnReporter
import java.math.BigDecimal
import javax.inject.Inject

class ReceivePresenter : BasePresenter<ReceiveView>() {
    /**
     * Because this field is lateinit, calling any request method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var receiveService: ReceiveService


    /**
     * onKeyPressed maps a position straight to an entry, so the order is the key contract: index 3
     * deletes, 7 clears, 11 adds, 14 appends '00' and 15 subtracts.
     */
    private val keypadKeys = mutableListOf<String>().apply {
        add("7")
        add("8")
        add("9")
        add("\u9000\u683c")
        add("4")
        add("5")
        add("6")
        add("\u6e05\u7a7a")
        add("1")
        add("2")
        add("3")
        add("+")
        add("0")
        add(".")
        add("00")
        add("-")
    }
    /**
     * 表达式中已经输入完成的部分的拼接字符串
     */
    private var expressionPrefix = ""
    /**
     * 当前未完成输入的金额字符串
     */
    private var currentMoneyStr = ""
    /**
     * 总金额
     */
    private var totalMoney = BigDecimal("0")
    /**
     * 当前输入之前的累计金额
     */
    private var beforeMoney = BigDecimal("0")

    /**
     * Sign for the operand being typed: true adds it to beforeMoney, false subtracts it. It is set
     * by the last operator key, reset by clear, and restored when backspace reopens an earlier
     * operand.
     */
    private var isAddition = true

    fun getKeypadKeys(): List<String> {
        return keypadKeys
    }

    /**
     * Handles one press by list index (an index outside 0..15 throws), then shows the expression
     * text and total; only the too-many-decimals rejection returns before that refresh.
     */
    fun onKeyPressed(index: Int) {
        val key = keypadKeys[index]
        // Blocks digits, '.' and '00' once the operand has two decimals: for '12.34', length 5
        // minus dot index 2 is 3, which is above 2, while '12.3' gives 2 and still accepts input.
        // Operators, clear and backspace always pass.
        if (currentMoneyStr.contains(".") && currentMoneyStr.length - currentMoneyStr.indexOf(".") > 2
                && key != "+" && key != "-" && key != "\u6e05\u7a7a" && key != "\u9000\u683c") {
            //已输入的小数点后两位（及以上的小数，如手动修改时输入过多小数位） 再输入数字
            view.showError("小数点后最多允许输入两位")
            return
        }
        when (key) {
            "." -> {
                // A dot on an empty operand starts '0.', and a second dot is ignored. The total
                // needs no recompute, since '5.' and '5' parse to equal values.
                if (TextUtils.isEmpty(currentMoneyStr)) {
                    currentMoneyStr = "0."
                } else if (!currentMoneyStr.contains(".")) {
                    currentMoneyStr += "."
                }
            }
            "0" -> if ("0" != currentMoneyStr) {  //如果下线输入过00 后再输入0
                currentMoneyStr = validateInput("0")
                totalMoney = calculateTotal(currentMoneyStr)
            }
            "00" -> if (TextUtils.isEmpty(currentMoneyStr)) {  //空值
                currentMoneyStr = "0"
            } else if ("0" != currentMoneyStr) {  //如果下线输入过00 后再输入0
                if (!currentMoneyStr.contains(".")) {
                    currentMoneyStr = validateInput("00")
                } else if (currentMoneyStr.endsWith(".")) {
                    currentMoneyStr += "00"
                }
                totalMoney = calculateTotal(currentMoneyStr)
            }
            "-" -> if (!TextUtils.isEmpty(currentMoneyStr)) {
                applyOperator(false, "-")
            }
            "+" -> if (!TextUtils.isEmpty(currentMoneyStr)) {
                applyOperator(true, "+")
            }
            "\u6e05\u7a7a" -> {
                clear()
            }
            "\u9000\u683c" -> if (!TextUtils.isEmpty(currentMoneyStr)) {  //当前正在输入金额
                currentMoneyStr = currentMoneyStr.substring(0, currentMoneyStr.length - 1)
                totalMoney = calculateTotal(currentMoneyStr)
            } else if (!TextUtils.isEmpty(expressionPrefix)) {  //没有当前正在输入的金额，需要返回上一次的金额进行修改
                expressionPrefix = expressionPrefix.substring(0, expressionPrefix.length - 1)
                val lastAdditionLocation = expressionPrefix.lastIndexOf("+")
                val lastSubtractionLocation = expressionPrefix.lastIndexOf("-")
                val commonLocation: Int
                when {
                    lastAdditionLocation > lastSubtractionLocation -> {  //最后是加法
                        commonLocation = lastAdditionLocation + 1
                        isAddition = true
                    }
                    lastAdditionLocation < lastSubtractionLocation -> {  //最后是减法
                        commonLocation = lastSubtractionLocation + 1
                        isAddition = false
                    }
                    else //lastAdditionLocation==lastSubtractionLocation 从来没有过 + -
                    -> {
                        // Neither sign remains (both lastIndexOf results are -1), so the whole
                        // prefix is the first operand and counts as added.
                        isAddition = true
                        commonLocation = 0
                    }
                }
                currentMoneyStr = expressionPrefix.substring(commonLocation)
                expressionPrefix = expressionPrefix.substring(0, commonLocation)
                // totalMoney returns to the total before the removed operator, and beforeMoney is
                // unwound by the reopened operand: after '10+5-' beforeMoney is 15, so it becomes
                // 15 - 5 = 10.
                totalMoney = beforeMoney
                beforeMoney = if (isAddition) beforeMoney.subtract(BigDecimal(currentMoneyStr)) else beforeMoney.add(BigDecimal(currentMoneyStr))
            }
            else -> if ("1" <= key && "9" >= key) {
                appendDigit(Integer.parseInt(key))
            }
        }

        val inputText = expressionPrefix + currentMoneyStr
        // An empty expression shows '0'. Any total whose string contains a decimal point goes
        // through formatMoneyWithPattern; otherwise BigDecimal's toString is shown.
        val txtRes =
                when {
                    TextUtils.isEmpty(inputText) -> "0"
                    totalMoney.toString().endsWith(".00") || totalMoney.toString().endsWith(".0") -> formatMoneyWithPattern(totalMoney.toString(), "")
                    totalMoney.toString().contains(".") -> formatMoneyWithPattern(totalMoney.toString(), "")
                    else -> totalMoney.toString()
                }
        view.showPayResult(inputText, txtRes)
    }

    /**
     * An empty operand yields beforeMoney unchanged, which keeps the total correct right after an
     * operator; otherwise the operand is added or subtracted according to isAddition. BigDecimal
     * accepts a trailing dot, so '7.' parses as 7.
     */
    private fun calculateTotal(moneyStr: String): BigDecimal {
        return if (TextUtils.isEmpty(moneyStr)) beforeMoney else
            if (isAddition) beforeMoney.add(BigDecimal(moneyStr)) else beforeMoney.subtract(BigDecimal(moneyStr))
    }

    /**
     * Digits go through validateInput, which keeps the previous operand if the new total would
     * fall outside the open range from -100000 to 100000.
     */
    private fun appendDigit(digit: Int) {
        //已输入的小数点后两位（及以上的小数，如手动修改时输入过多小数位） 再输入数字
        if (currentMoneyStr.contains(".") && (currentMoneyStr.length - currentMoneyStr.indexOf(".")) > 2) return

        currentMoneyStr = validateInput(digit.toString())
        totalMoney = calculateTotal(currentMoneyStr)
    }

    /**
     * 输入加号或减号
     * 当前金额以.结尾时（如 0. 或 12.）先补 0
     */
    private fun applyOperator(isAddition: Boolean, symbol: String) {
        this@ReceivePresenter.isAddition = isAddition
        // Pads a trailing dot to '.0' so the prefix never holds a bare '12.'; backspace later
        // reopens that operand as '12.0'.
        if (currentMoneyStr.endsWith(".")) currentMoneyStr += "0"
        expressionPrefix = expressionPrefix + currentMoneyStr + symbol
        currentMoneyStr = ""
        // The running total becomes the base for the next operand; while currentMoneyStr is empty,
        // calculateTotal returns this value until a digit arrives.
        beforeMoney = totalMoney
    }


    /**
     * 校验输入
     *
     * @param inputStr 本次输入未校验的字符串
     * @return 若符合校验规则，则返回拼接后的金额字符串 ， 不符合校验规则 currentMoneyStr
     */
    private fun validateInput(inputStr: String): String {

        // A lone '0' operand is replaced rather than extended, so '0' then '7' gives '7', not
        // '07'.
        val tempStr = if (currentMoneyStr != "0") currentMoneyStr + inputStr else inputStr
        val tempTotal = calculateTotal(tempStr)

        // Totals at or above 100000, or at or below -100000, are refused with an error and the old
        // operand is kept. For example, with beforeMoney 99990 and operand '1', adding '0' would
        // give exactly 100000, so it is rejected.
        return if (tempTotal.compareTo(BigDecimal("100000")) != -1) {
            view.showError("单次金额输入已超出最大值")
            currentMoneyStr
        } else if (tempTotal.compareTo(BigDecimal("-100000")) != 1) {
            view.showError("金额已超出最小值")
            currentMoneyStr
        } else {
            tempStr
        }
    }

    /**
     * Resets to an empty expression, zero totals and addition. It does not refresh the view, so
     * goToPaymentCode and startScan follow it with showPayResult.
     */
    fun clear() {
        isAddition = true
        currentMoneyStr = ""
        expressionPrefix = ""
        beforeMoney = BigDecimal("0")
        totalMoney = BigDecimal("0")
    }

    /**
     * Opens the payment-code route with the formatted total and the label and returns true when
     * isTotalValid passes; otherwise it resets the keypad, shows an empty expression with total
     * '0' and returns false.
     */
    fun goToPaymentCode(label: String?): Boolean {
        return if (isTotalValid()) {
            ARouter.getInstance()
                    .build("/hualalapay_receive/payment_code")
                    .withString("money", formatMoney(totalMoney.toString()))
                    .withString("label", label)
                    .navigation()
            return true
        } else {
            clear()
            view.showPayResult("", "0")
            false
        }

    }

    /**
     * Starts a ZXing scan with ScanActivity as the capture screen, passing the formatted total as
     * 'money' and the label only when it is non-empty. An invalid total takes the same reset path
     * as goToPaymentCode.
     */
    fun startScan(context: Activity, label: String?): Boolean {
        if (isTotalValid()) {
            val intentIntegrator = IntentIntegrator(context)
            intentIntegrator.setCaptureActivity(ScanActivity::class.java)
            intentIntegrator.addExtra("money", formatMoney(totalMoney.toString()))
            if (!label.isNullOrEmpty()) {
                label?.apply {
                    intentIntegrator.addExtra("label", label)
                }
            }
            intentIntegrator.initiateScan()
            return true
        } else {
            clear()
            view.showPayResult("", "0")
            return false
        }

    }


    /**
     * Accepts totals above zero up to and including 100000; a negative, zero or larger total shows
     * an error through the view and fails.
     */
    private fun isTotalValid(): Boolean {
        return when {
            totalMoney.compareTo(BigDecimal("0")) == -1 -> {
                view.showError(context.getString(R.string.tv_input_correct_amount))
                false
            }
            totalMoney.compareTo(BigDecimal("0")) == 0 -> {
                view.showError("")
                false
            }
            totalMoney.compareTo(BigDecimal("100000")) == 1 -> {
                view.showError("最大金额不能超过100000元")
                false
            }
            else -> true
        }
    }


    /**
     * Checks connectivity through DeviceUtils directly instead of checkNetwork and returns without
     * any view call when offline; the returned flag goes to view.showFlag.
     */
    fun logout() {
        if (!DeviceUtils.NetworkUtils.isNetworkAvailable(context)) {
            return
        }

        // The catch sends any exception thrown by the view method to WarnReporter with an empty
        // request string, so it does not propagate out of onNext.
        receiveService.logout()
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        handleFlag(t)
                    }

                    fun handleFlag(flag: Boolean) {
                        try {
                            view.showFlag(flag)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("logout", "", e)
                        }

                    }
                }, lifecycleProvider)

    }

    /**
     * Shows loading before the request. If the view call fails, the report rebuilds a
     * CheckVersionReq whose constructor takes buildNo, platform, channel, versionNo and appType,
     * the reverse of this method's parameter order.
     */
    fun checkVersionUpdate(appType: Int, versionNo: String, channel: Int?, platform: Int, buildNo: Int?) {
        if (!checkNetwork()) return
        view.showLoading()

        receiveService.checkVersion(appType, versionNo, channel, platform, buildNo)
                .subscribeWithLifecycle(object : BaseObserver<CheckVersion>(view) {
                    override fun onNext(t: CheckVersion) {
                        handleVersion(t)
                    }

                    fun handleVersion(result: CheckVersion) {
                        try {
                            view.showVersion(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning(
                                    "sskf/client/checkVersionUpdate",
                                    CheckVersionReq(buildNo, platform, channel, versionNo, appType).toString(),
                                    e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Unlike checkVersionUpdate, getTicketQuerySetting and getTradeLabelList, this request shows
     * no loading indicator. A failing showCasherInfo is reported with a CasherInfoReq built from
     * the phone.
     */
    fun getCasherInfo(phone: String) {
        if (!checkNetwork()) return
        receiveService.getCasherInfo(phone)
                .subscribeWithLifecycle(object : BaseObserver<CasherInfoResponse>(view) {
                    override fun onNext(t: CasherInfoResponse) {
                        handleCasherInfo(t)
                    }

                    fun handleCasherInfo(result: CasherInfoResponse) {
                        try {
                            view.showCasherInfo(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/getCasherInfo",
                                    CasherInfoReq(phone).toString(),
                                    e)
                        }

                    }
                }, lifecycleProvider)
    }

    /**
     * Takes no arguments, so a failing showSettleAuth is reported with an empty request string.
     */
    fun checkSettleAuth() {
        if (!checkNetwork()) return

        receiveService.checkSettleAuth().subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(view) {
            override fun onNext(t: SettleAuthCheck) {
                handleSettleAuth(t)
            }

            fun handleSettleAuth(result: SettleAuthCheck) {
                try {
                    view.showSettleAuth(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/settle/auth/check", "", e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Sends the manufacturer name and push token. The Boolean result goes to showStatus, and a
     * failure there is reported with a ManuPushTokenReq rebuilt from both values.
     */
    fun registerManufacturerToken(manufacturer: String, pushToken: String) {
        if (!checkNetwork()) return

        receiveService.registerPushToken(
                manufacturer,
                pushToken)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        handleRegisterResult(t)
                    }

                    fun handleRegisterResult(status: Boolean) {
                        try {
                            view.showStatus(status)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("registerManufacturerToken",
                                    ManuPushTokenReq(manufacturer, pushToken).toString(),
                                    e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Shows loading first; a failing showTicketSetting is reported with a QuerySettingReq built
     * from shopId.
     */
    fun getTicketQuerySetting(shopId: String) {
        if (!checkNetwork()) return
        view.showLoading()
        receiveService.getTicketQuerySetting(shopId)
                .subscribeWithLifecycle(object : BaseObserver<TicketQuerySettingResponse>(view) {
                    override fun onNext(t: TicketQuerySettingResponse) {
                        handleTicketSetting(t)
                    }

                    fun handleTicketSetting(result: TicketQuerySettingResponse) {
                        try {
                            view.showTicketSetting(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/ticket/querySetting",
                                    QuerySettingReq(shopId).toString(),
                                    e)
                        }

                    }
                }, lifecycleProvider)
    }

    /**
     * Page number and size pass straight to the service and are rebuilt into a TradeLabelListReq
     * if showTradeLabels throws.
     */
    fun getTradeLabelList(pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        receiveService.tradeLabelList(pageNo, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<TradeLabelListRes>(view) {
                    override fun onNext(t: TradeLabelListRes) {
                        handleTradeLabels(t)
                    }

                    fun handleTradeLabels(result: TradeLabelListRes) {
                        try {
                            view.showTradeLabels(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/trade/labelList",
                                    TradeLabelListReq(pageNo, pageSize).toString(),
                                    e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Shows no loading indicator; if showShop throws, the report carries a ShopInfoReq built from
     * both ids.
     */
    fun getShopInfo(groupID: String, shopID: String) {
        if (!checkNetwork()) return

        receiveService.getShopInfo(groupID, shopID)
                .subscribeWithLifecycle(object : BaseObserver<Shop>(view) {
                    override fun onNext(t: Shop) {
                        handleShop(t)
                    }

                    fun handleShop(shop: Shop) {
                        try {
                            view.showShop(shop)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/getShopInfo", ShopInfoReq(groupID, shopID).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * Platform and version go to the service unchanged; if showTheme throws, they are rebuilt into
     * a CurrentThemeReq for the report.
     */
    fun getCurrentTheme(platform: String, version: String) {
        if (!checkNetwork()) return
        receiveService.getCurrentTheme(platform, version)
                .subscribeWithLifecycle(object : BaseObserver<CurrentThemeRes>(view) {
                    override fun onNext(t: CurrentThemeRes) {
                        handleTheme(t)
                    }

                    fun handleTheme(result: CurrentThemeRes) {
                        try {
                            view.showTheme(result)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/getCurrentTheme",
                                    CurrentThemeReq(platform, version).toString(),
                                    e)
                        }

                    }

                }, lifecycleProvider)
    }


}
