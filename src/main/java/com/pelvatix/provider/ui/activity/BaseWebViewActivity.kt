/*
 * Shows a web page in a routed screen. Routing injects the target url and the user provider.
 * onCreate styles the status bar, configures the web view, and loads the url with user id, token
 * and device parameters appended. Each resume reloads the page through JavaScript. The web view
 * client handles a close scheme, partner hosts and tel links, the chrome client drives the
 * progress bar, and Back walks the web history before leaving the screen.
 */
package com.pelvatix.provider.ui.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.WebViewReq
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.provider.R
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.manager.AppManager
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_base_webview.*
import android.util.Log
import java.net.URLEncoder
import kotlin.jvm.JvmField

@Route(path = "/providerlayer/webview")
class BaseWebViewActivity : BaseActivity() {

    /**
     * Filled by ARouter.inject in onCreate; it stays null if no provider is registered under this
     * name.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Injected from the "url" extra; when it is null, no page is loaded.
     */
    @Autowired(name = "url")
    @JvmField
    var targetUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().pushActivity(this)
        // This must run before targetUrl is read below, or both injected fields are still null.
        ARouter.getInstance().inject(this)
        // Each branch resets the status bar color only after a dark-icon mode was applied; below
        // API 23, if neither vendor call succeeds, the bar is left as it is.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.resetStatusBarColor(this)
        }
        setActivityName(this::class.simpleName)
        setContentView(R.layout.activity_base_webview)
        // Clients and settings are installed before loadUrl, so the first load already uses them.
        initWebView()
        targetUrl?.let {
            // Append the user id, token and device info as query parameters
            val builder = StringBuffer()
            // groupID and the SDK level are serialized to JSON and URL-encoded, so the whole
            // object fits in one query value.
            val otherParams = URLEncoder.encode(Gson().toJson(WebViewReq(PreferenceStore.getInt(
                "groupID").toString(), Build.VERSION.SDK_INT.toString(),"")), "UTF-8")
            // If the provider or its settle is null, the safe call yields null and toString gives
            // the text "null".
            val uid = userProvider?.getSettle()?.settleID.toString()
            // Parameters are joined with "&" only, so targetUrl must already carry a query; e.g.
            // "...?a=1" becomes "...?a=1&uid=7&token=...&otherParams=...".
            builder.append(targetUrl)
                .append("&").append("uid").append("=").append(uid)
                .append("&").append("token").append("=").append(PreferenceStore.getString(
                "accessToken"))
                .append("&").append("otherParams").append("=").append(otherParams)
            mWebView.loadUrl(builder.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // This also runs right after onCreate, so the first load is followed by a reload. Lower
        // API levels run the script via loadUrl; the others use evaluateJavascript, whose result
        // goes to JsReturnCallback.
        if (Build.VERSION.SDK_INT < 18) {
            mWebView.loadUrl("javascript:window.location.reload()")
        } else {
            mWebView.evaluateJavascript("javascript:window.location.reload()", JsReturnCallback)
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        // The web view is stopped and destroyed before super.onDestroy; finishActivity then drops
        // the entry pushed in onCreate.
        mWebView.stopLoading()
        mWebView.destroy()
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Values run from 0 to 100, matching the max set in initWebView.
            mProgress.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            Log.d("BaseWebView", "title: $title")
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Any SSL error cancels that load, so the page is not shown.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Returning true means the web view does not load the url itself.
            return when {
                // A page closes this screen by navigating to this scheme.
                url.startsWith("js://closeLoanWindow") -> {
                    finish()
                    true
                }
                // Partner pages open in the titled web view screen instead of in this one.
                url.startsWith("http://m.test.partner.example") || url.startsWith("https://m.partner.example") -> {
                    ARouter.getInstance()
                        .build("/providerlayer/webview_with_title")
                        .withString("url", url)
                        .navigation()
                    true
                }
                url.startsWith("tel:") -> {
                    // If no app can take the link, the error is printed and the url still counts
                    // as handled.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, url)
            }
        }
    }


    private fun initWebView() {
        mProgress.max = 100
        mWebView.webChromeClient = chromeClient
        mWebView.webViewClient = webViewClient
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mWebView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true//js打开新窗口
            setJavaScriptEnabled(true)// 支持js
            useWideViewPort = true//将图片调整到适合webView大小
            loadWithOverviewMode = true//缩放至屏幕的大小
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            pluginState = WebSettings.PluginState.ON
            setAppCacheEnabled(true)// 开启 Application Caches 功能
            domStorageEnabled = true
            databaseEnabled = true
            // 1024 * 1024 * 8 = 8,388,608 bytes.
            setAppCacheMaxSize(1024L * 1024 * 8)// 缓存最大容量
            setAppCachePath(cacheDir.absolutePath) //设置缓存路径
            allowFileAccess = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            setSupportZoom(true)//支持缩放
            builtInZoomControls = true//设置内置的缩放控件
            // The marker is appended to the default agent rather than replacing it.
            userAgentString = userAgentString + " webJSY"
            // Pinned at 100 so the system font size does not scale page text.
            textZoom = 100
        }
    }
}
