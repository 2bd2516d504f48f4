/*
 * Shows a swipeable welcome guide of three pages with tappable indicator dots, then routes the
 * user onward when they leave it. `onCreate` inflates every page up front into `guideViews`, which
 * `GuidePagerAdapter` serves. Swipes and dot taps both end in `updateIndicator`, which keeps one
 * dot enabled and tracks it in `currentIndex`. Leaving through the enter button or back runs
 * `finishGuide`. That calls `navigateAfterVersionCheck`, which may open an update dialog from the
 * injected `checkVersion`; otherwise it calls `navigateByUserState`, which picks guidance and
 * privacy dialogs from login state, settle status and `authCheck`.
 */
package com.pelvatix.quickpay.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.githang.statusbar.StatusBarCompat
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import kotlinx.android.synthetic.main.activity_guide.*

@Route(path = "/hualalapay_app/welcome_guide")
class WelcomeGuideActivity : BaseActivity(), View.OnClickListener {

    // Injected from the "ad_page" intent extra and null when absent. Only its first record decides
    // whether an update dialog opens.
    @Autowired(name = "ad_page")
    @JvmField var checkVersion: CheckVersion? = null

    // Forwarded to the update dialog, and read by `navigateByUserState` when the settle status is
    // 3.
    @Autowired(name = "authCheck")
    @JvmField var authCheck: SettleAuthCheck? = null

    // Must be non-null by the time `navigateAfterVersionCheck` runs, which dereferences it with
    // `!!`.
    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField var appProvider: PelvatixAppProvider? = null

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var userProvider: PelvatixUserProvider? = null

    private lateinit var pagerAdapter: GuidePagerAdapter
    // One inflated view per entry of `guideLayouts`, in the same order. The adapter hands these
    // out directly instead of inflating on demand.
    private val guideViews: MutableList<View> = ArrayList()
    private lateinit var enterButton: Button
    // One dot per guide page, taken in order from the children of `R.id.ll`.
    private lateinit var indicators: Array<ImageView>

    // Page index whose dot is currently enabled.
    private var currentIndex: Int = 0

