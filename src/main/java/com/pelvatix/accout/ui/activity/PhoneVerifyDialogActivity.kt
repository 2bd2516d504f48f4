/*
 * Shows a dialog-style screen where the user requests an SMS code for the stored login phone and
 * types it in. The hint text shows the phone's last four digits in their own colour. The request
 * button, the clear icon and the submit button all route to this activity's onClick, and the
 * entered code is checked locally before it goes to SmsCodePresenter.verifySmsCode. The presenter
 * answers through the SwitchView callbacks: showEnabled(true) shows a success toast, and
 * showVisible(true) opens the set-safe-password route and closes this screen.
 */
package com.pelvatix.accout.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.SmsCodePresenter
import com.pelvatix.accout.contract.SwitchView
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.VerifyButton
import kotlinx.android.synthetic.main.activity_phone_verify_dialog.*

import java.util.regex.Pattern

/**
 * 验证手机号dialog
 */
@Route(path = "/hualalapay_accout/phone_verfiy")
class PhoneVerifyDialogActivity : BaseMvpActivity<SmsCodePresenter>(), View.OnClickListener, SwitchView {


    /**
     * Builds the module's component from the shared activity component and a new AccoutModule,
     * hands this activity to it, and then registers this activity as the presenter's view so the
     * presenter can call showEnabled and showVisible.
     */
    override fun initView() {
        // 注入依赖并绑定presenter
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build().showPhoneVerifyDialog(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verify_dialog)
        // Runs after setContentView because it looks up mContent in the layout that was just set.
        showEmpty()
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.setOnClickListener(this)
        // The same button also gets a VerifyButton listener that asks the presenter to run
        // checkSmsEnabled, separately from the plain click that onClick handles.
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.run {
            setOnVerifyBtnClick(object : VerifyButton.VerifyClickListener {
                override fun onClick() {
                    presenter.checkSmsEnabled()
                }

            })
        }

        findViewById<ImageView>(R.id.mDeleteVerifyCode)?.setOnClickListener(this)
        setVisibilityOnTextChange(mDeleteVerifyCode, mGetVerifyCodeEt) {
            checkCodeEntered()
        }

        // On focus, the clear icon appears only if there is text; on blur it is hidden with
        // INVISIBLE, which keeps its layout space so the row does not shift.
        mGetVerifyCodeEt.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b) {
                    if (!mGetVerifyCodeEt.text.isNullOrEmpty()) {
                        mDeleteVerifyCode.visibility = View.VISIBLE
                    }
                } else {
                    mDeleteVerifyCode.visibility = View.INVISIBLE
                }
            }
        })

        mVerifyBtn.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mGetVerifyCodeVb -> {
                mGetVerifyCodeVb.startCountdown()

            }

            R.id.mDeleteVerifyCode -> {
                mGetVerifyCodeEt.text.clear()
            }

            R.id.mVerifyBtn -> {
                //点击下一步,校验验证码格式后提交验证
                var number = mGetVerifyCodeEt.editableText.toString()
                if (0 == number.length) {


                    var str = getString(R.string.dialog_verification_code_is_not_null)
                    var toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
                    toast.show()
                } else if (number.length != 6 || !isNumeric(number)) {
                    var str = getString(R.string.dialog_code_format_is_not_right)
                    var toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    presenter.verifySmsCode(number)
                }
            }
        }
    }

    fun showEmpty() {
        val tv = findViewById<View>(R.id.mContent) as TextView
        // Only an 11-character stored number is shown; for "13812345678", subSequence(7, 11) keeps
        // "5678". Any other length leaves the text view as laid out.
        var number = PreferenceStore.getString("loginPhoneNumber")
        if (!number.isNullOrEmpty() && number.length == 11) {
            number = number.subSequence(7, 11).toString()
            tv.text = (getString(R.string.dialog_content_one) + number + getString(R.string.dialog_content_two))
            val span1 = ForegroundColorSpan(Color.parseColor("#F67016"))
            val span2 = ForegroundColorSpan(Color.parseColor("#666666"))
            // 手机号后四位高亮显示
            var spanString = SpannableStringBuilder(tv.text.toString())
            // The span offsets are fixed: 4..8 covers the four digits only when dialog_content_one
            // is four characters long, and the last span needs the built text to be at least 25
            // characters.
            spanString.setSpan(span2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(span1, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(span2, 8, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.setText(spanString)
        }
    }


    private fun checkCodeEntered(): Boolean {
        return !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    override fun showEnabled(enabled: Boolean) {
        if (enabled) {
            Toast.makeText(this, R.string.dialog_toast_verification_code_success, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On true, opens the set-safe-password route and finishes this screen, so going back does not
     * return to the dialog; false does nothing.
     */
    override fun showVisible(visible: Boolean) {
        if (visible) {
            ARouter.getInstance().build("/hualalapay_accout/set_safe_password").navigation()
            finish()
        }
    }

    /**
     * The pattern allows zero or more digits, so an empty string matches; onClick rejects empty
     * input before it calls this.
     */
    fun isNumeric(str: String): Boolean {
        var pattern = Pattern.compile("[0-9]*")
        var isNum = pattern.matcher(str)
        return isNum.matches()

    }
}
