/*
 * Runs the receive screen, where a numeric keypad drives the amount shown in mMoneyEt, a remark
 * can be typed or filled from a trade label, and scan or payment-code buttons start a payment
 * through the presenter. receiveType picks the mode. Type 1 gets a back arrow. Any value but 1
 * gets the cashier menu icon and the receipt-code button. Type 2 also builds the side menu, with
 * cashier details, settings entries, logout and the MQTT service. The activity sends requests to
 * the presenter, which answers through the ReceiveView callbacks (showPayResult, showTradeLabels,
 * showTicketSetting, showVersion and others). Those callbacks update views, userProvider and
 * PreferenceStore keys that other screens read.
 */
package com.pelvatix.receive.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.CacheUtils
import com.pelvatix.base.utils.RequestClient
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes
import com.pelvatix.receive.inject.ReceiveComponent
import com.pelvatix.receive.payment.ReceivePresenter
import com.pelvatix.receive.presenter.view.ReceiveView
import com.pelvatix.receive.ui.adapter.KeyAdapter
import com.kotlin.base.common.PreferenceStore

import kotlinx.android.synthetic.main.activity_receive_main.*

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * 收款
 */
@Route(path = "/hualalapay_receive/receive")
class ReceiveActivity : BaseMvpActivity<ReceivePresenter>(), ReceiveView {

    companion object

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Supplies the installed version name that requestMerchantInfo and showVersion compare against
     * the server's version.
     */
    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null

    /**
     * Set from the Boolean that presenter.startScan or presenter.goToPaymentCode returns in
     * onClick. The next onResume reads it, resets it to false first, and then wipes the amount, so
     * each set flag causes exactly one reset.
     */
    private var needsRefresh = false
    /**
     * Built only when receiveType is 2. It is shown only from mLogoutBtn, which is wired in that
     * same branch, so it is initialised before any show.
     */
    private lateinit var mExitAppAlertView: AlertDialog
    /**
     * Built in initViews for every mode, before the mClearCacheRL listener that shows it can run.
     */
    private lateinit var mClearCacheAlertView: AlertDialog
    /**
     * A new adapter is made on each onResume, so list contents and the selected label do not
     * survive a pause; showTradeLabels fills the new one.
     */
    private var labelAdapter: Adapter? = null
    /**
     * Injected by ARouter from the "login_receive_type" extra. It keeps the default 0 when the
     * extra is absent, and 0 takes the same path as any value that is neither 1 nor 2.
     */
    @Autowired(name = "login_receive_type")
    @JvmField
    var receiveType: Int? = 0

    //商户进件认证信息
    private var authState = 9999
    /**
     * showSettleAuth overwrites these three fields only with non-null values, so a field the
     * server leaves out keeps its previous value.
     */
    private var authDescription = ""
    private var authImageUrl = ""

    /**
     * Builds the ReceiveComponent from the base activity's component and injects this activity. It
     * then points presenter.view here, so the presenter's results come back to the show* callbacks
     * below.
     */
    override fun initView() {
        ReceiveComponent.builder().activityComponent(activityComponent).build().inject(this)
        presenter.view = this
    }