    companion object {
        /**
         * Defines the page order. The last layout must contain `R.id.btn_enter`, and `R.id.ll`
         * needs at least this many `ImageView` children.
         */
        private val guideLayouts = intArrayOf(R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        setStatusBarTransparent()

        // Only the last page wires the enter button: with three layouts, that is index 2.
        guideLayouts.indices.forEach { index ->
            val view = LayoutInflater.from(this).inflate(guideLayouts[index], null, false)
            if (index == guideLayouts.size - 1) {
                enterButton = view.findViewById(R.id.btn_enter) as Button
                // `onClick` uses the "enter" tag to tell the button from indicator dots, whose
                // tags are `Int` page indices.
                enterButton.tag = "enter"
                enterButton.setOnClickListener(this)
            }
            guideViews.add(view)
        }

        pagerAdapter = GuidePagerAdapter(guideViews, this)
        vp_guide.adapter = pagerAdapter
        // Swipes reach `updateIndicator` through `PageChangeListener`, keeping the dots in step
        // with the pager.
        vp_guide.addOnPageChangeListener(PageChangeListener())
        // Must follow `setContentView`, because it looks up `R.id.ll` in that layout.
        initIndicators()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Marks the guide as seen whenever the activity is paused, not only when the user leaves
        // through the button.
        PreferenceStore.putBoolean("first_open", true)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initIndicators() {
        val indicatorLayout: LinearLayout = findViewById(R.id.ll) as LinearLayout
        // Each dot starts disabled and gets its page index as tag, so `onClick` can cast the tag
        // back to `Int`.
        indicators = Array(guideLayouts.size) { index ->
            (indicatorLayout.getChildAt(index) as ImageView).apply {
                isEnabled = false
                setOnClickListener(this@WelcomeGuideActivity)
                tag = index
            }
        }
        currentIndex = 0
        // Starts on the first page with only its dot lit.
        indicators[currentIndex].isEnabled = true
    }

    fun selectPage(index: Int) {
        // Indices outside the page range are ignored.
        if (index in guideLayouts.indices) {
            vp_guide.currentItem = index
        }
    }

    fun updateIndicator(index: Int) {
        // Does nothing when the index is already current. From page 0, moving to 2 enables dot 2,
        // disables dot 0 and sets `currentIndex` to 2.
        if (index in 0..guideLayouts.size && currentIndex != index) {
            indicators[index].isEnabled = true
            indicators[currentIndex].isEnabled = false
            currentIndex = index
        }
    }

    override fun onClick(v: View) {
        if (v.tag == "enter") {
            finishGuide()
            return
        } else {
            // Any view other than the button is a dot. Changing the pager's page also fires
            // `onPageSelected`, so one of the two `updateIndicator` calls finds `currentIndex`
            // already equal and does nothing.
            val position = v.tag as Int
            selectPage(position)
            updateIndicator(position)
        }
    }

    // Routes onward first, then records the guide as seen, then closes this screen.
    fun finishGuide() {
        navigateAfterVersionCheck()
        PreferenceStore.putBoolean("first_open", true)
        finish()
    }

    fun navigateAfterVersionCheck() {
        // The callback picks the destination by the stored "loginType". Type 3 opens the receive
        // page with `login_receive_type` 2; any other type opens the icon home page.
        LoginHelper.requireLogin {
            if (PreferenceStore.getInt("loginType") == 3) {
                ARouter.getInstance()
                        .build("/hualalapay_receive/receive")
                        .withInt("login_receive_type", 2)
                        .navigation()
            } else {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            }
        }
        // Only the first version record is used. A null checkVersion or null or empty records
        // leaves these null and falls through to navigateByUserState.
        val versionInfo = checkVersion?.records?.firstOrNull()
        val databaseVersion = versionInfo?.versionNo
        // Throws if the app provider was not injected.
        val appVersion = appProvider!!.getVersionName()
        val sharedPreferenceVersion = PreferenceStore.getString(AppConfig.getVersionKey())
        // Only a value of "1" considers an update. A null `versionInfo` makes this comparison
        // false, so routing falls back to user state.
        if (versionInfo?.isExistsNewUpdate == "1") {
            val isForceUpdate = versionInfo.isMustUpdate
            // A null `isMustUpdate` routes by user state through the elvis branch.
            isForceUpdate?.let {
                if (!databaseVersion.isNullOrEmpty()) {
                    // Only a result of 1 from `VersionUtils.compareVersion` with the server
                    // version first leads to a dialog. Any other result routes by user state.
                    if (VersionUtils.compareVersion(databaseVersion!!, appVersion) == 1) {
                        // A forced update opens the dialog every time and records nothing.
                        if (isForceUpdate == "1") {
//                     MustUpdate
                            ARouter.getInstance()
                                    .build("/hualalapay_app/version_update_dialog")
                                    .withSerializable("checkVersion", checkVersion)
                                    .withSerializable("authCheck", authCheck)
                                    .navigation()
                        } else {
                            // An optional update prompts once per server version. If the stored
                            // value is "2.1.0" and the server also reports "2.1.0", no dialog
                            // opens. A newer server value is stored before the dialog opens.
                            if (sharedPreferenceVersion != databaseVersion) {
                                //首次提示
                                PreferenceStore.putString(AppConfig.getVersionKey(), databaseVersion)
                                ARouter.getInstance()
                                        .build("/hualalapay_app/version_update_dialog")
                                        .withSerializable("checkVersion", checkVersion)
                                        .withSerializable("authCheck", authCheck)
                                        .withString("checkVersion_from", "StartupAdPageActivity")
                                        .navigation()
                            } else {
                                navigateByUserState()
                            }
                        }
                    } else {
                        navigateByUserState()
                    }
                } else {
                    navigateByUserState()
                }
            } ?: navigateByUserState()

        } else {
            navigateByUserState()
        }
        finish()
    }

    // Does nothing unless logged in. For user type 1 with a settle record, `processStatus` 0 opens
    // guidance "2", 4 opens guidance "3", and 3 depends on `authCheck`.
    fun navigateByUserState() {
        if (LoginHelper.isLoggedIn()) {
            if (userProvider?.getUserType() == 1) {
                val settle = userProvider?.getSettle()
                if (settle != null) {
                    if (settle.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()
                    } else if (settle.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()
                    } else if (settle.processStatus == 3) {
                        // A null `authCheck` shows a toast instead of a dialog.
                        if (authCheck != null) {
                            if (authCheck!!.authState == 1) {
                                val settleID: String = userProvider?.getSettle()?.settleID.toString()
                                // Guidance "4" is skipped for settle IDs already in the
                                // "authGuidanceList" set. This method only reads that set.
                                val authenList : Set<String> = PreferenceStore.getStringSet("authGuidanceList")
                                if (!authenList.contains(settleID)) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                        .withString("description", authCheck!!.description)
                                        .withString("reason", authCheck!!.auditMessage)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                }
                            } else if (authCheck!!.authState == 4) {
                                val settleID: String = userProvider?.getSettle()?.settleID.toString()
                                // Guidance "5" opens only when `BusinessAuthenCounter` allows it
                                // for this settle. Each showing is recorded, so the counter can
                                // limit repeats.
                                if (BusinessAuthenCounter.isAuthenAllowed(settleID)){
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                        .withString("description", authCheck!!.description)
                                        .withString("reason", authCheck!!.auditMessage)
                                        .withString("url", authCheck!!.imageURL)
                                        .navigation()
                                    BusinessAuthenCounter.recordAuthen(settleID)
                                }
                            }
                        } else {
                            Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
            // Checked for every logged-in user, whatever branch ran above.
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance()
                        .build("/hualalapay_app/privacy_protect_dialog")
                        .navigation()
            }
        }
    }

    // Called from `onCreate` after the content view is set, so guide pages can draw under the
    // status bar.
    fun setStatusBarTransparent() {
        StatusBarCompat.setLightStatusBar(window, true)
        StatusBarCompat.setTranslucent(window, true)
    }

    // Back also routes onward and marks the guide as seen, like the enter button.
    override fun onBackPressed() {
        super.onBackPressed()
        finishGuide()
    }

    // Serves the pre-inflated pages. `instantiateItem` adds the view and returns the view itself
    // as its key, so `isViewFromObject` compares by identity and `destroyItem` removes that same
    // view. A null list reports zero pages.
    inner class GuidePagerAdapter(private val views: List<View>?, private val context: Context) : PagerAdapter() {

        override fun getCount(): Int = views?.size ?: 0

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container as ViewPager).removeView(views!![position])
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(views!![position])
            return views[position]
        }
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * Keeps the dots in step when the user swipes between pages.
         */
        override fun onPageSelected(position: Int) {
            updateIndicator(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
