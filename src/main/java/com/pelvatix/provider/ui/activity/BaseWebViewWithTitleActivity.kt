/*
 * Hosts a WebView that loads the injected url under a title bar whose text follows the page title
 * and whose progress bar tracks loading. onCreate runs ARouter injection before loading, because
 * url is only set by that call. A page's file-chooser request is held in filePathCallback and
 * answered in onActivityResult after an image picker (request 15) or video capture (request 120).
 * The WebViewClient records each intercepted URL in currentUrl, and onBackPressed reads it to
 * choose between leaving the activity and going back in page history; the client also hands
 * several special schemes to other apps.
 */
package com.pelvatix.provider.ui.activity

import android.annotation.SuppressLint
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
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.ViewUtils
import com.pelvatix.provider.R
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.manager.AppManager
import com.umeng.analytics.MobclickAgent

import android.util.Log

import kotlin.jvm.JvmField

@Route(path = "/providerlayer/webview_with_title")
class BaseWebViewWithTitleActivity : BaseActivity() {

    /**
     * Set from the user-provider route by ARouter.inject in onCreate; null before that call.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Taken from the intent's "url" extra during injection and passed to loadUrl at the end of
     * onCreate.
     */
    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    private val chromeClient = ChromeClient()
    private val webClient = WebClient()
    /**
     * Pending array callback from onShowFileChooser; every result path that answers it clears it
     * afterwards, so a later chooser request can be stored.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-Uri callback; onActivityResult answers it only when filePathCallback is null.
     */
    private var fileCallback: ValueCallback<Uri>? = null
    /**
     * Last URL seen by shouldOverrideUrlLoading; stays empty until a navigation passes through
     * that method.
     */
    var currentUrl = ""

