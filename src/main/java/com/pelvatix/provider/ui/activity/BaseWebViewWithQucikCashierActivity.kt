/*
 * Shows a WebView that submits a quick-payment form. onCreate injects the route arguments, parses
 * the charge_info JSON into prepayInfo and requestUrl, then loads a bundled HTML page. When that
 * page finishes loading, the WebViewClient checks the prepay fields and passes them to the page's
 * subForm script as quoted strings. A WebChromeClient drives the progress bar, and the title
 * depends on the type extra. Order matters: injection must precede initViews and parsing, and
 * prepayInfo must be set before the asset page finishes loading.
 */
package com.pelvatix.provider.ui.activity

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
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
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.provider.R
import com.pelvatix.provider.common.data.QuickPrepayInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.manager.AppManager
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_base_webview_with_title.*
import org.json.JSONObject

@Route(path = "/providerlayer/webview_with_collection")
class BaseWebViewWithQucikCashierActivity : BaseActivity() {

	@Autowired(name = "/hualalapay_user/user_provider")
	@JvmField
	var userProvider: PelvatixUserProvider? = null

	/**
	 * Raw JSON holding the payment fields. If it is null or empty, onCreate shows an error toast
	 * and loads no page.
	 */
	@Autowired(name = "charge_info")
	@JvmField
	var chargeInfo: String? = null

	/**
	 * Only checked for emptiness. Any non-empty value selects the large top-up title in initViews.
	 */
	@Autowired(name = "type")
	@JvmField
	var bizType: String? = null

	/**
	 * Set from the JSON in onCreate and passed as the last subForm argument.
	 */
	lateinit  var requestUrl:String

	lateinit var prepayInfo: QuickPrepayInfo

	private val  progressChromeClient = object : WebChromeClient() {
		override fun onProgressChanged(view: WebView?, newProgress: Int) {
			// mProgress.max is set to 100 in initViews, so newProgress maps directly onto the bar.
			if (newProgress == 100) {
				mProgress.visibility = View.GONE
			} else {
				mProgress.visibility = View.VISIBLE
				mProgress.progress = newProgress
			}
		}
	}

	private val pageWebViewClient =object : WebViewClient() {
		override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
			// Cancelling stops loading any page whose certificate fails validation.
			handler?.cancel()
		}

		override fun onPageFinished(view: WebView?, url: String?) {
			if(prepayInfo!=null) {
				// All eight fields must be non-empty; otherwise only a toast is shown and no
				// script runs.
				if (!prepayInfo?.spMerchantNo.isNullOrEmpty() && !prepayInfo?.encryptedData.isNullOrEmpty() && !prepayInfo?.encryptedKey.isNullOrEmpty() && !prepayInfo?.interfaceCode.isNullOrEmpty() && !prepayInfo?.merchantNo.isNullOrEmpty() && !prepayInfo?.signedData.isNullOrEmpty() && !prepayInfo?.version.isNullOrEmpty() && !prepayInfo?.requestUrl.isNullOrEmpty()) {
					// 将支付参数交给页面脚本提交表单
					val args = listOf(prepayInfo?.spMerchantNo, prepayInfo?.encryptedData, prepayInfo?.encryptedKey, prepayInfo?.interfaceCode, prepayInfo?.merchantNo, prepayInfo?.signedData, prepayInfo?.version, requestUrl)
					// JSONObject.quote wraps each value in double quotes and escapes embedded
					// quotes and backslashes, so two values a and b"c give subForm("a","b\"c").
					val script = "subForm(" + args.joinToString(",") { JSONObject.quote(it) } + ")"
					// evaluateJavascript exists from API 19; older devices run the script through
					// a javascript: URL.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						view?.evaluateJavascript(script, null)
					} else {
						view?.loadUrl("javascript:$script")
					}
					super.onPageFinished(view, url)
					// Returning here keeps super.onPageFinished from being called a second time
					// below.
					return
				} else {
					val message = "参数异常"
					val toast = Toast.makeText(this@BaseWebViewWithQucikCashierActivity, message, Toast.LENGTH_SHORT)
					toast.show()
				}
			}
			super.onPageFinished(view, url)
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AppManager.getInstance().pushActivity(this)
		// Must run before chargeInfo and bizType are read by initViews and the parsing below.
		ARouter.getInstance().inject(this)
		// Tries the vendor-specific dark status bar setters first, then the API 23 light status
		// bar; below API 23 on other devices the bar is left as is.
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
		// The layout must be set before initViews touches the synthetic view references.
		initViews()
		if (!chargeInfo.isNullOrEmpty()) {
			try {
				// getString throws JSONException for a missing key, so one absent field skips the
				// page load and lands in the catch block.
				val jsonObject = JSONObject(chargeInfo)
				val spMerchantNo = jsonObject.getString("spMerchantNo")
				val encryptedData = jsonObject.getString("encryptedData")
				val encryptedKey = jsonObject.getString("encryptedKey")
				val interfaceCode = jsonObject.getString("interfaceCode")
				val merchantNo = jsonObject.getString("merchantNo")
				requestUrl = jsonObject.getString("requestUrl")
				val signedData = jsonObject.getString("signedData")
				val version = jsonObject.getString("version")
				prepayInfo = QuickPrepayInfo(spMerchantNo,encryptedData,encryptedKey,interfaceCode,merchantNo,requestUrl,signedData,version)
				// Loaded only after prepayInfo is assigned, so onPageFinished can read it.
				mWebView.loadUrl("file:///android_asset/web/quickblance.html")
			} catch (e: Exception) {
				e.printStackTrace()
				val message = "解析数据异常"
				val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
				toast.show()
			}
		} else {
			val message = "参数异常"
			val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
			toast.show()
		}
	}

	override fun onResume() {
		super.onResume()
		// Analytics session tracking is paired with onPause below.
		MobclickAgent.onResume(this)
	}

	override fun onPause() {
		super.onPause()

		MobclickAgent.onPause(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Removes this activity from the AppManager stack it joined in onCreate.
		AppManager.getInstance().finishActivity(this)

	}

	private fun initViews(){
          mProgress.max = 100
		  mWebView.webChromeClient = progressChromeClient
		  mWebView.webViewClient = pageWebViewClient
		  mWebView.isHapticFeedbackEnabled = false
		  val settings = mWebView.settings
		  // A cached copy is used whenever one exists, even if expired; the network is used only
		  // without one.
		  settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
          settings.useWideViewPort = true//将图片调整到适合webview的大小
          settings.loadWithOverviewMode = true//缩放至屏幕的大小
          settings.domStorageEnabled = true//设置是否开启 DOM storage API 功能
          settings.defaultTextEncodingName = "utf-8"//设置默认的文本编码名称
          settings.javaScriptEnabled = true  //设置支持javascrip
		  settings.blockNetworkImage = false //允许加载网络图片
		  settings.javaScriptCanOpenWindowsAutomatically = true //允许javascript自动打开窗口
		  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			  val mixedContentMode = 0 // 允许加载所有资源
			  settings.mixedContentMode = mixedContentMode
		  }
		  settings.setSupportZoom(true)
		  settings.setBuiltInZoomControls(true)//设置内置缩放控件
          // Fixes page text at 100% regardless of the system font scale.
          settings.textZoom = 100
		  if(!bizType.isNullOrEmpty()){
			  mTitleTv.text = "大额充值"
		  }else{
			  mTitleTv.text = "快捷收款"
		  }
		  // Only the back icon stays visible, and it exits through onBackPressed.
		  mCloseIv.visibility = View.GONE
		  mLeftIv.onClick {
              onBackPressed()
          }
    }
}
