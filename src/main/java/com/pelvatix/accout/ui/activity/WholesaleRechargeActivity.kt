/*
 * Runs the screen for large recharges, where the user applies first and transfers money offline
 * later. onCreate sets the layout and wires the header link, the notice link and the account-type
 * picker, then asks the presenter for fee rules and settle info. The presenter answers through
 * showSettle, which may route away or close the screen, and showFeeRate, which enables the amount
 * field and installs the watcher and submit handler. These two share the local defaultAmount.
 * accountType, set by the picker, is read at submit, and showCharge opens the payment page with
 * the result.
 */
package com.pelvatix.accout.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.WholesaleRechargePresenter
import com.pelvatix.accout.contract.ChargeView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.AmountCalculator
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.base.widgets.ClickableLinkSpan
import com.pelvatix.base.widgets.MoneyInputFilter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.DeviceUtils
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_wholesale_recharge.*
import java.io.Serializable
import java.math.BigDecimal
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Registered under this path so other modules can open the screen through ARouter; the companion
 * injector fills userProvider from the user provider route.
 */
@Route(path = "/hualalapay_accout/wholesale_recharge")
class WholesaleRechargeActivity : BaseMvpActivity<WholesaleRechargePresenter>(), ChargeView {

    /**
     * Null until the injector runs; loadSettleInfo skips the settle query while it or its settle
     * is null.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Read once when the activity is constructed, so a number stored later is not seen by this
     * screen; showEmpty hands it to every recharge request.
     */
    private val loginPhoneNumber: String = PreferenceStore.instance.getString("loginPhoneNumber")

    private var accountTypeDialog: BottomButtonDialog? = null
    /**
     * Sent as the account type of the recharge; starts as DEBIT and changes only through the first
     * two buttons of the account-type dialog.
     */
    var accountType = "DEBIT" //(PUBLIC_ACCOUNT：对公（对公账户）,DEBIT:对私（借记卡）)

    /**
     * Returns the stored login phone number; the submit handler passes it to presenter.recharge.
     */
    fun showEmpty(): String{
        return loginPhoneNumber
    }

