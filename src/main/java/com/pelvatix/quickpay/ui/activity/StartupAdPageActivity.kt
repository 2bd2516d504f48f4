/*
 * Shows a timed full-screen startup ad, then sends the user on into the app in one of three ways:
 * automatically after the countdown, on skip, or after visiting the ad's link. Each automatic exit
 * goes through the same gate. When the app's version name is 1.12 and the first_open preference is
 * false, it opens the welcome guide. Otherwise proceedAfterVersionCheck requests the landing page,
 * shows an update dialog or the subject/authorization guidance, and finishes this activity.
 * canNavigate stops the countdown from routing once skip or an ad link has taken over, and
 * pendingEnterMain defers the main flow to onResume after a link target returns. Links with the pq
 * scheme are dispatched by host through one of three tables chosen by the stored loginType, and
 * two routes go through the presenter, whose answers arrive in showSettle and showSettleAuth.
 */
package com.pelvatix.quickpay.ui.activity

import com.githang.statusbar.StatusBarCompat
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.UrlPlaceholderUtils
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.pelvatix.quickpay.injection.QuickPayComponent
import com.pelvatix.quickpay.di.ApiServiceProvider
import com.pelvatix.quickpay.presenter.SettlePresenter
import com.pelvatix.quickpay.view.SettleView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.kotlin.base.widgets.TaskTextView
import java.io.File
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_app/ad_page")
class StartupAdPageActivity : BaseMvpActivity<SettlePresenter>(), SettleView {
    /**
     * Read from the intent extra ad_page. This version-check result drives the update dialog and
     * is passed on to the welcome guide.
     */
    @Autowired(name = "ad_page")
    @JvmField
    var checkVersion: CheckVersion? = null

    /**
     * Launch-screen ad data: photoURL names the cached image and linkUrl the click target.
     * needLogin decides which click branch runs.
     */
    @Autowired(name = "ad_page_info")
    @JvmField
    var adPageInfo: LaunchScreenResponse? = null

    /**
     * Unlike the intent extras, both providers are looked up by route path. Many methods below
     * dereference appProvider with !!, so a failed lookup throws there.
     */
    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Authorization state handed in by the launching page. It is used by navigateAuthGuidance and
     * the transfer link, and forwarded with the update and welcome routes.
     */
    @Autowired(name = "authCheck")
    @JvmField
    var authCheck: SettleAuthCheck? = null

    private var mSkipSecond: Int = 0
    private var mSkipSecondWaiting: Int = 0
    /**
     * Set when an ad link is opened. onResume then continues into the main flow once the user
     * comes back from the link target. It is cleared once that flow starts.
     */
    private var pendingEnterMain = false

    /** 广告等待时间（秒） */
    private val ANIMATION_DURATION = 5

    /** 是否允许自动导航（点击广告或跳过后设为false） */
    private var canNavigate = true

