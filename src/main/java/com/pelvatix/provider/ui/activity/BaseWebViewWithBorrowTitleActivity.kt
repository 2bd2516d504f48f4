/*
 * Shows a web page in a WebView under its own title bar, after adding user, token and device
 * parameters to the routed URL. The chrome client copies load progress and the page title into the
 * bar. It answers the page's file inputs by checking camera permission and then opening video
 * capture, a gallery picker or the camera. Each launch uses a request code that onActivityResult
 * matches to hand the picked URI back to the pending WebView callback. The web client catches
 * certain URL schemes and passes them to other apps or routes.
 */
package com.pelvatix.provider.ui.activity

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Log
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
import com.google.gson.Gson
import com.pelvatix.base.data.net.response.WebViewReq
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.provider.R
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.manager.AppManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_base_webview_with_borrow_title.*
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ARouter fills the Autowired fields only when onCreate calls inject, so url and userProvider are
 * null until then.
 */
@Route(path = "/providerlayer/webview_with_borrow_title")
class BaseWebViewWithBorrowTitleActivity : BaseActivity() {

    companion object {
    }


    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null


    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    /**
     * Set by createImageFile to the plain absolute path; at SDK M and below, openCamera rewrites
     * it with a "file:" prefix so that onActivityResult can parse it as a URI.
     */
    private var mCameraPhotoPath: String = ""


    /**
     * Pending WebView file-chooser callbacks. Each one must get exactly one value (URI, array,
     * empty array or null) and then be set to null, or the page cannot open another chooser.
     */
    var uriCallback: ValueCallback<Uri>? = null
    var uriArrayCallback: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider URI used as the camera output above SDK M; it is read back when the camera
     * returns no data.
     */
    private var cameraPhotoUri: Uri? = null
    /**
     * Tells camera results apart from gallery (15) and video (120) results in onActivityResult.
     */
    private val cameraRequestCode = 130

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Reaching 100 hides the bar; any lower value shows it and moves it to that value.
            if (newProgress == 100) {
                mProgress.visibility = View.GONE
            } else {
                mProgress.visibility = View.VISIBLE
                mProgress.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            Log.d("BaseWebView", "title: " + title)
            title?.let {
                mTitleTv.text = title
            }
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient
        .FileChooserParams?): Boolean {
            // Stored before any branch because returning true below means this callback must be
            // answered later, by a result handler, the dialog or cancelFileCallbacks.
            uriArrayCallback = filePathCallback
            val acceptTypes = fileChooserParams!!.acceptTypes
            if ("video/*" in acceptTypes) {
                // From M onward the camera needs runtime permission. Request code 1001 lets
                // onRequestPermissionsResult either start capture or cancel the callbacks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val resultPermitted = checkSelfPermission(Manifest.permission.CAMERA)
                    if (resultPermitted == PackageManager.PERMISSION_GRANTED) {//拥有摄像头权限，
                        openVideoCapture()
                    } else {
                        val permissions = ArrayList<String>()
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissions.add(Manifest.permission.CAMERA)
                        }
                        // Any exception from the request is only printed, which leaves the stored
                        // callback pending.
                        try {
                            requestPermissions(permissions.toTypedArray(), 1001)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    openVideoCapture()
                }
            } else if ("image/*" in acceptTypes) {
                // Same permission flow as video, but code 1002 resumes with the chooser dialog
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val resultPermitted = checkSelfPermission(Manifest.permission.CAMERA)
                    if (resultPermitted == PackageManager.PERMISSION_GRANTED) {//拥有摄像头权限，
                        showChooserDialog()
                    } else {
                        val permissions = ArrayList<String>()
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissions.add(Manifest.permission.CAMERA)
                        }
                        try {
                            requestPermissions(permissions.toTypedArray(), 1002)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showChooserDialog()
                }
            } else {
                // Other accept types reach the dialog without a permission check, even though its
                // second button opens the camera.
                showChooserDialog()
            }
            return true
        }

