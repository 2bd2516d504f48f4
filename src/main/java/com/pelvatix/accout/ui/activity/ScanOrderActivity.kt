/*
 * Scans a barcode or QR code with the camera and either hands the raw text back to the caller or
 * looks up the matching trade. CaptureManager drives the camera view mZxingDbv, and each
 * lifecycle, permission and state callback is forwarded to it. decodeSingle delivers one result to
 * barcodeResult. When source is empty, the text goes through stripOrderPrefix to the presenter,
 * which replies through showPayTerminal (opens a detail screen and finishes) or showEmpty (resumes
 * the camera); a non-empty source returns the raw text with setResult instead.
 */
package com.pelvatix.accout.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.ResultPoint
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.QueryTradeDetailPresenter
import com.pelvatix.accout.contract.PayTerminalView
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import kotlinx.android.synthetic.main.activity_scan_order.*
import org.jetbrains.anko.backgroundColor
import kotlin.jvm.JvmField
import java.util.regex.Pattern

@Route(path = "/hualalapay_accout/scan_order")
class ScanOrderActivity : BaseMvpActivity<QueryTradeDetailPresenter>(),PayTerminalView,BarcodeCallback {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Non-empty when a caller wants the scanned text back; it then hides mBottomLL and makes
     * barcodeResult skip the trade lookup.
     */
    @Autowired(name = "source")
    @JvmField
    var source: String? = ""

