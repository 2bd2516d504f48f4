/*
 * Shows the result of a transfer or withdrawal request. The route supplies the result and notice
 * text through the four autowired fields. onCreate inflates the layout and calls refreshView once.
 * refreshView picks the success or failure layout from payResult.payStatus and picks the title and
 * message wording from type. The header back button, the right-hand finish text and the return
 * button all set RESULT_OK and finish.
 */
package com.pelvatix.fortune.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.fortune.R
import kotlinx.android.synthetic.main.activity_transfer_pay_result.*
import org.jetbrains.anko.textColor
import kotlin.jvm.JvmField

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hualalapay_transfer/pay_result_fortune")
class TransferPayResultActivity : BaseActivity(), View.OnClickListener {

    @JvmField
    @Autowired(name = "pay_result_fortune_info")
    var payResult: TransferPayResult? = null

    @JvmField
    @Autowired(name = "pay_result_fortune_info_notice_title")
    var noticeTitle: String? = ""

    @JvmField
    @Autowired(name = "pay_result_fortune_info_notice")
    var notice: String? = ""

    /**
     * Only "putforward" is singled out; any other value, including the empty default, gets the
     * transfer wording.
     */
    @JvmField
    @Autowired(name = "pay_result_fortune_info_type")
    var type: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transfer_pay_result)
        refreshView()
    }

    fun refreshView() {
        if (type == "putforward") {
            mHeaderBar.setTitleText("提现结果")
        } else {
            mHeaderBar.setTitleText("转账结果")
        }
        // Only the exact string "SUCCESS" counts as success. Any other status, or a null
        // payResult, falls through to the failure branch.
        if (payResult?.payStatus == "SUCCESS") {
            mResultSuccess.visibility = View.VISIBLE
            mResultFail.visibility = View.INVISIBLE
            mHeaderBar.setRightText("完成")
            mHeaderBar.rightView.textColor = resources.getColor(R.color.text_light_dark)
            // Clicks here go to onClick, which finishes for R.id.mRightTv.
            mHeaderBar.rightView.setOnClickListener(this)
            if (type == "putforward") {
                mResultTv.text = "提现请求提交成功"
            } else {
                mResultTv.text = "转账请求提交成功"
            }
            mResultIv.setImageDrawable(resources.getDrawable(R.drawable.fortune_pay_sucess_icon))
            mResultTv.textColor = resources.getColor(R.color.color_B48A48)

            payResult?.let {
                mPayMoneyValueTv.text = "¥" + it.amount
            }
            // A null or empty name becomes "" instead of the text "null".
            mReciprocalAccountValueTv.text = if (payResult?.settleName.isNullOrEmpty()) "" else payResult?.settleName
            // Starts as the raw id. The masking below replaces it only for non-settle ids longer
            // than seven characters.
            var accountId: String = if (payResult?.settleId.isNullOrEmpty()) "" else payResult?.settleId.toString()
            // Settle-type payees show their id unmasked under the account label; every other type
            // is labelled as a bank card.
            if (payResult?.type == "settle") {
                mReciprocalAccountIDTv.text = getString(R.string.tv_to_account_id)
            } else {
                // Bank card numbers show only the first and last four digits
                if (!payResult?.settleId.isNullOrEmpty()) {
                    // Example: "6222021234567890" becomes "6222 **** **** 7890". Ids of seven
                    // characters or fewer are shown whole, because the two four-character ends
                    // would overlap.
                    if (payResult?.settleId.toString().length > 7) {
                        accountId = payResult?.settleId.toString().substring(0, 4) + " **** **** " + payResult?.settleId.toString().substring(payResult?.settleId.toString().length - 4, payResult?.settleId.toString().length)
                    }
                }
                mReciprocalAccountIDTv.text = getString(R.string.tv_to_bank_id)
            }
            mReciprocalAccountIDValueTv.text = accountId

            // The notice block and its title appear only when notice has text; noticeTitle is not
            // checked on its own.
            if (!notice.isNullOrEmpty()) {
                mLL.visibility = View.VISIBLE
                mContentLL.visibility = View.VISIBLE
                mNoticeTv.text = notice
                mNoticeTitleTv.text = noticeTitle
            } else {
                mLL.visibility = View.GONE
                mContentLL.visibility = View.GONE
            }
        } else {
            mResultSuccess.visibility = View.INVISIBLE
            mResultFail.visibility = View.VISIBLE
            // Clearing the right text removes the finish action; on failure the return button
            // takes its place.
            mHeaderBar.setRightText("")
            if (type == "putforward") {
                mResultTv.text = "提现请求提交失败"
            } else {
                mResultTv.text = "转账请求提交失败"
            }
            mResultIv.setImageDrawable(resources.getDrawable(R.drawable.icon_transfer_pay_fail))
            mResultTv.textColor = resources.getColor(R.color.color_FF5857)
            mReturnTv.setOnClickListener(this)
            payResult?.let {
                // With no failReason, the reason view keeps the text from the layout.
                if (it.failReason != null) {
                    mReasonValueTv.text = it.failReason
                }

            }
        }
        // Back in the header also reports RESULT_OK, so the caller gets the same result as from
        // the finish buttons.
        mHeaderBar.leftView.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The header finish text and the failure return button close the screen the same way.
            R.id.mRightTv,
            R.id.mReturnTv -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {
            }
        }
    }
}