        /**
         * api_level 21，android5.0 android.webkit.PermissionRequest.grant REQUDST (String[] resources); 可在此处允许
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Each request shows a dialog that cannot be dismissed and displays the requesting
            // origin. OK grants every requested resource and Cancel denies the request.
            if (request != null) {
                AlertDialog.Builder(this@BaseWebViewWithBorrowTitleActivity)
                    .setMessage(request.origin.toString())
                    .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    /**
     * Offers gallery, camera or cancel. Both the cancel button and a back-key cancel send null to
     * whichever callback is pending, so the WebView is not left waiting. Touch-outside dismissal
     * is off, so only a button or back closes the dialog.
     */
    private fun showChooserDialog() {
        val dialog = BottomButtonDialog(this, "手机相册", "相机拍照", "取消")
        dialog.setFirstClickListener {
            openGallery()
            dialog.dismiss()
        }
        dialog.setSecondClickListener {
            openCamera()
            dialog.dismiss()
        }
        dialog.setThirdClickListener {
            uriArrayCallback?.apply {
                this.onReceiveValue(null)
                uriArrayCallback = null
            }
            uriCallback?.apply {
                this.onReceiveValue(null)
                uriCallback = null
            }
            dialog.dismiss()
        }
        dialog.setOnCancelListener {
            uriArrayCallback?.apply {
                this.onReceiveValue(null)
                uriArrayCallback = null
            }
            uriCallback?.apply {
                this.onReceiveValue(null)
                uriCallback = null
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sends the photo to a file prepared in advance. If no camera app handles the intent, the
     * callbacks are cancelled at once instead of staying pending.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                // Carries the path that createImageFile has just stored.
                intent.putExtra("PhotoPath", mCameraPhotoPath)
            } catch (e: IOException) {
                Log.e("TAG", "Unable to create Image File", e)
            }
            // Above M a file URI cannot be handed to another app, so a FileProvider content URI is
            // used as the output, with read permission granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                photoFile?.let {
                    cameraPhotoUri = FileProvider.getUriForFile(this, "com.pelvatix.quickpay.fileprovider",
                            it)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
                }
            } else {
                if (photoFile != null) {
                    // Example: "/dir/JPEG_x.jpg" becomes "file:/dir/JPEG_x.jpg", which Uri.parse
                    // later turns into a file-scheme URI.
                    mCameraPhotoPath = "file:" + photoFile.absolutePath
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                    Log.d("nimei", "mCameraPhotoPath：${mCameraPhotoPath}")
                } else {
                    // Without an output file on these versions there is nothing to deliver, so the
                    // chooser is answered with null.
                    cancelFileCallbacks()
                    return
                }
            }
            // The result comes back in onActivityResult under cameraRequestCode.
            startActivityForResult(intent, cameraRequestCode)
        } else {
            cancelFileCallbacks()
        }
    }

    /**
     * Answers both callback forms with null and clears them, so the page can start another pick.
     */
    private fun cancelFileCallbacks() {
        uriArrayCallback?.onReceiveValue(null)
        uriArrayCallback = null
        uriCallback?.onReceiveValue(null)
        uriCallback = null
    }

    /**
     * No output file is set here, so the URI the recorder returns in the result data is what gets
     * delivered, under request code 120.
     */
    private fun openVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        //拍摄视频的质量，0低质量，1高质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        //限制相机拍摄视频的时长，秒为单位，这里是10秒
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        startActivityForResult(intent, 120)


    }

    /**
     * Restricted to images and wrapped in a system chooser; the result returns under code 15.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 15)
    }


    /**
     * Branches are tested in this order: gallery OK, video (any result), camera OK, camera
     * cancelled, gallery cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            if (uriCallback != null || uriArrayCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.data
                }
                // For gallery picks, the array form goes through handleFileChooserResult so that
                // multiple selections are kept; the single form gets data.data directly.
                if (uriArrayCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data)
                } else if (uriCallback != null) {
                    uriCallback?.onReceiveValue(result)
                    uriCallback = null
                }
            }
        } else if (requestCode == 120) {
            if (!(uriCallback != null || uriArrayCallback != null)) {
                return
            }
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            if (uriArrayCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uriArrayCallback?.onReceiveValue(if (result != null) arrayOf(result) else arrayOf<Uri>())
                    uriArrayCallback = null
                } else {
                    uriArrayCallback?.onReceiveValue(arrayOf())
                    uriArrayCallback = null
                }
            } else if (uriCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uriCallback?.onReceiveValue(result)
                    uriCallback = null
                } else {
                    uriCallback?.onReceiveValue(Uri.EMPTY)
                    uriCallback = null
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            var results: Array<Uri>? = null
            var result: Uri? = null
            // A camera that wrote to EXTRA_OUTPUT normally returns no data URI, so the target
            // saved before launch is delivered instead.
            if (data?.data == null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    val photoUri = cameraPhotoUri
                    if (photoUri != null) {
                        result = photoUri
                        results = arrayOf(photoUri)
                    }
                } else {
                    if (mCameraPhotoPath != null) {
                        result = Uri.parse(mCameraPhotoPath)
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                }
            } else {
                data?.data?.let {
                    results = arrayOf(it)
                    result = it
                }
            }
            // Below Lollipop the single-URI callback is answered; from Lollipop on, the array
            // callback is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                uriCallback?.onReceiveValue(result)
                uriCallback = null
            } else {
                uriArrayCallback?.onReceiveValue(results)
                uriArrayCallback = null
            }

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == cameraRequestCode) {
            uriArrayCallback?.onReceiveValue(null)
            uriArrayCallback = null
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 15) {
            uriArrayCallback?.onReceiveValue(null)
            uriArrayCallback = null
        }
    }

    /**
     * Builds the gallery result for the array callback. Each clipData item gives one URI, but a
     * non-null dataString then replaces that list with a single URI. Example: three clip items
     * with no dataString yield three URIs; with a dataString set, one URI. A non-OK result or a
     * null intent delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        if (uriArrayCallback == null) {
            return
        }

        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    // Created at full size with nulls; the loop fills every index.
                    results = arrayOfNulls<Uri>(clipData.itemCount) as Array<Uri>
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        uriArrayCallback?.onReceiveValue(results)
        uriArrayCallback = null
    }


    private val webClient = object : WebViewClient() {
        // Any certificate error cancels the load, so the page does not continue.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        // Prefixes are tested in order. Each matched branch returns true so the WebView does not
        // try to load that URL itself.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // The page asks for this screen to close by navigating to this pseudo-URL.
            if (url.startsWith("js://closeLoanWindow")) {
                finish()
                return true
            } else if (url.startsWith("tel:")) {

                // Opens the dialer; if no app handles it, the exception is printed and the URL is
                // still marked as handled.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            } else if (url.startsWith("http://m.test.lendcloud.example") || url.startsWith("https://m.quickloan.example")) {
                // Links on these two hosts open in the route /providerlayer/webview_with_title
                // instead of in this view.
                ARouter.getInstance()
                        .build("/providerlayer/webview_with_title")
                        .withString("url", url)
                        .navigation()
                return true
            } else if (url.startsWith("wtloginmqq://ptlogin/qlogin")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            } else if (url.startsWith("weixin://wap/pay")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))//打开微信app
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            } else if (url.contains("platformapi/startapp", true)) {
                try {
                    val intent: Intent
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory("android.intent.category.BROWSABLE")
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            url?.length
        }
    }

    /**
     * Registers with AppManager before inject; inject must come before url and userProvider are
     * read below. For the status bar it tries the MIUI helper, then Meizu, then the generic light
     * bar on M and above; otherwise the bar is left unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().pushActivity(this)
        ARouter.getInstance().inject(this)
        val result_lm = StatusBarUtils.setMiuiDarkStatusBar(window, true)

        if (result_lm) {
            StatusBarUtils.resetStatusBarColor(this)
        } else {
            val result_m = StatusBarUtils.setMeizuDarkStatusBar(window, true)
            if (result_m) {
                StatusBarUtils.resetStatusBarColor(this)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtils.setLightStatusBar(window)
                    StatusBarUtils.resetStatusBarColor(this)
                }
            }
        }
        setActivityName(this::class.simpleName)

        // The layout must be inflated before initWebView, since the synthetic view properties it
        // uses read from it.
        setContentView(R.layout.activity_base_webview_with_borrow_title)
        initWebView()
        url?.let {
            val buffer = StringBuffer()
            // WebViewReq holds the stored groupID, the SDK level and an empty string. It is
            // serialised to JSON and URL-encoded in UTF-8 so its quotes and braces travel as one
            // query value.
            val encodeReq = URLEncoder.encode(Gson().toJson(WebViewReq(PreferenceStore.getInt("groupID").toString(),
                    Build.VERSION.SDK_INT.toString(), "")), "UTF-8")
            // A missing provider or settle gives the text "null", because toString is called on
            // the nullable value.
            val settleID = userProvider?.settle?.settleID.toString()
            // Parameters are appended starting with "&" whatever the URL contains. Example:
            // "p?a=1" becomes "p?a=1&uid=…&token=…&otherParams=…".
            val url_s = buffer.append(it)
                    .append("&").append("uid").append("=").append(settleID)
                    .append("&").append("token").append("=").append(PreferenceStore.getString("accessToken"))
                    .append("&").append("otherParams").append("=").append(encodeReq)
                    .toString()
            mWebView.loadUrl(url_s)
        }
    }

    override fun onResume() {
        super.onResume()
        // Analytics sessions are opened and closed in matching onResume and onPause calls.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, then the activity is
        // removed from AppManager's list.
        mWebView.stopLoading()
        mWebView.destroy()
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

    override fun onBackPressed() {
        // Back first moves through the page history and leaves the screen only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both clients are attached before any URL loads, so progress, title and URL interception
     * apply from the first page.
     */
    private fun initWebView() {
        mProgress.max = 100
        mWebView.webChromeClient = chromeClient
        mWebView.webViewClient = webClient

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        mWebView.settings.apply {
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
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            setAppCacheMaxSize(8388608L)
            setAppCachePath(cacheDir.absolutePath)
            allowFileAccess = true
            // On Lollipop and above, compatibility mode lets secure pages load some insecure
            // subresources; earlier versions are left at their defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            setSupportZoom(true)
            builtInZoomControls = true

            // Adds "webJSY" to the default user agent, so every request from this view carries
            // that marker.
            setUserAgentString(getUserAgentString() + "webJSY")

            textZoom = 100
        }
        // The left icon goes back through page history via onBackPressed; the close icon finishes
        // the screen whatever the history.
        mLeftIv.onClick {
            onBackPressed()
        }
        mCloseIv.onClick {
            finish()
        }
    }

    /**
     * createTempFile adds unique characters between the "JPEG_<timestamp>_" prefix and ".jpg", so
     * repeated shots never collide. It writes in the app's external pictures directory and stores
     * the absolute path in mCameraPhotoPath for the result handler.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(imageFileName, ".jpg",
                storageDir)
        mCameraPhotoPath = imageFile.absolutePath
        return imageFile
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, as when the request is interrupted, counts as a denial, so the
        // pending callbacks are cancelled instead of left open.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (requestCode == 1001) {
            if (granted) openVideoCapture() else cancelFileCallbacks()
        } else if (requestCode == 1002) {
            if (granted) showChooserDialog() else cancelFileCallbacks()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }



}
