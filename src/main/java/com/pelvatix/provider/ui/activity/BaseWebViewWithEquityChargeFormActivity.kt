/*
 * Shows an equity charge page in a WebView under a title bar with a progress bar, a back button
 * and a close button. The charge_info extra is fetched as an address when it starts with http, and
 * otherwise rendered as HTML text. Back steps through the page history before leaving the screen.
 */
package com.pelvatix.provider.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.R
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*

/**
 * The balance payment of an equity package: shows the charge form the order answered with
 * ("charge_info": the page's address, or the form page itself). Closing it returns to the
 * purchase screen.
 */
class BaseWebViewWithEquityChargeFormActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_webview_with_title)
        // Progress callbacks report 0 to 100, and the bar hides itself once a page reaches 100.
        mProgress.max = 100
        mWebView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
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
        val chargeInfo = intent.getStringExtra("charge_info").orEmpty()
        // Any text starting with http, https included, is fetched as a page; anything else is
        // rendered as the HTML itself.
        if (chargeInfo.startsWith("http")) {
            mWebView.loadUrl(chargeInfo)
        } else {
            mWebView.loadDataWithBaseURL(null, chargeInfo, "text/html", "UTF-8", null)
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }
}
