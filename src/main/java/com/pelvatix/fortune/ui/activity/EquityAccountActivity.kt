/*
 * Runs a screen for buying packages into an equity account. The user picks a business type, an
 * account, and a package with a count from 1 to 10, then pays by balance, WeChat or Alipay.
 * Presenter queries come back through the view callbacks: the business list sets the codes and
 * triggers the package query, the package list fills the grid, the account detail fills the
 * balance panels, and the order result starts the chosen payment. Sub-screens report back through
 * onActivityResult under request codes 1002 to 1005. unitPrice, packCount and totalMoney are
 * shared by the +/- buttons, the text watcher, the resize handler and the grid adapter.
 */
package com.pelvatix.fortune.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.AppInstallUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.rxbus.RxBus
import com.pelvatix.base.rxbus.RxEvent
import com.pelvatix.base.widgets.CheckSoftInputLayout
import com.pelvatix.base.widgets.EquityPayDialog
import com.pelvatix.base.widgets.QuantityInputFilter
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.contract.EquityAccountView
import com.pelvatix.fortune.data.protocol.response.AddOrderRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountDetailRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountListRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountPackageRes
import com.pelvatix.fortune.presenter.EquityAccountPresenter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.provider.ui.activity.BaseWebViewWithEquityChargeFormActivity
import com.kotlin.base.common.ImageLoader
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.subjects.PublishSubject

import java.math.BigDecimal

import org.json.JSONObject

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_equity_account.*

import com.pelvatix.fortune.R

/**
 * Registered under this route so it can be opened through ARouter; the userProvider field below is
 * also filled by ARouter injection by name.
 */
