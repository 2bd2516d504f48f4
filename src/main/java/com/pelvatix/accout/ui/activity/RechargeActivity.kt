/*
 * Recharge screen: it loads a fee rule for the chosen recharge channel, shows the fee and the
 * total live as the user types an amount, and asks the presenter to create a charge whose prepay
 * info is then opened in a web view. The route extra routeType picks the channel. Any non-empty
 * value means the bank-card channel with no settle check, and an empty or missing one means the H5
 * channel plus a settle lookup. onCreate sets the layout, fills the texts, then starts loading,
 * and the presenter answers through showFeeRate, showSettle and showCharge. Input handling, fee
 * math and the submit click are all set up inside showFeeRate, so they exist only after a fee rule
 * arrives.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.ChargeRateView
import com.pelvatix.accout.data.protocol.response.Charge
import com.pelvatix.accout.data.protocol.response.FeeRate
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.RechargePresenter
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.AmountCalculator
import com.pelvatix.base.widgets.MoneyInputFilter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.DeviceUtils
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_recharge.*

import java.math.BigDecimal
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/account_recharge")
class RechargeActivity : BaseMvpActivity<RechargePresenter>(), ChargeRateView {

    /**
     * Filled by ARouter from the user provider route; when it is null, loadRechargeData skips the
     * settle lookup.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * A non-empty value selects the bank-card flow in initViews, loadRechargeData, the submit
     * click and showCharge.
     */
    @Autowired(name = "type")
    @JvmField
    var routeType: String? = ""

    /**
     * Read once when the activity object is constructed, so a number stored afterwards is not seen
     * by this instance.
     */
    private val loginPhoneNumber = PreferenceStore.getString("loginPhoneNumber")

    companion object

    /**
     * Returns the stored login phone number, which the submit click passes to the presenter as the
     * phone argument.
     */
    fun showEmpty(): String {
        return loginPhoneNumber
    }

    /**
     * Builds the injection component and injects this activity, then binds the presenter to this
     * view so its callbacks reach showFeeRate, showSettle and showCharge.
     */
    override fun initView() {
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().showRecharge(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        // Texts are set before loading so the header and notice already match the channel before
        // any fee data arrives.
        initViews()
        loadRechargeData()
    }

    private fun initViews() {
        if(!routeType.isNullOrEmpty()) {
            mHeaderBar.setTitleText("")
            mNoticeTv.text = "支持将银行卡金额转入当前账务主体"
            mRechargeBn.text = ""
            mContentTitleTv.text = ""
        } else {
            mNoticeTv.text = "仅支持使用当前账务主体实名认证时提交的法人银行卡进行充值"
            mContentTitleTv.text = getString(R.string.tv_title_charge_money)
        }
    }

    /**
     * The same channel codes are sent again by the submit click, so the fee rule shown and the
     * recharge requested use one channel.
     */
    private fun loadRechargeData() {
        if(!routeType.isNullOrEmpty()){
            presenter.loadFeeRate("RECHARGE_BANKCARD");
        } else {
            presenter.loadFeeRate("RECHARGE_H5");
            // The settle lookup runs only for the H5 channel, and only when both the provider and
            // its settle are non-null.
            userProvider?.getSettle()?.let {
                presenter.loadSettle(it.settleID, it.groupID)
            }
        }
    }

    /**
     * amount and feeFlag are locals captured by the text watcher and the submit click: the watcher
     * writes amount and the click reads it. A feeFlag of "1" means a fixed fee, and an empty
     * feeFlag means a rate bounded by minFee and maxFee.
     */
    override fun showFeeRate(feeRate: FeeRate) {
        var amount = ""
        var feeFlag = ""
        // The amount field is enabled only once a fee rule has arrived.
        mRechargeAmountEt.isEnabled = true
        feeFlag = if (feeRate.fee != null) {
            mRechargeRate.visibility = View.GONE
            "1"
        } else {
            // The rate label is shown only when all three rate fields are present; otherwise it
            // keeps whatever visibility it had.
            if (feeRate.feeRate != null && feeRate.maxFee != null && feeRate.minFee != null) {
                mRechargeRate.visibility = View.VISIBLE
                mRechargeRate.text = String.format(getString(R.string.tv_title_fee_recharge), AmountCalculator.formatRate(feeRate.feeRate))
            }
            ""
        }
        mRechargeAmountEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Normalize leading zeros and keep at most two decimal places
                try {
                    // Leading-zero case: "05" is cut back to "0" because its second character is
                    // not a dot, and "0.123" is cut to its first four characters, "0.12", keeping
                    // two decimals.
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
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
                    // Non-zero start with a dot: the part from the dot on is limited to three
                    // characters, so "12.345" becomes "12" + ".34". Returning right after setText
                    // matters because setText fires this watcher again with the shortened text,
                    // and that second pass runs the fee update below.
                    if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
                        val index = s.toString().trim().indexOf(".")
                        val substring1 = s.toString().trim().substring(0, index)
                        val substring = s.toString().trim().substring(index, s.toString().trim().length)
                        if (substring.isNotEmpty() && substring.length > 3) {
                            val substrig1 = substring.substring(0, 3)
                            val subString2 = substring1 + substrig1
                            mRechargeAmountEt.setText(subString2)
                            if (subString2.isNotEmpty()) {
                                mRechargeAmountEt.setSelection(subString2.length)
                            }
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // amount is read back from the field rather than from s, and it is the value the
                // submit click later uses.
                amount = mRechargeAmountEt.text.toString().trim()
                    if (amount.contains(".")) {
                        if (amount.split(".")[1].length > 2) {
                            amount.split(".")[1].startsWith("", 2,true)
                        } else if (amount.split(".")[0].length > 9) {
                            amount.split(".")[1].startsWith("",8,true)
                        }
                    } else {
                        if (amount.length > 9) {
                            amount.startsWith("",8,true)
                        }
                    }
                    // Empty input hides the fee row and the clear icon and disables the button.
                    if (amount.isEmpty()) {
                        mRechargeItemLl.visibility = View.GONE
                        mRechargeBn.isEnabled = false
                        mDeleteSearchIv.visibility = View.GONE
                    } else {
                        mRechargeBn.isEnabled = true
                        mRechargeItemLl.visibility = View.VISIBLE
                        mDeleteSearchIv.visibility = View.VISIBLE
                        // Fixed fee: the total is the amount plus the fee, added as BigDecimal, so
                        // 100 and 2.5 give 102.5 before formatting.
                        if (feeFlag == "1") {
                            mRechargeAmountTv.text = String.format(getString(R.string.tv_server_money), formatMoney(feeRate.fee))
                            mSumAmountTv.text = String.format(getString(R.string.tv_sum_money), formatMoney(BigDecimal(amount).add(BigDecimal(feeRate.fee)).toString()))
                        } else {
                            // Rate case: the fee is amount × feeRate when it lies strictly between
                            // minFee and maxFee. For example, 1000 × 0.006 = 6 with a minimum of 1
                            // and a maximum of 10 gives a fee of 6 and a total of 1006. The fee is
                            // computed as a double, so the total adds its string form.
                            if (feeRate.minFee.toDouble() < amount.toDouble() * feeRate.feeRate && amount.toDouble() * feeRate.feeRate < feeRate.maxFee.toDouble()) {
                                mRechargeAmountTv.text = String.format(getString(R.string.tv_server_money), formatMoney((amount.toDouble() * feeRate.feeRate).toString()))
                                mSumAmountTv.text = String.format(getString(R.string.tv_sum_money), formatMoney(BigDecimal(amount).add(BigDecimal((amount.toDouble() * feeRate.feeRate).toString())).toString()))
                                // A rate fee that rounds half-up to below 0.01 hides the fee row,
                                // while the fee and total texts stay set.
                                if (BigDecimal(amount.toDouble() * feeRate.feeRate).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() < 0.01) {
                                    mRechargeItemLl.visibility = View.GONE
                                }
                            } else if (amount.toDouble() * feeRate.feeRate >= feeRate.maxFee.toDouble()) {
                                // At or above the cap, the fee is maxFee: 5000 × 0.006 = 30 with a
                                // maximum of 10 gives a fee of 10.
                                mRechargeAmountTv.text = String.format(getString(R.string.tv_server_money), formatMoney(feeRate.maxFee))
                                mSumAmountTv.text = String.format(getString(R.string.tv_sum_money), formatMoney(BigDecimal(amount).add(BigDecimal(feeRate.maxFee)).toString()))
                                if (!feeRate.maxFee.isNullOrEmpty() && feeRate.maxFee.toDouble() < 0.01) {
                                    mRechargeItemLl.visibility = View.GONE
                                }
                            } else {
                                // At or below the minimum, the fee is minFee: 100 × 0.006 = 0.6
                                // with a minimum of 1 gives a fee of 1 and a total of 101.
                                mRechargeAmountTv.text = String.format(getString(R.string.tv_server_money), formatMoney(feeRate.minFee))
                                mSumAmountTv.text = String.format(getString(R.string.tv_sum_money), formatMoney(BigDecimal(amount).add(BigDecimal(feeRate.minFee)).toString()))
                                if (!feeRate.minFee.isNullOrEmpty() && feeRate.minFee.toDouble() < 0.01) {
                                    mRechargeItemLl.visibility = View.GONE
                                }
                            }
                        // A zero such as "0" or "0.00" leaves the button enabled but hides the fee
                        // row; the submit click then rejects it with a toast.
                        if (amount.toDouble() == 0.00) {
                            mRechargeItemLl.visibility = View.GONE
                        }
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The input filter acts on typed text before it reaches the field, while the watcher above
        // trims whatever gets through.
        val filter =
            arrayOf<InputFilter>(MoneyInputFilter())
        mRechargeAmountEt.filters = filter

        // Clearing the text fires the watcher with empty input, which resets amount, hides the fee
        // row and disables the button.
        mDeleteSearchIv.setOnClickListener {
            mRechargeAmountEt.setText("")
        }
        // Submit uses the last amount the watcher stored, and an empty or zero amount stops with a
        // toast before any request is made.
        mRechargeBn.setOnClickListener {
            if (amount.isEmpty()) {
                Toast.makeText(this, getString(R.string.ed_hit_please_input_charge_amount), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (amount.toDouble() == 0.00) {
                Toast.makeText(this, "充值金额不能为0", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var assure = ""
            // With a fixed fee, the amount sent includes the fee; in the rate case, both branches
            // send only the entered amount.
            if (feeFlag == "1") {
                assure = formatMoney(AmountCalculator.add(amount, feeRate.fee))
            } else {
                assure = if (amount.toDouble() * feeRate.feeRate < feeRate.maxFee.toDouble()) {
                    formatMoney(amount)
                } else {
                    formatMoney(amount)
                }
            }
            // An analytics event is logged before the recharge request is sent.
            MobclickAgent.onEvent(this, "recharge")
            val clientIp = DeviceUtils.getIpAddress(this)
            val phonenumber = showEmpty()
            // The channel code here matches the one used for the fee lookup in loadRechargeData.
            if(!routeType.isNullOrEmpty()){
                presenter.recharge(assure, clientIp, phonenumber, "RECHARGE_BANKCARD", "", null, null, null);
            }else{
                presenter.recharge(assure, clientIp, phonenumber, "RECHARGE_H5", "", null, null, null);
            }
        }
    }

    /**
     * Presenter callback carrying the created charge: its prepay info is passed as a Serializable
     * extra to one of two web view routes, chosen by the same routeType test.
     */
    override fun showCharge(charge: Charge) {
        if(!routeType.isNullOrEmpty()){
            ARouter.getInstance().build("/providerlayer/webview_with_collection")
                .withSerializable("charge_info", charge.prepayInfo).navigation()
        }else{
            ARouter.getInstance().build("/providerlayer/webview_with_form")
                .withSerializable("charge_info", charge.prepayInfo).navigation()
        }
    }

    /**
     * The settle status decides what happens next: 0 and 4 open the guidance dialog with different
     * guidance values, 3 does nothing, and any other value shows a toast and closes the screen
     * after 500 ms.
     */
    override fun showSettle(result: Settle) {
        if (result.processStatus == 0){
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                .withString("guidance", "2")
                .withString("guidance_last_page", "withdraw")
                .navigation()
        }else if (result.processStatus == 4){
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                .withString("guidance", "3")
                .withString("guidance_last_page", "withdraw")
                .navigation()
        } else if (result.processStatus != 3) {
            val toast = Toast.makeText(this, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT)
            toast.show()
            // Handler() binds to the current thread's looper, and the delay lets the toast show
            // before finish runs.
            val handler = Handler()
            handler.postDelayed({
                finish()
            }, 500)
        }
    }
}