    /**
     * The layout must be set before initViews, because the synthetic view properties used there
     * look up views in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_main)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        labelAdapter = Adapter(this)
        mTagListView.adapter = labelAdapter
        // Cashier mode re-registers the stored push token, but only when both the token and its
        // type were saved. It also refreshes the settlement-auth state and asks for the theme that
        // matches the installed versionName.
        if (receiveType == 2) {
            //侧滑页面打开时隐藏状态栏
            if (menu.isOpened) {
                // The side menu is still open on return, so the status bar is hidden again.
                showEmpty()
            }
            //绑定推送token
            //判断本地是否有pushToken和pushType
            val jPushId = PreferenceStore.instance.getString("manufacturer_jpushID")
            val jType = PreferenceStore.instance.getString("jpushType")
            if (!jPushId.isNullOrEmpty() && !jType.isNullOrEmpty()) {
                presenter.registerManufacturerToken(jType, jPushId)
            }
            //检查商户进件状态
            presenter.checkSettleAuth()
            //主题差异化
            presenter.getCurrentTheme("1", packageManager.getPackageInfo(packageName, 0).versionName)
        }
        // Sizing happens in two layout passes. First the keypad grid is set to four times the
        // bottom bar's height. A second listener then waits for the grid's new layout before it
        // sizes the keys. A new pair of listeners is registered on every resume, so the keypad is
        // resized and its adapter rebuilt after each one.
        mBottomLL.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mKeyGv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        //键盘布局完成后只设置一次适配器，按键高度按四行平分
                        mKeyGv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The key height splits the grid into four rows after removing the three
                        // gaps between them. For example, a 480 px grid with 8 px spacing gives
                        // (480 − 8 × 3) / 4 = 114 px per key.
                        mKeyGv.adapter = KeyAdapter(
                            this@ReceiveActivity, presenter.getKeypadKeys(), R.layout.item_key,
                            (mKeyGv.height - mKeyGv.verticalSpacing * (4 - 1)) / 4
                        )
                    }

                })
                //移除监听，保证只设置一次键盘高度
                mBottomLL.viewTreeObserver.removeOnGlobalLayoutListener(this)
                //键盘高度设为底部栏高度的4倍
                val layoutParams = mKeyGv.layoutParams
                layoutParams.height = mBottomLL.height * 4

                mKeyGv.layoutParams = layoutParams
            }
        })

        // This runs after a scan or payment-code flow asked for a reset. The presenter's amount
        // state is cleared, and then the field is emptied and the total shows "0".
        if (needsRefresh) {
            needsRefresh = false
            presenter.clear()
            showPayResult("", "0")
        }

        // Labels are loaded for the current shop. Outside cashier mode the ids come from
        // userProvider.shop. In cashier mode they come from casherInfo, are converted with
        // toInt(), and are skipped if either id is null.
        if (receiveType != 2) {
            //获取标签
            val shop = userProvider?.shop
            if (shop != null) {
                presenter.getTradeLabelList(shop.groupID, shop.shopID)
            }
        } else {
            //获取标签
            val casherInfo = userProvider?.casherInfo
            if (casherInfo != null) {
                val groupId = casherInfo.groupID
                val shopId = casherInfo.shopID
                if (groupId != null && shopId != null) {
                    presenter.getTradeLabelList(groupId.toInt(), shopId.toInt())
                }
            }
        }

        // Runs only once an adapter exists, which is always true here because it was just created.
        // Its effect is to drop any earlier label choice and empty the remark.
        labelAdapter?.let {
            it.setSelectedPosition(-1)
            mInputRemark.setText("")
        }

    }

    private fun initViews() {
        // In every mode except 1, the left icon toggles the side menu. Opening the menu also asks
        // for fresh cashier info when an access token exists, and showCasherInfo then updates the
        // header.
        if (receiveType != 1) {
            //切换为收银员菜单图标
            mLeftIv.setImageResource(R.drawable.cashier_menu_img)
            mLeftIv.setOnClickListener {
                if (menu.isOpened) {
                    menu.close()
                } else {
                    //查询收银员信息
                    val accessToken = userProvider?.accessToken
                    if (!accessToken.isNullOrEmpty()) {
                        presenter.getCasherInfo(accessToken!!)
                    }
                    menu.toggle()
                }
            }

            mRightTv.visibility = View.VISIBLE
            mRightTv.text = "我的收款码"
            // Requests the cashier's shop details. The answer arrives in showShop, which opens the
            // store-detail screen. Nothing happens if either id is missing.
            mRightTv.setOnClickListener {
                val casherInfo = userProvider?.casherInfo
                if (casherInfo != null && casherInfo.groupID != null && casherInfo.shopID != null) {
                    presenter.getShopInfo(casherInfo.groupID.toString(), casherInfo.shopID.toString())
                }
            }
            //查看交易异常
            checkTradeWarn()
        } else {
            // Mode 1 has no side menu, so the left icon just closes this screen.
            mLeftIv.setImageResource(R.drawable.icon_left)
            mLeftIv.setOnClickListener {
                finish()
            }
        }

        // Both buttons call showEmpty so that the status bar is hidden again once the dialog
        // closes. Only the positive button runs clearCache.
        mClearCacheAlertView = AlertDialog.Builder(this).setMessage("确定清除缓存？")
            .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ ->
                showEmpty()//(隐藏状态栏)
                clearCache()
            }.setNegativeButton(R.string.dailog_exit_btn_cancel) { _, _ -> showEmpty()}.create()

        //金额输入框内容可滚动
        mMoneyEt.movementMethod = ScrollingMovementMethod.getInstance()

        // The grid position is passed as is. The presenter maps it to a key in the same list that
        // getKeypadKeys gave the KeyAdapter.
        mKeyGv.setOnItemClickListener { _, _, position, _ ->
            presenter.onKeyPressed(position)
        }
        // The auto-print setting is queried only when the POS device reports ready. Outside
        // cashier mode the shop id comes from userProvider.shop.
        if (receiveType != 2) {
            if (PosManager.instance.isReady()) {
                val shop = userProvider?.shop
                if (shop != null) {
                    val shopId = shop.shopID
                    presenter.getTicketQuerySetting(shopId.toString())
                }
            }
        } else {
            // Logout runs in this order: presenter.logout, then stopping the MQTT service so no
            // more pushes arrive, then userProvider.logout. A failure to stop the service is only
            // printed and does not block logout. Dismissing the dialog in any way hides the status
            // bar again.
            mExitAppAlertView = AlertDialog.Builder(this).setMessage(R.string.tv_receive_logout)
                .setOnDismissListener { showEmpty() }
                .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ ->
                    presenter.logout()
                    //退出登录后就解绑mqtt消息推送
                    try {
                        stopService(Intent(this, MQTTService::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    userProvider?.logout()
                }.setNegativeButton(R.string.dailog_exit_btn_cancel) { dialog, _ ->
                    showEmpty()//隐藏状态栏
                    dialog.dismiss()
                }.create()
            // 头部的收银员个人信息展示
            val casherInfo = userProvider?.casherInfo
            if (casherInfo != null) {
                //商户名称
                val shopName = casherInfo.shopName
                if (!shopName.isNullOrEmpty()) {
                    mStoreName.text = shopName
                }
                val casherName = casherInfo.casherName
                if (!casherName.isNullOrEmpty()) {
                    mCashierName.text = casherName
                }
                //手机号，11位时隐藏中间四位
                var mobile = casherInfo.mobile ?: ""
                if (mobile.isNotEmpty()) {
                    if (mobile.trim().isNotEmpty() && mobile.length == 11) {
                        mobile = "${mobile.substring(0, 3)}****${mobile.substring(7, 11)}"
                    }
                }
                mCashierPhoneNum.text = mobile
            }
            //点击流水。进入账单列表界面
            mFlowRL.setOnClickListener {
                ARouter.getInstance().build("/hualalapay_accout/account_list").navigation()
            }
            //点击安全密码。进入设置安全密码界面
            mSafePasswordRL.setOnClickListener {
                ARouter.getInstance().build("/hualalapay_accout/password").navigation()
            }
            //点击交易播报。进入交易播报界面
            mRemindRL.setOnClickListener {
                ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                    .withInt("voice_reminder_type", 1).navigation()
            }
            //绑定云喇叭
            mCloudLampRL.setOnClickListener {
                //绑定云喇叭界面
                ARouter.getInstance().build("/hualalapay_user/bind_acoustics").navigation()
            }
            //交易列表自动刷新
            val isAutoRefresh = PreferenceStore.instance.getBoolean("isAutoRefresh")
            // The switch starts from the stored preference, and each toggle writes the new value
            // back at once under the same key.
            mTradeListRefreshSc.isChecked = isAutoRefresh
            mTradeListRefreshSc.setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceStore.instance.putBoolean("isAutoRefresh", isChecked)
            }
            //标签设置界面
            mTradeLabelRL.setOnClickListener {
                ARouter.getInstance().build("/hualalapay_receive/trade_label").navigation()
            }
            //清除缓存
            mClearCacheRL.setOnClickListener {
                mClearCacheAlertView.show()
            }
            //意见反馈界面
            mFeedBackRL.setOnClickListener {
                //意见反馈
                ARouter.getInstance().build("/hualalapay_mine/feedback").navigation()
            }
            //点击版本更新
            mUpdateRL.setOnClickListener {
                //请求更新检查接口
                requestMerchantInfo()
            }
            //点击关于
            mAboutRL.setOnClickListener {
                //关于界面
                ARouter.getInstance().build("/hualalapay_mine/about").navigation()
            }
            //退出按钮
            mLogoutBtn.setOnClickListener {
                mExitAppAlertView.show()
            }

            //绑定mqtt消息推送
            try {
                // The MQTT push service is started only in cashier mode. The matching stop is in
                // the logout dialog. Start failures are printed and ignored.
                startService(Intent(this, MQTTService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cashier-mode version of the auto-print query, using the shop id from casherInfo
            // instead of userProvider.shop.
            if (PosManager.instance.isReady()) {
                val casherInfo = userProvider?.casherInfo
                if (casherInfo != null) {
                    if (casherInfo.shopID != null) {
                        presenter.getTicketQuerySetting(casherInfo.shopID.toString())
                    }
                }
            }
            //流水小票打印
            mSumPrinterLL.setOnClickListener {
                ARouter.getInstance().build("/hualalapay_accout/transfer_trade_flow_printer").navigation()
            }
            //设置银行卡白名单
            mWhiteListSetRL.setOnClickListener {
                // Opens the card whitelist page in the shared titled web view, passing the page
                // address as the "url" extra.
                ARouter.getInstance().build("/providerlayer/webview_with_title").withString("url", "https://pay-portal.example/#/whitelist").navigation()
            }
        }
        //添加备注监听
        mInputRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the remark length against 15, for example "7/15". This watcher only displays
            // the count and never shortens the text.
            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                if (!str.isNullOrEmpty()) {
                    mCountTv.text = "${str!!.length}/15"
                } else {
                    mCountTv.text = "0/15"
                }
            }

        })
        //添加标签
        mAddLabel.setOnClickListener {
            // Opens the label settings page with source "ReceiveActivity", unlike the side-menu
            // entry, which passes no source.
            ARouter.getInstance().build("/hualalapay_receive/trade_label").withString("source", "ReceiveActivity").navigation()
        }

    }

    /**
     * Hides the status bar. Below API 16 this sets the window's FLAG_FULLSCREEN. From API 16 on it
     * sets the decor view's systemUiVisibility to SYSTEM_UI_FLAG_FULLSCREEN alone, which replaces
     * any other system UI flags already set.
     */
    fun showEmpty() {
        if (Build.VERSION.SDK_INT < 16) {//低版本 隐藏状态栏

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        } else {//隐藏状态栏
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
            decorView.systemUiVisibility = uiOptions

        }
    }