@Route(path = "/hualalapay_transfer/equity_account_buy")
class EquityAccountActivity : BaseMvpActivity<EquityAccountPresenter>(), CheckSoftInputLayout.OnResizeListener, EquityPayDialog.PayListener,
        EquityAccountView {

    /**
     * Holds the settle (group and settle IDs and names) used both for the first business query and
     * for every order; when it or its settle is null, no business query is made and orders carry
     * empty or null settle data.
     */
    @field:Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Subscription for the WeChat pay success event, kept only so onDestroy can unregister it with
     * the same tag.
     */
    private var payEventSubject: PublishSubject<RxEvent>? = null

    /**
     * The pay dialog currently shown, if any; it is dismissed before a new one is built and again
     * after a pay method is chosen.
     */
    var dialog: EquityPayDialog? = null
    // 业务信息
    var businessRes: EquityAccountBusinessRes? = null
    // 权益账户
    private var equityAccount: EquityAccountListRes.List? = null
    /**
     * Grid adapter for packages; its rendering of the selected cell also writes selectedPackage,
     * unitPrice and totalMoney.
     */
    private var adapter: Adapter? = null
    /**
     * Index of the selected package in the grid; reset to 0 when the business code changes, so the
     * first package becomes the default.
     */
    var packIndex = 0
    /**
     * Set only by the adapter while drawing the cell at packIndex, so it stays null until the grid
     * has rendered at least once.
     */
    var selectedPackage: EquityAccountPackageRes.List? = null
    /**
     * Number of packages to buy; the +/- buttons keep it between 1 and 10.
     */
    var packCount = 1
    /**
     * Last business code applied, compared with a newly picked code to decide whether the chosen
     * account and count must be cleared.
     */
    private var previousBusinessCode = ""
    // 业务名称.
    var businessName = ""
    // 业务编码.
    var businessCode = ""
    // 业务子编码.
    var subBusinessCode = ""
    // 总价.
    private var totalMoney = BigDecimal("0.00")
    // 单价.
    private var unitPrice: String = "0.00"
    // 账户类型： 2-外卖配送账户，1、3-会员、礼品、优惠账户
    private var accountTypeFlag = "1"
    /**
     * Order contract code from showOrderResult; it is passed to the recharge result page after
     * WeChat or Alipay payment finishes.
     */
    var contractCode = ""

    /**
     * Builds the Dagger component and injects this activity, then binds the view to the presenter.
     * This must run before initViews and initPayCallback use presenter.
     */
    override fun initView() {
        DaggerFortuneComponent.builder()
            .activityComponent(activityComponent)
            .serviceAdapter(ServiceAdapter())
            .build()
            .injectEquityAccountActivity(this)
        // Without this the presenter has no view to deliver query results to.
        presenter.setView(this)
    }

    /**
     * Layout must be set before initViews, because the synthetic view references it uses resolve
     * against this content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equity_account)

        initViews()
        initPayCallback()
    }

    /**
     * Listens on RxBus for the WeChat pay success tag, tied to the presenter's lifecycle provider,
     * and opens the recharge result page with the current contractCode. This relies on
     * showOrderResult having stored contractCode before the WeChat request was sent.
     */
    private fun initPayCallback() {
        payEventSubject = RxBus.getInstance().register("tag_weixin_pay_success", this, presenter.lifecycleProvider) {
            ARouter.getInstance().build("/hualalapay_transfer/query_recharge_result")
                    .withString("pay_result_fortune_info", contractCode)
                    .navigation()
        }

    }

    /**
     * Refreshes the account detail each time the screen returns to the front, for example after a
     * payment page, so balances stay current.
     */
    override fun onResume() {
        super.onResume()
        // Both account number and type must be non-empty, because queryEquityDetail takes them as
        // non-null strings.
        if (equityAccount != null && (equityAccount!!.accountNo?.isNotEmpty() == true)
                && (equityAccount!!.type?.isNotEmpty() == true)) {
            presenter.queryEquityDetail(equityAccount!!.accountNo!!
                    , equityAccount!!.type!!)
        }

    }

    /**
     * Wires every click and text handler, starts the business summary query and sets up the
     * package grid with a count of 1.
     */
    private fun initViews() {
        mHeaderBar.setTitleText(getString(R.string.tv_title_equity_account_buy))
        // 权益账户类型.
        mTypeLL.setOnClickListener {
            // Opens the business type list with the current codes; its pick returns under request
            // code 1002.
            val intent = Intent(this@EquityAccountActivity, BuyTypeListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("businessCode", businessCode)
            bundle.putString("businessSubCode", subBusinessCode)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1002)
        }
        // 选择权益账户.
        mSelectEquityAccountType.setOnClickListener {
            // Opens the account list for the current business; the chosen account returns under
            // request code 1003.
            val intent = Intent(this@EquityAccountActivity, SelectEquityAccountListActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("equity_account_business", businessRes)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1003)
        }

        //会员、礼品、优惠账户
        mDefaultAccountRL.setOnClickListener {
            // Shown once a member, gift or coupon account is chosen; tapping it reopens the same
            // account list so the account can be changed.
            val intent = Intent(this@EquityAccountActivity, SelectEquityAccountListActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("equity_account_business", businessRes)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1003)
        }
        //外卖账户
        mDeliveryAccountRL.setOnClickListener {
            // The delivery account panel reopens the same list, with the same request code 1003,
            // as the other two entry points.
            val intent = Intent(this@EquityAccountActivity, SelectEquityAccountListActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("equity_account_business", businessRes)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1003)
        }

        // 弹出支付弹窗.
        mDetailTransferBn.setOnClickListener {
            // A visible account picker means no account has been chosen yet, since
            // onActivityResult hides it only after an account returns.
            if (mSelectEquityAccountType.visibility == View.VISIBLE) {
                val toast = Toast.makeText(this@EquityAccountActivity, "请选择权益账户", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            // Dismisses any open dialog first so two pay dialogs never stack.
            if (dialog?.isShowing == true) {
                dialog!!.dismiss()
            }

            // The amount passed in uses the same rule as the total shown on screen:
            // formatMoneyTwoDecimals from 1 upward, formatMoney below 1.
            dialog = EquityPayDialog(
                    this@EquityAccountActivity,
                    // 总金额.
                    if (totalMoney >= BigDecimal("1")) formatMoneyTwoDecimals(totalMoney.toString()) else formatMoney(totalMoney.toString()),
                    businessName
            )

            dialog?.setPayListener(this@EquityAccountActivity)
            dialog?.show()
        }

        // Starts the chain of queries, passing group and settle IDs; showAccountBusinessList is
        // the view callback that takes a business list.
        userProvider?.settle?.let {
            presenter.queryEquityBusinessSummary(it.groupID, it.settleID)
        }

        adapter = Adapter(this@EquityAccountActivity)
        gridview.adapter = adapter
        // Placing the cursor after the digits keeps typing at the end. For count 1 the text "1"
        // has length 1.
        mPackNum.setText(packCount.toString())
        mPackNum.setSelection(packCount.toString().length)
        refreshCountIcons()
        // -
        mMinus.setOnClickListener {
            // Lower bound. At count 1, pressing minus gives 0, which is clamped back to 1 with a
            // toast.
            packCount--
            if (packCount < 1) {
                packCount = 1
                val toast = Toast.makeText(this@EquityAccountActivity, "最少购买1份", Toast.LENGTH_SHORT)
                toast.show()
            }
            // setText also fires the TextWatcher below, which repeats the same total calculation
            // for the new count.
            mPackNum.setText(packCount.toString())
            mPackNum.setSelection(packCount.toString().length)
            // Total is unit price times count in BigDecimal. With unitPrice "0.5" and count 3 the
            // total is 1.5, so formatMoneyTwoDecimals is used; with count 1 it is 0.5, so
            // formatMoney is used.
            totalMoney = BigDecimal(unitPrice).multiply(BigDecimal(packCount.toString()))
            if (totalMoney >= BigDecimal("1")) {
                mSumMoney.text = formatMoneyTwoDecimals(totalMoney.toString())
            } else {
                mSumMoney.text = formatMoney(totalMoney.toString())
            }
            refreshCountIcons()
        }
        // +
        mAdd.setOnClickListener {
            // Upper bound. At count 10, pressing plus gives 11, which is clamped back to 10 with a
            // toast.
            packCount++
            if (packCount > 10) {
                packCount = 10
                val toast = Toast.makeText(this@EquityAccountActivity, "最多购买10份", Toast.LENGTH_SHORT)
                toast.show()
            }
            mPackNum.setText(packCount.toString())
            mPackNum.setSelection(packCount.toString().length)
            totalMoney = BigDecimal(unitPrice).multiply(BigDecimal(packCount.toString()))
            if (totalMoney >= BigDecimal("1")) {
                mSumMoney.text = formatMoneyTwoDecimals(totalMoney.toString())
            } else {
                mSumMoney.text = formatMoney(totalMoney.toString())
            }
            refreshCountIcons()
        }
        // 份数.
        mPackNum.filters = arrayOf<InputFilter>(QuantityInputFilter())
        // Recomputes count and total as the user types. Empty text is skipped, so packCount keeps
        // its last value until onResize restores 1 when the keyboard closes.
        mPackNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (s != null && s.isNotEmpty()) {
                    // Parses the whole field as the new count. This path does not apply the 1 to
                    // 10 clamp that the buttons use.
                    packCount = Integer.parseInt(s.toString())
                    mPackNum.setSelection(packCount.toString().length)
                    totalMoney = BigDecimal(unitPrice).multiply(BigDecimal(packCount.toString()))
                    if (totalMoney >= BigDecimal("1")) {
                        mSumMoney.text = formatMoneyTwoDecimals(totalMoney.toString())
                    } else {
                        mSumMoney.text = formatMoney(totalMoney.toString())
                    }
                    refreshCountIcons()
                }
            }
        })
    }

    /**
     * Receives the packages for the current business. A non-empty list fills the grid and enables
     * buying and the count controls; a null or empty list switches to the empty state.
     */
    override fun showAccountPackage(result: EquityAccountPackageRes) {
        if (result.list != null) {
            if (result.list!!.size > 0) {
                // Redrawing the grid selects the cell at packIndex and, through the adapter, sets
                // selectedPackage and the total.
                adapter?.setData(result.list)
                adapter?.notifyDataSetChanged()
                mDetailTransferBn.isClickable = true
                mDetailTransferBn.isEnabled = true
                mDetailTransferBn.setBackgroundResource(R.drawable.btn_equity_account_selector)
                mEmptyLL.visibility = View.GONE
                gridview.visibility = View.VISIBLE
                mMinus.isEnabled = true
                mMinus.isClickable = true
                mAdd.isEnabled = true
                mAdd.isClickable = true
                mPackNum.isEnabled = true
            } else {
                showEmptyState()
            }
        } else {
            showEmptyState()
        }
        // The resize listener is only attached once packages have arrived, so the keyboard-hide
        // reset in onResize applies only after this point.
        mRootLayout.setOnResizeListener(this@EquityAccountActivity)
        // Clearing focus keeps the count field from holding the cursor when the grid appears.
        mPackNum.clearFocus()
    }

    /**
     * Shows the empty view, hides the grid, disables buying and the count controls, and shows
     * "0.00" as the total. It does not change totalMoney or packCount.
     */
    private fun showEmptyState() {
        mSumMoney.text = "0.00"
        mDetailTransferBn.isClickable = false
        mDetailTransferBn.isEnabled = false
        mDetailTransferBn.setBackgroundResource(R.drawable.btn_equity_account_enable_no)
        mEmptyLL.visibility = View.VISIBLE
        gridview.visibility = View.GONE
        mMinus.isEnabled = false
        mMinus.isClickable = false
        mPackNum.isEnabled = false
        // Both buttons get the same tint at alpha 0x80 (half opacity) to look disabled;
        // refreshCountIcons uses alpha FF for the enabled look.
        val minusNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.minus_num))
        DrawableCompat.setTint(minusNum, Color.parseColor("#80c4a169"))
        mMinus.setImageDrawable(minusNum)
        mAdd.isEnabled = false
        mAdd.isClickable = false
        val addNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.add_num))
        DrawableCompat.setTint(addNum, Color.parseColor("#80c4a169"))
        mAdd.setImageDrawable(addNum)
    }

    /**
     * Takes the first business as the default. It stores its codes, icon and name, and sets
     * previousBusinessCode so a later pick of the same business does not clear the chosen account.
     * An empty list shows a toast and closes the screen.
     */
    override fun showAccountBusinessList(result: List<EquityAccountBusinessRes>) {
        if (result.size > 0) {
            val entity = result[0]
            entity.businessCode?.let {
                businessCode = it
                // Recording this now means a later pick in onActivityResult with the same code
                // keeps the account and count.
                previousBusinessCode = it
            }
            entity.subBusinessCode?.let {
                subBusinessCode = it
            }
            if (entity.iconUrl?.isNotEmpty() == true) {
                ImageLoader.loadRoundedImage(this@EquityAccountActivity, entity.iconUrl!!, mEquityAccountTypeIV,
                        R.drawable.equity_account_default_icon)
            }
            if (entity.businessName?.isNotEmpty() == true) {
                mEquityAccountTypeV.text = entity.businessName
                businessName = entity.businessName!!
            }
            // Kept whole so the account list and the unit mappings can read it later.
            this.businessRes = entity
        } else {
            val toast = Toast.makeText(this@EquityAccountActivity, "未查询到权益账号业务类型", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }

        // Packages are queried only when both codes are known. An entry missing either code leaves
        // the grid untouched.
        if (businessCode.isNotEmpty() && subBusinessCode.isNotEmpty()) {
            presenter.queryEquityPackage(businessCode, subBusinessCode)
        }
    }

    /**
     * Handles the business pick (1002), the account pick (1003), the return from the balance
     * payment page (1004) and the return from the Alipay page (1005). The last two act whatever
     * the resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
        // 选择业务类型
            1002 -> {
                if (data != null) {
                    // Any non-null result replaces businessRes, even when the user picks the same
                    // business again.
                    this@EquityAccountActivity.businessRes = data.getSerializableExtra("equity_account_business") as EquityAccountBusinessRes
                    if (businessRes != null) {
                        businessRes!!.businessCode?.let {
                            businessCode = it
                            // A different business makes the old account and package choice
                            // invalid. The account picker is shown again, the account is cleared,
                            // and the first package with a count of 1 is restored.
                            if (previousBusinessCode != it) {
                                mSelectEquityAccountType.visibility = View.VISIBLE
                                mDefaultAccountType.visibility = View.GONE
                                mDeliveryAccountType.visibility = View.GONE
                                previousBusinessCode = it
                                equityAccount = null
                                packIndex = 0
                                packCount = 1
                                // The new text fires the TextWatcher, which recomputes the total
                                // with the unitPrice still held from the old package list.
                                mPackNum.setText(packCount.toString())
                                mPackNum.setSelection(packCount.toString().length)
                                refreshCountIcons()
                            }
                        }
                        businessRes!!.subBusinessCode?.let {
                            subBusinessCode = it
                        }
                        if (businessRes!!.iconUrl?.isNotEmpty() == true) {
                            ImageLoader.loadRoundedImage(this@EquityAccountActivity, businessRes!!.iconUrl!!, mEquityAccountTypeIV,
                                    R.drawable.equity_account_default_icon)
                        }
                        if (businessRes!!.businessName?.isNotEmpty() == true) {
                            mEquityAccountTypeV.text = businessRes!!.businessName
                            businessName = businessRes!!.businessName!!
                        }
                    }

                    // Re-queries packages for the new codes. This also runs when the business did
                    // not change, which refreshes the same list.
                    if (businessCode.isNotEmpty() && subBusinessCode.isNotEmpty()) {
                        presenter.queryEquityPackage(businessCode, subBusinessCode)
                    }
                }
            }

        // 选择权益账户
            1003 -> {
                if (data != null) {
                    // The returned account replaces the current one; its panel below depends on
                    // accountTypeFlag.
                    equityAccount = data.getSerializableExtra("equity_equity_account") as EquityAccountListRes.List
                    // 根据业务编码判断权益账户的类型
                    if (businessRes != null) {
                        // The flag comes from the business code, not from the account. "02" and
                        // "0201" give 1, "08" and "0801" give 2, and any other code gives 3. With
                        // no businessRes the previous flag, "1" at start, is kept.
                        businessRes!!.businessCode?.let {
                            when (it) {
                                "02", "0201" -> accountTypeFlag = "1"
                                "08", "0801" -> accountTypeFlag = "2"
                                else -> accountTypeFlag = "3"
                            }
                        }
                    }

                    // Loads balances for the chosen account; showAccountDetail fills the panel
                    // selected here.
                    if (equityAccount != null && (equityAccount!!.accountNo?.isNotEmpty() == true)
                            && (equityAccount!!.type?.isNotEmpty() == true)) {
                        presenter.queryEquityDetail(equityAccount!!.accountNo!!, equityAccount!!.type!!)
                    }

                    // Flags 1 and 3 share the default account panel; only flag 2 uses the delivery
                    // panel.
                    if (accountTypeFlag == "1" || accountTypeFlag == "3") {
                        //会员、优惠、礼品账户
                        mSelectEquityAccountType.visibility = View.GONE
                        mDefaultAccountType.visibility = View.VISIBLE
                        mDeliveryAccountType.visibility = View.GONE
                        equityAccount?.run {
                            this.accountName?.let {
                                mAccountNameTv.text = it
                            }
                            // isCredit "0" marks a normal account and hides the credit limit row.
                            // Any other non-empty value marks a credit account and shows it; an
                            // empty or null value leaves the label unchanged.
                            if (this.isCredit?.isNotEmpty() == true) {
                                if (this.isCredit == "0") {
                                    mAccountTypeTv.text = "普通账户"
                                    mAccountTypeTv.setTextColor(Color.parseColor("#267cea"))
                                    mAccountTypeTv.setBackgroundResource(R.drawable.equity_account_normal_bg)
                                    mMaxBalanceLL.visibility = View.GONE
                                } else {
                                    mAccountTypeTv.text = "信用账户"
                                    mAccountTypeTv.setTextColor(Color.parseColor("#e9660f"))
                                    mAccountTypeTv.setBackgroundResource(R.drawable.equity_account_credit_bg)
                                    mMaxBalanceLL.visibility = View.VISIBLE
                                }
                            }
                            this.accountNo?.let {
                                mAccountIDTv.text = "ID:${it}"
                            }

                            // Maps balanceUnit to the label shown next to both balances: "1" to 张,
                            // "2" to 条, "3" to 元. Any other value, or no business, gives an empty
                            // label.
                            var balanceUnitStr = ""
                            if (businessRes != null) {
                                businessRes!!.balanceUnit?.let {
                                    when (it) {
                                        "1" -> balanceUnitStr = "张"
                                        "2" -> balanceUnitStr = "条"
                                        "3" -> balanceUnitStr = "元"
                                    }
                                }
                            }
                            mBalanceUnitTV.text = balanceUnitStr
                            mMaxBalanceUnitTV.text = balanceUnitStr
                        }
                    } else {
                        // 外卖账户
                        mSelectEquityAccountType.visibility = View.GONE
                        mDefaultAccountType.visibility = View.GONE
                        mDeliveryAccountType.visibility = View.VISIBLE
                        equityAccount?.run {
                            this.accountName?.let {
                                mDeliveryNameTv.text = it
                            }
                            this.accountNo?.let {
                                mDeliveryIDTv.text = "ID:${it}"
                            }
                        }
                    }
                }
            }

            // Closes this screen once the balance payment page returns.
            1004 -> {
                // 余额支付页返回
                finish()
            }

            // 支付宝回调
            1005 -> {
                // Opens the recharge result page for the stored contractCode after the Alipay web
                // page closes. WeChat reaches the same page through the RxBus callback instead.
                ARouter.getInstance().build("/hualalapay_transfer/query_recharge_result")
                        .withString("pay_result_fortune_info", contractCode)
                        .navigation()
            }
        }
    }

    /**
     * Called by the pay dialog with "0" for balance, "1" for WeChat or "2" for Alipay. It sends an
     * order only when the account has a number and name and the package has an ID, name and flow
     * value; otherwise nothing is sent. The dialog is dismissed in every case.
     */
    override fun onPayMethod(payType: String) {
        var groupID = ""
        var groupName: String? = ""
        userProvider?.settle?.let {
            // groupID is turned into text here. When settle is null it stays an empty string and
            // groupName stays empty.
            groupID = it.groupID.toString()
            groupName = it.groupName
        }

        // If settle is null, settleID is null, and settleID.toString() in the calls below gives
        // the text "null".
        val settleID = userProvider?.settle?.settleID
        val settleName = userProvider?.settle?.settleName

        var unitName = ""
        if (businessRes != null) {
            businessRes!!.balanceUnit?.let {
                when (it) {
                    "1" -> unitName = "张"
                    "2" -> unitName = "条"
                    "3" -> unitName = "元"
                }
            }
        }

        // The channel strings passed here ("账务主体余额", "WEIXIN_APP", "ALIPAY_QRCODE") are the same
        // values showOrderResult compares payChannelName against to choose the payment step.
        if (payType == "0") {
            // 余额购买
            if (equityAccount != null && (equityAccount!!.accountNo?.isNotEmpty() == true) &&
                    (equityAccount!!.accountName?.isNotEmpty() == true) && selectedPackage != null &&
                    (selectedPackage!!.productID?.isNotEmpty() == true) && (selectedPackage!!.productName?.isNotEmpty() == true) &&
                    (selectedPackage!!.productFlowPacketValue?.isNotEmpty() == true)) {
                // Flow amount is count times productFlowPacketValue as a double: 3 packs of "100"
                // gives 300.0, sent as "300.0". Balance orders also pass settleID and settleName
                // at the end, while the other two channels pass null.
                presenter.addEquityOrder(equityAccount!!.accountNo!!, selectedPackage!!.productID!!, packCount.toString(),
                        businessName, "账务主体余额", settleID.toString(), groupID, groupName,
                        "YOUR_WECHAT_APP_ID", if (selectedPackage!!.productName?.isNotEmpty() == true)
                    selectedPackage!!.productName!! else "权益账户购买", (packCount * java.lang.Double
                        .parseDouble(selectedPackage!!.productFlowPacketValue!!)).toString(), totalMoney.toString(),
                        settleID.toString(), settleName)
            }
        } else if (payType == "1") {
            // 微信
            if (equityAccount != null && (equityAccount!!.accountNo?.isNotEmpty() == true) &&
                    (equityAccount!!.accountName?.isNotEmpty() == true) && selectedPackage != null &&
                    (selectedPackage!!.productID?.isNotEmpty() == true) && (selectedPackage!!.productName?.isNotEmpty() == true) &&
                    (selectedPackage!!.productFlowPacketValue?.isNotEmpty() == true)) {
                // WeChat order. It uses the same checks and arguments as the balance order except
                // for the channel and the two trailing nulls.
                presenter.addEquityOrder(equityAccount!!.accountNo!!, selectedPackage!!.productID!!, packCount.toString(),
                        businessName, "WEIXIN_APP", settleID.toString(), groupID, groupName,
                        "YOUR_WECHAT_APP_ID", if (selectedPackage!!.productName?.isNotEmpty() == true) selectedPackage!!.productName!!
                else "权益账户购买", (packCount * java.lang.Double.parseDouble(selectedPackage!!
                        .productFlowPacketValue!!)).toString(), totalMoney.toString(), null, null)
            }
        } else if (payType == "2") {
            // 支付宝
            if (equityAccount != null && (equityAccount!!.accountNo?.isNotEmpty() == true) &&
                    (equityAccount!!.accountName?.isNotEmpty() == true) && selectedPackage != null &&
                    (selectedPackage!!.productID?.isNotEmpty() == true) && (selectedPackage!!.productName?.isNotEmpty() == true) &&
                    (selectedPackage!!.productFlowPacketValue?.isNotEmpty() == true)) {
                // Alipay order. It differs from the WeChat call only in the channel string.
                presenter.addEquityOrder(equityAccount!!.accountNo!!, selectedPackage!!.productID!!, packCount.toString(),
                        businessName, "ALIPAY_QRCODE", settleID.toString(), groupID, groupName,
                        "YOUR_WECHAT_APP_ID", if (selectedPackage!!.productName?.isNotEmpty() == true)
                    selectedPackage!!.productName!! else "权益账户购买", (packCount * java.lang.Double
                        .parseDouble(selectedPackage!!.productFlowPacketValue!!)).toString(), totalMoney.toString(),
                        null, null)
            }
        }

        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * Fills the panel that matches accountTypeFlag from the account detail, then scrolls to the
     * top and clears focus from the count field.
     */
    override fun showAccountDetail(result: EquityAccountDetailRes) {
        if (accountTypeFlag == "1" || accountTypeFlag == "3") {
            mDefaultAccountType.visibility = View.VISIBLE
            mSelectEquityAccountType.visibility = View.GONE
            mDeliveryAccountType.visibility = View.GONE
            result.account?.run {
                // For balance units "1" and "2", only the whole-number part is shown: "12.50" is
                // shown as "12". Unit "3", a missing unit, or text with no dot is shown as is.
                this.totalAmount?.let {
                    var balanceUnitStr = ""
                    if (businessRes != null) {
                        businessRes!!.balanceUnit?.let {
                            balanceUnitStr = it
                        }
                    }
                    if (balanceUnitStr == "1" || balanceUnitStr == "2") {
                        if (it.isNotEmpty()) {
                            if (it.contains(".")) {
                                mBalanceNumTV.text = it.split(".")[0]
                            } else {
                                mBalanceNumTV.text = it
                            }
                        } else {
                            mBalanceNumTV.text = it
                        }
                    } else {
                        mBalanceNumTV.text = it
                    }
                }
                // The credit limit uses the same whole-number rule as the balance above.
                this.creditAmt?.let {
                    var balanceUnitStr = ""
                    if (businessRes != null) {
                        businessRes!!.balanceUnit?.let {
                            balanceUnitStr = it
                        }
                    }
                    if (balanceUnitStr == "1" || balanceUnitStr == "2") {
                        if (it.isNotEmpty()) {
                            if (it.contains(".")) {
                                mMaxBalanceNumTV.text = it.split(".")[0]
                            } else {
                                mMaxBalanceNumTV.text = it
                            }
                        } else {
                            mMaxBalanceNumTV.text = it
                        }
                    } else {
                        mMaxBalanceNumTV.text = it
                    }
                }
            }
        } else {
            //外卖账户展示的情况
            result.account?.run {
                this.totalAmount?.let {
                    // The delivery balance is shown with a ¥ prefix; the frozen and overdraft
                    // amounts are shown as received.
                    mDeliveryBalanceTV.text = "¥" + it
                }
                this.freezeAmt?.let {
                    mBlockedBalanceTV.text = it
                }
                this.creditAmt?.let {
                    mOverdraftAmtTV.text = it
                }
                // 普通账户显示可用金额；信用账户余额小于0时显示当前可透支额度
                if (this.isCredit?.isNotEmpty() == true && this.balance?.isNotEmpty() == true) {
                    if (this.isCredit == "0") {
                        mDeliveryTypeTv.text = "普通账户"
                        mDeliveryTypeTv.setTextColor(Color.parseColor("#267cea"))
                        mDeliveryTypeTv.setBackgroundResource(R.drawable.equity_account_normal_bg)
                        mAvailableMoneyTv.text = "可用金额"
                        mAvailableBalanceTV.text = this.balance
                        mOverdraftAmtLL.visibility = View.INVISIBLE
                    } else {
                        mDeliveryTypeTv.text = "信用账户"
                        mDeliveryTypeTv.setTextColor(Color.parseColor("#e9660f"))
                        mDeliveryTypeTv.setBackgroundResource(R.drawable.equity_account_credit_bg)
                        mOverdraftAmtLL.visibility = View.VISIBLE
                        // A credit account with a balance of 0 or more shows the balance as
                        // available. Below 0, for example "-20.00", the label switches and the
                        // overdraft amount is shown instead, if present.
                        if (BigDecimal(this.balance) >= BigDecimal("0")) {
                            mAvailableMoneyTv.text = "可用金额"
                            mAvailableBalanceTV.text = this.balance
                        } else {
                            mAvailableMoneyTv.text = "当前可透支额度"
                            this.overdraftAmt?.let {
                                mAvailableBalanceTV.text = it
                            }
                        }
                    }
                }
            }
        }

        //滚动到顶部
        mScrollView.post {
            // Posting the scroll queues it behind the pending layout pass, so it runs after the
            // new content is measured.
            kotlin.run {
                mScrollView.smoothScrollTo(0, 0)
            }
        }

        //取消输入框的焦点
        mPackNum.clearFocus()
        // The keyboard is hidden explicitly only on API 23 (M) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            hideKeyboard()
        }
    }


    /**
     * Reacts to resizes of the root layout. A height that grows at the same width is taken as the
     * keyboard closing; then a blank or "0" count is restored to 1 and the total is recomputed.
     * The first layout (old height 0) and width changes are ignored.
     */
    override fun onResize(w: Int, h: Int, oldw: Int, oldH: Int) {
        // 旧高度为0时不处理
        if (oldH == 0) {
            return
        }
        // 宽度变化时不处理
        if (w != oldw)  {
            return
        }
        //表示软件盘被隐藏了
        if (h > oldH) {
            val pack = mPackNum.text.toString().trim()
            // Only blank and the literal "0" are reset. A count like "00" is left to the
            // TextWatcher, which already parsed it.
            if (pack.isEmpty() || pack == "0") {
                packCount = 1
                mPackNum.setText(packCount.toString())
                mPackNum.setSelection(packCount.toString().length)
                totalMoney = BigDecimal(unitPrice).multiply(BigDecimal(packCount.toString()))
                if (totalMoney >= BigDecimal("1")) {
                    mSumMoney.text = formatMoneyTwoDecimals(totalMoney.toString())
                } else {
                    mSumMoney.text = formatMoney(totalMoney.toString())
                }
                refreshCountIcons()
            }
        }
    }

    /**
     * Tints the count buttons by packCount using the same colour, with alpha 0x80 for the disabled
     * look and FF for the enabled look. At 1 or below minus is dimmed, at 10 or above plus is
     * dimmed, and in between both are enabled.
     */
    fun refreshCountIcons() {
        if (packCount <= 1) {
            val minusNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minusNum, Color.parseColor("#80c4a169"))
            mMinus.setImageDrawable(minusNum)
            val addNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(addNum, Color.parseColor("#FFc4a169"))
            mAdd.setImageDrawable(addNum)
        } else if (packCount >= 10) {
            val addNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(addNum, Color.parseColor("#80c4a169"))
            mAdd.setImageDrawable(addNum)
            val minusNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minusNum, Color.parseColor("#FFc4a169"))
            mMinus.setImageDrawable(minusNum)
        } else {
            val addNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.add_num))
            DrawableCompat.setTint(addNum, Color.parseColor("#FFc4a169"))
            mAdd.setImageDrawable(addNum)
            val minusNum = DrawableCompat.wrap(resources.getDrawable(R.drawable.minus_num))
            DrawableCompat.setTint(minusNum, Color.parseColor("#FFc4a169"))
            mMinus.setImageDrawable(minusNum)
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    fun hideKeyboard() {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // token and nothing is done.
        val v = window.peekDecorView()
        if (null != v) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Stores the contract code, then starts the payment step matching payChannelName. WeChat sends
     * a pay request to the installed app, Alipay opens a web page for result 1005, and balance
     * opens the charge form for result 1004. Any other channel name does nothing.
     */
    override fun showOrderResult(result: AddOrderRes) {
        if (result.contractCode != null) {
            contractCode = result.contractCode!!
        }
        if (result.payChannelName == "WEIXIN_APP") {
            if (AppInstallUtils.isWeixinInstalled(this@EquityAccountActivity)) {
                try {
                    // prePayInfo must be a JSON object; each missing key becomes an empty string
                    // through optString. Any parse or SDK exception is printed and no request is
                    // sent.
                    if (result.prePayInfo?.isNotEmpty() == true) {
                        val jsonObject = JSONObject(result.prePayInfo)
                        val appId = jsonObject.optString("appid")
                        val partnerId = jsonObject.optString("partnerid")
                        val prepayId = jsonObject.optString("prepayid")
                        val nonceStr = jsonObject.optString("noncestr")
                        val timeStamp = jsonObject.optString("timestamp")
                        val sign = jsonObject.optString("sign")
                        val api = WXAPIFactory.createWXAPI(this@EquityAccountActivity, "YOUR_WECHAT_APP_ID")
                        val req = PayReq()
                        req.appId = appId
                        req.partnerId = partnerId
                        req.prepayId = prepayId
                        // The WeChat SDK expects this fixed package value for app payment, unlike
                        // the other fields, which come from the server JSON.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = nonceStr
                        req.timeStamp = timeStamp
                        req.sign = sign
                        api.sendReq(req)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtils.showToast(this@EquityAccountActivity, "检查到未安装微信，请先安装~", Toast.LENGTH_SHORT)
            }
        } else if (result.payChannelName == "ALIPAY_QRCODE") {
            // 支付宝
            if (AppInstallUtils.isAlipayInstalled(this@EquityAccountActivity)) {
                // For Alipay, prePayInfo is used as the URL of the page to open; empty or null
                // info opens nothing.
                if (result.prePayInfo?.isNotEmpty() == true) {
                    ARouter.getInstance().build("/providerlayer/webview_with_pay")
                            .withString("url", result.prePayInfo)
                            .navigation(this@EquityAccountActivity, 1005)
                }
            } else {
                ToastUtils.showToast(this@EquityAccountActivity, "检查到未安装支付宝，请先安装~", Toast.LENGTH_SHORT)
            }
        } else if (result.payChannelName == "账务主体余额") {
            // 余额
            val intent = Intent(this@EquityAccountActivity, BaseWebViewWithEquityChargeFormActivity::class.java)
            val bundle = Bundle()
            // prePayInfo is passed as the charge form data, and its return under 1004 closes this
            // screen.
            bundle.putSerializable("charge_info", result.prePayInfo)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1004)
        }
    }

    /**
     * Grid adapter for packages. Drawing the cell at packIndex is what records selectedPackage and
     * recomputes unitPrice and totalMoney, so a new selection takes effect only after a redraw.
     */
    internal inner class Adapter(context: Context) : PagerListAdapter<EquityAccountPackageRes.List>(context) {

        override fun getItemLayoutRes(viewType: Int): Int {
            return R.layout.item_equity_account_grid
        }

        /**
         * Reuses the ViewHolder stored in the view's tag when present; otherwise it creates one
         * and stores it.
         */
        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var holder: ViewHolder? = null
            if (convertView.tag != null) {
                holder = convertView.tag as ViewHolder
            }
            if (holder == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }

            // A tap only moves packIndex and redraws the grid; the price and total change when
            // getItemView draws the new selected cell.
            holder.itemLayout.setOnClickListener {
                if (adapter != null) {
                    selectPosition(position)
                    adapter!!.notifyDataSetChanged()
                }
            }

            if (getItemData(position) != null) {
                val data = getItemData(position) as EquityAccountPackageRes.List
                data.productName?.let {
                    holder.moneyView.text = "${it}"
                }
                if (position == packIndex) {
                    selectedPackage = data
                    holder.itemLayout.setBackgroundResource(R.drawable.item_select_grid_bg)
                    holder.selectedIcon.visibility = View.VISIBLE
                    if (data.productUnitSalesPrice != null) {
                        // The price goes through Double and back to text. For "12" this gives
                        // "12.0", and 3 packs then give 36.0.
                        val price = data.productUnitSalesPrice!!.toDouble()
                        unitPrice = price.toString()
                        totalMoney = BigDecimal(price.toString()).multiply(BigDecimal(packCount.toString()))
                        if (totalMoney >= BigDecimal("1")) {
                            mSumMoney.text = formatMoneyTwoDecimals(totalMoney.toString())
                        } else {
                            mSumMoney.text = formatMoney(totalMoney.toString())
                        }
                    }
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.item_unselect_grid_bg)
                    holder.selectedIcon.visibility = View.INVISIBLE
                }
            }
            return convertView
        }

        /**
         * Looks up the cell's layout, name text and selected marker once per reused view.
         */
        private inner class ViewHolder(convertView: View) {
            val itemLayout: RelativeLayout = convertView.findViewById(R.id.mItemLL) as RelativeLayout
            val moneyView: TextView = convertView.findViewById(R.id.mMoneyTv) as TextView
            val selectedIcon: ImageView = convertView.findViewById(R.id.mSelectedIv) as ImageView
        }

        /**
         * Only stores the index; the caller must redraw the grid for the choice to show.
         */
        fun selectPosition(index: Int) {
            packIndex = index
        }
    }

    /**
     * Removes the WeChat pay subscription with the same tag used in initPayCallback, so the event
     * cannot reach this screen once it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        payEventSubject?.apply {
            RxBus.getInstance().unregister("tag_weixin_pay_success", this)
        }
    }
}
