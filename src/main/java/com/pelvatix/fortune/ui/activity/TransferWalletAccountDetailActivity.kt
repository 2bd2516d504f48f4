/*
 * Takes an amount for a transfer to the account passed in under "add_account_setttle_detail_info"
 * and steps the presenter through fee, security check and transfer. onCreate asks for the balance.
 * Next validates the form and calls transferMoneyFee. showTransferFee then shows a confirmation
 * dialog for a positive fee, or calls checkSecurityCode at once. showCodeCheck leads to a notice,
 * a frozen-password alert, a fingerprint prompt or a password dialog, and showPairResult opens the
 * result screen. amountType and poundage are read at every step. Stored passwords are kept in
 * PreferenceStore as comma-joined "id=value" lists, one per user type.
 */
package com.pelvatix.fortune.ui.activity

import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.base.widgets.ChineseLengthFilter
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.PutForwardDialog
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.BalanceRes
import com.pelvatix.fortune.data.protocol.response.CodeCheckRes
import com.pelvatix.fortune.data.protocol.response.TransferMoneyFeeRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.TransferPresenter
import com.pelvatix.fortune.contract.TransferFeeView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_transfer_wallet_account_detail.*

import java.math.BigDecimal

@Route(path = "/hualalapay_transfer/transfer_wallet_account_detail")
class TransferWalletAccountDetailActivity : BaseMvpActivity<TransferPresenter>(), PutForwardDialog.PutForwardListener, TransferFeeView {


    /**
     * Target account shown on screen. Its settleID is the destination of every transfer call, and
     * when the object or its settleID is null the submit steps send nothing.
     */
    @Autowired(name = "add_account_setttle_detail_info")
    @JvmField
    var settleDetailInfo: VirtualAccountCheckRes? = null

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    companion object

    private var serviceChargeDialog: BottomButtonDialog? = null
    private var transferConfirmDialog: PutForwardDialog? = null

    /**
     * Dialog opened by showPasswordDialog. Each submit path dismisses it, if it is showing, after
     * calling the presenter.
     */
    var passwordDialog: PasswordDialog? = null
        private set
    /**
     * Fingerprint failures counted for the current prompt; showCodeCheck resets it to 0 before a
     * new prompt is built.
     */
    var failCount = 0
    /**
     * Used only by the retry flow in showPairResult, so it never replaces passwordDialog.
     */
    private var tempPasswordDialog: PasswordDialog? = null

    /**
     * With "payAmount" the typed amount is what is paid, and the arrival amount is that minus the
     * fee. With any other value (the dialog sets "autualAmount") the typed amount is what arrives,
     * and the amount paid is that plus the fee.
     */
    var amountType = "payAmount"

    /**
     * Fee from the last fee answer as a decimal string, or "0" when none applies. Every later
     * amount calculation reads it.
     */
    var poundage = ""
        private set
    /**
     * Last known security state. It starts at 1, and a code outside 0 to 2 keeps the previous
     * value.
     */
    private var authState = 1

    /**
     * Withdrawable balance from showBalance. It stays zero until a balance with a value arrives.
     */
    var withdrawAmount: BigDecimal = BigDecimal("0")
        private set



    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectTransferWalletAccountDetailActivity(this)

