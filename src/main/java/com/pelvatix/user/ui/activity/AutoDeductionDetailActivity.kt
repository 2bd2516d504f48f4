/*
 * Shows a settlement contract's details, makes the user accept a deduction agreement, and then
 * opens automatic deduction for that contract after a security check. The confirm button asks the
 * presenter for the security-code state, and showCodeCheck routes the answer: state 0 opens a
 * notice screen, state 2 shows a frozen-password alert, and any other outcome leads to a
 * fingerprint prompt or a password dialog. A fingerprint success sends a password kept in
 * preferences as comma-separated "ID=password" entries for the current settle, shop or cashier id,
 * while the dialog sends what the user typed. Both paths pass the password through
 * EncryptionUtils.aesEncrypt with the stored access token and call presenter.openAutoTransfer with
 * the contract id; showFlag(true) then closes the screen with result 200.
 */
package com.pelvatix.user.ui.activity

import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.ClickableLinkSpan
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.CodeCheckRes
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.AutoDeductionDetailPresenter
import com.pelvatix.user.mvp.view.CodeCheckView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import java.util.regex.Pattern
import kotlin.jvm.JvmField

/**
 * Serves as the CodeCheckView for AutoDeductionDetailPresenter, which calls back showCodeCheck
 * after checkSecurityCode and showFlag after openAutoTransfer.
 */
class AutoDeductionDetailActivity : BaseMvpActivity<AutoDeductionDetailPresenter>(), CodeCheckView {
    /**
     * Supplies the user type and the settle, shop or cashier ids. When it is null,
     * userType?.toInt() is null, so the stored-password lookups take the cashier branch and
     * compare against the string "null".
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Holds the contract whose labels are shown and whose id is submitted. When it is null, the
     * labels keep their layout text and neither submit path sends a request.
     */
    @Autowired(name = "membership_sign_data")
    @JvmField
    var membershipSignData: SettlementContractListResponseNew.List? = null

    override fun initView() {
        // Fills the injected presenter, which the button and the dialog callbacks use, so this has
        // to finish before any of them fire.
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }
    /**
     * Counts fingerprint failures for this screen. Nothing shown here resets it, so it keeps
     * counting across repeated prompts.
     */
    var failedAttempts = 0

    /**
     * Keeps at most one live password dialog; showPasswordDialog dismisses the previous one before
     * it makes a new one.
     */
    var passwordDialog: PasswordDialog? = null
        private set
    companion object

    /**
     * Time in milliseconds of the last agreement-link tap. The starting value of 0 means the first
     * tap is never treated as a fast repeat.
     */
    private var lastClickTime: Long = 0