    lateinit var captureManager: CaptureManager

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(resources.getColor(R.color.common_black))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_order)
        mHeaderBar.leftView.setImageDrawable(resources.getDrawable(R.drawable.icon_left_white))
        mHeaderBar.backgroundColor =resources.getColor(R.color.transparent)

        // The manager must be built and initialized from the intent before decode, and before any
        // lifecycle override below touches this lateinit field.
        captureManager = CaptureManager(this, mZxingDbv)
        captureManager.initializeFromIntent(intent, savedInstanceState)
        //启动扫描
        captureManager.decode()

        hideSystemUi()
        // Registers this activity for a single decoded result; barcodeResult then pauses the view
        // while it handles it.
        mZxingDbv.decodeSingle(this)

        // The third argument is the part of the instruction text drawn in the highlight color.
        highlightKeywords(mContent, "请扫描顾客出示的账单详情中的条形码或者钱包小票 中的二维码，仅支持钱包收款的退款", "仅支持钱包收款的退款")

        if(!source.isNullOrEmpty()){
            mBottomLL.visibility = View.GONE
        }
    }

    override fun initView() {
        // Building the component injects the presenter into this activity, so presenter is usable
        // only after this chain; setView then lets it answer through showPayTerminal or showEmpty.
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build().showScanOrder(this)
        presenter.setView(this)
    }

    override fun barcodeResult(result: BarcodeResult?) {
        // Paused first so no further frames are decoded while this result is handled.
        mZxingDbv.pause()
        // A null or empty text is ignored: the camera resumes without any message to the user.
        if(result == null || TextUtils.isEmpty(result.text)){
            //未识别出内容是否需要给予用户提示
            mZxingDbv.resume()
            return
        }
        //成功   添加跳转
        if(!source.isNullOrEmpty()){
            var intent = Intent()
            intent.putExtra("source", result.text)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // The second argument is passed as null. Example: a scanned "TK12345 " becomes "12345"
            // before the query.
            presenter.queryTradeDetail(stripOrderPrefix(result.text).trim(), null)
        }

    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // or evaluates both sides, so the scanner view and the base class each see every key event
        // even when the view has consumed it.
        return mZxingDbv.onKeyDown(keyCode, event) or super.onKeyDown(keyCode, event)

    }


    /**
     * Required by BarcodeCallback; candidate points are not used.
     */
    override fun possibleResultPoints(list: MutableList<ResultPoint>?) {
    }

    private fun hideSystemUi() {
        // Before Jelly Bean the window flag hides the status bar; later versions set the decor
        // view's system UI flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val decorView = window.decorView
            // Hide the status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

    }

    fun highlightKeywords(tv: TextView, str: String, firstKeyWord: String) {
        // 设置可点击
        tv.isClickable = true
        tv.movementMethod = LinkMovementMethod.getInstance()
        // 利用SpannableString来处理关键字增加超链接
        val spannableString = SpannableString(str)
        // The keyword is compiled as a regular expression, so regex metacharacters in it would
        // change what matches; the text passed from onCreate contains none.
        val pattern1 = Pattern.compile(firstKeyWord)
        val matcher1 = pattern1.matcher(spannableString)
        // Every occurrence gets its own span; with no match the text is shown uncolored.
        while (matcher1.find()) {
            // 计算关键字的起始位置
            val start = matcher1.start()
            val end = matcher1.end()
            // 设置超链接文字颜色和点击事件
            spannableString.setSpan(HighlightSpan(), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = spannableString
        // 设置背景透明， 不设置点击后会出现蓝色背景
        clearHighlight(tv)
    }

    /**
     * Views that are not TextViews are left unchanged.
     */
    private fun clearHighlight(view: View) {
        if (view is TextView) {
            view.setHighlightColor(resources.getColor(android.R.color.transparent))
        }
    }

    class HighlightSpan : ClickableSpan() {
        // 是否显示下划线
        private val underlined = false
        // 超链接颜色
        private val colorHex = "#96865B"
        /**
         * Called when the span is drawn: sets the paint color and turns off the underline
         * ClickableSpan draws by default.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor(colorHex)
            ds.isUnderlineText = underlined
        }

        override fun onClick(widget: View) {

        }
    }

    // Removes the first found order marker (TK, OP or DH) from the scanned text
    fun stripOrderPrefix(str: String):String{
        // contains checks the markers case-sensitively in the order TK, OP, DH, but replace with
        // ignoreCase removes every occurrence of the chosen marker in any case; later markers are
        // not checked. Example: "TK12tk" becomes "12", while "OP1DH2" becomes "1DH2".
        if(str.isEmpty()) return ""
        var tempStr = str
        if(str.contains("TK")){
            tempStr = tempStr.replace("TK", "", true)
        } else if(str.contains("OP")){
            tempStr = tempStr.replace("OP", "", true)
        } else if(str.contains("DH")){
            tempStr = tempStr.replace("DH", "", true)
        }
        return tempStr
    }

    override fun showPayTerminal(result: NewPayTerminal) {
        // Arguments are positional: nulls fill slots NewPayTerminal does not supply, and a
        // constant "PAY" is passed in the eleventh position.
        val payOrderInfoList = NewTradeListRes.PayOrderInfoList(
                result.orderKey,
                null,
                result.payOrderNo,
                null,
                result.channelAccount,
                result.sellerName,
                result.orderTotal,
                result.sellerCode,
                result.payWayType,
                result.orderTime,
                "PAY",
                result.outTradeType,
                result.settleUnitID,
                result.refundOrderKey,
                result.finishTime,
                result.settleTime,
                null,
                null,
                result.refundStatus,
                null,
                null,
                result.payMethod,
                result.payThirdNo,
                null,
                result.channelCode,
                result.payStatus
        )

        // Also true when userProvider is null, so a missing provider leads to the local
        // AccoutDetailActivity.
        if (userProvider?.userType != 3) {
            var intent = Intent(ScanOrderActivity@ this, AccoutDetailActivity::class.java)
            var bundle = Bundle()
            bundle.putSerializable("pay_order_info", payOrderInfoList)
            intent.putExtras(bundle)
            startActivityForResult(intent,1002)
        } else {
            ARouter.getInstance().build("/hualalapay_accout/cashier_accout_detail").withSerializable("pay_order_info", payOrderInfoList).navigation()
        }
        // Runs on both branches, so this screen leaves the back stack after navigating.
        finish()
    }

    override fun showEmpty() {
        // Restarts the camera view paused in barcodeResult so another code can be scanned.
        mZxingDbv.resume()
    }
}