    /**
     * Builds the injection component for this activity and injects it, then binds the presenter to
     * this view. This lets loadSettle and loadSettleAuthCheck report back through showSettle and
     * showSettleAuth.
     */
    override fun initView() {
        QuickPayComponent.builder()
                .activityComponent(activityComponent)
                .apiServiceProvider(ApiServiceProvider())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Sets up the screen, schedules the countdown, then attaches the ad and skip click handlers.
     * The countdown is armed before the listeners exist, but it only fires 5 seconds later.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_startupadpage)
        initStatusBar()
        initData()
        // Only the image loading and the scheduling are covered here. The delayed lambda runs
        // after onCreate returns, so an exception inside it is outside this try/catch.
        try {
            adPageInfo?.let {
                it.photoURL?.let { photoURL ->
                    val fileName = FileNameUtils.getFileName(photoURL)
                    // The cached ad image is looked up by the file name derived from photoURL
                    // under MFAd on external storage. If the file is missing, no bitmap is set.
                    val path = Environment.getExternalStorageDirectory().toString() + "/MFAd/" + fileName
                    if (File(path).exists()) {
                        val bitmap = BitmapFactory.decodeFile(path)
                        // decodeFile returns null for a file that cannot be decoded. That file is
                        // deleted, and the ImageView is left unchanged.
                        if (bitmap != null) {
                            findViewById<ImageView>(R.id.ivAd).setImageBitmap(bitmap)
                        } else {
                            FileNameUtils.deletePath(path)
                        }
                    }
                }
            }
            // Starts the on-screen countdown text; it runs independently of the Handler delay
            // below.
            findViewById<TaskTextView>(R.id.mTasksView).start()

            // Handler() binds to the main thread's looper here. After 5 × 1000 = 5000 ms it
            // routes, but only if neither skip nor an ad link has cleared canNavigate.
            Handler().postDelayed({
                if (canNavigate) {
                    // Version name 1.12 on a device without the first_open flag goes to the
                    // welcome guide. Every other case enters the version check and the main flow.
                    if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.instance.getBoolean("first_open")) {
                        showEmpty()
                    } else {
                        proceedAfterVersionCheck()
                    }
                }
            }, ANIMATION_DURATION * 1000L)
        } catch (e: Exception) {
            // 发生异常直接执行
            if (canNavigate) {
                // Any exception while loading the cached image or scheduling the countdown skips
                // the wait and routes immediately, using the same gate.
                if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.instance.getBoolean("first_open")) {
                    showEmpty()
                } else {
                    proceedAfterVersionCheck()
                }
            }
        }
        // A click without ad info does nothing. Links are only followed when linkUrl is non-empty,
        // and for needLogin ads only when the user is logged in.
        findViewById<ImageView>(R.id.ivAd).setOnClickListener {
            adPageInfo?.let { pageInfo ->

                if (pageInfo.needLogin) {
                    // 需要登录
                    if (LoginHelper.isLoggedIn()) {
                        // 已登录
                        val linkUrl = pageInfo.linkUrl
                        // A logged-out user clicking a needLogin ad gets no navigation. The
                        // countdown keeps running.
                        if (!linkUrl.isNullOrEmpty()) {
                            val uri = Uri.parse(linkUrl)
                            // Set before navigating, so the pending countdown callback does
                            // nothing and onResume runs the main flow once the user returns from
                            // the link target.
                            canNavigate = false
                            pendingEnterMain = true
                            // Links with the pq scheme are routed in-app by loginType. Any other
                            // scheme is offered to the system as ACTION_VIEW.
                            if ("pq" == uri.scheme) {
                                val loginType = PreferenceStore.instance.getInt("loginType")
                                if (loginType == 1) {
                                    navigateToScheme(uri)
                                }
                                if (loginType == 2) {
                                    navigateToSchemeLite(uri)
                                }
                                // For needLogin ads only loginType 1 and 2 have a table. Any other
                                // value opens nothing, so both flags are restored and the
                                // countdown or skip can still route.
                                if (loginType != 1 && loginType != 2) {
                                    canNavigate = true
                                    pendingEnterMain = false
                                }
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adPageInfo?.linkUrl))
                                // No activity can handle the URL, so startActivity is not called
                                // (it would throw ActivityNotFoundException). The flags are
                                // restored instead.
                                if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                                    startActivity(intent)
                                } else {
                                    canNavigate = true
                                    pendingEnterMain = false
                                }
                            }
                        }
                    }
                } else {
                    // 不需要登录
                    val linkUrl = pageInfo.linkUrl
                    if (!linkUrl.isNullOrEmpty()) {
                        val uri = Uri.parse(linkUrl)
                        canNavigate = false
                        pendingEnterMain = true
                        if ("pq" == uri.scheme) {
                            val loginType = PreferenceStore.instance.getInt("loginType")
                            if (loginType == 1) {
                                navigateToScheme(uri)
                            }
                            if (loginType == 2) {
                                navigateToSchemeLite(uri)
                            }
                            // Ads without a login requirement also accept loginType 3, which uses
                            // the smaller fallback table.
                            if (loginType == 3) {
                                navigateToSchemeFallback(uri)
                            }
                            // Values outside 1 to 3 open nothing and restore the flags, as in the
                            // login branch.
                            if (loginType !in 1..3) {
                                canNavigate = true
                                pendingEnterMain = false
                            }
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adPageInfo?.linkUrl))
                            if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                                startActivity(intent)
                            } else {
                                canNavigate = true
                                pendingEnterMain = false
                            }
                        }
                    }
                }
            }
        }
        // Skip routes at once through the same version gate as the countdown.
        findViewById<LinearLayout>(R.id.lvSkip).setOnClickListener {
            if (canNavigate) {
                // Cleared before routing, so the delayed countdown callback does not route a
                // second time when it fires later.
                canNavigate = false
                if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.instance.getBoolean("first_open")) {
                    showEmpty()
                } else {
                    proceedAfterVersionCheck()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 从广告跳转页返回后继续进入主流程
        if (pendingEnterMain) {
            // Reset first so that further resumes of this activity do not repeat the main flow. On
            // the first resume after onCreate the flag is false and nothing happens.
            pendingEnterMain = false
            if (appProvider!!.getVersionName() == "1.12" && !PreferenceStore.instance.getBoolean("first_open")) {
                showEmpty()
            } else {
                proceedAfterVersionCheck()
            }
        }
    }

    /**
     * 跳转欢迎引导页
     */
    fun showEmpty() {
        // Forwards the version check and auth check received by this page to the welcome guide
        // under the same keys. This page is not finished here.
        ARouter.getInstance().build("/hualalapay_app/welcome_guide")
            .withSerializable("ad_page", checkVersion)
            .withSerializable("authCheck", authCheck)
            .navigation()
    }

    /**
     * Requests the landing page, then either shows an update dialog or runs the auth guidance, and
     * always finishes this activity. Both the countdown and skip funnel here.
     */
    fun proceedAfterVersionCheck() {
        // requireLogin is given the landing-page navigation. loginType 3 lands on the receive page
        // with login_receive_type 2, and every other value on the home page. The version check
        // below runs straight after this call in the same method.
        LoginHelper.requireLogin {
            val loginType = PreferenceStore.instance.getInt("loginType")
            if (loginType == 3) {
                ARouter.getInstance().build("/hualalapay_receive/receive")
                    .withInt("login_receive_type", 2)
                    .navigation()
            } else {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            }
        }

        // 版本更新检查
        val sversionNo = checkVersion?.records?.firstOrNull()?.versionNo
        val mversionNo = appProvider!!.getVersionName()
        val lastUpdateVersion = PreferenceStore.instance.getString(AppConfig.lastUpdateVersionKey())
        val style = checkVersion?.records?.firstOrNull()?.isExistsNewUpdate
        if (style != null) {
            if (style == "1") {
                // get(0) is reached only when style is non-null, which already implies the first
                // record exists.
                val isMustUpdate = checkVersion?.records?.get(0)?.isMustUpdate
                if (isMustUpdate != null) {
                    if (!sversionNo.isNullOrEmpty()) {
                        val compareResult = VersionUtils.compareVersion(sversionNo, mversionNo)
                        // compareVersion(server, local) returning 1 is treated as a newer server
                        // version. Any other result, and a missing isMustUpdate or empty server
                        // version, falls through to navigateAuthGuidance.
                        if (compareResult == 1) {
                            // 存在新版本
                            if (isMustUpdate == "1") {
                                // 强制更新
                                ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                                    .withSerializable("checkVersion", checkVersion)
                                    .withSerializable("authCheck", authCheck)
                                    .navigation()
                            } else {
                                // 弱提示更新
                                if (lastUpdateVersion != sversionNo) {
                                    // Saving the server version makes the optional prompt appear
                                    // once per version. For example, with stored 2.2.0 and server
                                    // 2.3.0, 2.3.0 is saved and the dialog opens. On the next
                                    // launch both are 2.3.0, so the auth guidance runs instead.
                                    PreferenceStore.instance.putString(AppConfig.lastUpdateVersionKey(), sversionNo)
                                    ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                                        .withSerializable("checkVersion", checkVersion)
                                        .withSerializable("authCheck", authCheck)
                                        .withString("checkVersion_from", "StartupAdPageActivity")
                                        .navigation()
                                } else {
                                    navigateAuthGuidance()
                                }
                            }
                        } else {
                            // 无新版本
                            navigateAuthGuidance()
                        }
                    } else {
                        navigateAuthGuidance()
                    }
                } else {
                    navigateAuthGuidance()
                }
            } else {
                navigateAuthGuidance()
            }
        } else {
            navigateAuthGuidance()
        }

        // finish() runs on every path after the chosen dialog or guidance route has been
        // requested, so this page leaves the back stack.
        finish()
    }

    /**
     * 显示主体/授权引导弹窗及隐私弹窗
     */
    private fun navigateAuthGuidance() {
        // Nothing is shown for logged-out users. For userType 1 with a settle record,
        // processStatus 0 and 4 pick guidance 2 and 3, and status 3 looks at the auth check. The
        // privacy dialog at the end is checked for every logged-in user.
        if (LoginHelper.isLoggedIn()) {
            val userType = userProvider?.userType
            if (userType == 1) {
                val settle = userProvider?.settle
                if (settle != null) {
                    if (settle.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2")
                            .navigation()
                    } else if (settle.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3")
                            .navigation()
                    } else if (settle.processStatus == 3) {
                        if (authCheck != null) {
                            // authState 1 means guidance 4 with the check's description and audit
                            // message. State 4 means guidance 5, which also carries the image URL.
                            // Other states show nothing.
                            if (authCheck!!.authState == 1) {
                                val settleGroup = userProvider?.settle?.settleID.toString()
                                // The stored set is only read here. If this settle ID is already
                                // in it, guidance 4 is skipped. A null settle turns into the text
                                // null as the key.
                                val authenList =
                                    PreferenceStore.instance.getStringSet("authGuidanceList")
                                if (!authenList.contains(settleGroup)) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "4")
                                        .withString("description", authCheck!!.description)
                                        .withString("reason", authCheck!!.auditMessage)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                }
                            } else if (authCheck!!.authState == 4) {
                                val settleId = userProvider?.settle?.settleID.toString()
                                // BusinessAuthenCounter decides per settle ID whether guidance 5
                                // may show. Each showing is then recorded with recordAuthen, after
                                // the navigation has been requested.
                                if (com.pelvatix.provider.common.BusinessAuthenCounter.instance.isAuthenAllowed(settleId)) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "5")
                                        .withString("description", authCheck!!.description)
                                        .withString("reason", authCheck!!.auditMessage)
                                        .withString("url", authCheck!!.imageURL)
                                        .navigation()
                                    com.pelvatix.provider.common.BusinessAuthenCounter.instance.recordAuthen(settleId)
                                }
                            }
                        } else {
                            // Status 3 without an auth check only shows a toast. The privacy check
                            // below still runs.
                            Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
            if (WarnReporter.instance.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }
    }

    /**
     * 需登录后进入首页（loginType 为 3 时进入收款页）
     */
    private fun runPostLoginAction() {
        // Same landing-page logic as the start of proceedAfterVersionCheck, but without the
        // version check or finish. Scheme handlers call it before requesting their own guidance
        // dialog.
        LoginHelper.requireLogin {
            val loginType = PreferenceStore.instance.getInt("loginType")
            if (loginType == 3) {
                ARouter.getInstance().build("/hualalapay_receive/receive")
                    .withInt("login_receive_type", 2)
                    .navigation()
            } else {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            }
        }
    }

    /**
     * 需要时显示版本更新弹窗，然后结束当前页面
     */
    private fun showUpdateDialogAndFinish() {
        // Same version logic as proceedAfterVersionCheck, but authCheck is not passed to the
        // dialog and there is no auth-guidance fallback. When no dialog is needed it only
        // finishes.
        val sversionNo = checkVersion?.records?.firstOrNull()?.versionNo
        val mversionNo = appProvider!!.getVersionName()
        val lastUpdateVersion = PreferenceStore.instance.getString(AppConfig.lastUpdateVersionKey())
        val style = checkVersion?.records?.firstOrNull()?.isExistsNewUpdate

        if (style == "1") {
            // style equal to 1 implies the first record exists, so get(0) cannot fail here.
            val isMustUpdate = checkVersion?.records?.get(0)?.isMustUpdate
            if (isMustUpdate != null && !sversionNo.isNullOrEmpty()) {
                val compareResult = VersionUtils.compareVersion(sversionNo, mversionNo)
                if (compareResult == 1) {
                    if (isMustUpdate == "1") {
                        // 强提示更新
                        ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                            .withSerializable("checkVersion", checkVersion)
                            .navigation()
                    } else {
                        // 弱提示更新
                        if (lastUpdateVersion != sversionNo) {
                            PreferenceStore.instance.putString(AppConfig.lastUpdateVersionKey(), sversionNo)
                            ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                                .withSerializable("checkVersion", checkVersion)
                                .withString("checkVersion_from", "StartupAdPageActivity")
                                .navigation()
                        }
                    }
                }
            }
        }
        finish()
    }

    /**
     * Both countdown counters start at the 5-second ad wait.
     */
    private fun initData() {
        mSkipSecond = ANIMATION_DURATION
        mSkipSecondWaiting = ANIMATION_DURATION
    }

    /**
     * 处理 pq scheme 跳转（loginType 为 1）
     */
    private fun navigateToScheme(uri: Uri?) {
        // settle is read once and shared by the transfer, withdraw, qrcode and recharge branches.
        // It may be null.
        val settle = userProvider?.settle
        if (uri != null) {
            val url = uri.toString()
            // Placeholders in the link are replaced before the host is taken. The routing key
            // therefore comes from the replaced URL, while the query parameters below are read
            // from the original uri.
            val newUrl = UrlPlaceholderUtils.replacePlaceholders(url, this)
            val newUri = Uri.parse(newUrl)
            val scheme = newUri.scheme + "://" + newUri.host
            val routerManager = ARouter.getInstance()
            when (scheme) {
                "pq://listdetail" -> {
                    // Rebuilds the link from payOrderNo and transType and hands it to the system
                    // as ACTION_VIEW. A missing parameter is concatenated as the text null.
                    val orderuri = Uri.parse(
                            "pq://listdetail?payOrderNo=" + uri.getQueryParameter("payOrderNo")
                                    + "&&transType=" + uri.getQueryParameter("transType")
                    )
                    val intent = Intent(Intent.ACTION_VIEW, orderuri)
                    startActivity(intent)
                    return
                }
                "pq://transfer" -> {
                    // Gated by processStatus. Status 0 and 4 request the landing page, guidance 2
                    // or 3 and the update check, which finishes this page. Status 3 defers to
                    // showAuthGuidance with the auth check delivered to this page. Other statuses
                    // and a missing settle show a toast and run the main flow.
                    if (settle != null) {
                        if (settle.processStatus == 0) {
                            runPostLoginAction()
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2")
                                .navigation()
                            showUpdateDialogAndFinish()
                        } else if (settle.processStatus == 4) {
                            runPostLoginAction()
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3")
                                .navigation()
                            showUpdateDialogAndFinish()
                        } else if (settle.processStatus == 3) {
                            showAuthGuidance(authCheck)
                        } else {
                            Toast.makeText(BaseApplication.context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            proceedAfterVersionCheck()
                        }

                    } else {
                        Toast.makeText(BaseApplication.context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        proceedAfterVersionCheck()
                    }
                    return
                }

                "pq://withdraw" -> {
                    // Withdraw only needs a settle record to exist; its processStatus is not
                    // checked.
                    if (settle != null) {
                        routerManager.build("/hualalapay_accout/put_forward").navigation()
                        return
                    } else {
                        Toast.makeText(this, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        proceedAfterVersionCheck()
                        return
                    }

                }
                "pq://qrcode" -> {

                    // settle is passed as is, including null.
                    routerManager.build("/hualalapay_user/receipt_QrCode").withSerializable("settle", settle)
                            .navigation()
                    return
                }
                "pq://dealDetailInfo/" -> {

                    return
                }
                // 账户设置
                "pq://accountSetting" -> {
                    // The auth check is fetched again. The result is handled in showSettleAuth
                    // under this same type string.
                    presenter.loadSettleAuthCheck("pq://accountSetting")
                    return
                }
                // 关于我们
                "pq://aboutus" -> {
                    routerManager.build("/hualalapay_mine/about").navigation()
                    return
                }
                // 选择主体和店铺
                "pq://changeSettleOrShop" -> {

                    routerManager.build("/hualalapay_user/settle_list")
                            .withString(
                                    "phone",
                                    PreferenceStore.instance.getString("loginPhoneNumber")
                            ).withInt(
                                    "login_type",
                                    PreferenceStore.instance.getInt("loginType")
                            )
                            .navigation()
                    return
                }
                // 合同列表
                "pq://contractlist" -> {

                    routerManager.build("/hualalapay_user/contract_list").navigation()
                    return
                }

                // 收款设备列表
                "pq://collectiondevicelist" -> {
                    // The shop ID comes from the query; without it nothing opens. The target
                    // receives it together with the extra tpye, which distinguishes the device
                    // list from the cashier list.
                    val shopid = uri.getQueryParameter("shopid")
                    if (shopid != null) {
                        routerManager.build("/hualalapay_user/transfer_cashier_collection")
                                .withString("shop_id", shopid)
                                .withString("tpye", "collectiondevicelist")
                                .navigation()
                    }
                    return
                }
                // 收银员列表
                "pq://cashierlist" -> {
                    val shopid = uri.getQueryParameter("shopid")

                    if (shopid != null) {
                        routerManager.build("/hualalapay_user/transfer_cashier_collection")
                                .withString("shop_id", shopid)
                                .withString("tpye", "cashierlist")
                                .navigation()
                    }
                    return
                }
                // 店铺管理
                "pq://skiptoshopmanager" -> {
                    routerManager.build("/hualalapay_user/store_mangement").navigation()
                    return
                }
                // 语音设置
                "pq://voicesetting" -> {
                    ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                            .withInt("voice_reminder_type", 0)
                            .navigation()
                    return
                }
                // 账户变动明细
                "pq://incomeAndExpenditure" -> {
                    routerManager.build("/hualalapay_accout/trading_flow_list").navigation()
                    return
                }
                // 借款
                "pq://borrowmoney" -> {
                    // Like accountSetting, the result comes back through showSettleAuth, where
                    // borrowmoney gets its own status gating.
                    presenter.loadSettleAuthCheck("pq://borrowmoney")
                    return
                }

                // 充值
                "pq://recharge" -> {
                    // Same processStatus gating as transfer, except that status 3 opens the
                    // recharge page directly instead of checking the auth state.
                    if (settle != null) {
                        if (settle.processStatus == 0) {
                            runPostLoginAction()
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "2")
                                    .navigation()
                            showUpdateDialogAndFinish()
                        } else if (settle.processStatus == 4) {
                            runPostLoginAction()
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "3")
                                    .navigation()
                            showUpdateDialogAndFinish()
                        } else if (settle.processStatus == 3) {
                            routerManager.build("/hualalapay_accout/account_recharge")
                                    .navigation()
                        } else {
                            Toast.makeText(BaseApplication.context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            proceedAfterVersionCheck()
                        }

                    } else {
                        Toast.makeText(BaseApplication.context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        proceedAfterVersionCheck()
                    }
                    return
                }
                // 提现详情
                "pq://withdrawNoticeDetail" -> {
                    routerManager.build("/hualalapay_accout/put_forward_detail")
                            .navigation()
                    return
                }
                "pq://skiptotradelist" -> {
                    routerManager.build("/hualalapay_accout/xg_transfer").navigation()
                    return
                }
                "pq://feedback" -> {
                    routerManager.build("/hualalapay_mine/feedback").navigation()
                    return
                }
            }
            when {
                // Matched with contains on scheme plus host. The message ID comes from the msgid
                // query parameter, and nothing opens without it.
                scheme.contains("pq://orignalmsgdetail") -> {
                    val msgid = uri.getQueryParameter("msgid")
                    if (msgid != null) {
                        routerManager.build("/hualalapay_msg/message_by_id").withString("message_id", msgid).navigation()
                    }
                }

                // Reply details use the replyid query parameter, passed on as replyID. Nothing
                // opens without it.
                scheme.contains("pq://replymsgdetail") -> {
                    val replyid = uri.getQueryParameter("replyid")
                    if (replyid != null) {
                        routerManager.build("/hualalapay_msg/feedback_message").withString("replyID", replyid).navigation()
                    }
                }
            }
        }
    }

    /**
     * 处理 pq scheme 跳转（loginType 为 2）
     */
    private fun navigateToSchemeLite(uri: Uri?) {
        // Used for loginType 2. There is no placeholder replacement, and store-level pages receive
        // the user's shop instead of a settle record.
        if (uri != null) {
            val scheme = uri.scheme + "://" + uri.host
            val routerManager = ARouter.getInstance()
            when (scheme) {
                "pq://qrcode" -> {

                    // The settle record is loaded for the shop's group and settle IDs. showSettle
                    // receives it and opens the QR page.
                    presenter.loadSettle(
                        "pq://qrcode",
                        userProvider?.shop?.groupID,
                        userProvider?.shop?.settleID
                    )
                    return
                }
                "pq://dealDetailInfo/" -> {
                    return
                }
                // 账户设置
                "pq://accountSetting" -> {
                    presenter.loadSettleAuthCheck("pq://accountSetting")
                    return
                }
                // 关于我们
                "pq://aboutus" -> {
                    routerManager.build("/hualalapay_mine/about").navigation()
                    return
                }
                // 选择主体和店铺
                "pq://changeSettleOrShop" -> {

                    routerManager.build("/hualalapay_user/settle_list")
                            .withString(
                                    "phone",
                                    PreferenceStore.instance.getString("loginPhoneNumber")
                            ).withInt(
                                    "login_type",
                                    PreferenceStore.instance.getInt("loginType")
                            )
                            .navigation()
                    return
                }

                // 收款设备列表
                "pq://collectiondevicelist" -> {


                    // The whole shop object goes to the device list under the store key. No query
                    // parameter is read.
                    val collectionDevices =
                            ARouter.getInstance().build("/hualalapay_user/collection_devices")
                    collectionDevices.withSerializable("store", userProvider?.shop)
                            .navigation()
                    return
                }
                // 收银员列表
                "pq://cashierlist" -> {


                    // The cashier list also gets the shop under the store key, unlike the shopid
                    // query used for loginType 1.
                    val cashierLists =
                            ARouter.getInstance().build("/hualalapay_user/cashier_list")
                    cashierLists.withSerializable("store", userProvider?.shop).navigation()
                    return
                }
                // 语音设置
                "pq://voicesetting" -> {
                    ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                            .withInt("voice_reminder_type", 0)
                            .navigation()
                    return
                }
                "pq://skiptotradelist" -> {
                    ARouter.getInstance().build("/hualalapay_accout/xg_transfer").navigation()
                    return
                }
                "pq://feedback" -> {
                    routerManager.build("/hualalapay_mine/feedback").navigation()
                    return
                }
            }
            when {
                scheme.contains("pq://orignalmsgdetail") -> {
                    val msgid = uri.getQueryParameter("msgid")
                    if (msgid != null) {
                        routerManager.build("/hualalapay_msg/message_by_id").withString("message_id", msgid).navigation()
                    }
                }
                scheme.contains("pq://replymsgdetail") -> {
                    val replyid = uri.getQueryParameter("replyid")
                    if (replyid != null) {
                        routerManager.build("/hualalapay_msg/feedback_message").withString("replyID", replyid).navigation()
                    }
                }
            }
        }
    }

    fun initStatusBar() {
        StatusBarCompat.setLightStatusBar(window, true)
        StatusBarCompat.setTranslucent(window, true)

    }

    /**
     * 显示授权引导弹窗
     * 从 SettleAuthCheck 参数提取授权状态信息，根据状态弹出对应引导
     * @param check 为 null 时提示未获取到授权信息
     */
    private fun showAuthGuidance(check: SettleAuthCheck?) {

        // A null check is mapped to the sentinel 9999, so only a present check reaches the state
        // branches. The text fields default to empty strings.
        val description = check?.description ?: ""
        val url = check?.imageURL ?: ""
        val reason = check?.auditMessage ?: ""
        val authState = check?.authState ?: 9999

        // authState 1 and 4 request the landing page, guidance 4 or 5 and then the update check,
        // which finishes this page. State 3 shows a toast and runs the main flow. Any other value
        // opens the wallet-account transfer page without finishing.
        if (authState != 9999) {
            if (authState == 1) {
                runPostLoginAction()
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                        .withString("description",description)
                        .navigation()
                showUpdateDialogAndFinish()
            } else if (authState == 4) {
                runPostLoginAction()
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                        .withString("description",description)
                        .withString("reason", reason)
                        .withString("url", url)
                        .navigation()
                showUpdateDialogAndFinish()
            } else if (authState == 3) {
                Toast.makeText(this, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                proceedAfterVersionCheck()
            } else {
                ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account").navigation()
            }

        } else {
            Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
            proceedAfterVersionCheck()
        }
    }

    /**
     * 处理 pq scheme 跳转（loginType 为 3）
     */
    private fun navigateToSchemeFallback(uri: Uri?) {
        // Used for loginType 3, which is reached only from ads that need no login. It handles four
        // exact routes plus the two message lookups; unmatched hosts open nothing.
        if (uri != null) {
            val url = uri.toString()
            // Placeholders are replaced before the host is taken, as in navigateToScheme. Query
            // parameters are still read from the original uri.
            val newUrl = UrlPlaceholderUtils.replacePlaceholders(url, this)
            val newUri = Uri.parse(newUrl)
            val scheme = newUri.scheme + "://" + newUri.host
            val routerManager = ARouter.getInstance()
            when (scheme) {
                "pq://aboutus" -> {
                    routerManager.build("/hualalapay_mine/about").navigation()
                    return
                }
                "pq://skiptotradelist" -> {
                    ARouter.getInstance().build("/hualalapay_accout/xg_transfer").navigation()
                    return
                }
                "pq://voicesetting" -> {
                    ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                            .withInt("voice_reminder_type", 0)
                            .navigation()
                    return
                }
                "pq://feedback" -> {
                    routerManager.build("/hualalapay_mine/feedback").navigation()
                    return
                }
            }
            when {
                scheme.contains("pq://orignalmsgdetail") -> {
                    val msgid = uri.getQueryParameter("msgid")
                    if (msgid != null) {
                        routerManager.build("/hualalapay_msg/message_by_id").withString("message_id", msgid).navigation()
                    }
                }
                scheme.contains("pq://replymsgdetail") -> {
                    val replyid = uri.getQueryParameter("replyid")
                    if (replyid != null) {
                        routerManager.build("/hualalapay_msg/feedback_message").withString("replyID", replyid).navigation()
                    }
                }
            }
        }
    }

    /**
     * type is ignored. Any loaded settle opens the receipt QR page.
     */
    override fun showSettle(type: String, result: Settle) {
        val routerManager = ARouter.getInstance()
        routerManager.build("/hualalapay_user/receipt_QrCode").withSerializable("settle", result)
                .navigation()
    }

    /**
     * Handles the fetched auth check for the borrowmoney and accountSetting links. Other type
     * strings do nothing.
     */
    override fun showSettleAuth(type: String, result: SettleAuthCheck) {
        val settle = userProvider?.settle
        val accessToken = userProvider?.accessToken
        val userType = userProvider?.userType
        // toString on a null settle gives the text null, which then becomes the counter key.
        val settleId = userProvider?.settle?.settleID.toString()
        if (type == "pq://borrowmoney") {
            if (settle != null) {
                // Status 0 and 4 land on the main page with guidance 2 or 3 and the update check.
                // Status 3 depends on the auth state. Other statuses and a missing settle show a
                // toast and run the main flow.
                if (settle.processStatus == 0) {
                    runPostLoginAction()
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "2")
                        .navigation()
                    showUpdateDialogAndFinish()
                } else if (settle.processStatus == 4) {
                    runPostLoginAction()
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "3")
                        .navigation()
                    showUpdateDialogAndFinish()
                } else if (settle.processStatus == 3) {
                    // authState 1 and 4 request the landing page and show guidance only when
                    // BusinessAuthenCounter allows it for this settle. The showing is recorded,
                    // then the update check runs and finishes. State 3 shows a toast and runs the
                    // main flow. Any other state opens the loan web view.
                    if (result.authState == 1) {
                        runPostLoginAction()
                        if(BusinessAuthenCounter.instance.isAuthenAllowed(settleId)) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                .withString("description", result.description)
                                .withString("reason", result.auditMessage)
                                .navigation()
                            BusinessAuthenCounter.instance.recordAuthen(settleId)
                        }
                        showUpdateDialogAndFinish()
                    } else if (result.authState == 4) {
                        runPostLoginAction()
                        if(BusinessAuthenCounter.instance.isAuthenAllowed(settleId)) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                .withString("description", result.description)
                                .withString("reason", result.auditMessage)
                                .withString("url", result.imageURL)
                                .navigation()
                            BusinessAuthenCounter.instance.recordAuthen(settleId)
                        }
                        showUpdateDialogAndFinish()
                    } else if (result.authState == 3) {
                        Toast.makeText(BaseApplication.context, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        proceedAfterVersionCheck()
                    } else {
                        ARouter.getInstance().build("/providerlayer/webview_with_borrow_title")
                            .withString(
                                "url",
                                "https://shoploan.example/api/loan/index?source=quickpay"
                            )
                            .navigation()
                    }

                } else {
                    Toast.makeText(BaseApplication.context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT)
                        .show()
                    proceedAfterVersionCheck()
                }

            } else {
                Toast.makeText(BaseApplication.context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                proceedAfterVersionCheck()
            }
        } else if (type == "pq://accountSetting") {
            // userType 1 opens settings with login_type 1; any other value, including null, uses
            // 2. The access token goes under the phone key, together with the audit message and
            // image URL.
            if (userType != 1) {
                ARouter.getInstance().build("/hualalapay_user/user_setting").withInt("login_type",2)
                    .withString("phone", accessToken)
                    .withString("auth_description",result?.auditMessage)
                    .withString("auth_url", result?.imageURL)
                    .navigation()
            } else {
                ARouter.getInstance().build("/hualalapay_user/user_setting").withInt("login_type",1)
                    .withString("phone", accessToken)
                    .withString("auth_description",result?.auditMessage)
                    .withString("auth_url", result?.imageURL)
                    .navigation()
            }
        }
    }
}
