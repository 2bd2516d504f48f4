/*
 * Shows the page named by the routed url argument in a WebView with a title bar and a progress
 * bar. It intercepts links that close the screen, dial a number or hand off to an external app
 * through an intent URI. When the page asks for a file, the chrome client stores the page's
 * callback and starts either video capture (request 120) or an image chooser (request 15);
 * onActivityResult then passes the result to that callback and clears it. onCreate must inject the
 * routed fields before loadUrl reads url. The last intercepted URL, kept in currentUrl, decides
 * what Back does.
 */
package com.pelvatix.provider.ui.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.ViewUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.provider.R
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.manager.AppManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*
import android.util.Log

@Route(path = "/providerlayer/webview_with_pay")
class BaseWebViewWithPayActivity : BaseActivity() {

    /**
     * Single-Uri callback form; onActivityResult answers it only when filePathCallbacks is null,
     * then resets it.
     */
    private var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser through setFilePathCallback and reset to null after each delivery,
     * so a later result never goes to a request that was already answered.
     */
    private var filePathCallbacks: ValueCallback<Array<Uri?>>? = null

    fun setFilePathCallback(callback: ValueCallback<Array<Uri?>>?) {
        this.filePathCallbacks = callback
    }


    /**
     * Filled by ARouter.inject in onCreate; null before that call.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null


    /**
     * Routed argument that onCreate passes to loadUrl; it is null until ARouter.inject has run.
     */
    @Autowired(name = "url")
    @JvmField
    var url: String? = null


    /**
     * Request code 120 is the one onActivityResult matches for video; the extras ask for quality 1
     * and a duration limit of 10 seconds.
     */
    private fun startVideoCapture() {
        val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(captureIntent, 120)
    }

