/*
 * Shows the payee and payer of an auto-deduction contract that is not yet signed, taken from
 * noSignData, and lets the user confirm once the agreement box is ticked. Confirming sends the
 * payer ID, payee ID and business number to the presenter. The presenter answers through
 * showSignConfirm with a ContractStatusResponse, which is passed on to the signing web page opened
 * for result with request code 1011. When that page returns, this screen sets result 200 and
 * closes. The agreement link inside the text opens a web page, guarded against repeat taps by the
 * time kept in startTime.
 */
package com.pelvatix.user.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.ClickableLinkSpan
import com.pelvatix.provider.ui.activity.BaseWebViewWithSignFormActivity
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.NewListResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.SignConfirmView
import com.pelvatix.user.presenter.SignatureConfirmPresenter
import com.kotlin.base.widgets.HeaderBar
import java.util.regex.Pattern

class NoSignAutoDeductionDetailActivity : BaseMvpActivity<SignatureConfirmPresenter>(), SignConfirmView {


    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)

        presenter.setView(this)
    }

    /**
     * Time in milliseconds of the last accepted link tap. Starting at 0 lets the first tap
     * through.
     */
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_deduction_no_sign_detail)
        showEmpty()
    }

    private fun showEmpty() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("自动扣款")
        // Each field is written only when present. A null noSignData leaves every label with its
        // layout text.
        noSignData?.run {
            peeSettleName?.let {
                findViewById<TextView>(R.id.mSettleNameTV).text = "收款主体: $it"
            }
            peeSettleID?.let {
                findViewById<TextView>(R.id.mSettleIDTV).text = "ID: $it"
            }
            perSettleName?.let {
                findViewById<TextView>(R.id.mContractNameTV).text = "付款主体: $it"
            }
            perSettleID?.let {
                findViewById<TextView>(R.id.mContractIDTV).text = "ID: $it"
            }
        }

        findViewById<Button>(R.id.mOKBn).setOnClickListener {
            noSignData?.run {
                val payID = perSettleID
                val settleID = peeSettleID
                val busNO = businessNo
                // The request is sent only when all three values are non-null and the business
                // number is non-empty, and otherwise the tap does nothing. The two IDs pass even
                // when empty.
                if (payID != null && settleID != null && busNO != null && busNO.isNotEmpty()) {
                    presenter.confirmSignature(payID, settleID, busNO)
                }
            }

        }

        findViewById<TextView>(R.id.mAgreeTv).apply {
            // A fully transparent highlight hides the background flash when the link span is
            // tapped.
            highlightColor = Color.parseColor("#00000000") //去除点击时的背景色
            highlightKeyWords(this, "我已阅读并同意《自动扣款协议》", "《自动扣款协议》", View.OnClickListener {
                if (!isClickTooFrequent()) {
                    ARouter.getInstance().build("/providerlayer/webview_with_title").let {
                        it.withString("url", "https://mp.example/withholdAgreement.html").navigation()
                    }
                }
            })
        }

        // Enabling and disabling the button also swaps its background, so its look follows the
        // checkbox state.
        findViewById<CheckBox>(R.id.mAgreeCB).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<Button>(R.id.mOKBn).apply {
                    isEnabled = true
                }
                findViewById<Button>(R.id.mOKBn).setBackgroundResource(R.drawable.btn_default_selector)
            } else {
                findViewById<Button>(R.id.mOKBn).apply {
                    isEnabled = false
                }
                findViewById<Button>(R.id.mOKBn).setBackgroundResource(R.drawable.btn_default_not_enable)

            }
        }


    }

    /**
     * Read in showEmpty during onCreate and again on each confirm tap, so it has to be set before
     * onCreate runs for the labels to fill.
     */
    @Autowired(name = "membership_no_sign_data")
    @JvmField
    var noSignData: NewListResponse.List? = null

    /**
     * Makes every match of firstKeyWord in text clickable. LinkMovementMethod is what delivers
     * taps to the spans. The keyword is compiled as a regular expression, so any regex
     * metacharacters in it act as patterns. In the call above, the 8-character keyword starts
     * after 7 characters, so the span covers 7 to 15.
     */
    fun highlightKeyWords(tv: TextView, text: String, firstKeyWord: String, listener: View.OnClickListener) {
        tv.isClickable = true
        tv.movementMethod = LinkMovementMethod.getInstance()
        val string = SpannableString(text)
        val colorKey = Pattern.compile(firstKeyWord)
        val matcherKey = colorKey.matcher(string)

        while (matcherKey.find()) {
            val start = matcherKey.start()
            val end = matcherKey.end()
            //指定位置插入可点击的ClickableSpan
            string.setSpan(ClickableLinkSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = string
    }

    /**
     * A tap at 5000 ms is accepted and stored. One at 5800 is rejected, since 800 is at most 1000.
     * Rejected taps do not move startTime, so a tap at 6001 is accepted.
     */
    private fun isClickTooFrequent(): Boolean {
        val now = System.currentTimeMillis()
        if (now - startTime <= 1000) return true
        startTime = now
        return false
    }

    override fun showSignConfirm(result: ContractStatusResponse) {
        val intent = Intent(this, BaseWebViewWithSignFormActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("sign_info", result)
        intent.putExtras(bundle)
        // The result for request code 1011 is handled in onActivityResult.
        startActivityForResult(intent, 1011)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code from the signing page is not checked, so returning from it in any way
        // sets 200 and closes this screen.
        if (requestCode == 1011) {
            //签名确认后 设置结果并关闭自身
            var intent = Intent()
            setResult(200, intent)
            finish()
        }
    }

}