    /**
     * Builds the dependency component from the shared activity component and a new AccoutModule
     * and passes it this activity. It then registers this activity as the presenter's view so the
     * presenter's replies reach showSettle, showFeeRate and showCharge.
     */
    override fun initView() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showWholesaleRecharge(this)
        presenter.setView(this)
    }

    /**
     * The layout must be set before initViews touches the synthetic view references;
     * loadSettleInfo then starts the requests whose replies drive the rest of the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wholesale_recharge)
        initViews()
        loadSettleInfo()
    }

    private fun initViews() {
        mHeaderBar.rightView.text = "大额充值记录"
        mHeaderBar.rightView.setTextColor(Color.parseColor(""))
        mHeaderBar.rightView.setOnClickListener(ChargeRecordClickListener)
        mNoticeTv.setHighlightColor(Color.parseColor(""))
        val tv = mNoticeTv
        highlightKeyWords(tv, "请先提交充值申请，然后在限定时间内进行线下打款，点击查看大额充值说明", "点击查看大额充值说明", LargeRechargeClickListener()
                )
        mAccountTypeRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Dismisses a dialog still on screen before the reference is replaced, so no old
                // dialog is left showing without a handle.
                if (accountTypeDialog != null){
                    if (accountTypeDialog!!.isShowing) {
                        accountTypeDialog!!.dismiss()
                    }
                }
                // A new dialog is built on every tap; its buttons map, in order, to the debit
                // choice, the public-account choice and cancel.
                accountTypeDialog =
                    BottomButtonDialog(this@WholesaleRechargeActivity, "对私（借记卡）", "", getString(R.string.dailog_btn_cancel))
                accountTypeDialog?.setFirstClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        accountType = "DEBIT"
                        mAccountType.text = "对私（借记卡）"
                        accountTypeDialog?.dismiss()
                    }
                })
                accountTypeDialog?.setSecondClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        accountType = "PUBLIC_ACCOUNT"
                        mAccountType.text = ""
                        accountTypeDialog?.dismiss()
                    }
                })
                // Cancel only closes the dialog and leaves accountType as it was.
                accountTypeDialog?.setThirdClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        accountTypeDialog?.dismiss()
                    }
                })
                accountTypeDialog?.show()
            }
        })
    }

    /**
     * 公告内容中部分关键词高亮设置
     */
    fun highlightKeyWords(
        tv: TextView,
        text: String,
        firstKeyWord: String,
        listener: View.OnClickListener
    ) {
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach the listener; without
        // it the keyword is styled but does nothing.
        tv.isClickable = true
        tv.movementMethod = LinkMovementMethod.getInstance()
        val spanString = SpannableString(text)
        val textCharacter: CharSequence = spanString
        // The keyword is compiled as a regular expression, so characters with regex meaning would
        // change what matches; the keyword passed in initViews is plain text.
        val pattern: Pattern = Pattern.compile(firstKeyWord)
        val matcher: Matcher = pattern.matcher(textCharacter)
        // Each match gets its own span. EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges out
        // of the link. In the notice text used here the keyword occurs once, at the end.
        while (matcher.find()) {
            val start: Int = matcher.start()
            val end: Int = matcher.end()
            spanString.setSpan(
                ClickableLinkSpan(listener),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // textCharacter is the same SpannableString object, so the spans set in the loop are
        // shown.
        tv.text = textCharacter
    }

    /**
     * Opens the large-recharge help page in the titled webview route; FastClickUtils drops
     * repeated taps in quick succession.
     */
    class LargeRechargeClickListener : View.OnClickListener{
        override fun onClick(v: View?) {
            if (!FastClickUtils.isFastClick()) {
                ARouter.getInstance().build("/providerlayer/webview_with_title")
                    .withString("url", "https://help.example/#/largeRecharge")
                    .navigation()
            }
        }
    }

    /**
     * The fee query uses the same business type, RECHARGE_TRANSFER, that the submit handler sends
     * with the recharge.
     */
    private fun loadSettleInfo(){
        presenter.queryRechargeFee("RECHARGE_TRANSFER")
        userProvider?.settle?.let { presenter.getSettleInfo(it.settleID, it.groupID) }
    }

    /**
     * processStatus 0 and 4 open the guidance dialog at steps 2 and 3 and keep this screen. Status
     * 3 does nothing. Any other value shows an under-review toast and closes the screen.
     */
    override fun showSettle(result: Settle) {
        when(result.processStatus){
            0 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                    .withString("guidance", "2")
                    .withString("guidance_last_page", "withdraw")
                    .navigation()
            }
            4 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                    .withString("guidance", "3")
                    .withString("guidance_last_page", "withdraw")
                    .navigation()
            }
            3 ->{

            }
            else -> {
                val toast = Toast.makeText(this, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT)
                toast.show()
                // Handler() binds to the looper of the calling thread; finish is delayed by 500 ms
                // after the toast is shown.
                val handler = Handler()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        finish()
                    }
                }, 500)
            }
        }
    }

    /**
     * The amount field is enabled and the submit button gets its click handler only in this
     * callback, so no recharge can be sent before fee rules arrive. The watcher and the click
     * handler both close over e, calCulateFeeFlag and defaultAmount.
     */
    override fun showFeeRate(e: FeeRate) {
        // The watcher writes the trimmed field text here on every accepted edit, and the submit
        // handler reads it, so the amount sent always matches the last fee shown.
        var defaultAmount = ""
        var calCulateFeeFlag = ""
        mRechargeAmountEt.isEnabled = true
        if (e.fee != null) {
            //支付服务费,则走接口服务费
            calCulateFeeFlag = ""
        } else if (e.feeRate != null && e.maxFee != null && e.minFee != null) {
                //表示根据比例算

            calCulateFeeFlag = ""
        }
        mRechargeAmountEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Input with a leading zero: "05" is cut back to "0", and "0.123" (longer than 4) is
            // cut to "0.12". Each setText fires the watcher again with the shorter text, and the
            // return stops this pass from computing fees on the old text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //0开头处理
                try {
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            mRechargeAmountEt.setText(s!!.subSequence(0, 1))
                            mRechargeAmountEt.setSelection(1)
                            return
                        } else {
                            if (s.toString().length > 4) {
                                mRechargeAmountEt.setText(s!!.subSequence(0, 4))
                                mRechargeAmountEt.setSelection(4)
                                return
                            }
                        }
                    }
                    // Numbers without a leading zero keep at most two decimals. For "12.345",
                    // index is 2, the integer part is "12" and the fraction ".345" is 4 long, so
                    // the text becomes "12.34" and the cursor moves to the end.
                    if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
                        val index = s.toString().trim().indexOf(".")
                        var index_after_str = s.toString().trim().substring(0, index)
                        val maxind =
                            s.toString().trim().substring(index, s.toString().trim().length)
                        if (maxind.isNotEmpty() && maxind.length > 3) {
                            index_after_str += maxind.substring(0, 3)
                            mRechargeAmountEt.setText(index_after_str)
                            if (index_after_str.isNotEmpty()) {
                                mRechargeAmountEt.setSelection(index_after_str.length)
                            }
                            return
                        }
                    }
                } catch (e: Exception) {
                    // An exception from the slicing above is only logged, and the fee display
                    // below still runs on the field's current text.
                    e.printStackTrace()
                }
                defaultAmount = mRechargeAmountEt.text.toString().trim()
                if (defaultAmount.contains(".")) {
                    if (defaultAmount.split(".")[1].length > 2) {
                        defaultAmount.split(".")[1].startsWith(
                            "",
                            startIndex = 2,
                            ignoreCase = true
                        )
                    } else if (defaultAmount.split(".")[0].length > 9) {
                        defaultAmount.split(".")[1].startsWith(
                            "",
                            startIndex = 8,
                            ignoreCase = true
                        )
                    }
                } else {
                    if (defaultAmount.length > 9) {
                        defaultAmount.startsWith(
                            "",
                            startIndex = 8,
                            ignoreCase = true
                        )
                    }
                }

                // Empty input hides the fee row and the clear icon and disables the submit button.
                if (defaultAmount.isEmpty()) {
                    mRechargeItemLl.visibility = View.GONE
                    mRechargeBn.isEnabled = false
                    mDeleteSearchIv.visibility = View.GONE
                } else {
                    mRechargeBn.isEnabled = true
                    mRechargeItemLl.visibility = View.VISIBLE
                    mDeleteSearchIv.visibility = View.VISIBLE
                    if (calCulateFeeFlag == "1") {
                        //服务费按笔收费
                        mRechargeAmountTv.text = String.format(
                            getString(R.string.tv_server_money),
                            formatMoney(e.fee)
                        )

                        mSumAmountTv.text = String.format(
                            getString(R.string.tv_sum_money),
                            formatMoney(BigDecimal(defaultAmount).add(BigDecimal(e.fee)).toString())
                        )

                    } else {
                        //按比例收费
                        if (e.minFee.toDouble() < (defaultAmount.toDouble() * e.feeRate)
                            && (defaultAmount.toDouble() * e.feeRate) < e.maxFee.toDouble()
                        ) {
                            // The fee lies strictly between minFee and maxFee, so the fee is
                            // amount times feeRate. Example: amount 1000, rate 0.001, min 1, max
                            // 50 gives a fee of 1.0 and a total of 1001.0 before formatting, added
                            // as BigDecimal.
                            mRechargeAmountTv.text = String.format(
                                getString(R.string.tv_server_money),
                                formatMoney((defaultAmount.toDouble() * e.feeRate).toString())
                            )

                            mSumAmountTv.text = String.format(
                                getString(R.string.tv_sum_money),
                                formatMoney(
                                    BigDecimal(defaultAmount).add(
                                        BigDecimal(
                                            (defaultAmount.toDouble() * e.feeRate).toString()
                                        )
                                    ).toString()
                                )
                            )
                            // A fee under one cent after rounding half-up to two places hides the
                            // fee row, even though its texts were already set.
                            if (BigDecimal((defaultAmount.toDouble() * e.feeRate))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() < 0.01
                            ) {
                                mRechargeItemLl.visibility = View.GONE
                            }
                        } else if ((defaultAmount.toDouble() * e.feeRate) >= e.maxFee.toDouble()) {
                            // The product reached maxFee, so the fee is capped: amount 100000 at
                            // rate 0.001 gives 100, which is at least 50, so the fee shows 50 and
                            // the total 100050.
                            mRechargeAmountTv.text = String.format(
                                getString(R.string.tv_server_money),
                                formatMoney(e.maxFee)
                            )

                            mSumAmountTv.text = String.format(
                                getString(R.string.tv_sum_money),
                                formatMoney(BigDecimal(defaultAmount).add(BigDecimal(e.maxFee)).toString())
                            )
                            if (!e.maxFee.isNullOrEmpty()) {
                                if (e.maxFee.toDouble() < 0.01) {
                                    mRechargeItemLl.visibility = View.GONE
                                }
                            }
                        } else {
                            // The remaining case is a product at or below minFee, which charges
                            // minFee: amount 500 at 0.001 gives 0.5, at or below 1, so the fee
                            // shows 1 and the total 501.
                            mRechargeAmountTv.text = String.format(
                                getString(R.string.tv_server_money),
                                formatMoney(e.minFee)
                            )

                            mSumAmountTv.text = String.format(
                                getString(R.string.tv_sum_money),
                                formatMoney(BigDecimal(defaultAmount).add(BigDecimal(e.minFee)).toString())
                            )
                            if (!e.minFee.isNullOrEmpty()) {
                                if (e.minFee.toDouble() < 0.01) {
                                    mRechargeItemLl.visibility = View.GONE
                                }
                            }
                        }
                        // A zero amount such as "0" or "0.00" hides the fee row, whichever fee
                        // case ran above.
                        if (defaultAmount.toDouble() == 0.0) {
                            mRechargeItemLl.visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // MoneyInputFilter checks each edit before the watcher sees it; this assignment replaces
        // any filters set in the layout.
        mRechargeAmountEt.filters = arrayOf<InputFilter>(MoneyInputFilter())
        // Clearing the field fires the watcher's empty branch, which hides the fee row and
        // disables the button.
        mDeleteSearchIv.setOnClickListener {
            mRechargeAmountEt.setText("")
        }
        // Checks run in this order: account name, bank card number, an amount present, a non-zero
        // amount. The first failure shows a toast and stops the submit.
        mRechargeBn.setOnClickListener {

            val accountName = mAccountNameET.text.toString().trim()
            if (accountName.isEmpty()) {
                Toast.makeText(this, "账户名称不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val bankNo = mBankNoET.text.toString().trim()
            if (bankNo.isEmpty()) {
                Toast.makeText(this, "银行卡号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (defaultAmount.isEmpty()) {
                Toast.makeText(this, getString(R.string.ed_hit_please_input_charge_amount), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            if (defaultAmount.toDouble() == 0.0) {
                Toast.makeText(this, "充值金额不能为0", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // In the proportional case the value sent is the formatted entered amount, without the
            // fee shown on screen.
            var cashAmount = if (calCulateFeeFlag == "1") {
                val totalAmount = AmountCalculator.add(defaultAmount, e.fee)
                formatMoney(totalAmount)
            } else {
                //按比例
                val rateData = defaultAmount.toDouble() * e.feeRate
                when {
                    rateData < e.maxFee.toDouble() -> {
                        formatMoney(defaultAmount)
                    }
                    else -> {
                        formatMoney(defaultAmount)
                    }
                }
            }

            // Logs a recharge analytics event before the request is sent.
            MobclickAgent.onEvent(this, "recharge")
            // The device IP and the stored phone number are sent with the amount, the business
            // type, accountType, the card number and the account name. The empty string is passed
            // as it stands.
            val createClientIp: String = DeviceUtils.getIpAddress(this)
            var mNumber = showEmpty()
            presenter.recharge(cashAmount, createClientIp, mNumber,"RECHARGE_TRANSFER","",accountType,bankNo,accountName)
        }
    }

    /**
     * Opens the collection webview with the prepay info as a Serializable extra; the type extra
     * names this screen as the caller.
     */
    override fun showCharge(charge: Charge) {
        ARouter.getInstance().build("/providerlayer/webview_with_collection")
                .withSerializable("charge_info", charge.prepayInfo as Serializable)
                .withString("type", "WholesaleRechargeActivity")
                .navigation()
    }

    /**
     * A stateless singleton shared by every instance of the screen; it opens the charge record
     * list route.
     */
    private object ChargeRecordClickListener : View.OnClickListener {

        override fun onClick(p0: View?) {
            ARouter.getInstance().build("/hualalapay_accout/charge_record_list").navigation()
        }

    }

    companion object
}
