/*
 * Hosts a full-screen WebView that loads an injected URL, sends the settle user's ID and encoded
 * name as extra request headers, and lets the page drive the activity. ARouter must inject
 * userProvider and targetUrl in onCreate before the URL is built and loaded. The page reaches back
 * through the two clients: the WebViewClient records each navigated URL in currentUrl, which
 * onBackPressed reads, and hands some schemes to other apps. The WebChromeClient opens a camera or
 * image picker and stores the page's callback, which onActivityResult later completes and clears.
 */
package com.pelvatix.provider.ui.activity

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.ViewUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.provider.R
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.manager.AppManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*
import android.util.Log

import java.net.URLEncoder

@Route(path = "/providerlayer/webview_with_buy_product")
class BaseWebViewWithBuyProductActivity : BaseActivity() {

    /**
     * Filled by ARouter.getInstance().inject in onCreate; stays null before that call, and
     * onCreate then sends empty settle headers.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Injected from the route's "url" extra and passed straight to loadUrl at the end of onCreate.
     */
    @Autowired(name = "url")
    @JvmField
    var targetUrl: String? = null

    private var singleFileCallback: ValueCallback<Uri>? = null
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * or deliverFileChooserResult passes it a value and sets it back to null.
     */
    private var multiFileCallback: ValueCallback<Array<Uri>>? = null

