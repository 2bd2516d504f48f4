/*
 * Runs the app's startup screen. For logged-in users it first secures permissions and the speech
 * engine, then fires requests for the launch-screen ad, version info, settlement auth and password
 * setting. Presenter callbacks (the show* overrides) only store their results in fields. Two
 * delayed handler messages later read those fields, so only responses that arrive in time affect
 * what happens. Message 1002 picks the next screen: the cached ad page, a welcome guide, home,
 * receive or a login page. Message 1003, one second later, decides between an update dialog and
 * the startup guidance dialogs, then finishes the activity.
 */
package com.pelvatix.quickpay.ui.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.TtsMode
import com.githang.statusbar.StatusBarCompat
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.pelvatix.quickpay.baidutts.resource.OfflineResource
import com.pelvatix.quickpay.injection.QuickPayComponent
import com.pelvatix.quickpay.di.ApiServiceProvider
import com.pelvatix.quickpay.presenter.QuickPayPresenter
import com.pelvatix.quickpay.view.QuickPayView
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.sytarex.util.DeviceUtil
import java.io.File
import java.util.Arrays

/**
 * Serves as both the activity and the presenter's view. The presenter is injected and bound in
 * initView, and every request method below calls it, so they depend on that wiring.
 */
class SplashActivity : BaseMvpActivity<QuickPayPresenter>(), QuickPayView {
    /**
     * Last version-check result. Only showVersionCheck sets it; message 1003 reads it through
     * showEmpty, and the ad, update and welcome pages receive it.
     */
    private var checkVersion: CheckVersion? = null
    /**
     * Launch-screen ad reply, set by showLaunchScreen and read by message 1002 to locate the
     * cached image.
     */
    private var launchScreenResponse: LaunchScreenResponse? = null
    /**
     * Set by showSettleAuthCheck. It drives the settlement guidance dialogs and is forwarded to
     * the ad, update and welcome pages.
     */
    private var settleAuthCheck: SettleAuthCheck? = null
    /**
     * Set by showPasswordSetting. showStartupDialogs considers a password reminder only when this
     * is non-null with result 0.
     */
    private var passwordSetting: QueryPasswordSettingResponse? = null
    /**
     * Created on first use, which happens on the main thread during startup, so the no-argument
     * Handler binds to the main looper. As an inner class it keeps a reference to this activity
     * until onDestroy clears its queue.
     */
    private val mHandler: SplashHandler by lazy { SplashHandler(this) }

    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null