    /**
     * Request code 15 is matched in onActivityResult; CATEGORY_OPENABLE limits the chooser to
     * items that can be opened as a stream.
     */
    fun openImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 15)
    }

    //在onActivityResult中通过filePathCallback.onReceiveValue(uri)执行选取操作，uri为选取文件的路径
    private val chromeClient = object : WebChromeClient() {
        // Below 100 the bar tracks the value (40 sets it to 40 and shows it); at 100 it is hidden.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (newProgress < 100) {
                mProgress.progress = newProgress
                mProgress.visibility = View.VISIBLE
            } else
                mProgress.visibility = View.GONE
        }

        // A null title leaves the current title text unchanged.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            Log.e("BaseWebView", "title: $title")
            title?.let { mTitleTv.text = it }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>>?, fileChooserParams: FileChooserParams?): Boolean {
            setFilePathCallback(filePathCallback)
            val am = fileChooserParams!!.acceptTypes
            if (am.contains("video/*")) {
                startVideoCapture()
            } else {
                openImageChooser()
            }
            return true
        }
    }

    /**
     * Updated by every intercepted navigation; onBackPressed reads it.
     */
    var currentUrl:String = ""

    //在webViewClient中做url拦截
    private val webViewClient = object : WebViewClient() {
        // Checks run in order: close-window scheme, tel: links, URLs with "platformapi/startapp",
        // then URLs holding both parts apart; returning true stops the WebView from loading the
        // URL itself.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            currentUrl = url
            if (url.startsWith("js://closeLoanWindow")){
                finish()
                return true
            }
            if (url.startsWith("tel:")) {
                try {
                    // A failure to open the dialer is swallowed, and the URL is still consumed.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                }

                return true
            }
            if (url.contains("platformapi/startapp")) {
                try {
                    // Clearing component and selector and adding BROWSABLE makes the intent
                    // resolve by its action and data rather than an explicit target; on success
                    // this screen closes, on failure a toast asks the user to check that the
                    // payment app is installed.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    ToastUtils.showToast(this@BaseWebViewWithPayActivity, "检查是否安装支付宝", Toast.LENGTH_SHORT)
                }

                return true
            }
            // Catches URLs where "platformapi" and "startapp" are not adjacent, only above API 23;
            // on older versions such URLs fall through to default loading. Unlike the branch
            // above, this one does not finish the screen.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M && url.contains("platformapi"
                    ) && url.contains("startapp")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showToast(this@BaseWebViewWithPayActivity, "检查是否安装支付宝", Toast.LENGTH_SHORT)
                }

                return true

            }
            // Any other URL gets the default handling.
            return super.shouldOverrideUrlLoading(view, url)
        }

        // Cancelling means a page with a certificate error is not loaded.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the screen with AppManager; onDestroy removes it with finishActivity.
        AppManager.instance.pushActivity(this)
        ARouter.getInstance().inject(this)
        // Tries the two vendor-specific dark status bar calls first, then the standard light
        // status bar from API 23; below 23, when neither vendor call succeeds, the status bar is
        // left as it is.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, true)) {
            StatusBarUtils.resetStatusBarColor(this)
        } else { // Android 6.0 的系统给提供了一 API 去更改状态栏字体颜色
            if (Build.VERSION.SDK_INT >= 23) {
                StatusBarUtils.setLightStatusBar(window)
                StatusBarUtils.resetStatusBarColor(this)
            }
        }

        setActivityName(this::class.simpleName)
        setContentView(R.layout.activity_base_webview_with_title)
        try {
            // Any exception from the height adjustment is printed and ignored, so the page still
            // loads.
            val mContentHeight = mWebView.measuredHeight
            ViewUtils.adjustStatusBarHeight(this, mContentHeight)
        } catch (e: Exception) {
            e.printStackTrace()

        }

        // Clients and settings are applied before loadUrl, so the first navigation already goes
        // through the interception.
        setupWebView()
        mWebView.loadUrl(url)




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
        // Loading is stopped and the WebView destroyed before super.onDestroy.
        mWebView.stopLoading()
        mWebView.destroy()
        super.onDestroy()
        AppManager.instance.finishActivity(this)
    }

    override fun onBackPressed() {
        // On these transfer pages Back always leaves the screen; on other pages it first steps
        // back through the WebView history.
        if (currentUrl.startsWith("http://m.test.loanpartner.example/partner/loan/transfer") || currentUrl.startsWith("https://m.loanpartner.example/partner/loan/transfer")){
            super.onBackPressed()
        }else{
            if (mWebView.canGoBack())
                mWebView.goBack()
            else
                super.onBackPressed()
        }

    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        mProgress.max = 100
        mWebView.apply {
            setWebChromeClient(chromeClient)
            setWebViewClient(this@BaseWebViewWithPayActivity.webViewClient)
            // Renders the WebView on a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.apply {
                defaultTextEncodingName = "UTF-8"
                allowFileAccess = true
                allowContentAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                pluginState = WebSettings.PluginState.ON
                setAppCacheEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                loadsImagesAutomatically = true//恢复自动加载图片

                mediaPlaybackRequiresUserGesture = false//媒体播放无需用户手势触发

                // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= 21) {
                    //5.0以上混合内容只加载图片等被动内容
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // 1024 * 1024 * 8 = 8,388,608 bytes.
                setAppCacheMaxSize((1024 * 1024 * 8).toLong())//8mb
                val cacheDirPath = cacheDir.absolutePath//设置缓存路径
                setAppCachePath(cacheDirPath)//setAppCachePath() 方法接收一个 String 参数，该参数需要指向一个可读写的目录，否则 WebView 无法开启 Cache 功能。
                allowFileAccess = true//开启文件存取操作权限

                //设置字体的缩放
                setSupportZoom(true)
                builtInZoomControls = true

                // The marker is appended with no separator, for example "...Safari/537.36webJSY",
                // so pages can detect this screen.
                userAgentString += "webJSY"
                textZoom = 100

            }
        }
        // The left icon goes through the same Back rules; the close icon finishes the screen
        // whatever page is shown.
        mLeftIv.onClick {
            onBackPressed()
        }
        mCloseIv.onClick {
            finish()
        }
    }


    //Android 5.0+ 文件选择

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 图片选择结果
        if (requestCode == 15) {
            // With no stored callback there is nothing to answer, so the result is dropped.
            if (null == filePathCallback && null == filePathCallbacks)
                return

            //这里是选取完成，传递给h5
            val result = if (null == data || resultCode != RESULT_OK) {
                null
            } else {
                data!!.data
            }

            // The array callback takes precedence and goes through deliverFileChooserResult, which
            // also handles several picked items; the single-Uri callback gets the data Uri, or
            // null on cancel.
            if (null != filePathCallbacks)
                deliverFileChooserResult(requestCode, resultCode, data)
            else if (null != filePathCallback) {
                filePathCallback!!.onReceiveValue(result)
                filePathCallback = null
            }

        // 视频录制结果
        } else if (requestCode == 120) {
            if (null == filePathCallback && null == filePathCallbacks)
                return
            // The Uri is null on cancel or missing data; on failure the array callback receives an
            // empty array and the single callback receives Uri.EMPTY.
            val result: Uri? = if (null == data || resultCode != RESULT_OK) {
                null
            } else {
                data!!.data
            }
            if (null != filePathCallbacks) {
                if (resultCode == RESULT_OK) {
                    filePathCallbacks!!.onReceiveValue(arrayOf<Uri?>(result))
                    filePathCallbacks = null

                } else {
                    filePathCallbacks!!.onReceiveValue(arrayOf<Uri?>())
                    filePathCallbacks = null
                }
            } else if (null != filePathCallback) {
                if (resultCode == RESULT_OK) {
                    filePathCallback!!.onReceiveValue(result)
                    filePathCallback = null
                } else {
                    filePathCallback!!.onReceiveValue(Uri.EMPTY)
                    filePathCallback = null
                }
            }


        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun deliverFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Guards against a second delivery after the callback has been cleared.
        if (filePathCallbacks == null) {
            return
        }
        var results: Array<Uri?>? = null
        // A cancelled or empty result leaves results null, which the page receives as no
        // selection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val dataString = data.dataString
            val clipData = data.clipData
            // Several picked items arrive in clipData, so 3 items give an array of 3 Uris; if
            // dataString is also set, it replaces that array with a single Uri.
            if (clipData != null) {
                results = arrayOfNulls(clipData.itemCount)
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    results[i] = item.uri
                }
            }
            if (dataString != null)
                results = arrayOf(Uri.parse(dataString))
        }
        //这里就是返回数据给H5的地方。
        filePathCallbacks!!.onReceiveValue(results)
        // Cleared so the next chooser request starts fresh.
        filePathCallbacks = null
    }

}
