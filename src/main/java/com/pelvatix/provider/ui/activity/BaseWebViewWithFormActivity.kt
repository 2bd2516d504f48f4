/*
 * Posts a recharge's payment parameters to the address in its prepay JSON and shows the answering
 * page in a WebView with a title, a progress bar and back and close buttons. The JSON arrives
 * through the router's charge_info extra, and every key except requestUrl becomes a form field. If
 * the JSON is bad or missing, a toast is shown and nothing is loaded.
 */
package com.pelvatix.provider.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.R
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The recharge page: posts the payment parameters of "charge_info" (the prepay JSON that the
 * recharge answers with) as a form to its requestUrl and shows the page that answers.
 */
@Route(path = "/providerlayer/webview_with_form")
class BaseWebViewWithFormActivity : BaseActivity() {

    /**
     * The router fills this from the charge_info extra, and JvmField exposes a plain field for it
     * to set. onCreate reads it, so the injection must already have run by then.
     */
    @Autowired(name = "charge_info")
    @JvmField
    var chargeInfo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_webview_with_title)
        mProgress.max = 100
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mProgress.progress = newProgress
                mProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                title?.let { mTitleTv.text = it }
            }
        }
        // This title is set before loading, and onReceivedTitle replaces it once the posted page
        // reports its own title.
        mTitleTv.text = "充值"
        mLeftIv.onClick { onBackPressed() }
        mCloseIv.onClick { finish() }
        try {
            val info = JSONObject(chargeInfo)
            val requestUrl = info.getString("requestUrl")
            val form = info.keys().asSequence().filter { it != "requestUrl" }
                    .joinToString("&") { it + "=" + URLEncoder.encode(info.optString(it), "UTF-8") }
            mWebView.postUrl(requestUrl, form.toByteArray())
        } catch (e: Exception) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }
}