    /**
     * Assigned the same way. Every use goes through ?., so a missing provider just makes user
     * type, token and settle info null.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    companion object

    /**
     * Returns the stored version-check result, null until showVersionCheck has run.
     */
    fun showEmpty(): CheckVersion? {
        return checkVersion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because adaptBackgroundForScreen looks up the mRL view in
        // it.
        setContentView(R.layout.activity_splash)
        setStatusBarTransparent()
        adaptBackgroundForScreen()
        /**
         * 判断若包含全部主题图片，主题标识变为true
         */
        val stringExtra = PreferenceStore.getString("themeConfig")
        // Promotes the stored theme flag once every theme image is on disk. The value has the form
        // flag&rest, so "false&img={...}" becomes "true&img={...}". The [1] index is reached only
        // after hasAllThemeImages returned true, and that method parses the same value and returns
        // false when it has no second part.
        if (!stringExtra.isNullOrEmpty() && hasAllThemeImages())
            PreferenceStore.putString("themeConfig", "true&" + stringExtra.split("&")[1])
        // Logged-in users on API 23+ go through the permission check first, so their timer and
        // requests start only once permissions are granted or the permission dialog returns.
        // Logged-out users skip permissions, speech setup, the auth check and the password query.
        if (LoginHelper.isLoggedIn()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissionsThenInit()
            } else {
                initAppFlow()
            }
        } else {
            // The timer is scheduled before the requests, so routing happens one second later no
            // matter how long the network takes.
            scheduleSplashTimeout()
            reportGroupInfo()
            requestLaunchScreen()
        }
    }

    /**
     * Swaps in an alternate background only when the display reports a height of exactly 2111
     * pixels. Any failure, such as the mRL view being absent, is logged and the layout's own
     * background stays.
     */
    private fun adaptBackgroundForScreen() {
        try {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            if (displayMetrics.heightPixels == 2111) {
                val mRL = findViewById<RelativeLayout>(R.id.mRL)
                mRL.setBackgroundResource(R.drawable.logo_splash_bg_new)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the log depends on the request code. initAppFlow runs after any permission result,
        // whether or not the user granted anything.
        if (requestCode == 1001)
            Log.i("SplashActivity", "onRequestPermissionsResult(): permissions = " + Arrays.toString(permissions) + ", grantResults = " + Arrays.toString(grantResults))
        initAppFlow()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun initView() {
        // Injects this activity's dependencies, including presenter; setView then directs the
        // presenter's callbacks back to this activity.
        QuickPayComponent.builder()
                .activityComponent(activityComponent)
                .apiServiceProvider(ApiServiceProvider())
                .build().inject(this)
        presenter.setView(this)
    }

    override fun onDestroy() {
        // Drops pending 1002 and 1003 messages, so no routing or finish runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun showVersionCheck(result: CheckVersion) {
        // Only stores the result. Nothing reacts until message 1003 reads it, so a reply that
        // arrives after that has no effect.
        checkVersion = result
    }

    /**
     * Collects the ten listed permissions that are not yet granted and requests them together
     * under code 1001. Returns true only when none were missing. Otherwise it returns false, so
     * the caller leaves starting the flow to onRequestPermissionsResult. It is reached only on API
     * 23 and above, from onCreate.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun checkAndRequestPermissions(): Boolean {
        var allPermissionsGranted = true
        val permissions = ArrayList<String>()
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CHANGE_WIFI_STATE)
        }
        if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WAKE_LOCK)
        }
        if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_SETTINGS)
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_WIFI_STATE)
        }
        if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.USE_FINGERPRINT)
        }
        // 权限Request
        if (permissions.isNotEmpty()) {
            try {
                requestPermissions(permissions.toTypedArray(), 1001)/* --> onRequestPermissionsResult */
            } catch (e: Exception) {
                e.printStackTrace()
            }
            allPermissionsGranted = false
        }
        return allPermissionsGranted
    }

    private fun checkPermissionsThenInit() {
        // Starts the flow at once when nothing is missing; otherwise onRequestPermissionsResult
        // starts it after the dialog.
        if (checkAndRequestPermissions()) {
            initAppFlow()
        }
    }

    private fun initAppFlow() {
        // Speech setup is wrapped so that a missing offline resource or an engine error cannot
        // stop navigation. checkAutoLogin and sendUserPhone run only on this logged-in path.
        try {
            initSpeechEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scheduleSplashTimeout()
        reportGroupInfo()
        requestLaunchScreen()
        checkAutoLogin()
        sendUserPhone()
    }

    fun checkAutoLogin() {
        // Requests the settlement auth check only for user type 1 while logged in. The result is
        // kept by showSettleAuthCheck and used by showStartupDialogs and the routed pages.
        val userType = userProvider?.getUserType()
        if (userType == 1 && LoginHelper.isLoggedIn()) {
            //执行签约相关检查
            presenter.checkSettleAuth()
        }
    }

    fun sendUserPhone() {
        // Queries the password setting with the current access token. A null or empty token sends
        // nothing, which leaves passwordSetting null so no password reminder appears.
        val accessToken = userProvider?.getAccessToken()
        if (!accessToken.isNullOrEmpty()) {
            presenter.queryPasswordSetting(accessToken!!)
        }
    }

    /**
     * Runs authentication, parameter setup and initTts on the shared SpeechSynthesizer singleton,
     * in that order. Auth and initTts failures are only logged, while exceptions from
     * buildTtsParams propagate to initAppFlow.
     */
    private fun initSpeechEngine() {
        // 初始化 SpeechSynthesizer
        val ttsMode = TtsMode.MIX
        val speechSynthesizer = SpeechSynthesizer.getInstance()

        // 检查鉴权
        val authInfo = speechSynthesizer.auth(ttsMode)
        if (!authInfo.isSuccess) {
            val errorMsg = authInfo.ttsError
            Log.d("baiduVoice", "鉴权失败 =" + errorMsg.detailMessage)
        } else {
            val msg = "验证通过，离线正式授权文件存在。"
            Log.d("baiduVoice", msg)
        }

        // 设置初始化SpeechSynthesizer时用到的各项参数
        val mContext: Context = BaseApplication.context
        val params = buildTtsParams(mContext)
        for ((paramKey, paramValue) in params) {
            speechSynthesizer.setParam(paramKey, paramValue)
        }

        // 初始化tts
        val initResult = speechSynthesizer.initTts(ttsMode)
        // A non-zero return is treated as failure and only logged; the success line below is still
        // written.
        if (initResult != 0) {
            val msg = "【error】initTts 初始化失败 + errorCode：$initResult"
            Log.d("baiduVoice", msg)
        }
        Log.d("baiduVoice", "合成引擎初始化成功")
    }

    /**
     * 合成的参数
     *
     * @return
     */
    protected fun buildTtsParams(context: Context): Map<String, String> {
        // A HashMap, so initSpeechEngine applies these entries in no fixed order.
        val params = HashMap<String, String>()

        // 设置发音人
        params[SpeechSynthesizer.PARAM_SPEAKER] = "0"
        // 设置合成的音量
        params[SpeechSynthesizer.PARAM_VOLUME] = "15"
        // 设置合成的语速
        params[SpeechSynthesizer.PARAM_SPEED] = "7"
        // 设置合成的语调
        params[SpeechSynthesizer.PARAM_PITCH] = "5"

        params[SpeechSynthesizer.PARAM_MIX_MODE] = SpeechSynthesizer.MIX_MODE_DEFAULT

        // loadOfflineResource returns null when constructing the resource fails. The !! below then
        // throws a NullPointerException that initAppFlow catches, so no parameters are applied and
        // initTts is never reached.
        val voiceType = "F"
        // 离线资源文件
        val offlineResource = loadOfflineResource(context, voiceType)
        // 文本模型文件路径 (离线引擎使用)
        params[SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE] = offlineResource!!.textFilename
        // 声学模型文件路径 (离线引擎使用)
        params[SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE] = offlineResource.modelFilename
        return params
    }

    /**
     * 加载离线资源文件，失败时返回null
     */
    protected fun loadOfflineResource(context: Context, voiceType: String): OfflineResource? {
        // If construction throws (the log names copying files from assets), the exception is
        // logged and null is returned, leaving the null check to the caller.
        var offlineResource: OfflineResource? = null
        try {
            offlineResource = OfflineResource(context, voiceType)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("baiduVoice", "【error】:copy files from assets failed." + e.message)
        }
        return offlineResource
    }

    /**
     * Sends the full screen size in pixels, the user type (null when logged out), the platform
     * string and the density label. showLaunchScreen is the view callback that stores the reply.
     */
    fun requestLaunchScreen() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels
        // The two calls differ only in the user type argument.
        if (LoginHelper.isLoggedIn()) {
            val loginType = userProvider?.getUserType()
            presenter.launchScreen(screenWidth, screenHeight, loginType, "android", getDensityLabel())
        } else {
            presenter.launchScreen(screenWidth, screenHeight, null, "android", getDensityLabel())
        }

    }

    /**
     * Asks for version info only when a non-zero group ID is stored and the app's version name is
     * non-empty. groupID is read as an Int and turned into a string, so a stored 0 is the value
     * that skips the request. appProvider!! throws if the provider lookup failed.
     */
    private fun reportGroupInfo() {
        val groupId = PreferenceStore.getInt("groupID").toString()
        val appVersion = appProvider!!.getVersionName()
        val appType = AppConfig.getAppType()
        if (!groupId.isNullOrEmpty() && groupId != "0") {
            if (!appVersion.isNullOrEmpty()) {
                presenter.checkVersion(groupId.toInt(), appVersion, null, appType.toInt(), null)
            }
        }
    }

    private fun scheduleSplashTimeout() {
        // Message 1002 fires one second after the flow starts. On the normal routing path it
        // schedules 1003 one second later, so the splash stays about two seconds.
        mHandler.sendEmptyMessageDelayed(1002, 1000)
    }

    /**
     * Keeps the reply and refreshes the cached ad image. An existing file is deleted first and
     * downloaded again only if the delete succeeds; with no file, the image is downloaded fresh.
     * The path is external storage + "/MFAd/" + the URL's file name, the same path message 1002
     * checks, so the two must stay in sync.
     */
    override fun showLaunchScreen(result: LaunchScreenResponse) {
        launchScreenResponse = result
        launchScreenResponse?.let {
            var photoUrl: String?
            try {
                photoUrl = it.photoURL
                if (photoUrl != null) {
                    val savePath = Environment.getExternalStorageDirectory().toString() + "/MFAd/"
                    val recentDownloadImagePath = savePath + FileNameUtils.getFileName(photoUrl)
                    val abc = File(recentDownloadImagePath)
                    if (abc.exists()) {
                        if (abc.delete()) {
                            // If the delete fails, nothing is downloaded and the old file remains
                            // for message 1002.
                            cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(photoUrl, savePath, SplashActivity.ExistingFileDeleteCallback(abc))
                        }
                    } else {
                        cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(photoUrl, savePath, SplashActivity.NewFileDownloadCallback(abc))
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as external storage access, is only logged. Message 1002 then
                // uses normal routing unless a usable image is already on disk.
                e.printStackTrace()
            }
        }
    }

    /**
     * Read by message 1002; null until showLaunchScreen has stored a reply.
     */
    fun getLaunchScreen(): LaunchScreenResponse? {
        return launchScreenResponse
    }

    /**
     * Maps the exact density bucket to a label: 160→android_1, 240→android_2, 320→android_3,
     * 480→android_4, 640→android_5. Any other value, such as 420 dpi, falls back to android_3,
     * since only exact matches count.
     */
    fun getDensityLabel(): String {
        return when (getDensityDpi()) {
            DisplayMetrics.DENSITY_MEDIUM -> {
                "android_1"
            }
            DisplayMetrics.DENSITY_HIGH -> {
                "android_2"
            }
            DisplayMetrics.DENSITY_XHIGH -> {
                "android_3"
            }
            DisplayMetrics.DENSITY_XXHIGH -> {
                "android_4"
            }
            DisplayMetrics.DENSITY_XXXHIGH -> {
                "android_5"
            }
            else -> {
                "android_3"
            }
        }
    }

    /**
     * Reads densityDpi from freshly filled display metrics on each call.
     */
    private fun getDensityDpi(): Int {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.densityDpi
    }

    /**
     * On a download error, deletes the target file so that a failed download leaves no file for
     * message 1002 to accept.
     */
    class ExistingFileDeleteCallback(private val file: File) : cn.aigestudio.downloader.interfaces.SimpleDListener() {
        override fun onError(value: String?) {
            super.onError(value)
            file.delete()
        }
    }

    /**
     * Same behaviour as ExistingFileDeleteCallback, used when no earlier file existed at the
     * target path.
     */
    class NewFileDownloadCallback(private val file: File) : cn.aigestudio.downloader.interfaces.SimpleDListener() {
        override fun onError(value: String?) {
            super.onError(value)
            file.delete()
        }
    }

    /**
     * Runs the two timed steps of the splash. Both read fields that presenter callbacks fill, so
     * only responses received before each message matter.
     */
    inner class SplashHandler(context: SplashActivity) : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                1002 -> {
                    /**
                     * 判断启动页广告图是否存在，存在则打开广告页，否则直接跳转
                     */
                    try {
                        // The ad page opens only when the reply has a non-empty photo URL and the
                        // image at the shared /MFAd/ path both exists and decodes as a bitmap. The
                        // version data and auth result go along with it, and the activity finishes
                        // at once without scheduling 1003.
                        if (getLaunchScreen() != null) {
                            val photoUrl = getLaunchScreen()!!.photoURL
                            if (!photoUrl.isNullOrEmpty()) {
                                val recentDownloadImagePath = Environment.getExternalStorageDirectory().toString() + "/MFAd/" + FileNameUtils.getFileName(photoUrl.toString())
                                val file = File(recentDownloadImagePath)
                                val bitmap = BitmapFactory.decodeFile(recentDownloadImagePath)
                                if (file.exists() && bitmap != null) {
                                    ARouter.getInstance()
                                            .build("/hualalapay_app/ad_page")
                                            .withSerializable("ad_page", showEmpty())
                                            .withSerializable("ad_page_info", getLaunchScreen())
                                            .withSerializable("authCheck", getAuthCheck())
                                            .navigation()
                                    this@SplashActivity.finish()
                                } else {
                                    // This fallback routing is repeated verbatim in the no-image,
                                    // no-URL, no-reply and exception branches, so a change must be
                                    // made in all four copies. Version name "1.12" with first_open
                                    // unset leads to the welcome guide. Otherwise logged-in users
                                    // go to receive (loginType 3) or home. Logged-out users go to
                                    // one-key login, or to login or password login according to
                                    // loginWay.
                                    if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.getBoolean("first_open")) {
                                        // This branch schedules no 1003 message, so neither the
                                        // update check nor finish runs from this handler.
                                        navigateToWelcomeGuide()
                                    } else {
                                        if (LoginHelper.isLoggedIn()) {
                                            if (PreferenceStore.getInt("loginType") == 3) {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_receive/receive")
                                                        .withInt("login_receive_type", 2)
                                                        .navigation()
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_app/icon_home")
                                                        .navigation()
                                            }
                                        } else {
                                            // The login page with source=SplashActivity is used
                                            // only when a SIM is present, the 3g check passes and
                                            // one-key login is supported.
                                            if (DeviceUtil.hasSim(this@SplashActivity) && DeviceUtil.is3gConnected(this@SplashActivity) && DeviceUtil.isOneKeySupported(this@SplashActivity)) {
                                                ARouter.getInstance()
                                                    .build("/hualalapay_user/login")
                                                    .withString("source","SplashActivity")
                                                    .navigation()
                                            } else {
                                                // loginWay 0 picks the normal login page; any other
                                                // stored value picks the password login page.
                                                if (PreferenceStore.getInt("loginWay") == 0)
                                                    ARouter.getInstance()
                                                            .build("/hualalapay_user/login")
                                                            .navigation()
                                                else
                                                    ARouter.getInstance()
                                                            .build("/hualalapay_user/password_login")
                                                            .navigation()
                                            }
                                        }
                                        // The next screen has already been started. 1003 runs a
                                        // second later on this still-alive activity to show
                                        // dialogs and finish it.
                                        mHandler.sendEmptyMessageDelayed(1003, 1000)
                                    }
                                }
                            } else {
                                // Same fallback, for a reply with an empty photo URL.
                                if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.getBoolean("first_open")) {
                                    navigateToWelcomeGuide()
                                } else {
                                    if (LoginHelper.isLoggedIn()) {
                                        if (PreferenceStore.getInt("loginType") == 3) {
                                            ARouter.getInstance()
                                                    .build("/hualalapay_receive/receive")
                                                    .withInt("login_receive_type", 2)
                                                    .navigation()
                                        } else {
                                            ARouter.getInstance()
                                                    .build("/hualalapay_app/icon_home")
                                                    .navigation()
                                        }
                                    } else {
                                        if (DeviceUtil.hasSim(this@SplashActivity) && DeviceUtil.is3gConnected(this@SplashActivity) && DeviceUtil.isOneKeySupported(this@SplashActivity)) {
                                            ARouter.getInstance()
                                                .build("/hualalapay_user/login")
                                                .withString("source","SplashActivity")
                                                .navigation()
                                        } else {
                                            if (PreferenceStore.getInt("loginWay") == 0)
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/login")
                                                        .navigation()
                                            else
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/password_login")
                                                        .navigation()
                                        }
                                    }
                                    mHandler.sendEmptyMessageDelayed(1003, 1000)
                                }
                            }
                        } else {
                            // Same fallback, for when no launch-screen reply has arrived by the
                            // time 1002 runs.
                            if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.getBoolean("first_open")) {
                                navigateToWelcomeGuide()
                            } else {
                                if (LoginHelper.isLoggedIn()) {
                                    if (PreferenceStore.getInt("loginType") == 3) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_receive/receive")
                                                .withInt("login_receive_type", 2)
                                                .navigation()
                                    } else {
                                        ARouter.getInstance()
                                                .build("/hualalapay_app/icon_home")
                                                .navigation()
                                    }
                                } else {
                                    if (DeviceUtil.hasSim(this@SplashActivity) && DeviceUtil.is3gConnected(this@SplashActivity) && DeviceUtil.isOneKeySupported(this@SplashActivity)) {
                                        ARouter.getInstance()
                                            .build("/hualalapay_user/login")
                                            .withString("source","SplashActivity")
                                            .navigation()
                                    } else {
                                        if (PreferenceStore.getInt("loginWay") == 0)
                                            ARouter.getInstance()
                                                    .build("/hualalapay_user/login")
                                                    .navigation()
                                        else
                                            ARouter.getInstance()
                                                    .build("/hualalapay_user/password_login")
                                                    .navigation()
                                    }
                                }
                                mHandler.sendEmptyMessageDelayed(1003, 1000)
                            }
                        }
                    } catch (e: Exception) {
                        // Same fallback, for any exception above, such as decoding or storage
                        // access failing.
                        if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.getBoolean("first_open")) {
                            navigateToWelcomeGuide()
                        } else {
                            if (LoginHelper.isLoggedIn()) {
                                if (PreferenceStore.getInt("loginType") == 3) {
                                    ARouter.getInstance()
                                            .build("/hualalapay_receive/receive")
                                            .withInt("login_receive_type", 2)
                                            .navigation()
                                } else {
                                    ARouter.getInstance()
                                            .build("/hualalapay_app/icon_home")
                                            .navigation()
                                }
                            } else {
                                if (DeviceUtil.hasSim(this@SplashActivity) && DeviceUtil.is3gConnected(this@SplashActivity) && DeviceUtil.isOneKeySupported(this@SplashActivity)) {
                                    ARouter.getInstance()
                                        .build("/hualalapay_user/login")
                                        .withString("source","SplashActivity")
                                        .navigation()
                                } else {
                                    if (PreferenceStore.getInt("loginWay") == 0)
                                        ARouter.getInstance()
                                                .build("/hualalapay_user/login")
                                                .navigation()
                                    else
                                        ARouter.getInstance()
                                                .build("/hualalapay_user/password_login")
                                                .navigation()
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(1003, 1000)
                        }
                    }
                }
                // Reads only the first version record. An update dialog needs existsNewUpdate "1",
                // a non-null isMustUpdate and compareVersion(versionNo, current) returning 1.
                // Every other combination, including an empty record list, shows the startup
                // dialogs instead. The activity is finished at the end.
                1003 -> {
                    //版本更新提示
                    val versionCode: String? = showEmpty()?.records?.getOrNull(0)?.versionNo
                    val currentVersionCode = appProvider!!.getVersionName()
                    // versionKey names the preference that remembers the last optional update
                    // already offered.
                    val versionKey = AppConfig.getVersionKey()
                    val localVersion = PreferenceStore.getString(versionKey)
                    val existsNewUpdate = showEmpty()?.records?.getOrNull(0)?.isExistsNewUpdate
                    if (existsNewUpdate != null) {
                        when (existsNewUpdate) {
                            "0" -> showStartupDialogs()
                            "1" -> {
                                if (showEmpty()?.records?.get(0)?.isMustUpdate != null) {
                                    val mustUpdate = showEmpty()?.records?.get(0)?.isMustUpdate as String
                                    if (!versionCode.isNullOrEmpty() &&
                                            VersionUtils.compareVersion(versionCode, currentVersionCode) == 1) {
                                        if (mustUpdate == "1") {//强制更新提示
                                            // A forced update gives way to the startup dialogs
                                            // only when the POS manager is ready and reports type
                                            // 2.
                                            if (PosManager.getInstance().isReady() && PosManager.getInstance().getPosType() == 2) {
                                                showStartupDialogs()
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_app/version_update_dialog")
                                                        .withSerializable("checkVersion", showEmpty())
                                                        .withSerializable("authCheck", getAuthCheck())
                                                        .navigation()
                                            }
                                        } else { //每个版本号只弹出一次
                                            // For example, if "2.3.0" is stored and offered, the
                                            // startup dialogs show. If "2.4.0" is offered, it is
                                            // stored first and then the dialog opens, so the next
                                            // launch skips it.
                                            if (localVersion != versionCode) {
                                                //缓存版本号
                                                PreferenceStore.putString(versionKey, versionCode)
                                                ARouter.getInstance()
                                                        .build("/hualalapay_app/version_update_dialog")
                                                        .withSerializable("checkVersion", showEmpty())
                                                        .withSerializable("authCheck", getAuthCheck())
                                                        .withString("checkVersion_from", "SplashActivity")
                                                        .navigation()
                                            } else {
                                                showStartupDialogs()
                                            }
                                        }
                                    } else {
                                        showStartupDialogs()
                                    }
                                } else {
                                    showStartupDialogs()
                                }
                            }
                            else -> showStartupDialogs()
                        }
                    } else {
                        showStartupDialogs()
                    }
                    // The splash leaves the stack right after starting whichever dialog was
                    // chosen.
                    this@SplashActivity.finish()
                }
            }
        }
    }

    /**
     * Used to forward the auth result to the ad and update pages; null if showSettleAuthCheck has
     * not run.
     */
    fun getAuthCheck(): SettleAuthCheck? {
        return settleAuthCheck
    }

    override fun showSettleAuthCheck(result: SettleAuthCheck) {
        // Stored only; read when 1003 calls showStartupDialogs or when a page is routed with it.
        settleAuthCheck = result
    }

    override fun showPasswordSetting(result: QueryPasswordSettingResponse) {
        // Stored only; showStartupDialogs checks it when 1003 runs.
        passwordSetting = result
    }

    /**
     * Can start up to three prompts in order: settlement guidance for logged-in type-1 users, a
     * password reminder, and the privacy dialog. Each check is separate, so more than one can be
     * launched in one call.
     */
    private fun showStartupDialogs() {
        val userType = userProvider?.getUserType()
        if (LoginHelper.isLoggedIn() && userType == 1) {
            var settle = userProvider?.getSettle()
            if (settle != null) {
                // processStatus 0 shows guidance 2 and status 4 shows guidance 3. Status 3 also
                // needs a stored auth result, and any other status shows nothing.
                if (settle.processStatus == 0) {
                    ARouter.getInstance()
                            .build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2")
                            .navigation()
                } else if (settle.processStatus == 4) {
                    ARouter.getInstance()
                            .build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3")
                            .navigation()
                } else if (settle.processStatus == 3 && settleAuthCheck != null) {
                    // Under processStatus 3, authState 4 shows guidance 5 with the audit details
                    // and authState 1 shows guidance 4. Other states, including null, show
                    // nothing. Both prompts are limited per settlement ID by BusinessAuthenCounter
                    // and recorded after showing.
                    if (settleAuthCheck!!.authState == null || settleAuthCheck!!.authState != 1) {
                        if (settleAuthCheck!!.authState != null && settleAuthCheck!!.authState == 4) {
                            val merchantNo = userProvider?.getSettle()?.settleID
                            // A null settleID becomes the key "null" through toString, so all such
                            // users share one counter entry.
                            if (BusinessAuthenCounter.isAuthenAllowed(merchantNo.toString())) {
                                ARouter.getInstance()
                                        .build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "5")
                                        .withString("description", settleAuthCheck!!.description)
                                        .withString("reason", settleAuthCheck!!.auditMessage)
                                        .withString("url", settleAuthCheck!!.imageURL)
                                        .navigation()
                                BusinessAuthenCounter.recordAuthen(merchantNo.toString())
                            }
                        }
                    } else {
                        val merchantNo = userProvider?.getSettle()?.settleID
                        // Guidance 4 is skipped for settlement IDs already in the authGuidanceList
                        // set; this method only reads that set.
                        val syncedSettleIds = PreferenceStore.getStringSet("authGuidanceList")
                        val isSynced = syncedSettleIds.contains(merchantNo.toString())
                        if (!isSynced && BusinessAuthenCounter.isAuthenAllowed(merchantNo.toString())) {
                            ARouter.getInstance()
                                    .build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "4")
                                    .withString("description", settleAuthCheck!!.description)
                                    .withString("reason", settleAuthCheck!!.auditMessage)
                                    .withString("page_source", "homePage")
                                    .navigation()
                            BusinessAuthenCounter.recordAuthen(merchantNo.toString())
                        }
                    }
                }
            }
        }
        // The reminder is possible only when the query returned result 0. With no stored
        // mobileList it is shown to any logged-in user. Otherwise it is shown unless some
        // comma-separated entry equals the current access token. Example: list "a,b" with token
        // "b" shows nothing, while token "c" shows the reminder.
        if (passwordSetting != null && passwordSetting?.result == 0) {
            val mobileList = PreferenceStore.getString("mobileList")
            if (mobileList.isNullOrEmpty() && LoginHelper.isLoggedIn()) {
                ARouter.getInstance().build("/hualalapay_user/reminder_password_login").navigation()
            } else {
                var accessToken = userProvider?.getAccessToken()
                val stringList = StringListUtils.splitByComma(mobileList) as ArrayList<String>
                var isInList = false
                for (item in stringList) {
                    if (item == accessToken)
                        isInList = true
                }
                if (!isInList && LoginHelper.isLoggedIn()) {
                    ARouter.getInstance().build("/hualalapay_user/reminder_password_login").navigation()
                }
            }
        }

        // Independent of login state: shown whenever WarnReporter reports a pending privacy
        // notice.
        if (WarnReporter.isPrivacyPending()) {
            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
    }

    /**
     * 设置状态栏透明
     */
    fun setStatusBarTransparent() {
        // Sets light status-bar icons and translucency through StatusBarCompat. On API 21+ it then
        // draws the bar transparent with content laid out beneath it, and any failure is only
        // logged.
        try {
            StatusBarCompat.setLightStatusBar(window, true)
            StatusBarCompat.setTranslucent(window, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS
                // cleared for statusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT //状态栏颜色
                val decorView = window.decorView //获得DecorView
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar
                // without the layout shifting when system bars change.
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the version-check result under the key ad_page, as the ad route does, together with
     * the auth result. It does not finish this activity.
     */
    fun navigateToWelcomeGuide() {
        ARouter.getInstance()
                .build("/hualalapay_app/welcome_guide")
                .withSerializable("ad_page", checkVersion)
                .withSerializable("authCheck", settleAuthCheck)
                .navigation()
    }

    /**
     * Parses the JSON after the first "&" and then "=" of themeConfig (for example "x&img={...}")
     * and reads thirteen image URLs. The list is filled only when all thirteen are non-empty. Each
     * collected URL must map to a file that exists and decodes as a bitmap. A missing segment,
     * invalid JSON or a missing key throws, and the result is false.
     */
    fun hasAllThemeImages(): Boolean {
        return try {
            var loanBtnImageUrl = ""
            var withDrawBtnImageUrl = ""
            var transferBtnImageUrl = ""
            var appreciationBtnImageUrl = ""
            var shopBtnImageUrl = ""
            var tab_mainDefaultImageUrl = ""
            var tab_mainSelectImageUrl = ""
            var tab_wealthDefaultImageUrl = ""
            var tab_wealthSelectImageUrl = ""
            var tab_tradeDefaultImageUrl = ""
            var tab_tradeSelectImageUrl = ""
            var tab_myDefaultImageUrl = ""
            var tab_mySelectImageUrl = ""
            val themeConfig = PreferenceStore.getString("themeConfig")
            if (themeConfig.isNotEmpty()) {
                val list = themeConfig.split("&")
                val listImg = list[1].split("=")
                if (listImg[1].isNotEmpty()) {
                loanBtnImageUrl = org.json.JSONObject(listImg[1]).getString("loanBtnImageUrl")
                withDrawBtnImageUrl = org.json.JSONObject(listImg[1]).getString("withDrawBtnImageUrl")
                transferBtnImageUrl = org.json.JSONObject(listImg[1]).getString("transferBtnImageUrl")
                appreciationBtnImageUrl = org.json.JSONObject(listImg[1]).getString("appreciationBtnImageUrl")
                shopBtnImageUrl = org.json.JSONObject(listImg[1]).getString("shopBtnImageUrl")
                tab_mainDefaultImageUrl = org.json.JSONObject(listImg[1]).getString("tab_mainDefaultImageUrl")
                tab_mainSelectImageUrl = org.json.JSONObject(listImg[1]).getString("tab_mainSelectImageUrl")
                tab_wealthDefaultImageUrl = org.json.JSONObject(listImg[1]).getString("tab_wealthDefaultImageUrl")
                tab_wealthSelectImageUrl = org.json.JSONObject(listImg[1]).getString("tab_wealthSelectImageUrl")
                tab_tradeDefaultImageUrl = org.json.JSONObject(listImg[1]).getString("tab_tradeDefaultImageUrl")
                tab_tradeSelectImageUrl = org.json.JSONObject(listImg[1]).getString("tab_tradeSelectImageUrl")
                tab_myDefaultImageUrl = org.json.JSONObject(listImg[1]).getString("tab_myDefaultImageUrl")
                tab_mySelectImageUrl = org.json.JSONObject(listImg[1]).getString("tab_mySelectImageUrl")
                }
            }

            val arrayList = ArrayList<String>()

            if (tab_mainDefaultImageUrl.isNotEmpty() && loanBtnImageUrl.isNotEmpty() && withDrawBtnImageUrl.isNotEmpty() && transferBtnImageUrl.isNotEmpty() && appreciationBtnImageUrl.isNotEmpty() && shopBtnImageUrl.isNotEmpty() && tab_mainSelectImageUrl.isNotEmpty() && tab_wealthDefaultImageUrl.isNotEmpty() && tab_wealthSelectImageUrl.isNotEmpty() && tab_tradeDefaultImageUrl.isNotEmpty() && tab_tradeSelectImageUrl.isNotEmpty() && tab_myDefaultImageUrl.isNotEmpty() && tab_mySelectImageUrl.isNotEmpty()) {
                arrayList.add(loanBtnImageUrl)
                arrayList.add(withDrawBtnImageUrl)
                arrayList.add(transferBtnImageUrl)
                arrayList.add(appreciationBtnImageUrl)
                arrayList.add(shopBtnImageUrl)
                arrayList.add(tab_mainDefaultImageUrl)
                arrayList.add(tab_mainSelectImageUrl)
                arrayList.add(tab_wealthDefaultImageUrl)
                arrayList.add(tab_wealthSelectImageUrl)
                arrayList.add(tab_tradeDefaultImageUrl)
                arrayList.add(tab_tradeSelectImageUrl)
                arrayList.add(tab_myDefaultImageUrl)
                arrayList.add(tab_mySelectImageUrl)

            }

            var hasAllImages = true
            arrayList.forEach {
                // Theme images live under /MF/, apart from the /MFAd/ ad cache. A file that exists
                // but fails to decode counts as missing.
                val path = Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(it)
                val file = File(path)
                val bitmap = BitmapFactory.decodeFile(path)
                if (!file.exists() || bitmap == null){
                    hasAllImages = false
                }
            }
            hasAllImages
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }
}
