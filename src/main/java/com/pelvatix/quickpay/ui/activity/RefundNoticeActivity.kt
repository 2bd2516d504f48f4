/*
 * Shows a two-button notice whose title and message depend on noticeType. The left button only
 * closes the notice, and the right button opens the safe password route and then closes it.
 */
package com.pelvatix.quickpay.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.quickpay.R
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_app/refund_notice")
class RefundNoticeActivity : BaseActivity() {

    /**
     * Filled from the "type" extra by the generated injector, and 0 is kept when that extra is
     * missing.
     */
    @JvmField
    @Autowired(name = "type")
    var noticeType: Int? = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_notice_dialog)

        // Types 0 to 3 each say no security password is set, naming refund, transfer, payout or
        // deduction. Any value outside 0 to 4 leaves the layout's texts untouched.
        if (noticeType == 0) {
            findViewById<TextView>(R.id.mTitleTv).text = "退款提醒"
            findViewById<TextView>(R.id.mContentTv).text = "您还未设置安全密码，不能进行退款操作。"
        } else if (noticeType == 1) {
            findViewById<TextView>(R.id.mTitleTv).text = "转账提醒"
            findViewById<TextView>(R.id.mContentTv).text = "您还未设置安全密码，不能进行转账操作。"
        } else if (noticeType == 2) {
            findViewById<TextView>(R.id.mTitleTv).text = "出款提醒"
            findViewById<TextView>(R.id.mContentTv).text = "您还未设置安全密码，不能进行出款操作。"
        } else if (noticeType == 3) {
            findViewById<TextView>(R.id.mTitleTv).text = "扣款提醒"
            findViewById<TextView>(R.id.mContentTv).text = "您还未设置安全密码，不能进行扣款操作。"
        }else if (noticeType==4){
            findViewById<TextView>(R.id.mTitleTv).text="安全密码变更提醒"
            findViewById<TextView>(R.id.mContentTv).text="检测到您的安全密码发生变动，指纹已关闭，若有需要请至【安全密码】中重新开启，可取消或去开启。"
            // Only type 4 clears mVersionNoTv, after saying the password changed and fingerprint
            // was turned off.
            findViewById<TextView>(R.id.mVersionNoTv).text=""
        }
        findViewById<Button>(R.id.leftbtn).setOnClickListener {
            finish()
        }
        // Navigation is started before finish, so the safe password screen opens as this notice
        // closes.
        findViewById<Button>(R.id.rightbtn).setOnClickListener {
            ARouter.getInstance()
                .build("/hualalapay_accout/safe_password")
                .navigation()
            finish()
        }
    }
}
