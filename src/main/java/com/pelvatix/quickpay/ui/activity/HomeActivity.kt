/*
 * Hosts the main tabbed screen. onCreate reads a deep-link path and router-injected extras, adds
 * three or four tab fragments depending on userType, and shows one through showFragment, which
 * hides every fragment in fragmentStack and shows the one at the given index. Because the tab
 * order differs by user type, the account list sits at index 2 when userType is 1 and at index 1
 * otherwise, and onCreate, onStart, onAccountSelected and onDismiss all branch on that. Startup
 * also starts MQTTService, applies a tab-bar theme, may set up analytics and push, requests
 * permissions before setting up offline speech synthesis, and for userType 1 asks the presenter
 * for a balance that showBalance may turn into a tip dialog.
 */
package com.pelvatix.quickpay.ui.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.TtsMode
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.ui.activity.BaseMvpHomeActivity
import com.pelvatix.base.widgets.ContentAlertDialog
import com.pelvatix.base.widgets.bottomtabbar.BottomTabBar
import com.pelvatix.fortune.ui.fragment.FortuneFragment
import com.pelvatix.home.ui.fragment.AccoutListFragment
import com.pelvatix.home.ui.fragment.HomeFragment
import com.pelvatix.mine.ui.fragment.MineFragment
import com.pelvatix.provider.common.callback.AccountCallback
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.pelvatix.quickpay.baidutts.resource.OfflineResource
import com.pelvatix.quickpay.injection.QuickPayComponent
import com.pelvatix.quickpay.di.ApiServiceProvider
import com.pelvatix.quickpay.presenter.BalancePresenter
import com.pelvatix.quickpay.view.BalanceView
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.android.synthetic.main.activity_home.*
import org.jaltara.push.channel.PushMessageHandler
import org.jaltara.push.dispatch.PushDispatcher
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Stack

@Route(path = "/hualalapay_app/icon_home")
class HomeActivity : BaseMvpHomeActivity<BalancePresenter>(), AccountCallback, BalanceView {

    /**
     * Router-injected account filter; when present at creation the screen opens on the account tab
     * and the filter is passed to the account fragment as its arguments.
     */
    @JvmField
    @Autowired(name = "filtering_account")
    var filteringAccount: FilteringAccount? = null

    /**
     * Every tab layout and tab switch depends on userType from this provider; when it is null,
     * onCreate adds no fragments and sets up no tabs.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Cached by invalidateFragmentState so the reflective lookup runs only until both this and
     * fragmentManagerObject are found.
     */
    private var savedStateMethod: Method? = null
    private var fragmentManagerObject: Any? = null

    /**
     * A value of "shopper" makes onStart switch to the account tab, after which it is reset to
     * empty so later onStart calls skip that branch.
     */
    @JvmField
    @Autowired(name = "type")
    var openType: String = ""

    /**
     * Used as an ordered list rather than a stack: fragments are appended in tab order, so a tab
     * index is also an index into this collection.
     */
    private val fragmentStack: Stack<Fragment> = Stack<Fragment>()

    // Fragment 懒加载
    private val mHomeFragment by lazy { HomeFragment() }
    /**
     * These lazy instances are the same objects added to the transactions and to fragmentStack, so
     * calls made on them reach the fragments on screen.
     */
    private val mAccountFragment by lazy { AccoutListFragment() }
    private val mFoutuneFragment by lazy { FortuneFragment() }
    private val mMineFragment by lazy { MineFragment() }

    /**
     * When false, the next showFragment(..., true) keeps the account filter set by
     * onAccountSelected instead of clearing it; showFragment sets it back to true afterwards.
     */
    private var autoSelectAccount = true
    /**
     * First path segment of the launching URI, compared with "shopper" and "fortune" in onStart.
     */
    private var deepLinkPath: String = ""

