/*
 * Shows the outcome of one payment held in payResult. onCreate runs showPayResult once, which
 * picks the success or failure layout and fills in the amount, pay type and time, or the failure
 * reason. On success the header's right text closes the screen, and on failure the return text
 * does, both through onClick.
 */
package com.pelvatix.receive.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.response.NewPayResult
import com.kotlin.base.common.util
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_pay_result.*
import org.jetbrains.anko.textColor

@Route(path = "/hualalapay_receive/pay_result")
class PayResultActivity : BaseActivity() ,View.OnClickListener{

    /**
     * The name must match the "pay_result" key that the generated injector reads.
     */
    @Autowired(name = "pay_result")
    @JvmField
    var payResult : NewPayResult? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_result)

            // This call must come after setContentView, because the synthetic view properties used
            // inside it look up views in that layout.
            showPayResult()
    }


    fun showPayResult(){

        // A null payResult, or any status other than exactly "SUCCESS", takes the failure branch.
        if(payResult?.payStatus == "SUCCESS"){
            mResultSuccess.visibility = View.VISIBLE
            mResultFail.visibility = View.INVISIBLE
            mHeaderBar.setRightText(getString(R.string.tv_finish))
            mHeaderBar.rightView.textColor = resources.getColor(R.color.text_light_dark)
            mHeaderBar.rightView.setOnClickListener(this)
            mResultTv.text = getString(R.string.tv_pay_success)
            mResultIv.setImageDrawable(resources.getDrawable(R.drawable.icon_pay_sucess))
            mResultTv.textColor =resources.getColor(R.color.color_B48A48)
            payResult?.let {
                mMoneyTv.text = it.orderTotal
            }
            payResult?.orderDetailDataList?.let {
                // Only the first detail entry decides the label. Its payWayType is asserted
                // non-null and tested by substring, WEIXIN before ALIPAY, and anything else shows
                // the "other" string.
                mPayTypeValueTv.text =  if(it[0].payWayType!!.contains("WEIXIN")){
                    getString(R.string.tv_wx_pay)
                }else if(it[0].payWayType!!.contains("ALIPAY")){
                    getString(R.string.tv_ali_pay)
                }else{
                    getString(R.string.other)
                }
            }
            payResult?.finishTime?.let {
                // finishTime is parsed as a 14-digit yyyyMMddHHmmss string and shown again in
                // util's default pattern.
                mPayTimeValueTv.text =  util.format(util.parse(it,"yyyyMMddHHmmss"),util.defaultPattern())
            }
        }else{
            mResultSuccess.visibility = View.INVISIBLE
            mResultFail.visibility = View.VISIBLE
            // The right text is cleared on failure, so mReturnTv is the close control in this
            // branch.
            mHeaderBar.setRightText("")
            mResultTv.text = getString(R.string.tv_pay_fail)
            mResultIv.setImageDrawable(resources.getDrawable(R.drawable.icon_pay_fail))
            mResultTv.textColor =resources.getColor(R.color.color_FF5857)
            payResult?.orderDetailDataList?.let {
                mReasonValueTv.text = it[0].failCause
            }
            mReturnTv.setOnClickListener(this)
        }

    }



    override fun onClick(view : View?){
        when(view?.id){
            R.id.mRightTv , R.id.mReturnTv->{
                finish()
            }
        }
    }

}
