/*
 * Shows an HTML string in a CustomWebview inside a centred, cancelable dialog with one OK button.
 * onCreate sets up the view, loads content with JavaScript and zoom off, then attaches
 * WebContentLayoutListener, which caps the web view's height once the rendered content grows too
 * tall. Tapping OK calls listener, if any, and then dismisses.
 */
package com.pelvatix.base.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.widget.TextView
import com.pelvatix.base.R
import com.pelvatix.base.format.dpToPx

/**
 * Description 详情弹窗
 */
class ContentAlertDialog(context: Context?, content: String) : Dialog(context, R.style.MyDialog) {

    var content = ""
        private set
    /**
     * Read by WebContentLayoutListener for screen metrics; when null, the height cap is never
     * applied.
     */
    private var context: Context? = null
    var listener: OnConfirmListener? = null
        private set
    private var okButton: TextView? = null

    init {
        this.context = context
        this.content = content
    }

    inner class WebContentLayoutListener(private val view:View): ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * In dp; converted to pixels when applied.
         */
        private var targetHeight = 480

        /**
         * This runs on each global layout pass until the content is taller than the screen less
         * 200dp; then it fixes the height at targetHeight, reloads once and removes itself.
         */
        override fun onGlobalLayout() {
            val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
            val screenHeight: Int? = displayMetrics?.heightPixels
            if (screenHeight != null && view.height > screenHeight - 200f.dpToPx()){
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.layoutParams.height = targetHeight.toFloat().dpToPx()
                findViewById<CustomWebview>(R.id.mContentWv).loadDataWithBaseURL(null,content,"text/html","UTF-8",null)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findViewById, which looks up views in this layout.
        setContentView(R.layout.putfordward_dialog_alert)
        okButton = findViewById(R.id.mOKTv)
        okButton!!.setOnClickListener{
            // The listener runs first, then dismiss, so the callback fires while the dialog is
            // still showing.
            listener?.confirm(it)
            dismiss()
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The attributes are assigned back after editing so the window applies the centred
        // gravity.
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
        findViewById<CustomWebview>(R.id.mContentWv).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (content != null){
                (findViewById<CustomWebview>(R.id.mContentWv)).settings.run {
                    javaScriptEnabled = false//如果禁用了Javascript，Webview就不执行页面上的JavaScript脚本了，仅仅是显示页面。
                    useWideViewPort = true
                    loadWithOverviewMode = true//将Webview可视区域的内容充满屏幕
                    setSupportZoom(false)//是否支持缩放
                    builtInZoomControls = false//可以显示或隐藏WebView缩放用的按钮
                    displayZoomControls = false
                    // Cached copies are used when present, even if expired; the network only
                    // otherwise.
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK//使用哪些缓存
                    allowFileAccess = true//用于设置启用或禁用WebView访问文件数据
                    javaScriptCanOpenWindowsAutomatically = true//js代码能够自动打开Windows
                    loadsImagesAutomatically = true//加载图片
                    defaultTextEncodingName = "utf-8"//设置字符集
                    setDefaultFontSize(20)//默认文字尺寸
                }
            findViewById<CustomWebview>(R.id.mContentWv).loadDataWithBaseURL(null,content,"text/html","UTF-8",null)
        }
        val viewTreeObserver = findViewById<CustomWebview>(R.id.mContentWv).viewTreeObserver
        // Added after the load so it sees the layout passes that follow rendering; it removes
        // itself once it caps the height, so the cap is applied at most once.
        viewTreeObserver.addOnGlobalLayoutListener(WebContentLayoutListener(findViewById<CustomWebview>(R.id.mContentWv)))
    }

    /**
     * Callers implement this to react to the OK tap; it receives the tapped view.
     */
    interface OnConfirmListener {
        fun confirm(view: View)
    }
}
