/*
 * Builds a hidden HTML form from the signing response and loads it into a WebView, where the
 * page's onload submits it by POST to shUrl; the WebView then shows the page that answers. Seven
 * named fields are copied into the form, each HTML-escaped. Titles come from the loaded pages, and
 * back walks the WebView history first. With no sign_info, nothing is loaded.
 */
package com.pelvatix.provider.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.R
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*

/**
 * The contract signing page: a form holding the signing payload ("sign_info") that posts itself
 * to the payload's shUrl, then the page that answers.
 */
@Route(path = "/providerlayer/webview_with_sign_form")
class BaseWebViewWithSignFormActivity : BaseActivity() {

    // The router fills this from the sign_info extra, and JvmField exposes a plain field for it to
    // set.
    @Autowired(name = "sign_info")
    @JvmField
    var signInfo: ContractStatusResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_webview_with_title)
        mProgress.max = 100
        // The form submits itself from an onload script, so JavaScript must stay on for the post
        // to happen.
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
        mLeftIv.onClick { onBackPressed() }
        mCloseIv.onClick { finish() }
        signInfo?.let { info ->
            val fields = listOf("spMerchantNo" to info.spMerchantNo, "signedData" to info.signedData,
                    "encryptedData" to info.encryptedData, "encryptedKey" to info.encryptedKey,
                    "interfaceCode" to info.interfaceCode, "version" to info.version, "merchantNo" to info.merchantNo)
            // Null values become empty inputs, and htmlEncode escapes quotes and angle brackets so
            // that a value cannot close its attribute early.
            val inputs = fields.joinToString("") { (name, value) ->
                "<input type=\"hidden\" name=\"$name\" value=\"" + TextUtils.htmlEncode(value ?: "") + "\"/>"
            }
            val form = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" +
                    TextUtils.htmlEncode(info.shUrl ?: "") + "\">" + inputs + "</form></body></html>"
            // shUrl also serves as the base URL, so the form page is treated as coming from that
            // address.
            mWebView.loadDataWithBaseURL(info.shUrl, form, "text/html", "UTF-8", null)
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }
}
