/*
 * Shows the result of a rights-account purchase received through ARouter injection, switching
 * between a success block and a failure block by payStatus. onCreate inflates the layout, then
 * updateResultView fills the views and wires the buttons; the activity itself is the click
 * listener for the action buttons. Each button sets RESULT_OK before finishing, so the caller gets
 * the same result code whether the purchase succeeded or failed.
 */
package com.pelvatix.fortune.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.fortune.R
import com.kotlin.base.widgets.HeaderBar
import org.jetbrains.anko.textColor

@Route(path = "/hualalapay_transfer/recharge_result_fortune")
class RechargePayResultActivity : BaseActivity(), View.OnClickListener{

    @JvmField
    @Autowired(name = "pay_result_fortune_info")
    var payResult: TransferPayResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_result)
        // Must come after setContentView, because updateResultView looks up every view by id in
        // the inflated layout.
        updateResultView()
    }

    fun updateResultView() {
        // Only the exact, case-sensitive string SUCCESS counts; a null payResult, a null status or
        // any other value, e.g. "success" or "FAIL", shows the failure layout.
        if (payResult?.payStatus == "SUCCESS") {
            findViewById<View>(R.id.mResultSuccess).visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so the hidden block still keeps its space in the layout.
            findViewById<View>(R.id.mResultFail).visibility = View.INVISIBLE

            findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("完成")
            findViewById<HeaderBar>(R.id.mHeaderBar).rightView.textColor = resources.getColor(R.color.text_light_dark)
            // Sends the header's right view to onClick, where only the R.id.mRightTv branch
            // finishes the screen.
            findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setOnClickListener(this)
            //成功文字显示
            findViewById<TextView>(R.id.mResultTv).text = "权益账户购买成功"
            findViewById<ImageView>(R.id.mResultIv).setImageDrawable(resources.getDrawable(R.drawable.fortune_pay_sucess_icon))
            findViewById<TextView>(R.id.mResultTv).textColor = resources.getColor(R.color.color_B48A48)
            //查看余额点击
            findViewById<TextView>(R.id.mCheckBalanceTv).setOnClickListener(this)

        } else {
            findViewById<View>(R.id.mResultSuccess).visibility = View.INVISIBLE
            findViewById<View>(R.id.mResultFail).visibility = View.VISIBLE

            // The right text is cleared on failure, and this branch attaches no listener to it.
            findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("")

            findViewById<TextView>(R.id.mResultTv).text = "权益账户购买失败"
            findViewById<ImageView>(R.id.mResultIv).setImageDrawable(resources.getDrawable(R.drawable.icon_transfer_pay_fail))
            findViewById<TextView>(R.id.mResultTv).textColor = resources.getColor(R.color.color_FF5857)
            //返回点击
            findViewById<TextView>(R.id.mReturnTv).setOnClickListener(this)
            //失败原因
            payResult?.failReason?.let {
                findViewById<TextView>(R.id.mReasonValueTv).text = it
            }
        }

        // Registered after both branches, so the left header view closes the screen with RESULT_OK
        // whatever the status.
        findViewById<HeaderBar>(R.id.mHeaderBar).leftView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(Activity.RESULT_OK)
                finish()
            }

        })

    }

    /**
     * Dispatches by view id; a null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mRightTv -> {//完成
                setResult(Activity.RESULT_OK)
                finish()
            }

            R.id.mReturnTv/*返回*/,
            R.id.mCheckBalanceTv/*查看余额*/-> {
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }
}