    private val chromeClient = object : WebChromeClient() {
        // Below 100 the bar shows the percentage; at 100 it is hidden, so a page that reports 40
        // then 100 shows the bar once and then removes it.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (newProgress < 100) {
                mProgress.progress = newProgress
                mProgress.visibility = View.VISIBLE
            } else {
                mProgress.visibility = View.GONE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            Log.d("BaseWebView", "title: $title")
            title?.let {
                mTitleTv.text = title
            }
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            setMultiFileCallback(filePathCallback)
            val acceptTypes = fileChooserParams!!.acceptTypes
            if (acceptTypes.contains("video/*")) {
                startVideoCapture()
            } else {
                openImageChooser()
            }
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request != null) {
                // Shows the requesting origin; OK grants every resource in the request, Cancel
                // denies it, and the dialog cannot be dismissed without choosing one.
                AlertDialog.Builder(this@BaseWebViewWithBuyProductActivity)
                    .setMessage(request.origin.toString())
                    .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    /**
     * Last URL passed to shouldOverrideUrlLoading; it starts empty, so the first back press walks
     * WebView history.
     */
    private var currentUrl = ""

    private val webClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        // The URL is recorded before any branch, so handled schemes also become currentUrl.
        // Handled schemes return true so the WebView does not load them itself. A failed
        // startActivity, for example when no app can open the link, is caught and the navigation
        // still counts as handled.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

            setCurrentUrl(url)

            return if (url.startsWith("js://closeLoanWindow")) {
                finish()
                true
            } else if (url.startsWith("tel:")) {
                /*打电话*/
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                }

                true

            } else if (url.startsWith("weixin://wap/pay")) {

                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            } else if (url.contains("platformapi/startapp", true)) {

                try {

                    // Parses the intent-scheme URI and clears component and selector, so the
                    // system resolves it only by its action, data and the browsable category.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                true
            } else {

                // Any other URL falls through to the default handling and loads in this WebView.
                super.shouldOverrideUrlLoading(view, url)
            }

        }
    }

    fun setMultiFileCallback(callback: ValueCallback<Array<Uri>>?) {
        multiFileCallback = callback
    }

    private fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Per MediaStore, quality 1 requests high quality, and the duration limit is in seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)//设置录制超时时间
        startActivityForResult(intent, 120)
    }

    fun openImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 15)
    }

    fun setCurrentUrl(url: String) {
        this.currentUrl = url
    }

    /**
     * Request codes 15 and 120 match openImageChooser and startVideoCapture. Each branch hands a
     * value to whichever callback is pending and nulls it, so the page gets one answer per
     * chooser. Result code and data decide between a picked Uri and an empty result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 15) {
            if (this.singleFileCallback == null && this.multiFileCallback == null) {
                return
            }

            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }

            if (this.multiFileCallback != null) {
                deliverFileChooserResult(requestCode, resultCode, data)
            } else if (this.singleFileCallback != null) {
                this.singleFileCallback!!.onReceiveValue(result)
                this.singleFileCallback = null
            }

        } else if (requestCode == 120) {
            if (this.singleFileCallback == null && this.multiFileCallback == null) {
                return
            }

            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }

            if (this.multiFileCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful capture with no data Uri still completes the callback, passing
                    // an empty array.
                    this.multiFileCallback!!.onReceiveValue(if (result != null) arrayOf(result) else arrayOf())
                    multiFileCallback = null
                } else {
                    this.multiFileCallback!!.onReceiveValue(arrayOf())
                    multiFileCallback = null
                }

            } else if (this.singleFileCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    this.singleFileCallback!!.onReceiveValue(result)
                    this.singleFileCallback = null
                } else {
                    this.singleFileCallback!!.onReceiveValue(Uri.EMPTY)
                    this.singleFileCallback = null
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun deliverFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (multiFileCallback == null) {
            return
        }

        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount) { Uri.EMPTY }
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    results[i] = item.uri
                }
            }
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }

        this.multiFileCallback!!.onReceiveValue(results)
        this.multiFileCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //加入Activity栈
        AppManager.getInstance().pushActivity(this)
        // Must come before the settle lookup and loadUrl, which read the injected fields.
        ARouter.getInstance().inject(this)


        // The first helper that succeeds wins: setMiuiDarkStatusBar, then setMeizuDarkStatusBar,
        // then the light status bar on API 23 and above. Each path resets the status bar color.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.resetStatusBarColor(this)
        }

        setActivityName(this::class.simpleName)

        // The synthetic views mWebView, mProgress and the icons only resolve after this call.
        setContentView(R.layout.activity_base_webview_with_title)

        try {
            val height = mWebView.measuredHeight
            ViewUtils.adjustStatusBarHeight(this, height)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clients and settings are attached before loadUrl, so the first page load already reports
        // progress and routes URLs.
        initWebView()

        val urlParamMap = HashMap<String, String>()
        var settleUserId = ""
        var settleUserName = ""
        // Kotlin's toString on a null value gives the text "null", so a null settleID is sent as
        // that word.
        userProvider?.settle?.let {
            settleUserId = it.settleID.toString()
            settleUserName = it.settleName.toString()
        }
        urlParamMap.put("settleUserID", settleUserId)
        // loadUrl's map becomes extra HTTP request headers. The name is URL-encoded in UTF-8, so
        // "A B" is sent as "A+B".
        urlParamMap.put("settleUserName", URLEncoder.encode(settleUserName, "UTF-8"))

        mWebView.loadUrl(targetUrl, urlParamMap)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy. The AppManager
        // stack entry is removed afterwards.
        mWebView.stopLoading()
        mWebView.destroy()
        super.onDestroy()

        //结束Activity&从栈中移除该Activity
        AppManager.getInstance().finishActivity(this)
    }

    override fun onBackPressed() {

        // On either transfer-page prefix, back leaves the activity instead of walking page
        // history.
        if (currentUrl.startsWith("http://m.test.loanpartner-staging.example/partner/loan/transfer")
                || currentUrl.startsWith("https://m.loanpartner.example/partner/loan/transfer")) {
            super.onBackPressed()
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun initWebView() {
        mProgress.max = 100
        //设置自定义的WebViewChrome
        mWebView.webChromeClient = chromeClient
        //设置自定义的WebViewClient
        mWebView.webViewClient = webClient

        // Hardware layer rendering for the WebView.
        mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)


        val settings = mWebView.settings
        // 设置编码
        settings.defaultTextEncodingName = "UTF-8"
        //设置支持访问文件
        settings.allowFileAccess = true
        //设置支持使用contentProvider
        settings.allowContentAccess = true
        //支持通过js打开新的窗口。
        settings.javaScriptCanOpenWindowsAutomatically = true
        //启用支持javascript
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.pluginState = WebSettings.PluginState.ON
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        /** 不阻止从网络加载图片  */
        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false

        // 缓存相关设置
        settings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        settings.setAppCachePath(cacheDir.absolutePath)

        settings.allowFileAccess = true // 设置可以访问文件
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content compatibility mode is only set on API 21 and above.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 支持缩放
        settings.setSupportZoom(true)
        // 启用内置缩放装置
        settings.builtInZoomControls = true
        val userAge = settings.userAgentString
        // 添加ua
        settings.userAgentString = userAge + "quickpay"

        // Fixes page text at 100 percent regardless of the system font scale.
        settings.textZoom = 100

        //返回
        mLeftIv.onClick {
            // Goes through onBackPressed, so the title-bar back icon follows the same history and
            // transfer-page rules as the hardware key.
            onBackPressed()
        }

        //关闭
        mCloseIv.onClick {
            // Closes the activity at once, skipping WebView history.
            finish()
        }
    }
}
