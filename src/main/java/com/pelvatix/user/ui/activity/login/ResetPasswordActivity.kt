/*
 * Reset-password screen where the user enters a phone number, an SMS code and a new password. The
 * steps run in a fixed order: the verify button's callback asks the presenter for a code, and
 * showFirstFlag reports that it was sent. "Next step" validates the form locally and asks the
 * presenter to check the code. showSecondFlag then triggers the password reset, and showThirdFlag
 * returns to password login. initView injects the presenter and binds this view, so it must run
 * before any presenter call. Text-change and focus listeners keep the clear icons and the next
 * button in step with the three input fields.
 */
package com.pelvatix.user.ui.activity.login

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.setButtonEnabledOnTextChange
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.user.R
import com.pelvatix.user.mvp.view.ToggleView
import com.pelvatix.user.presenter.ResetPasswordPresenter
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.di.UserComponent
import com.kotlin.base.widgets.VerifyButton
import kotlinx.android.synthetic.main.fragment_reset_password.*
import kotlin.jvm.JvmField
import java.util.regex.Pattern

/**
 * 重置登录密码
 */
@Route(path = "/hualalapay_user/reset_password")
class ResetPasswordActivity : BaseMvpActivity<ResetPasswordPresenter>(), View.OnClickListener,
        ToggleView {

    @Autowired(name = "mobile")
    @JvmField
    var mobile: String? = ""
    /**
     * Read under the key "tpye"; any non-empty value locks the phone field at the end of
     * setupViews.
     */
    @Autowired(name = "tpye")
    @JvmField
    var type: String? = ""


    override fun initView() {
        // Builds the DI graph on the base activity's component so that the presenter field is
        // populated before it is used.
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_reset_password)

        setupViews()
        // A click reaches onClick below, which only checks for an empty phone and starts the
        // countdown; the code request itself is sent from the separate verify callback registered
        // next.
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.setOnClickListener(this)
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.setOnVerifyBtnClick(object : VerifyButton.VerifyClickListener {
            override fun onClick() {
                // The callback sends the trimmed phone as it stands, with no empty or format check
                // of its own.
                val phone = mPhoneNumberEt.text.toString().trim()
                presenter.sendSmsCode(phone)

            }

        })
        findViewById<ImageView>(R.id.mDeleteNumber)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mDeleteVerifyCode)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mDeletePassword)?.setOnClickListener(this)
        findViewById<Button>(R.id.mNextStepBtn)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val phone = mPhoneNumberEt.text.toString().trim()
        when (v?.id) {
            R.id.mGetVerifyCodeVb -> {
                /**
                 * 获取验证码
                 */
                if (phone.isEmpty()) {
                    Toast.makeText(this, getText(R.string.et_hit_phone_number),
                            Toast.LENGTH_SHORT).show()
                } else {
                    showKeyboard(mPhoneNumberEt)
                    mGetVerifyCodeVb.startCountdown()
                }


            }
            R.id.mNextStepBtn -> {
                /**
                 * 下一步
                 */
                //得到用户输入框中的验证码
                val verifyCode = mGetVerifyCodeEt.text.toString().trim()
                val password = mPasswordEt.text.toString().trim()
                // Checks run in order and stop at the first failure. For example, the phone
                // "1380013800" has ten digits and is rejected before the code or password is
                // looked at.
                if (!isPhoneValid(phone)) {
                    ToastUtils.showToast(this, "手机号格式不正确", Toast.LENGTH_SHORT)
                } else if (verifyCode.isEmpty()) {
                    ToastUtils.showToast(this, "验证码不能为空", Toast.LENGTH_SHORT)
                } else if (password.isEmpty()) {
                    ToastUtils.showToast(this, "密码不能为空", Toast.LENGTH_SHORT)
                } else if (!isPasswordValid(password)) {
                    ToastUtils.showToast(this, "密码格式不正确", Toast.LENGTH_SHORT)
                } else {
                    // Only the phone and code go to the presenter here; the password is read again
                    // in showSecondFlag once the code has been accepted.
                    presenter.verifyResetPasswordSmsCode(phone, verifyCode)
                }


            }
            R.id.mDeleteNumber -> {
                /**
                 * 清除手机号
                 */
                mPhoneNumberEt.text.clear()
            }
            R.id.mDeleteVerifyCode -> {
                /**
                 * 清除验证码
                 */
                mGetVerifyCodeEt.text.clear()
            }
            R.id.mDeletePassword -> {
                /**
                 * 清除密码
                 */
                mPasswordEt.text.clear()
            }
        }
    }

    private fun setupViews() {
        mHeaderBar.setTitleText("重置登录密码")

        //state bar
        setStatusBarColor(Color.parseColor("#FFFFFF"))
        // Tries each vendor-specific dark-status-bar call in turn and stops at the first that
        // reports success. Otherwise it falls back to the light status bar flag on API 23 and
        // above. On older devices where neither vendor call succeeds, no branch here sets the
        // color.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }

        setLightStatusBar(this, true)
        /**
         * 当输入框有文字时，点击图片变可见，按钮变可点击
         */
        setVisibilityOnTextChange(mDeleteNumber, mPhoneNumberEt) { isPhoneFilled() }
        setVisibilityOnTextChange(mDeleteVerifyCode, mGetVerifyCodeEt) { isVerifyCodeFilled() }
        setVisibilityOnTextChange(mDeletePassword, mPasswordEt) { isPasswordFilled() }
        // The same button is bound to all three fields, so an edit in any of them re-evaluates the
        // whole form through isFormFilled.
        setButtonEnabledOnTextChange(mNextStepBtn, mPhoneNumberEt) { isFormFilled() }
        setButtonEnabledOnTextChange(mNextStepBtn, mGetVerifyCodeEt) { isFormFilled() }
        setButtonEnabledOnTextChange(mNextStepBtn, mPasswordEt) { isFormFilled() }

        mobile?.let {
            val cs = mobile?.toCharArray()
            // Puts the passed-in number into the phone field. For an 11-character number, the
            // cursor is then placed at index 11, the end of the text.
            mPhoneNumberEt.setText(cs, 0, mobile!!.length)
            if (mobile!!.isNotEmpty()) {
                mPhoneNumberEt.setSelection(mobile!!.length) //将光标移至文字未尾
            }
        }

        /**
         * 当获得焦点时，当输入框是空时,图片删除是不可见的,当输入框不是空时,图片删除是可见的
         * 当失去焦点时，无论什么状态，图片删除是不可见的
         */
        mPhoneNumberEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                /**
                 * 获得焦点
                 */
                if (!mPhoneNumberEt.text.isNullOrEmpty()) {
                    mDeleteNumber.visibility = View.VISIBLE
                }
            } else {
                /**
                 * 失去焦点
                 */
                mDeleteNumber.visibility = View.INVISIBLE
            }
        }
        // Starts hidden; the focus listener above only reveals the icon when the field gains focus
        // while it already holds text.
        mDeleteNumber.visibility = View.INVISIBLE


        mGetVerifyCodeEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                /**
                 * 获得焦点
                 */
                if (!mGetVerifyCodeEt.text.isNullOrEmpty()) {
                    mDeleteVerifyCode.visibility = View.VISIBLE
                }

            } else {
                /**
                 * 失去焦点
                 */
                mDeleteVerifyCode.visibility = View.INVISIBLE
            }
        }
        // Focus starts on the code field, since the phone field may already have been filled from
        // the intent.
        focusEditText(mGetVerifyCodeEt)

        mPasswordEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                /**
                 * 获得焦点
                 */
                if (!mPasswordEt.text.isNullOrEmpty()) {
                    mDeletePassword.visibility = View.VISIBLE
                }

            } else {
                /**
                 * 失去焦点
                 */
                mDeletePassword.visibility = View.INVISIBLE
            }
        }

        if (!type.isNullOrEmpty()) {
            /**
             * 不让修改手机号
             */
            mPhoneNumberEt.isEnabled = false

        }

    }

    /**
     * Called by the presenter after the SMS code request; a false value shows nothing.
     */
    override fun showFirstFlag(execute: Boolean) {
        if (execute) {
            Toast.makeText(this, R.string.toast_verification_code_success,
                    Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * True only when the phone, code and password fields are all non-empty; this drives whether
     * the next button is enabled.
     */
    private fun isFormFilled(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty() && !mGetVerifyCodeEt.text.isNullOrEmpty() && !mPasswordEt.text.isNullOrEmpty()
    }

    private fun isPhoneFilled(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty()
    }

    private fun isPasswordFilled(): Boolean {
        return !mPasswordEt.text.isNullOrEmpty()
    }

    private fun isVerifyCodeFilled(): Boolean {
        return !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    /**
     * 软键盘弹出框
     */
    private fun showKeyboard(editText: EditText?) {
        val imm: InputMethodManager = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)

    }

    /**
     * 是否是符合要求的手机号码
     * @param phoneNum 手机号码
     * @return 手机号码是否符合规则
     */
    fun isPhoneValid(phoneNum: String): Boolean {


        /**
         * 校验11位手机号合法性
         */
        val regex = "^[0-9]{11}$"
        // Accepts exactly eleven ASCII digits. For example, "13800138000" passes, while
        // "138-0013-8000" and a ten-digit number fail.
        return Pattern.compile(regex).matcher(phoneNum).matches()

    }

    /**
     * Runs after the code has been verified. It re-reads both fields at this moment, so any edits
     * made while the request was pending are what gets sent. Here the phone is only checked for
     * emptiness.
     */
    override fun showSecondFlag(execute: Boolean) {
        if (execute) {
            val password = mPasswordEt.text.toString().trim()
            val phone = mPhoneNumberEt.text.toString().trim()

            if (phone.isNotEmpty()) {
                presenter.resetLoginPassword(phone, password)

            } else {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Navigates to password login and then finishes, so that Back does not return to this screen.
     */
    override fun showThirdFlag(execute: Boolean) {
        if (execute) {
            Toast.makeText(this, "重置成功", Toast.LENGTH_SHORT).show()
            /**
             * 跳转回到登录
             */
            ARouter.getInstance().build("/hualalapay_user/password_login").navigation()
            finish()
        }
    }

    /**
     * 密码限制规则为数字和字母,至少6位,最多15位
     * @param s 用户密码
     * @return isPasswordValid 密码是否符合规范
     */
    fun isPasswordValid(s: String?): Boolean {
        // Null or empty input returns false before the regex is compiled.
        if (s.isNullOrEmpty()) {
            return false
        }
        // The lookaheads reject a string that is all digits or all letters, so at least one of
        // each is required, within a length of 6 to 15. For example, "abc123" passes, while
        // "123456", "abcdef" and "ab12" fail.
        val regex = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,15}\$"

        return Pattern.compile(regex).matcher(s).matches()
    }

    /**
     * 获取焦点并弹出软键盘
     */
    fun focusEditText(editText: EditText) {
        // Makes the field focusable both by key and by touch before requesting focus; the keyboard
        // is then asked to show for that field.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()

        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    override fun onDestroy() {
        super.onDestroy()

    }


}