    /**
     * 验证结果
     */
    private var verifyState = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_deduction_detail)
        // Runs after setContentView because initUI looks up views in that layout.
        initUI()
    }

    private fun initUI() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("自动扣款")
        // Each label is set only when its field is non-null, so a missing field leaves the
        // layout's default text in place.
        membershipSignData?.apply {
            this.settleName?.apply {
                val mSettleNameTV: TextView = findViewById(R.id.mSettleNameTV)
                mSettleNameTV.text = "付款主体: $this"
            }
            this.settleID?.apply {
                val mSettleIDTV: TextView = findViewById(R.id.mSettleIDTV)
                mSettleIDTV.text = "ID: $this"
            }
            this.planName?.apply {
                val mContractNameTV: TextView = findViewById(R.id.mContractNameTV)
                mContractNameTV.text = "方案: $this"
            }
            this.planCode?.apply {
                val mContractIDTV: TextView = findViewById(R.id.mContractIDTV)
                mContractIDTV.text = "编号: $this"
            }
        }

        val mOKBn: Button = findViewById(R.id.mOKBn)
        // Taps do nothing while the checkbox keeps the button disabled; otherwise the security
        // check starts, and its result arrives in showCodeCheck.
        mOKBn.setOnClickListener { presenter.checkSecurityCode() }

        val mAgreeTv: TextView = findViewById(R.id.mAgreeTv)
        mAgreeTv.highlightColor = Color.parseColor("#00000000")
        // Only the bracketed agreement title inside the sentence becomes a link, which opens the
        // agreement page in the titled webview route.
        setClickableKeyword(mAgreeTv, "我已阅读并同意《自动扣款协议》", "《自动扣款协议》", View.OnClickListener {
            // Taps at 0 ms and 800 ms open the page once. Because lastClickTime moves on every
            // tap, a third tap at 1600 ms is also ignored, since it falls within 800 ms of the
            // second.
            if (!isFastDoubleClick()) ARouter
                    .getInstance()
                    .build("/providerlayer/webview_with_title")
                    .withString("url", "https://agreements.example/withholdAgreement.html")
                    .navigation()
        })
        // 设置选中事件
        val mAgreeCB: CheckBox = findViewById(R.id.mAgreeCB)
        // Fires only when the checked state changes, so the button's state before the first toggle
        // comes from the layout.
        mAgreeCB.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {//同意
                    mOKBn.isEnabled = true
                    mOKBn.setBackgroundResource(R.drawable.btn_default_selector)
                } else {
                    mOKBn.isEnabled = false
                    mOKBn.setBackgroundResource(R.drawable.btn_default_not_enable)
                }
            }
        })
    }

    /**
     * A false flag is ignored, so a failed opening leaves the screen open with no message from
     * here.
     */
    override fun showFlag(flag: Boolean) {
        if (flag) {
            Toast.makeText(this, "自动扣款已开启", Toast.LENGTH_SHORT).show()
            var intent = Intent()
            // Hands result code 200 to the caller, which can use it to tell that deduction was
            // opened.
            setResult(200, intent)
            finish()
        }
    }

    /**
     * 添加 clickable Span
     *
     * @param tv
     * @param text
     * @param firstKeyWord
     * @param listener
     */
    fun setClickableKeyword(tv: TextView, text: String, firstKeyWord: String, listener: View.OnClickListener) {
        //设置该文本为可点击
        tv.isClickable = true
        // LinkMovementMethod is needed for the ClickableSpan taps to reach the listener.
        tv.movementMethod = LinkMovementMethod.getInstance()

        val spanableInfo = SpannableString(text)
        // The keyword is compiled as a regular expression, so every match in the text gets its own
        // clickable span, and any regex metacharacters in it keep their regex meaning.
        val p = Pattern.compile(firstKeyWord)
        val m = p.matcher(spanableInfo)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            spanableInfo.setSpan(ClickableLinkSpan(listener), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = spanableInfo
    }

    /**
     * 判断距离下一次点击是否在有限时间内
     */
    private fun isFastDoubleClick(): Boolean {
        // Returns true when no more than 1000 ms have passed since the previous call, and always
        // records the current time.
        val now = System.currentTimeMillis()
        val isFast = now - lastClickTime <= 1000
        lastClickTime = now
        return isFast
    }

    override fun showCodeCheck(code: CodeCheckRes) {
        // A state outside 0 to 2 leaves verifyState at its previous value, which starts at 1. So
        // an unknown first answer follows the normal verification path.
        when (code.state) {
            0 -> verifyState = 0
            1 -> verifyState = 1
            2 -> verifyState = 2
        }
        if (verifyState == 0) {
            ARouter.getInstance()
                    .build("/hualalapay_app/refund_notice")
                    .withInt("type", 3)
                    .navigation()
        } else if (verifyState == 2) {//冻结
            //您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。
            PasswordAlertDialog(this,
                    "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                    null, getString(R.string.tv_cancel), PasswordAlertDialog.ConfirmListener { }).show()
        } else {//正常
            /**
             * 验证流程：
             * 1 判断fingerprintManagerCompat.isHardwareDetected()的结果
             *   1.1 结果为true
             *     直接验证
             *     验证成功：提交验证成功的密文
             *     多次验证失败：弹出密码输入框
             *
             *   1.2 结果为false
             *     直接弹出密码输入框
             * 2 判断fingerprintManagerCompat.hasEnrolledFingerprints()的结果
             *   2.1 结果为true，跳转到1.1重新验证指纹
             *   2.2 结果为false，跳转到弹出密码输入框
             */

            //检测是否支持生物识别（包括指纹）
            if (AndrVersionUtil.isAboveAndrM()) {//大于Android 6.0 ，支持指纹识别。
                // Each failed condition in this chain (no hardware, no enrolled fingerprints, no
                // matching stored password, or an API level below M) falls back to the password
                // dialog.
                if (FingerprintManagerCompat.from(this).isHardwareDetected) {//存在指纹识别
                    if (FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {//存在已录入的指纹
                        //判断改支付功能是否已开启指纹识别
                        if (hasMatchingStoredPassword()) {//有免密
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // A new cipher is created and the invalidated flag is cleared
                                // first. If isFingerprintChanged then returns false, the
                                // fingerprint prompt is built; if it returns true, the else branch
                                // invalidates the key and clears the stored passwords.
                                val mCipher = FingerprintCipherHelper.getInstance().createCipher()
                                FingerprintCipherHelper.getInstance().setKeyInvalidated(this, false)
                                val useFinger = FingerprintCipherHelper.getInstance().isFingerprintChanged(mCipher)
                                if (!useFinger) {//不存在变更
                                    // The prompt is built with the use-password option visible.
                                    // Its callbacks either submit the stored password or hand over
                                    // to the password dialog.
                                    FingerprintVerifyManager.Builder(this@AutoDeductionDetailActivity)
                                            .callback(object : FingerprintCallback {
                                                // Only shows a toast; no password dialog is opened
                                                // from this callback.
                                                override fun onHwUnavailable() {
                                                    Toast.makeText(this@AutoDeductionDetailActivity, "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                                }

                                                override fun onNoneEnrolled() {}

                                                override fun onSucceeded() {
                                                    submitEncryptedPassword()
                                                }

                                                // The counter is read before it is increased, so the
                                                // first four failures only count. On the fifth
                                                // failure failedAttempts is 4, and the dialog
                                                // replaces the prompt; every later failure does the
                                                // same.
                                                override fun onFailed(dialog: DialogFragment) {
                                                    // show the password dialog once more than 3 failures have been counted
                                                    if (failedAttempts > 3) {
                                                        showPasswordDialog()
                                                        dialog.dismiss()
                                                    }
                                                    failedAttempts++
                                                }

                                                override fun onUsepwd() {
                                                    showPasswordDialog()
                                                }

                                                override fun onCancel() {}
                                            }).usepwdVisible(true).fingerprintColor(Color.parseColor("#B48A48")).build()
                                } else {//存在身份变更【当前的指纹/身份的变化，为了安全起见，请到【安全密码】页面重新开启】
                                    // Marks the key invalidated and wipes the stored passwords of
                                    // all three user types. After that, hasMatchingStoredPassword
                                    // returns false until a password is saved again.
                                    FingerprintCipherHelper.getInstance().setKeyInvalidated(this, true)
                                    clearStoredPasswords()
                                    val dialog = PasswordAlertDialog(this, "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                    // The confirm button ("去开启") opens the password dialog here,
                                    // while the cancel listener below opens the safe-password
                                    // screen.
                                    dialog.setConfirmListener {
                                        //弹出密码输入框
                                        showPasswordDialog()
                                    }
                                    dialog.setCancelListener {
                                        ARouter.getInstance()
                                                .build("/hualalapay_accout/safe_password").navigation()
                                    }
                                    dialog.show()
                                }
                            } else {
                                //弹出输入框
                                showPasswordDialog()
                            }
                        } else {//弹出密码框
                            showPasswordDialog()
                        }
                    } else {//不存在已录入指纹，跳转输入密码页
                        //弹出输入框
                        showPasswordDialog()
                    }
                } else {//不存在指纹识别，跳转输入密码页
                    //弹出输入框
                    showPasswordDialog()
                }
            } else {//小于Android 6.0 ，不支持指纹识别。
                //弹出输入框
                showPasswordDialog()
            }

        }
    }

    /**
     * Returns true when any "ID=password" entry for the current user type starts with the current
     * id. For example, "12=abc,34=def" with settleID 34 gives true. An entry without "=" is
     * compared whole.
     */
    private fun hasMatchingStoredPassword(): Boolean {
        var exitPassword = false
        // Type 1 reads settlePassword against the settle id; type 2 reads shopPassword against the
        // shop id; every other type, including null, reads cashierPassword against the cashier id.
        if (userProvider?.userType?.toInt() == 1) {
            var settlePassword: String? = PreferenceStore.getString("settlePassword")
            var settleID: Int? = userProvider?.settle?.settleID
            if (!settlePassword.isNullOrEmpty()) {
                var settlePasswordList = StringListUtils.splitByComma(settlePassword)
                for (string in settlePasswordList) {
                    if (string.split("=")[0] == settleID.toString()) {
                        exitPassword = true
                        break
                    }
                }
            }
        } else {
            val isShop = userProvider?.userType?.toInt() == 2
            var shopPassword: String? = PreferenceStore.getString(if (isShop) "shopPassword" else "cashierPassword")
            var shopID: Any? = if (isShop) userProvider?.shop?.shopID else userProvider?.casherInfo?.id
            if (!shopPassword.isNullOrEmpty()) {
                var shopPasswordList = StringListUtils.splitByComma(shopPassword)
                for (string in shopPasswordList) {
                    if (string.split("=")[0] == shopID.toString()) {
                        exitPassword = true
                        break
                    }
                }
            }
        }
        return exitPassword
    }

    /**
     * Looks up the stored plain password for the current id and submits it. Only user types 1 and
     * 2 are named; anything else uses the cashier entries.
     */
    private fun submitEncryptedPassword() {
        //免密支付的密码按“ID=密码”的形式逐条保存
        var passwordNopassJson: String? = null

        //按用户类型取出本地保存的密码
        if (userProvider?.userType?.toInt() == 1) {
            //明文密码
            passwordNopassJson = PreferenceStore.getString("settlePassword")
            val settleID = userProvider?.settle?.settleID
            if (!passwordNopassJson.isNullOrEmpty()) {
                val passwordNopassList = StringListUtils.splitByComma(passwordNopassJson) as ArrayList<String>
                // Resetting to empty means a list with no matching id submits an empty password.
                // The loop has no break, so when an id appears more than once, the last entry
                // wins.
                passwordNopassJson = ""
                for (ps in passwordNopassList) {
                    val settlePassword =  ps.split("=")
                    if (settlePassword[0] == settleID.toString()) {
                        // Keeps only the text between the first and second "=", so an entry
                        // "34=a=b" yields "a".
                        passwordNopassJson = ps.split("=")[1]
                    }
                }
            } else {//如果未找到免密支付密码 置为空
                passwordNopassJson = ""
            }
        } else if (userProvider?.userType?.toInt() == 2) {
            //明文密码
            passwordNopassJson = PreferenceStore.getString("shopPassword")
            val shopId = userProvider?.shop?.shopID
            if (!passwordNopassJson.isNullOrEmpty()) {
                val passwordNopassList = StringListUtils.splitByComma(passwordNopassJson) as ArrayList<String>
                passwordNopassJson = ""
                for (ps in passwordNopassList) {
                    val shopPassword =  ps.split("=")
                    if (shopPassword[0] == shopId.toString()) {
                        passwordNopassJson = ps.split("=")[1]
                    }
                }
            } else {//如果未找到免密支付密码 置为空
                passwordNopassJson = ""
            }
        } else {
            //明文密码
            passwordNopassJson = PreferenceStore.getString("cashierPassword")
            val cashierId = userProvider?.casherInfo?.id
            if (!passwordNopassJson.isNullOrEmpty()) {
                val passwordNopassList = StringListUtils.splitByComma(passwordNopassJson) as ArrayList<String>
                passwordNopassJson = ""
                for (ps in passwordNopassList) {
                    val cashierPassword =  ps.split("=")
                    if (cashierPassword[0] == cashierId.toString()) {
                        passwordNopassJson = ps.split("=")[1]
                    }
                }
            } else {//如果未找到免密支付密码 置为空
                passwordNopassJson = ""
            }
        }

        // Every branch above leaves passwordNopassJson non-null (empty when nothing matched), so
        // the !! below cannot fail. When the access token is missing or empty, nothing is
        // submitted.
        membershipSignData?.apply {
            if (!id.isNullOrEmpty()) {
                //根据用户身份获取用户密码密文
                var accessToken = PreferenceStore.getString("accessToken")
                if (!accessToken.isNullOrEmpty()) {
                    val encryptPaseword = EncryptionUtils.aesEncrypt(passwordNopassJson!!, accessToken)
                    // toLong throws NumberFormatException when the contract id is not numeric.
                    presenter.openAutoTransfer(id!!.toLong(), encryptPaseword)
                }
            }
        }
    }


    /**
     * Shows a fresh dialog whose input submits the typed password for the contract and then closes
     * the dialog.
     */
    private fun showPasswordDialog() {
        if (passwordDialog != null && passwordDialog!!.isShowing) {
            passwordDialog!!.dismiss()
        }
        passwordDialog = PasswordDialog(this)
        passwordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {
            override fun onPasswordInput(password: String) {//password为明文密码
                //提交开通自动扣款
                membershipSignData?.apply {
                    if (!id.isNullOrEmpty()) {
                        // An empty input, or a missing access token, sends an empty string as the
                        // password. This differs from submitEncryptedPassword, which sends nothing
                        // when the token is missing.
                        var encryptPaseword = ""
                        if (password.isNotEmpty()) {
                            //根据用户身份获取用户密码密文
                            var accessToken = PreferenceStore.getString("accessToken")
                            if (!accessToken.isNullOrEmpty()) {
                                encryptPaseword = EncryptionUtils.aesEncrypt(password, accessToken)
                            }
                        }
                        presenter.openAutoTransfer(id!!.toLong(), encryptPaseword)
                    }
                }
                // The dialog is dismissed whether or not a request was sent, for example when
                // membershipSignData or its id is missing.
                if (passwordDialog != null && passwordDialog!!.isShowing) {
                    passwordDialog!!.dismiss()
                }
            }
        })
        passwordDialog?.show()
    }

    /**
     * Overwrites all three keys with empty strings, so the isNullOrEmpty checks in both lookups
     * treat every user as having no stored password.
     */
    private fun clearStoredPasswords() {
        //指纹变更清空免密
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }
}