    /**
     * Handles the scan and payment-code buttons by view id and passes the trimmed remark to the
     * presenter. The returned Boolean is stored so the next onResume knows whether to reset the
     * amount.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.mScanLl) {
            needsRefresh = presenter.startScan(this, mInputRemark.text.toString().trim())
        } else if (id == R.id.mPaymentCodeLl) {
            needsRefresh = presenter.goToPaymentCode(mInputRemark.text.toString().trim())
        }
    }

    /**
     * Puts the cursor after the last character, so the scrolling field keeps the newest digits in
     * view.
     */
    override fun showPayResult(money: String, totalMoney: String) {
        mMoneyEt.setText(money)
        mMoneyEt.setSelection(money.length)
        mTotalMoneyTv.text = totalMoney
    }

    override fun onBackPressed() {
        // Outside cashier mode, back behaves as usual. In cashier mode it first closes an open
        // side menu. Otherwise it sends a HOME intent, which moves the user to the launcher
        // without finishing this activity.
        if (receiveType != 2) {
            super.onBackPressed()
        } else {
            if (menu.isOpened) {
                //关闭侧滑页面
                menu.close()
            } else {
                try {
                    val homeIntent = Intent("android.intent.action.MAIN")
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    homeIntent.addCategory("android.intent.category.HOME")
                    startActivity(homeIntent)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * 检查版本更新
     */
    private fun requestMerchantInfo() {
        // groupID is read as an Int and turned into text, so a stored value of 0 skips the version
        // check. The app type is converted with toInt() before the call, and the answer arrives in
        // showVersion.
        val groupID = PreferenceStore.instance.getInt("groupID").toString()
        val appName = appProvider!!.getVersionName()
        val appCode = AppConfig.instance.getAppType()
        if (groupID.isNotEmpty() && groupID != "0") {
            if (!appName.isNullOrEmpty()) {
                //版本检查更新
                presenter.checkVersionUpdate(groupID.toInt(), appName, null, appCode.toInt(), null)
            }
        }

    }

    /**
     * Lists trade labels as selectable chips. selectedPosition marks at most one chip; -1 means
     * none is selected.
     */
    inner class Adapter(context: Context) : PagerListAdapter<TradeLabelListRes.Labels>(context) {

        private var selectedPosition: Int = -1

        override fun getItemLayoutRes(position: Int): Int = R.layout.trade_label_list_item

        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {

            // Reuses the ViewHolder kept in the recycled view's tag, or creates one and stores it
            // there on first use.
            val holder = convertView.tag as ViewHolder? ?: run {
                ViewHolder(convertView).also {
                    convertView.tag = it
                }
            }

            // If there is no data at this position, the recycled view is returned unchanged and
            // keeps whatever it showed before.
            val item = (getItemData(position) ?: return convertView) as TradeLabelListRes.Labels
            item.label?.let {
                holder.labelView.text = it
            }
            // The selected chip gets the highlighted background and text colour. Every other chip
            // is reset to the normal style, because recycled views may still carry the highlight.
            if (position == selectedPosition) {
                holder.labelView.setBackgroundResource(R.drawable.receive_select_label_bg)
                holder.labelView.setTextColor(Color.parseColor("#B48A48"))
            } else {
                holder.labelView.setBackgroundResource(R.drawable.receive_label_bg)
                holder.labelView.setTextColor(Color.parseColor("#666666"))
            }
            // A tap stores the position and redraws the whole list so the old highlight clears. It
            // then copies the label into the remark and moves the cursor to its end. An empty
            // label leaves the cursor where setText put it.
            holder.itemLayout.setOnClickListener {
                setSelectedPosition(position)
                notifyDataSetChanged()
                val labels = labelAdapter?.getItemData(position) as TradeLabelListRes.Labels?
                labels?.let {
                    it.label?.let {
                        mInputRemark.setText(it)
                        try {
                            if (it.isNotEmpty()) {
                                mInputRemark.setSelection(it.length)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

            return convertView
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        private inner class ViewHolder(convertView: View) {
            val labelView: TextView = convertView.findViewById(R.id.mLabelTv)
            val itemLayout: LinearLayout = convertView.findViewById(R.id.mItem)
        }
    }

    /**
     * 检查新版本
     */
    override fun showVersion(result: CheckVersion) {
        // The update dialog opens only when all three checks pass: the first record has
        // isExistsNewUpdate "1", a non-empty versionNo, and VersionUtils.compareVersion returns 1
        // against the installed version. Every other case, including a missing record, shows the
        // same toast and hides the status bar again.
        val resultVersionName = result.records?.getOrNull(0)?.versionNo
        val appName = appProvider!!.getVersionName() //当前app版本
        if (result.records?.getOrNull(0)?.isExistsNewUpdate == "1") {
            if (!resultVersionName.isNullOrEmpty()) {
                //有新版本
                if (VersionUtils.compareVersion(resultVersionName!!, appName) == 1) {
                    ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                        .withSerializable("checkVersion", result)
                        .withString("checkVersion_from", "MineFragment").navigation()
                } else {
                    val message = BaseApplication.context.getString(R.string.tv_receive_version_message)
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    showEmpty()
                }
            } else {
                val message = BaseApplication.context.getString(R.string.tv_receive_version_message)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                showEmpty()

            }
        } else {
            val message = BaseApplication.context.getString(R.string.tv_receive_version_message)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            showEmpty()
        }
    }

    /**
     * 查询收银员信息
     */
    override fun showCasherInfo(result: CasherInfoResponse) {
        // Saves the fresh cashier info to userProvider, so later reads such as the receipt-code
        // button and the label query in onResume use the updated ids.
        val casherName = result.casherName
        if (!casherName.isNullOrEmpty()) {
            mCashierName.text = result.casherName
        }
        userProvider?.casherInfo = result
    }

    /**
     * Clears WebView cookies, deletes the two WebView database files, then empties the app's
     * internal and external cache directories. Errors deleting the databases are printed, and the
     * remaining steps still run.
     */
    private fun clearCache() {
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().removeAllCookie()
        CookieSyncManager.getInstance().sync()

        //清除WebView数据库
        try {
            deleteDatabase("webview.db") //删除webview.db数据库
            deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace();
        }

        CacheUtils.clearInternalCache(applicationContext)
        CacheUtils.clearExternalCache(applicationContext)

        val clearMessage = "清除缓存完成"
        Toast.makeText(this, clearMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * 查询商户进件状态
     */
    override fun showSettleAuth(mSettleAuthCheck: SettleAuthCheck) {
        val authState = mSettleAuthCheck.authState
        if (authState != null) {
            this.authState = authState
        }
        val description = mSettleAuthCheck.description
        if (description != null) {
            authDescription = description
        }
        val imageUrl = mSettleAuthCheck.imageURL
        if (imageUrl != null) {
            authImageUrl = imageUrl
        }

    }

    /**
     * Required by ReceiveView; this screen ignores the flag.
     */
    override fun showStatus(flag: Boolean) {

    }

    /**
     * Required by ReceiveView; this screen ignores the flag.
     */
    override fun showFlag(flag: Boolean) {

    }


    /**
     * 查询小票机自动打印设置
     * @param result
     */
    override fun showTicketSetting(result: TicketQuerySettingResponse) {
        // When autoPrint is 1, the shop logo is downloaded into a shopLogo folder on external
        // storage, and its file name is saved under "LogoName". A file with the same name is
        // deleted first, and the download starts only if that delete succeeds. A download error
        // deletes the target file. Any other autoPrint value, or null, does nothing.
        val autoPrint = result.autoPrint
        if (autoPrint != null) {
            if (autoPrint == 1) {
                if (receiveType != 2) {
                    val shop = userProvider?.shop
                    if (shop != null) {
                        val shopLogoUrl = shop.shopLogoUrl
                        if (shopLogoUrl != null) {
                            try {
                                val PictureUrl: String = Environment.getExternalStorageDirectory().toString() + "/shopLogo/"
                                //下载图片前删除本地原有的之前下载过的图片
                                val fileName = File(PictureUrl + FileNameUtils.getFileName(shopLogoUrl))
                                val logoName = FileNameUtils.getFileName(shopLogoUrl)
                                //保存商户logo名
                                PreferenceStore.instance.putString("LogoName", logoName)
                                if (fileName.exists()) {
                                    if (fileName.delete()) {
                                        cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(shopLogoUrl, PictureUrl, object : cn.aigestudio.downloader.interfaces.SimpleDListener() {
                                            override fun onError(path: String?) {
                                                super.onError(path)
                                                fileName.delete()
                                            }
                                        })
                                    }
                                } else {
                                    cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(shopLogoUrl, PictureUrl, object : cn.aigestudio.downloader.interfaces.SimpleDListener() {
                                        override fun onError(path: String?) {
                                            super.onError(path)
                                            fileName.delete()
                                        }
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // Cashier mode shows the flow-receipt printing entry only when auto-print is
                    // on. The logo download below mirrors the branch above, but the URL comes from
                    // casherInfo.
                    mSumPrinterLL.visibility = View.VISIBLE

                    val casherInfo = userProvider?.casherInfo
                    if (casherInfo != null) {
                        val shopLogoUrl = casherInfo.shopLogoUrl
                        if (shopLogoUrl != null) {
                            try {
                                val PictureUrl: String = Environment.getExternalStorageDirectory().toString() + "/shopLogo/"
                                //下载图片前删除本地原有的之前下载过的图片
                                val fileName = File(PictureUrl + FileNameUtils.getFileName(shopLogoUrl))
                                val logoName = FileNameUtils.getFileName(shopLogoUrl)
                                //保存商户logo名
                                PreferenceStore.instance.putString("LogoName", logoName)
                                if (fileName.exists()) {
                                    if (fileName.delete()) {
                                        cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(shopLogoUrl, PictureUrl, object : cn.aigestudio.downloader.interfaces.SimpleDListener() {
                                            override fun onError(path: String?) {
                                                super.onError(path)
                                                fileName.delete()
                                            }
                                        })
                                    }
                                } else {
                                    cn.aigestudio.downloader.bizs.DLManager.getInstance(this).dlStart(shopLogoUrl, PictureUrl, object : cn.aigestudio.downloader.interfaces.SimpleDListener() {
                                        override fun onError(path: String?) {
                                            super.onError(path)
                                            fileName.delete()
                                        }
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询标签信息
     *
     * @param result
     */
    override fun showTradeLabels(result: TradeLabelListRes) {
        // A null or empty label list leaves the adapter as it is. Because the adapter is recreated
        // on each resume, that means no chips are shown. A non-empty list replaces the contents
        // completely.
        val labels = result.labels
        if (labels != null) {
            val adapter = labelAdapter
            if (labels.size > 0 && adapter != null) {
                adapter.datas.clear()
                adapter.addDatas(labels)
                adapter.notifyDataSetChanged()

            }
        }
    }

    /**
     * Opens the store-detail screen with the shop passed as a serializable extra.
     */
    override fun showShop(result: Shop) {
        ARouter.getInstance().build("/hualalapay_user/store_detail")
            .withSerializable("store", result).navigation()
    }

    /**
     * Stores the theme as a query-style string, for example "isShow=false&theme=dark" for a
     * themeConfig of "dark". An empty or null config stores an empty string instead.
     */
    override fun showTheme(result: CurrentThemeRes) {
        if (!result.themeConfig.isNullOrEmpty()) {
            PreferenceStore.instance.putString("themeConfig", "isShow=false&theme=${result.themeConfig}")
        } else {
            PreferenceStore.instance.putString("themeConfig", "")
        }
    }

    /**
     * 交易异常预警
     */
    fun checkTradeWarn() {
        // Runs only when logged in. It builds the request URL from the trade_warn_url string
        // resource plus the route path and the stored groupID.
        if (LoginHelper.isLoggedIn()) {
            requestPrePayStatus(getString(R.string.trade_warn_url) + "/route/get?moduleType=1&groupID=" + PreferenceStore.instance.getInt("groupID"))
        }
    }

    /**
     * Saves "quickpay_ispre=1" under "isPre" only when the "data" field parses as a JSON object
     * whose isPre equals "1". A missing "data" field becomes "", and JSONObject("") throws. That
     * case, any other parse error, a request failure and any other isPre value all store an empty
     * string.
     */
    private fun requestPrePayStatus(url: String) {
        RequestClient().request(url, object : RequestClient.ResultCallback {
            override fun onSuccess(result: String) {
                try {
                    val data = JSONObject(result).optString("data")
                    val obj_data = JSONObject(data)
                    val isPre = obj_data.optString("isPre")
                    if (isPre == "1") {
                        PreferenceStore.instance.putString("isPre", "quickpay_ispre=1")
                    } else {
                        PreferenceStore.instance.putString("isPre", "")
                    }
                } catch (e: JSONException) {
                    PreferenceStore.instance.putString("isPre", "")
                }

            }

            override fun onFailure(errorCode: String, msg: String) {
                PreferenceStore.instance.putString("isPre", "")
            }

        })
    }
}