    override fun initView() {
        // Builds the injection component and injects this activity; presenter must be injected
        // before setView and the balance query in onCreate can use it.
        QuickPayComponent.builder()
                .activityComponent(activityComponent)
                .apiServiceProvider(ApiServiceProvider())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Simple names of the superclasses that invalidateFragmentState stops at while walking up from
     * this class.
     */
    private val fragmentClassNames = arrayOf("Activity", "FragmentActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)
        // Only the first path segment is kept; for a URI with path /shopper/x, deepLinkPath
        // becomes "shopper".
        if (intent.data != null) {
            val uri = intent.data
            val segments = uri!!.pathSegments
            if (segments != null && segments.size > 0) {
                deepLinkPath = segments[0]
            }
        }
        // userType 1 gets four tabs (home, fortune, account, mine); any other value gets three
        // (home, account, mine).
        userProvider?.let {
            if (it.userType != 1) {
                addFragmentsWithoutFortune()
                setupTabsWithoutFortune()
            } else {
                addAllFragments()
                setupTabsWithFortune()
            }
            // With a filter, the account tab is selected with isSelect false, so the filter is not
            // cleared and onConfirm is not called at this point.
            filteringAccount?.let {
                userProvider?.let {
                    if (it.userType != 1) {
                        mBottomNavBar.setCurrentTab(1)
                        showFragment(1, false)
                        val bundle = Bundle()
                        bundle.putSerializable("filtering_account", filteringAccount)
                        mAccountFragment.setArguments(bundle)
                    } else {
                        mBottomNavBar.setCurrentTab(2)
                        showFragment(2, false)
                        val bundle = Bundle()
                        bundle.putSerializable("filtering_account", filteringAccount)
                        mAccountFragment.setArguments(bundle)
                    }
                }

            } ?: let {
                // Reached only when filteringAccount is null; the home tab at index 0 is shown.
                showFragment(0, false)
                mBottomNavBar.setCurrentTab(0)
            }

        }

        // A failure to start the service is printed and does not stop the rest of onCreate.
        try {
            startService(Intent(this, MQTTService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        injectDependencies()
        // Runs only when the flag is unset and the app has been updated since it was installed;
        // setting the flag first makes this block run at most once while the flag stays stored.
        if (!PreferenceStore.instance.getBoolean("is_show_privacy") && !isFreshInstall(this)) {
            PreferenceStore.instance.putBoolean("is_show_privacy", true)
            initUmeng()
            registerPush()
        }
        // From API level M permissions are checked at runtime and the voice engine may wait for
        // the permission result; older versions initialise it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded()
        } else {
            initVoiceEngine()
        }
        // Only userType 1 queries the balance, using the stored groupID (the org) and settleId.
        try {
            userProvider?.let {
                if (it.userType == 1)
                    presenter.queryBalance(PreferenceStore.instance.getInt("groupID"), PreferenceStore.instance.getInt("settleId"))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first element is compared with "000" and the third carries the tip; the second element
     * is not read.
     */
    override fun showBalance(result: Triple<String, String, QueryBalanceWhitSettleIDRes>) {
        try {
            if ("000" == result.first) {
                // The dialog appears only when needShowTip is true and tipContent is non-empty;
                // null, false or empty values show nothing, and any exception is printed.
                if (result.third.needShowTip != null) {
                    if (result.third.needShowTip!!) {
                        val tipContent = result.third.tipContent
                        if (!tipContent.isNullOrEmpty())
                            ContentAlertDialog(this, tipContent!!).show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The voice engine is initialised here whatever the request code or the grant results, so a
     * denial does not stop initialisation from being attempted; only code 1001 is logged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1001) {
            val perms = Arrays.toString(permissions)
            val result = Arrays.toString(grantResults)
            Log.d("HomeActivity", "onRequestPermissionsResult(): permissions = $perms, grantResults = $result")
        }
        initVoiceEngine()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * If every permission is already granted, the engine starts now; otherwise it waits for
     * onRequestPermissionsResult.
     */
    private fun requestPermissionsIfNeeded() {
        if (checkPermissions()) {
            initVoiceEngine()
        }
    }

    /**
     * Any exception from initBaiduTts, including one from building its parameters, is printed and
     * swallowed so startup continues.
     */
    private fun initVoiceEngine() {
        try {
            initBaiduTts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermissions(): Boolean {
        val perCamera = checkSelfPermission(Manifest.permission.CAMERA)
        val perReadExternalStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        val perWriteExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val perReadPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
        val perChangeWifiState = checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
        val perWakeLock = checkSelfPermission(Manifest.permission.WAKE_LOCK)
        val perModifyAudioSettings = checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val perWriteSettings = checkSelfPermission(Manifest.permission.WRITE_SETTINGS)
        val perAccessWifi = checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
        val perUseFingerprint = checkSelfPermission(Manifest.permission.USE_FINGERPRINT)

        val needPermission = ArrayList<String>()
        if (PackageManager.PERMISSION_GRANTED != perCamera) {
            needPermission.add(Manifest.permission.CAMERA)
        }
        if (PackageManager.PERMISSION_GRANTED != perReadExternalStorage) {
            needPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (PackageManager.PERMISSION_GRANTED != perWriteExternalStorage) {
            needPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (PackageManager.PERMISSION_GRANTED != perReadPhoneState) {
            needPermission.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (PackageManager.PERMISSION_GRANTED != perChangeWifiState) {
            needPermission.add(Manifest.permission.CHANGE_WIFI_STATE)
        }
        if (PackageManager.PERMISSION_GRANTED != perWakeLock) {
            needPermission.add(Manifest.permission.WAKE_LOCK)
        }
        if (PackageManager.PERMISSION_GRANTED != perModifyAudioSettings) {
            needPermission.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        if (PackageManager.PERMISSION_GRANTED != perWriteSettings) {
            needPermission.add(Manifest.permission.WRITE_SETTINGS)
        }
        if (PackageManager.PERMISSION_GRANTED != perAccessWifi) {
            needPermission.add(Manifest.permission.ACCESS_WIFI_STATE)
        }
        if (PackageManager.PERMISSION_GRANTED != perUseFingerprint) {
            needPermission.add(Manifest.permission.USE_FINGERPRINT)
        }

        if (!needPermission.isEmpty()) {
            try {
                // An exception from the request is printed, but false is still returned, so the
                // engine then waits for a callback.
                requestPermissions(needPermission.toTypedArray(), 1001)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }
        return true
    }

    /**
     * 初始化百度语音设置
     */
    private fun initBaiduTts() {
        // The same mode is used for authorisation and for initTts.
        var ttsMode: TtsMode = TtsMode.MIX
        val speechSynthesizer = SpeechSynthesizer.getInstance()

        val authInfo = speechSynthesizer.auth(ttsMode)
        // A failed authorisation is only logged; parameters are still set and initTts still runs.
        if (!authInfo.isSuccess) {
            val errorMsg = authInfo.ttsError
            val error = "鉴权失败" + " =" + errorMsg.detailMessage
            Log.d("baiduVoice", error)
        } else {
            Log.d("baiduVoice", "验证通过，离线正式授权文件存在。")
        }

        val params = buildTtsParams(BaseApplication.context)
        if (params != null) {
            // Each parameter is applied before initTts, so values set here are in place when the
            // engine starts.
            for (entry in params.entries) {
                speechSynthesizer.setParam(entry.key, entry.value)
            }
        }

        // A non-zero return is treated as an error code and logged.
        val ret = speechSynthesizer.initTts(ttsMode)
        if (ret != 0) {
            Log.d("baiduVoice", "【error】initTts 初始化失败" + " + errorCode：" + ret)
        }
        Log.d("baiduVoice", "合成引擎初始化成功")
    }

    /**
     * Builds the string map applied in initBaiduTts; every value, numeric ones included, is passed
     * as a string.
     */
    protected fun buildTtsParams(context: Context): Map<String, String> {
        val params = HashMap<String, String>()

        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0")
        params.put(SpeechSynthesizer.PARAM_VOLUME, "15")
        params.put(SpeechSynthesizer.PARAM_SPEED, "7")
        params.put(SpeechSynthesizer.PARAM_PITCH, "5")
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT)


        /**
         * 离线语音合成：
         */
        val offlineResource = createOfflineResource(context, "F")

        // Text and model file names come from the offline resource created just above; a null
        // resource throws here, and initVoiceEngine catches it.
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource!!.textFilename)
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.modelFilename)

        return params
    }

    /**
     * 获得离线合成的信息
     */
    protected fun createOfflineResource(context: Context, voiceType: String): OfflineResource? {
        // Returns null when the OfflineResource constructor throws; the error and its message are
        // logged.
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
     * invalidateFragmentState runs after the superclass has saved the state, so it always acts on
     * the state-saved fragment holder.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        invalidateFragmentState()
    }

    private fun invalidateFragmentState() {
        // Before HONEYCOMB nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return

        try {
            // After the first successful lookup, later calls only invoke the cached method on the
            // cached object.
            if (savedStateMethod != null && fragmentManagerObject != null) {
                savedStateMethod!!.invoke(fragmentManagerObject)
                return
            }

            var currentClass: Class<*>? = javaClass
            // Walks up the superclasses until one is named Activity or FragmentActivity; if none
            // matches, the class becomes null and the resulting exception is swallowed below.
            while (true) {
                currentClass = currentClass!!.superclass
                if (fragmentClassNames[0] == currentClass!!.simpleName || fragmentClassNames[1] == currentClass.simpleName) {
                    break
                }
            }

            // Reads mFragments from the matched superclass, then looks up noteStateNotSaved with
            // no parameters on that object's class chain, caches both and invokes it; every
            // exception is ignored.
            val field = getDeclaredFieldOf(currentClass, "mFragments")
            field?.let {
                fragmentManagerObject = field.get(this)

                savedStateMethod = getDeclaredMethodOf(fragmentManagerObject!!, "noteStateNotSaved")
                savedStateMethod?.let {
                    savedStateMethod!!.invoke(fragmentManagerObject)
                }
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Looks only in the given class, not its superclasses; a null class or a missing field throws
     * NoSuchFieldException, and a found field is made accessible.
     */
    @Throws(NoSuchFieldException::class)
    private fun getDeclaredFieldOf(cls: Class<*>?, fieldName: String): Field? {
        var cls = cls
        if (cls == null) {
            throw NoSuchFieldException()
        }
        try {
            val field = cls.getDeclaredField(fieldName)
            field.isAccessible = true
            return field
        } finally {
            cls = cls.superclass
        }
    }

    /**
     * Searches the object's class and then each superclass up to but not including Object,
     * returning the first declared method that matches the name and parameter types, or null when
     * none does.
     */
    private fun getDeclaredMethodOf(obj: Any, methodName: String, vararg params: Class<*>): Method? {
        var cls: Class<*>? = obj.javaClass
        while (cls != Any::class.java) {
            try {
                return cls!!.getDeclaredMethod(methodName, *params)
            } catch (e: Exception) {
                cls = cls!!.superclass
                continue
            }

        }
        return null
    }

    override fun onStart() {
        super.onStart()
        // The fortune branch below shows index 1, which is the fortune tab only in the four-tab
        // layout of userType 1; other user types get a toast instead.
        if (deepLinkPath == "shopper" || openType == "shopper") {
            userProvider?.let {
                if (it.userType != 1) {
                    showFragment(1, false)
                    mBottomNavBar.setCurrentTab(1)
                    openType = ""
                } else {
                    showFragment(2, false)
                    mBottomNavBar.setCurrentTab(2)
                    openType = ""
                }
            }
        }

        if (deepLinkPath == "fortune") {
            userProvider?.let {
                if (it.userType != 1) {
                    val toast = Toast.makeText(this, "只有管理员能执行该操作", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    showFragment(1, false)
                    mBottomNavBar.setCurrentTab(1)
                    openType = ""

                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Each time the activity resumes with tab 0 selected, onConfirm is run again on the home
        // fragment.
        if (mBottomNavBar.tabBar.currentTab == 0)
            mHomeFragment.onConfirm()
    }

    /**
     * The launcher home screen is started instead of calling super, so Back leaves this activity
     * in place rather than finishing it.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Passes the filter to the account fragment and selects its tab (2 for userType 1, otherwise
     * 1); clearing autoSelectAccount first keeps the filter from being reset if that tab switch
     * goes through showFragment with isSelect true.
     */
    override fun onAccountSelected(filter: FilteringAccount) {

        userProvider?.let {
            if (it.userType != 1) {
                autoSelectAccount = false
                mAccountFragment.setFilteringAccount(filter)
                mBottomNavBar.setCurrentTab(1)
            } else {
                autoSelectAccount = false
                mAccountFragment.setFilteringAccount(filter)
                mBottomNavBar.setCurrentTab(2)
            }
        }
    }

    /**
     * Only userType 1 reacts, by selecting tab 1, which is fortune in that layout.
     */
    override fun onDismiss() {
        userProvider?.let {
            if (it.userType == 1) mBottomNavBar.setCurrentTab(1)
        }

    }

    /**
     * The order of these adds and of the stack entries must match the tab order in
     * setupTabsWithFortune, because tab indices are used to index fragmentStack.
     */
    private fun addAllFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.mContainer, mHomeFragment)
        transaction.add(R.id.mContainer, mFoutuneFragment)
        transaction.add(R.id.mContainer, mAccountFragment)
        transaction.add(R.id.mContainer, mMineFragment)
        // State loss is allowed, so the commit does not throw if the state has already been saved.
        transaction.commitAllowingStateLoss()

        fragmentStack.add(mHomeFragment)
        fragmentStack.add(mFoutuneFragment)
        fragmentStack.add(mAccountFragment)
        fragmentStack.add(mMineFragment)
    }

    /**
     * Same ordering rule as addAllFragments, matching setupTabsWithoutFortune.
     */
    private fun addFragmentsWithoutFortune() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.mContainer, mHomeFragment)
        transaction.add(R.id.mContainer, mAccountFragment)
        transaction.add(R.id.mContainer, mMineFragment)
        transaction.commitAllowingStateLoss()
        fragmentStack.add(mHomeFragment)
        fragmentStack.add(mAccountFragment)
        fragmentStack.add(mMineFragment)
    }

    /**
     * Tab selections call showFragment(index, true), so a tap goes through the SimpleCallback
     * handling there.
     */
    private fun setupTabsWithFortune() {
        mBottomNavBar
                .init(supportFragmentManager)
                .addTabItem(getString(R.string.nav_bar_home), R.drawable.icon_home, mHomeFragment::class.java)
                .addTabItem(getString(R.string.nav_bar_fortune), R.drawable.icon_fortune_focus, mFoutuneFragment::class.java)
                .addTabItem(getString(R.string.nav_bar_account), R.drawable.icon_account_focus, mAccountFragment::class.java)
                .addTabItem(getString(R.string.nav_bar_user), R.drawable.icon_my_focus, mMineFragment::class.java)
                .setOnPageChangeListener(BottomTabBar.OnPageChangeListener { index, label, view -> showFragment(index, true) })
    }

    private fun setupTabsWithoutFortune() {
        mBottomNavBar
                .init(supportFragmentManager)
                .addTabItem(getString(R.string.nav_bar_home), R.drawable.icon_home, mHomeFragment::class.java)
                .addTabItem(getString(R.string.nav_bar_account), R.drawable.icon_account_focus, mAccountFragment::class.java)
                .addTabItem(getString(R.string.nav_bar_user), R.drawable.icon_my_focus, mMineFragment::class.java)
                .setOnPageChangeListener(BottomTabBar.OnPageChangeListener { index, label, view -> showFragment(index, true) })
    }

    /**
     * The index must be within fragmentStack; with three tabs the valid range is 0 to 2.
     */
    private fun showFragment(index: Int, isSelect: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val iterator = fragmentStack.iterator()
        while (iterator.hasNext()) {
            transaction.hide(iterator.next())
        }

        val fragment = fragmentStack[index]
        // Only tab selections (isSelect true) call onConfirm; on the account fragment the filter
        // is cleared unless onAccountSelected has just set one.
        if (isSelect && fragment is SimpleCallback) {
            if (fragment is AccoutListFragment && autoSelectAccount) fragment.setFilteringAccount(null)

            fragment.onConfirm()
            autoSelectAccount = true
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()

    }

    /**
     * 根据主题配置设置底部导航栏背景
     */
    fun injectDependencies() {
        try {
            val themeConfig = PreferenceStore.instance.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty() && themeConfig.split("&")[0] == "true") {
                // Splitting on every "&" and "=" means JSON holding either character is cut short,
                // and the parse then fails inside the try.
                val strings = themeConfig.split("&".toRegex()).toTypedArray()
                val baseData = strings[1].split("=")[1]
                if (!baseData.isNullOrEmpty()) {
                    val baseDataArr = JSONObject(baseData)
                    val jsonArray = baseDataArr.getJSONArray("tabBgColorArray")
                    // Two or more colours give a left-to-right gradient of the first two; one
                    // gives a solid colour, and an empty array throws, which is caught below.
                    if (jsonArray.length() > 1) {
                        val colorOne = jsonArray.getString(0)
                        val colorTwo = jsonArray.getString(1)
                        val colors = intArrayOf(Color.parseColor(colorOne), Color.parseColor(colorTwo))
                        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                        mBottomNavBar.setTabBarBackground(gradientDrawable)
                    } else {
                        val colorOne = jsonArray.getString(0)
                        mBottomNavBar.setTabBarBackgroundColor(Color.parseColor(colorOne))
                    }
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called only from the one-time block in onCreate, before registerPush.
     */
    private fun initUmeng() {
        /**
         * 初始化common库
         * 参数1:上下文
         * 参数2:友盟 appkey
         * 参数3:友盟 channel
         * 参数4:设备类型
         * 参数5:Push推送密钥
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "yingyongbao",
                UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
    }

    /**
     * 注册推送，保存收到的推送 token
     */
    fun registerPush() {
        // A new PushTokenCallback instance is passed to the push dispatcher on each call.
        PushDispatcher.initPush(this, HomeActivity.PushTokenCallback())
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity; it writes only to
     * PreferenceStore.
     */
    class PushTokenCallback : PushMessageHandler {
        override fun onPushAction(context: Context, action: String) {
        }

        override fun onPushTokenReceived(context: Context, deviceType: String, token: String) {
            // Empty tokens are ignored, so a stored token is never overwritten with an empty one
            // here.
            if (token.isNotEmpty())
                PreferenceStore.instance.putString("manufacturer_jpushID", token)
        }

    }

    /**
     * 检查APP安装后是否未被更新过
     */
    fun isFreshInstall(context: Context) = getFirstInstallTime(context) == getLastUpdateTime(context)

    /**
     * 获取APP第一次安装的时间戳
     */
    fun getFirstInstallTime(context: Context): Long {
        // Falls back to 0 when the package lookup throws, and the exception is printed.
        val packageName = context.getPackageName()
        var firstInstallTime = 0L
        try {
            firstInstallTime = context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return firstInstallTime
    }

    /**
     * 获取APP最后更新App的时间戳
     */
    fun getLastUpdateTime(context: Context): Long {
        // Falls back to 0 on failure like getFirstInstallTime, which isFreshInstall depends on for
        // its comparison.
        val packageName = context.getPackageName()
        var lastUpdateTime = 0L
        try {
            lastUpdateTime = context.packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lastUpdateTime
    }


}