    /**
     * Opens the camera for video; its result comes back as request 120. Quality 1 asks for high
     * quality, and the duration limit is 10 seconds.
     */
    private fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        startActivityForResult(intent, 120)
    }

    /**
     * Lets the user pick one image of any image type through a system chooser; its result comes
     * back as request 15.
     */
    fun openImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 15)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 15) {
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            // Used only by the single-Uri path; a cancelled result or one without data gives null.
            val result = if (data != null && resultCode == Activity.RESULT_OK) data.data else null

            // The array callback takes precedence and gets its value from deliverFileResult.
            if (filePathCallback != null) {
                deliverFileResult(requestCode, resultCode, data)
            } else if (fileCallback != null) {
                fileCallback!!.onReceiveValue(result)
                fileCallback = null
            }
        } else if (requestCode == 120) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            val result =
                if (data != null && resultCode == Activity.RESULT_OK) data.data else null
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // On success with no data Uri, the page gets an empty array instead of null.
                    filePathCallback!!.onReceiveValue(if (result != null) arrayOf(result) else emptyArray())
                    filePathCallback = null
                } else {
                    // A cancelled capture still answers and clears the callback, with an empty
                    // array.
                    filePathCallback!!.onReceiveValue(emptyArray())
                    filePathCallback = null
                }

            } else if (fileCallback != null) {

                if (resultCode == Activity.RESULT_OK) {
                    fileCallback!!.onReceiveValue(result)
                    fileCallback = null
                } else {
                    // Unlike the image branch, a cancelled capture sends Uri.EMPTY rather than
                    // null.
                    fileCallback!!.onReceiveValue(Uri.EMPTY)
                    fileCallback = null
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun deliverFileResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (filePathCallback == null) {
            return
        }

        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {


            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        // A null value tells the WebView the selection was cancelled.
        filePathCallback!!.onReceiveValue(results)
        filePathCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with AppManager here and removed in onDestroy.
        AppManager.instance.pushActivity(this)
        ARouter.getInstance().inject(this)

        // Tries the MIUI dark status bar, then Meizu's, then the stock light status bar on API 23
        // and above; the first one that succeeds wins, and other devices keep the default bar.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.resetStatusBarColor(this)
        }
        setActivityName(this::class.simpleName)
        setContentView(R.layout.activity_base_webview_with_title)

        try {
            val mLl = findViewById<WebView>(R.id.mWebView)
            // Read before any layout pass, so this is normally 0. Exceptions are caught and
            // printed so that a failure here does not stop the page from loading.
            val measuredHeight = mLl.getMeasuredHeight()
            ViewUtils.adjustStatusBarHeight(
                this,
                measuredHeight
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Settings and clients must be in place before loadUrl so they apply to the first load.
        initWebView()

        findViewById<WebView>(R.id.mWebView).loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the analytics library can track time spent on this screen.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy tears the activity down.
        findViewById<WebView>(R.id.mWebView).stopLoading()
        findViewById<WebView>(R.id.mWebView).destroy()
        super.onDestroy()
        AppManager.instance.finishActivity(this)
    }

    override fun onBackPressed() {
        when {
            // On the loan transfer page, back leaves the activity instead of stepping back through
            // page history.
            currentUrl.startsWith("http://m.test.loanpartner.example/partner/loan/transfer") || currentUrl.startsWith("https://m.loanpartner.example/partner/loan/transfer") -> {
                super.onBackPressed()
            }

            // Otherwise back moves through WebView history, and the activity closes only when
            // there is no history left.
            findViewById<WebView>(R.id.mWebView).canGoBack() -> {
                findViewById<WebView>(R.id.mWebView).goBack()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    private fun initWebView() {

        // Matches the 0 to 100 range that onProgressChanged reports.
        findViewById<ProgressBar>(R.id.mProgress).setMax(100)
        findViewById<WebView>(R.id.mWebView).setWebChromeClient(chromeClient)
        findViewById<WebView>(R.id.mWebView).setWebViewClient(webClient)
        findViewById<WebView>(R.id.mWebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)


        findViewById<WebView>(R.id.mWebView).apply {
            with(settings) {
                // Turns on JavaScript, file and content access, DOM storage, databases and an app
                // cache of 1024*1024*8 = 8,388,608 bytes stored in cacheDir.
                defaultTextEncodingName = "UTF-8"
                allowFileAccess = true
                allowContentAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                layoutAlgorithm =
                    WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                pluginState = WebSettings.PluginState.ON
                setAppCacheEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                loadsImagesAutomatically = true
                mediaPlaybackRequiresUserGesture = false
                setAppCacheMaxSize((1024 * 1024 * 8).toLong())
                val appCachePath = cacheDir
                setAppCachePath(appCachePath.absolutePath)
                allowFileAccess = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, lets HTTPS pages load some HTTP content instead of
                    // blocking all of it.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                // Pages see the default agent string followed directly by webJSY, with no
                // separator.
                userAgentString = userAgentString + "webJSY"
            }

            // Fixes page text at 100% scale.
            settings.textZoom = 100

        }


        // The left icon follows the same history rules as the system back key, while the close
        // icon always finishes.
        findViewById<ImageView>(R.id.mLeftIv).onClick {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.mCloseIv).onClick {
            finish()
        }
    }


    private inner class ChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Below 100 the bar shows the value; at 100 it is hidden.
            if (newProgress < 100) {
                findViewById<ProgressBar>(R.id.mProgress).setProgress(newProgress)
                findViewById<ProgressBar>(R.id.mProgress).setVisibility(View.VISIBLE)
            } else {
                findViewById<ProgressBar>(R.id.mProgress).setVisibility(View.GONE)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            Log.d("BaseWebView", "title: " + title)
            // A null title keeps whatever title is already shown.
            if (title != null) {
                findViewById<TextView>(R.id.mTitleTv).setText(title)
            }
        }


        // For Android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // Stored so that onActivityResult can answer it once the picker or camera returns.
            this@BaseWebViewWithTitleActivity.filePathCallback = filePathCallback
            val acceptTypes = fileChooserParams!!.acceptTypes
            if (acceptTypes.contains("video/*")) {
                startVideoCapture()
            } else {
                openImageChooser()
            }
            // Returning true tells the WebView that this activity will answer the callback.
            return true
        }


        /**
         * Shows the requesting origin; OK grants every requested resource and Cancel denies. The
         * dialog cannot be dismissed without choosing, so one of the two always runs.
         */
        @SuppressLint("NewApi")
        //js授权
        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request != null) {
                AlertDialog.Builder(this@BaseWebViewWithTitleActivity)
                    .setMessage(request.origin.toString())
                    .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.getResources()) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                    .setCancelable(false)
                    .show()
            }
        }

    }


    private inner class WebClient : WebViewClient() {


        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load.
            handler?.cancel()
        }


        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Recorded before matching, so currentUrl also takes URLs that are handed off to other
            // apps. The cases below are checked in order, and the first match wins.
            currentUrl = url
            return when {
                // The page requests that this window close.
                url.startsWith("js://closeLoanWindow") -> {
                    finish()
                    true
                }


                // Hands the number to a dialer; a failure is ignored, and true keeps the WebView
                // from loading the URL.
                url.startsWith("tel:") -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                    true
                }

                // Hands the payment URL to an app that can open it; failures are logged.
                url.startsWith("weixin://wap/pay") -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

                // Matched case-insensitively anywhere in the URL. The URL is parsed as an intent
                // URI, its component and selector are cleared and the browsable category is added,
                // so only apps that accept browsable intents can receive it.
                url.contains("platformapi/startapp", true) -> {
                    try {
                        val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

                else -> {
                    // All other URLs are left to the WebView's default handling.
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

    }


}