        presenter.setView(this)


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_wallet_account_detail)
        initViews()

        loadData()
    }


    /**
     * The empty argument is passed unchanged; the answer arrives in showBalance.
     */
    private fun loadData() {
        presenter.queryBalance("")
    }


    private fun initViews() {

        mHeaderBar.setTitleText("转账到账务主体")
        // Long press is disabled on both fields, so the selection menu cannot be used to paste
        // text in.
        mMoneyET.isLongClickable = false
        mRemarkET.isLongClickable = false
        mRemarkET.filters = arrayOf(ChineseLengthFilter(30))

        // Returns true only for an Enter key event, so that key is consumed. IME actions that come
        // without a key event return false and get the default handling.
        mRemarkET.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 拦截回车键
                return event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            }
        })

        // Number keyboard with a decimal point and no sign flag. The watcher below limits how many
        // decimals are kept.
        mMoneyET.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL


        // Each click builds a fresh dialog, after closing any earlier one that is still showing.
        mServiceChargeRL.setOnClickListener {

            serviceChargeDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            serviceChargeDialog = BottomButtonDialog(this@TransferWalletAccountDetailActivity, "", "", "")
            // First choice: the typed amount is the amount that arrives.
            serviceChargeDialog?.setFirstClickListener(View.OnClickListener {

                mTypeTV.text = ""
                mMoneyTitleTv.text = ""
                amountType = "autualAmount"
                serviceChargeDialog?.dismiss()

            })
            // Second choice: the typed amount is the amount paid, which is also the default.
            serviceChargeDialog?.setSecondClickListener(View.OnClickListener {


                mTypeTV.text = ""
                mMoneyTitleTv.text = ""
                amountType = "payAmount"
                serviceChargeDialog?.dismiss()


            })
            serviceChargeDialog?.setThirdClickListener(View.OnClickListener {

                serviceChargeDialog?.dismiss()

            })


            serviceChargeDialog?.show()
        }



        // Captured by the watcher. It holds the trimmed field text after each pass that did not
        // rewrite the field.
        var lastText = ""
        mMoneyET.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            // Each rewrite calls setText, which runs this watcher again. So every rewrite returns
            // early, and the next pass updates the clear icon. Examples: "05" becomes "0", "0.123"
            // becomes "0.12", and "12.345" becomes "12.34".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                try {

                    // After a leading zero, anything other than a point cuts the text back to "0".
                    // After "0." the text is cut to four characters, which keeps two decimals.
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            mMoneyET.setText(s!!.subSequence(0, 1))
                            mMoneyET.setSelection(1)
                            return
                        } else {
                            if (s.toString().length > 4) {
                                mMoneyET.setText(s!!.subSequence(0, 4))
                                mMoneyET.setSelection(4)
                                return
                            }
                        }
                    }

                    // decimalPart includes the point, so a length over 3 means more than two
                    // decimals; it is cut to the point plus two digits.
                    if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
                        val index = s.toString().trim().indexOf(".")
                        val intPart = s.toString().trim().substring(0, index)
                        val decimalPart = s.toString().trim().substring(index, s.toString().trim().length)
                        if (decimalPart.isNotEmpty()) {
                            if (decimalPart.length > 3) {
                                val smallDecimalPart = decimalPart.substring(0, 3)
                                val moneyStr =  "$intPart$smallDecimalPart"
                                mMoneyET.setText(moneyStr)
                                if (moneyStr.isNotEmpty()) {
                                    mMoneyET.setSelection(moneyStr.length)
                                }
                                return
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                lastText = mMoneyET.text.toString().trim()

                // The clear icon is visible only while the field has text.
                if (lastText.isEmpty()) {
                    mDeleteSearchIv.visibility = View.GONE
                }else{
                    mDeleteSearchIv.visibility = View.VISIBLE
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        mDeleteSearchIv.setOnClickListener {
            mMoneyET.setText("")
        }



        // Each label is set only when its value is present (and, for names, non-empty), so missing
        // values leave the layout's text in place.
        settleDetailInfo?.let {

            it.settleName?.let {
                if (it.isNotEmpty()) {
                    mAccountNameET.text = it
                }
            }

            it.settleID?.let {
                mAccountIdET.text = it.toString()
            }


            it.companyName?.let {

                if (it.isNotEmpty()) {
                    mGroupNameET.text = it
                }
            }

            it.groupID?.let {

                mGroupIDET.text = it.toString()
            }


        }



        // Checks each field in order and stops at the first failure with a toast. The fee request
        // gets the trimmed amount text as typed and the current amountType.
        mNextBn.setOnClickListener {


            val accountName = mAccountNameET.text.toString().trim()
            if (accountName.isEmpty()) {
                Toast.makeText(this, "账务主体名称不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val accountID = mAccountIdET.text.toString().trim()
            if (accountID.isEmpty()) {
                Toast.makeText(this, "账务主体ID不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            val groupName = mGroupNameET.text.toString().trim()
            if (groupName.isEmpty()) {
                Toast.makeText(this, "集团名称不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val groupID = mGroupIDET.text.toString().trim()
            if (groupID.isEmpty()) {
                Toast.makeText(this, "集团ID不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            val money = mMoneyET.text.toString().trim()
            if (money.isNullOrEmpty()) {
                Toast.makeText(this, "付款金额不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val moneyInt = money.toBigDecimalOrNull()

            // compareTo treats "0", "0.0" and "0.00" all as zero; equals would not, because it
            // also compares scale.
            if (moneyInt == null || moneyInt. compareTo(BigDecimal( "0")) == 0) {
                Toast.makeText(this, "金额不能小于等于0", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            presenter.transferMoneyFee(money,amountType)

        }


        // Fills the amount field with the withdrawable balance and moves the cursor to the end.
        // While the balance still equals the initial zero, the field is emptied instead.
        mAllPutForwardAmountTv.setOnClickListener {

            var putForwardAmount = ""
            if (withdrawAmount != BigDecimal("0")) {
                putForwardAmount = withdrawAmount.toString()

            }
            mMoneyET.setText(putForwardAmount.toCharArray(), 0, putForwardAmount.length)

            if (putForwardAmount.isNotEmpty()) {
                mMoneyET.setSelection(putForwardAmount.length)
            }
        }
    }


    /**
     * A missing fee, or one not above zero, sets poundage to "0" and goes straight to the security
     * check without a dialog. A positive fee is kept in poundage and shown in the confirmation
     * dialog, whose onConfirm continues the flow.
     */
    override fun showTransferFee(result: TransferMoneyFeeRes) {


        if (result.transPoundage.isNullOrEmpty()) {
            poundage = "0"
            presenter.checkSecurityCode()
        } else {
            result.transPoundage?.let {transPoundage ->
                if (transPoundage.toFloat() > 0) {

                    poundage = transPoundage

                    // Any earlier confirmation dialog is closed first, so only one is showing.
                    transferConfirmDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }

                    // Payment mode: the dialog gets the typed amount, the fee and the amount minus
                    // the fee. Example: 100 with a fee of 0.6 gives 99.4 as the last figure.
                    if (amountType == "payAmount") {
                        val money = mMoneyET.text.toString().trim()

                        // Values of 1 or more go through formatMoneyTwoDecimals and smaller ones
                        // through formatMoney. Every amount shown on this screen uses the same
                        // split.
                        val moneyStr: String = if (BigDecimal(money).compareTo(BigDecimal("1")) >= 0) {
                            money.formatMoneyTwoDecimals()
                        } else {
                            money.formatMoney()
                        }

                        val poundageStr = if (BigDecimal(transPoundage).compareTo(BigDecimal("1")) >= 0) {
                            transPoundage.formatMoneyTwoDecimals()
                        } else {
                            transPoundage.formatMoney()
                        }



                        val arrivalAmount = BigDecimal(money).subtract(BigDecimal(poundage))
                        val arrivalAmountStr: String = if (arrivalAmount.compareTo(BigDecimal("1")) >= 0) {
                            arrivalAmount.toString().formatMoneyTwoDecimals()
                        } else {
                            arrivalAmount.toString().formatMoney()
                        }


                        transferConfirmDialog = PutForwardDialog(this, amountType, moneyStr, poundageStr, arrivalAmountStr)
                        transferConfirmDialog?.setListener(this)
                        transferConfirmDialog?.show()
                    } else {

                        // Arrival mode: the last figure is the typed amount plus the fee, e.g. 100
                        // and 0.6 give 100.6.
                        val money = mMoneyET.text.toString().trim()

                        val moneyStr: String = if (BigDecimal(money).compareTo(BigDecimal("1")) >= 0) {
                            money.formatMoneyTwoDecimals()
                        } else {
                            money.formatMoney()
                        }

                        val poundageStr = if (BigDecimal(transPoundage).compareTo(BigDecimal("1")) >= 0) {
                            transPoundage.formatMoneyTwoDecimals()
                        } else {
                            transPoundage.formatMoney()
                        }



                        val arrivalAmount = BigDecimal(money).add(BigDecimal(poundage))
                        val arrivalAmountStr: String = if (arrivalAmount.compareTo(BigDecimal("1")) >= 0) {
                            arrivalAmount.toString().formatMoneyTwoDecimals()
                        } else {
                            arrivalAmount.toString().formatMoney()
                        }


                        transferConfirmDialog = PutForwardDialog(this, amountType, moneyStr, poundageStr, arrivalAmountStr)
                        transferConfirmDialog?.setListener(this)
                        transferConfirmDialog?.show()

                    }
                } else {
                    poundage = "0"
                    presenter.checkSecurityCode()
                }
            }
        }


    }

    /**
     * In payment mode, rejects an amount that would leave nothing to arrive; e.g. 0.5 with a fee
     * of 0.6 gives -0.1. Otherwise it asks for the security check. The confirmation dialog is
     * closed in both cases.
     */
    override fun onConfirm() {

        if (amountType == "payAmount") {
            val money = mMoneyET.text.toString().trim()

            if (BigDecimal(money).subtract(BigDecimal(poundage)).toFloat() <= 0) {
                Toast.makeText(this, "到账金额不能小于等于0", Toast.LENGTH_SHORT).show()
            } else {
                presenter.checkSecurityCode()
            }
        } else {

            val money = mMoneyET.text.toString().trim()

            if (BigDecimal(money).add(BigDecimal(poundage)).toFloat() <= 0) {
                Toast.makeText(this, "到账金额不能小于等于0", Toast.LENGTH_SHORT).show()
            } else {
                presenter.checkSecurityCode()
            }
        }

        transferConfirmDialog?. let {

            if (it.isShowing) {

                it.dismiss()
            }

        }

    }

    /**
     * State 0 opens the notice screen with type 1, and state 2 shows the frozen-password alert.
     * Any other kept state goes on to fingerprint or password entry.
     */
    override fun showCodeCheck(code: CodeCheckRes) {

        code.state?.let {
            // Only 0, 1 and 2 are taken over. Other codes leave authState as it was, and a null
            // state skips this step.
            authState = when (it) {
                0 -> {
                    0
                }
                1 -> {
                    1
                }
                2 -> {
                    2
                }
                else -> {
                    authState
                }
            }
        }

        if (authState == 0) {
            ARouter.getInstance()
                    .build("/hualalapay_app/refund_notice")
                    .withInt("type", 1)
                    .navigation()
        } else if (authState == 2) {

            PasswordAlertDialog(this,
                    "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                    null,
                    getString(R.string.tv_cancel),
                    PasswordAlertDialog.ConfirmListener { }).show()
        } else {

            // The password dialog is used unless the device is Android M or later, has fingerprint
            // hardware and has at least one fingerprint enrolled.
            if (AndrVersionUtil.isAboveAndrM()) {
                val manager = FingerprintManagerCompat.from(this)
                if (manager.isHardwareDetected) {
                    if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
                        showPasswordDialog()
                        return

                    }
                } else {
                    showPasswordDialog()
                    return

                }
            } else {

                showPasswordDialog()
                return
            }

            failCount = 0

            // A fingerprint is offered only when a password for the current user's ID is stored,
            // because a successful scan submits that stored value.
            if (hasStoredPassword()) {
                // 6.0以上
                if (Build.VERSION.SDK_INT >= 23) {
                    // The invalid flag is cleared first and set again only when a change is
                    // detected. In that case every stored password for all three user types is
                    // removed, and the alert's confirm button opens the password dialog.
                    val cipher = FingerprintCipherHelper.getInstance().createCipher()
                    FingerprintCipherHelper.getInstance().setKeyInvalidated(this, false)
                    if (FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)) {
                        FingerprintCipherHelper.getInstance().setKeyInvalidated(this, true)
                        clearStoredPasswords()
                        PasswordAlertDialog(this,
                                "您的系统指纹已变更，请至【安全密码】中重新开启。", "", "").apply {
                            setConfirmListener(object :
                                    PasswordAlertDialog.ConfirmListener {
                                override fun onClick3(view: View) {
                                    showPasswordDialog()
                                }
                            })
                            setCancelListener(PasswordAlertDialog.CancelListener { })
                        }.show()
                        return
                    }
                    val verifyManager = FingerprintVerifyManager.Builder(this)
                            .callback(object : FingerprintCallback {
                                override fun onHwUnavailable() {
                                    Toast.makeText(this@TransferWalletAccountDetailActivity, "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                }

                                override fun onNoneEnrolled() {
                                }

                                override fun onSucceeded() {
                                    submitWithPassword()
                                }

                                // failCount is checked before it is raised. The first four
                                // failures only count, and the fifth (count 4) opens the password
                                // dialog and closes the fingerprint dialog.
                                override fun onFailed(fragment: DialogFragment) {
                                    // 显示密码框
                                    if (failCount > 3) {
                                        showPasswordDialog()
                                        fragment.dismiss()
                                    }
                                    failCount += 1
                                }

                                override fun onCancel() {
                                }

                                // The user picked the password option inside the fingerprint
                                // dialog.
                                override fun onUsepwd() {
                                    showPasswordDialog()
                                }
                            })
                            .usepwdVisible(true)
                            .fingerprintColor(Color.parseColor(""))
                            .build()
                } else {
                    showPasswordDialog()
                }
            } else {
                showPasswordDialog()
            }
        }


    }

    /**
     * first holds a result code. "000" means success. An empty code with a message offers a retry
     * with a new password. Any other code opens the result screen as a failure, with second as its
     * message.
     */
    override fun showPairResult(result: Pair<String, String>, verified: Boolean) {

        result.first?.let { first ->

            if (first == "000") {

                // The success screen shows the amount that arrived: in payment mode the typed
                // amount minus the fee, e.g. 100 and 0.6 give 99.4.
                if (amountType == "payAmount") {
                    val money = mMoneyET.text.toString().trim()
                    val subResult = BigDecimal(money).subtract(BigDecimal(poundage))

                    val moneyStr: String = if (subResult.toFloat() >= 1) {
                        subResult.toString().formatMoneyTwoDecimals()
                    } else {
                        subResult.toString().formatMoney()
                    }

                    val accountID = mAccountIdET.text.toString().trim()
                    val accountName = mAccountNameET.text.toString().trim()

                    val  payResult = TransferPayResult("SUCCESS",moneyStr, accountID, accountName,"","settle")


                    val intent = Intent(this, TransferPayResultActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("pay_result_fortune_info", payResult)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1110)
                } else {
                    // Arrival mode shows the typed amount plus the fee, e.g. 100 and 0.6 give
                    // 100.6.
                    val money = mMoneyET.text.toString().trim()
                    val subResult = BigDecimal(money).add(BigDecimal(poundage))

                    val moneyStr: String = if (subResult.toFloat() >= 1) {
                        subResult.toString().formatMoneyTwoDecimals()
                    } else {
                        subResult.toString().formatMoney()
                    }

                    val accountID = mAccountIdET.text.toString().trim()
                    val accountName = mAccountNameET.text.toString().trim()


                    val  payResult = TransferPayResult("SUCCESS",moneyStr, accountID, accountName,"","settle")


                    val intent = Intent(this, TransferPayResultActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("pay_result_fortune_info", payResult)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1110)
                }


            } else if (result.first == "") {

                // With an empty message no dialog is shown and nothing else happens.
                if (!result.second.isNullOrEmpty()) {
                    PasswordAlertDialog(this,
                            result.second,
                            getString(R.string.tv_try_again),
                            getString(R.string.tv_cancel),
                            object : PasswordAlertDialog.ConfirmListener {
                                override fun onClick3(view: View) {

                                    // Retry input: the password is encrypted with the stored
                                    // access token, written locally with storePassword, and sent
                                    // with the verified flag this result came with. With no token,
                                    // an empty password string is sent and nothing is stored.
                                    tempPasswordDialog = PasswordDialog(this@TransferWalletAccountDetailActivity)
                                    tempPasswordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {
                                        override fun onPasswordInput(password: String) {

                                            if (amountType == "payAmount") {
                                                val money = mMoneyET.text.toString().trim()
                                                val subResult = BigDecimal(money).subtract(BigDecimal(poundage))

                                                settleDetailInfo?.let {

                                                    it.settleID?.let {
                                                        var remark = ""
                                                        if (mRemarkET.text.isNotEmpty()) {
                                                            remark = mRemarkET.text.toString()
                                                        }

                                                        var encryptPassword: String = ""
                                                        if (password.isNotEmpty()) {
                                                            val accessToken = PreferenceStore.getString("accessToken")

                                                            if (!accessToken.isNullOrEmpty()) {

                                                                encryptPassword = EncryptionUtils.aesEncrypt(password, accessToken)

                                                                storePassword(encryptPassword)
                                                            }
                                                        }

                                                        // In payment mode the first two amounts are the
                                                        // typed amount, then that minus the fee. Example:
                                                        // 100 with a fee of 0.6 sends (100, 99.4).
                                                        presenter.transferMoneyToSettle(money,
                                                                subResult.toString(),
                                                                poundage,
                                                                amountType,
                                                                it.toString(),
                                                                encryptPassword,
                                                                null,
                                                                remark,
                                                                verified)

                                                        if (passwordDialog != null) {
                                                            if (passwordDialog!!.isShowing) {
                                                                passwordDialog!!.dismiss()
                                                            }
                                                        }
                                                    }

                                                }
                                            } else {
                                                val money = mMoneyET.text.toString().trim()
                                                val subResult = BigDecimal(money).add(BigDecimal(poundage))

                                                settleDetailInfo?.let {


                                                    it.settleID?.let {
                                                        var remark = ""
                                                        if (mRemarkET.text.isNotEmpty()) {
                                                            remark = mRemarkET.text.toString()
                                                        }

                                                        var encryptPassword: String = ""
                                                        if (password.isNotEmpty()) {
                                                            val accessToken = PreferenceStore.getString("accessToken")

                                                            if (!accessToken.isNullOrEmpty()) {

                                                                encryptPassword = EncryptionUtils.aesEncrypt(password, accessToken)

                                                                storePassword(encryptPassword)
                                                            }
                                                        }

                                                        // Arrival mode swaps the roles: the typed amount
                                                        // plus the fee, then the typed amount. Example: 100
                                                        // with a fee of 0.6 sends (100.6, 100).
                                                        presenter.transferMoneyToSettle(subResult.toString(),
                                                                money,
                                                                poundage,
                                                                amountType,
                                                                it.toString(),
                                                                encryptPassword,
                                                                null,
                                                                remark,
                                                                verified)

                                                        if (passwordDialog != null) {
                                                            if (passwordDialog!!.isShowing) {
                                                                passwordDialog!!.dismiss()
                                                            }
                                                        }
                                                    }

                                                }
                                            }


                                            // Closes the retry dialog once the call has been made.
                                            tempPasswordDialog?.let {
                                                it.dismiss()
                                            }

                                        }
                                    })


                                    tempPasswordDialog?.show()
                                }
                            }).show()
                }

            } else if (result.first == "") {

                PasswordAlertDialog(this,
                        result.second,
                        null,
                        getString(R.string.tv_cancel),
                        PasswordAlertDialog.ConfirmListener { }).show()

            } else {
                // A null or empty message leaves the failure screen's message empty.
                var errorMessage = ""
                if (!result.second.isNullOrEmpty()) {
                    errorMessage = result.second
                }

                val  payResult = TransferPayResult("FAIL","", "", "",errorMessage,"settle")
                val intent = Intent(this, TransferPayResultActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("pay_result_fortune_info", payResult)
                intent.putExtras(bundle)
                startActivityForResult(intent, 1110)
            }
        }
    }

    /**
     * Whatever the result screen returns, this screen answers 200 and closes. The entry screen
     * treats 200 for its request 1100 as a reason to close as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1110) {
            setResult(200)
            finish()
        }
    }


    /**
     * The list and the ID depend on the user type: 1 uses the settle ID, 2 the shop ID, anything
     * else the cashier ID. Only the text before the first "=" of each entry is compared. Example:
     * "101=a,202=b" with settle ID 202 gives true. A null ID is compared as the text "null".
     */
    private fun hasStoredPassword(): Boolean {


        if (userProvider?.userType == 1) {
            // 结算人员

            val settlePassword = PreferenceStore.getString("settlePassword")

            val settleID: Number? = userProvider?.settle?.settleID
            if (settlePassword.isNullOrEmpty()) {
                return false
            }

            val settlePArray: List<String> = StringListUtils.splitByComma(settlePassword)
            settlePArray.forEach {

                if (it.split("=")[0] == settleID.toString()) {
                    return true
                }
            }

            return false
        } else if (userProvider?.userType == 2) {

            // 店员
            val shopPassword = PreferenceStore.getString("shopPassword")

            val shopID: Number? = userProvider?.shop?.shopID
            if (shopPassword.isNullOrEmpty()) {
                return false
            }

            val shopPArray: List<String> = StringListUtils.splitByComma(shopPassword)

            shopPArray.forEach {

                if (it.split("=")[0] == shopID.toString()) {
                    return true
                }
            }

            return false
        } else {

            // 收银员
            val cashierPassword = PreferenceStore.getString("cashierPassword")

            val casherID: Number? = userProvider?.casherInfo?.id
            if (cashierPassword.isNullOrEmpty()) {
                return false
            }

            val cashierPArray: List<String> = StringListUtils.splitByComma(cashierPassword)

            cashierPArray.forEach {

                if (it.split("=")[0] == casherID.toString()) {
                    return true
                }
            }

            return false
        }
    }


    /**
     * 使用已存储的密码转账到账务主体
     */
    private fun submitWithPassword() {
        var password = ""

        // Reads the entry for the current user's ID from the same list that hasStoredPassword
        // checks. If several entries match, the last one wins, and no match leaves password empty.
        when (userProvider?.userType) {
            1 -> {
                val settlePassword = PreferenceStore.getString("settlePassword")

                val settleID: Number? = userProvider?.settle?.settleID
                if (!settlePassword.isNullOrEmpty()) {
                    val settlePArray: List<String> = StringListUtils.splitByComma(settlePassword) as ArrayList<String>
                    settlePArray.forEach {

                        if (it.split("=")[0] == settleID.toString()) {

                            password =it.split("=")[1]
                        }
                    }
                }

            }
            2 -> {
                val shopPassword = PreferenceStore.getString("shopPassword")

                val shopID: Number? = userProvider?.shop?.shopID
                if (!shopPassword.isNullOrEmpty()) {
                    val shopPArray: List<String> = StringListUtils.splitByComma(shopPassword) as ArrayList<String>

                    shopPArray.forEach {

                        if (it.split("=")[0] == shopID.toString()) {
                            password =it.split("=")[1]
                        }
                    }
                }

            }
            else->{
                val cashierPassword = PreferenceStore.getString("cashierPassword")

                val casherInfo = userProvider?.casherInfo
                val casherID: Number? = casherInfo?.id
                if (!cashierPassword.isNullOrEmpty()) {
                    val cashierPArray: List<String> = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    cashierPArray.forEach {

                        if (it.split("=")[0] == casherID.toString()) {
                            password =it.split("=")[1]
                        }
                    }
                }
            }
        }

        // The value read is passed through aesEncrypt with the access token. With no token or no
        // matching entry, an empty string is sent.
        var encryptPassword: String = ""
        if (password.isNotEmpty()) {
            val accessToken = PreferenceStore.getString("accessToken")

            if (!accessToken.isNullOrEmpty()) {

                encryptPassword = EncryptionUtils.aesEncrypt(password, accessToken)


            }
        }


        if (amountType == "payAmount") {
            val money = mMoneyET.text.toString().trim()
            val subResult = BigDecimal(money).subtract(BigDecimal(poundage))
            settleDetailInfo?.let {

                it.settleID?.let {
                    var remark = ""
                    if (mRemarkET.text.isNotEmpty()) {
                        remark = mRemarkET.text.toString()
                    }


                    // Always sent with verified set to true. showPasswordDialog sends false, and
                    // the retry dialog passes on the flag it received.
                    presenter.transferMoneyToSettle(money, subResult.toString(), poundage, amountType, it.toString(), encryptPassword, null, remark, true)

                    if (passwordDialog != null) {
                        if (passwordDialog!!.isShowing) {
                            passwordDialog!!.dismiss()
                        }
                    }
                }

            }
        } else {
            val money = mMoneyET.text.toString().trim()
            val subResult = BigDecimal(money).add(BigDecimal(poundage))
            settleDetailInfo?.let {

                it.settleID?.let {
                    var remark = ""
                    if (mRemarkET.text.isNotEmpty()) {
                        remark = mRemarkET.text.toString()
                    }

                    presenter.transferMoneyToSettle(subResult.toString(), money, poundage, amountType, it.toString(), encryptPassword, null, remark, true)

                    if (passwordDialog != null) {
                        if (passwordDialog!!.isShowing) {
                            passwordDialog!!.dismiss()
                        }
                    }
                }

            }
        }
    }




    /**
     * Replaces any showing password dialog with a new one. Typed passwords are encrypted with the
     * access token and sent with verified false. Unlike the retry flow in showPairResult, nothing
     * is stored locally.
     */
    private fun showPasswordDialog() {
        if (passwordDialog != null) {
            if (passwordDialog!!.isShowing) {
                passwordDialog!!.dismiss()
            }
        }

        passwordDialog = PasswordDialog(this)
        passwordDialog!!.setInputListener(object : PasswordDialog.PasswordInputListener {
            override fun onPasswordInput(password: String) {

                if (amountType == "payAmount") {
                    val money = mMoneyET.text.toString().trim()
                    val subResult = BigDecimal(money).subtract(BigDecimal(poundage))
                    settleDetailInfo?.settleID?.let {
                        var remark = ""
                        if (mRemarkET.text.isNotEmpty()) {
                            remark = mRemarkET.text.toString()
                        }

                        var encryptPassword: String = ""
                        if (password.isNotEmpty()) {
                            val accessToken = PreferenceStore.getString("accessToken")

                            if (!accessToken.isNullOrEmpty()) {

                                encryptPassword = EncryptionUtils.aesEncrypt(password, accessToken)

                            }
                        }
                        // Payment mode sends (typed, typed minus fee); the arrival branch below
                        // sends (typed plus fee, typed).
                        presenter.transferMoneyToSettle(money, subResult.toString(), poundage, amountType, it.toString(), encryptPassword, null, remark, false)

                        if (passwordDialog != null) {
                            if (passwordDialog!!.isShowing) {
                                passwordDialog!!.dismiss()
                            }
                        }
                    }
                } else {
                    val money = mMoneyET.text.toString().trim()
                    val subResult = BigDecimal(money).add(BigDecimal(poundage))
                    settleDetailInfo?.settleID?.let {
                        var remark = ""
                        if (mRemarkET.text.isNotEmpty()) {
                            remark = mRemarkET.text.toString()
                        }

                        var encryptPassword: String = ""
                        if (password.isNotEmpty()) {
                            val accessToken = PreferenceStore.getString("accessToken")

                            if (!accessToken.isNullOrEmpty()) {

                                encryptPassword = EncryptionUtils.aesEncrypt(password, accessToken)

                            }
                        }
                        presenter.transferMoneyToSettle(subResult.toString(), money, poundage, amountType, it.toString(), encryptPassword, null, remark, false)

                        if (passwordDialog != null) {
                            if (passwordDialog!!.isShowing) {
                                passwordDialog!!.dismiss()
                            }
                        }
                    }
                }


            }
        })
        passwordDialog!!.show()
    }


    /**
     * 存入密码
     */
    private fun storePassword(encryptPassword: String) {


        // Updates the list for the current user type: matching entries are removed and one
        // "id=value" entry is appended, so each ID keeps a single entry. Example: "101=a,202=b"
        // stored for 202 with c becomes "101=a,202=c". With no list yet and a null ID, nothing is
        // stored.
        when (userProvider?.userType) {
            1 -> {

                // 结算
                val settleID: Number? = userProvider?.settle?.settleID
                val settlePassword = PreferenceStore.getString("settlePassword")

                if (!settlePassword.isNullOrEmpty()) {

                    val settlePArray: MutableList<String> = StringListUtils.splitByComma(settlePassword) as ArrayList<String>

                    val iterator = settlePArray.iterator()
                    while (iterator.hasNext()) {
                        val p = iterator.next()

                        if (p.split("=")[0] == settleID.toString()) {

                            iterator.remove()
                        }
                    }

                    settlePArray.add("$settleID=$encryptPassword")

                    val settleAllPassword = StringListUtils.joinWithComma(settlePArray)

                    PreferenceStore.putString("settlePassword", settleAllPassword!!)
                } else {

                    val settlePArray: MutableList<String> = ArrayList()
                    if (settleID != null) {
                        settlePArray.add("$settleID=$encryptPassword")
                        val settleAllPassword = StringListUtils.joinWithComma(settlePArray)

                        PreferenceStore.putString("settlePassword", settleAllPassword!!)
                    }
                }
            }
            2 -> {

                // 店员
                val shopID: Number? = userProvider?.shop?.shopID
                val shopPassword = PreferenceStore.getString("shopPassword")

                if (!shopPassword.isNullOrEmpty()) {

                    val shopPArray: MutableList<String> = StringListUtils.splitByComma(shopPassword) as ArrayList<String>

                    val iterator = shopPArray.iterator()
                    while (iterator.hasNext()) {
                        val p = iterator.next()

                        if (p.split("=")[0] == shopID.toString()) {

                            iterator.remove()
                        }
                    }

                    shopPArray.add("$shopID=$encryptPassword")

                    val shopAllPassword = StringListUtils.joinWithComma(shopPArray)

                    PreferenceStore.putString("shopPassword", shopAllPassword!!)
                } else {
                    val shopPArray: MutableList<String> = ArrayList()
                    if (shopID != null) {
                        shopPArray.add("$shopID=$encryptPassword")
                        val shopAllPassword = StringListUtils.joinWithComma(shopPArray)
                        PreferenceStore.putString("shopPassword", shopAllPassword!!)
                    }
                }
            }
            else->{

                // 收银员
                val casherInfo = userProvider?.casherInfo
                val casherID: Number? = casherInfo?.id
                val cashierPassword = PreferenceStore.getString("cashierPassword")

                if (!cashierPassword.isNullOrEmpty()) {

                    val cashierPArray: MutableList<String> = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>

                    val iterator = cashierPArray.iterator()
                    while (iterator.hasNext()) {
                        val p = iterator.next()

                        if (p.split("=")[0] == casherID.toString()) {

                            iterator.remove()
                        }
                    }

                    cashierPArray.add("$casherID=$encryptPassword")

                    val cashierAllPassword = StringListUtils.joinWithComma(cashierPArray)

                    PreferenceStore.putString("cashierPassword", cashierAllPassword!!)
                } else {
                    val cashierPArray: MutableList<String> = ArrayList()
                    if (casherID != null) {
                        cashierPArray.add("$casherID=$encryptPassword")
                        val cashierAllPassword = StringListUtils.joinWithComma(cashierPArray)
                        PreferenceStore.putString("cashierPassword", cashierAllPassword!!)
                    }
                }
            }
        }
    }


    /**
     * 清除密码
     */
    private fun clearStoredPasswords() {

        // Clears all three lists, not only the current user's entries.
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }


    /**
     * 显示账户余额
     */
    override fun showBalance(result: BalanceRes) {

        // A response without withdrawAmount keeps the previous value.
        result.withdrawAmount?.let {
            withdrawAmount = BigDecimal(it)
        }



        // The label uses the same split as the other amounts: one formatter for values of 1 or
        // more, another for smaller ones.
        if (withdrawAmount.compareTo(BigDecimal("1")) >= 0) {
            mPutForwardAmountTv.text = String.format(getString(R.string.tv_title_transfer_amount),
                    withdrawAmount.toString().formatMoneyTwoDecimals())
        } else {
            mPutForwardAmountTv.text = String.format(getString(R.string.tv_title_transfer_amount),
                    withdrawAmount.toString().formatMoney())
        }
    }



    /**
     * Consumes Enter key events, like the remark listener in initViews. If reading the key code
     * throws, the event is still reported as handled.
     */
    class EnterKeyListener internal constructor() : TextView.OnEditorActionListener {

        override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent
        ): Boolean {
            try {
                return event.keyCode == KeyEvent.KEYCODE_ENTER
            } catch (ex: Exception) {
                return true
            }

        }

    }

    /**
     * Cancel listener that opens the security password screen.
     */
    internal object SafePasswordClickListener :  PasswordAlertDialog.CancelListener{
        override fun onClick2(v: View?) {
            ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
        }
    }

    /**
     * Does nothing when clicked.
     */
    internal object EmptyCancelClickListener :  PasswordAlertDialog.ConfirmListener{
        override fun onClick3(v: View?) {

        }
    }

    internal object EmptyConfirmClickListener :  PasswordAlertDialog.ConfirmListener{
        override fun onClick3(v: View?) {

        }
    }
}
