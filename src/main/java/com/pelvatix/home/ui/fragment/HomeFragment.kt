/*
 * Builds the home screen as a stack of cards for two kinds of user. User type 1 gets a banner card
 * in mListView plus the admin volume and pay-channel cards. Every other type gets a statement
 * card, a volume card and a two-column pay-channel grid. loadData reads stored ids and asks the
 * presenter for data. The presenter answers through the show* callbacks, which cache the result as
 * JSON in PreferenceStore, clear both card lists and rebuild them. That cache is replayed when the
 * view is created, so the page is not empty before the network answers. The scroll listener saves
 * the first visible card, and each rebuild restores it. Taps on a pay-method tile or the profit
 * area build a filter for today and pass it to the host activity.
 */
package com.pelvatix.home.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.Toast

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.card.provider.ListCardProvider
import com.githang.statusbar.StatusBarCompat
import com.google.gson.Gson
import com.pelvatix.accout.ui.adapter.PayMethodAdapter
import com.pelvatix.accout.ui.adapter.ShopPayMethodAdapter
import com.pelvatix.accout.ui.card.HomeCard
import com.pelvatix.accout.ui.card.SettleCard
import com.pelvatix.accout.ui.card.StoreVolumeCard
import com.pelvatix.accout.ui.card.TradingVolumeCard
import com.pelvatix.accout.ui.fragment.BaseHomeHeaderRightRefreshMaterialListViewFragment
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.format.formatDayBoundary
import com.pelvatix.base.format.getToday
import com.pelvatix.base.format.getTodayDate
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.utils.JsonStringUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.home.R
import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.home.data.protocol.response.MethodResData
import com.pelvatix.home.component.DaggerHomeComponent
import com.pelvatix.home.di.module.HomeServiceProvider
import com.pelvatix.mine.data.model.Home
import com.pelvatix.mine.data.model.ShopHome
import com.pelvatix.mine.presenter.HomePresenter
import com.pelvatix.mine.presenter.view.MineHomeView
import com.pelvatix.provider.common.callback.AccountCallback
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.PayMethodNew
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore

import kotlinx.android.synthetic.main.fragment_home.*

import java.util.Calendar

/**
 * 首页
 */
class HomeFragment : BaseHomeHeaderRightRefreshMaterialListViewFragment<HomePresenter>(),
    View.OnClickListener, AdapterView.OnItemClickListener, MineHomeView, SimpleCallback {

    /**
     * Pay-way tags. The pay-channel builders stamp them onto PayMethodNew items, and
     * buildFilteringAccount matches pay-way types against them by prefix to choose an account
     * type. Both sides read the same values, so a change here affects both.
     */
    companion object {

        private var alipayPayWay = "ALIPAY"

        fun getAlipayPayWay(): String {
            return alipayPayWay
        }

        private var weixinPayWay = "WEIXIN"

        fun getWeixinPayWay(): String {
            return weixinPayWay
        }

        private var unionpayPayWay = "UNIONPAY"

        fun getUnionpayPayWay(): String {
            return unionpayPayWay
        }

        private var otherPayWay = "OTHER"

        fun getOtherPayWay(): String {
            return otherPayWay
        }

    }

    /**
     * Filled by ARouter under the given path name. Every use goes through ?., so a null provider
     * behaves like a user type other than 1 in initViews and setupStatusBar. In loadData it skips
     * both loading branches.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Shared click action attached to the profit area of both profit cards. Being lateinit, it
     * must be assigned in initViews before any card that uses it is built.
     */
    private lateinit var mViewAction: ViewAction

    /**
     * Adapter position of the first visible card when the list last stopped scrolling. Starts at
     * 0, so a restore before any save scrolls to the top.
     */
    private var scrollPosition: Int = 0
    /**
     * The top edge in pixels of that first visible card. It is negative when the card is partly
     * scrolled off the top.
     */
    private var scrollOffset: Int = 0
    /**
     * Gates registerManufacturerToken in loadData. initViews sets it to true, and the first
     * showLoading(true) turns it off.
     */
    private var shouldRefresh: Boolean = true

    /**
     * initViews runs first. It creates mViewAction, sets up the header, replays the cached page
     * once and installs the scroll listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // onResume uses the same check to call loadData, so a true result leaves fresh loading to
        // onResume. Only on false does this method restyle the status bar and render the cached
        // page again.
        if (mPresenter.checkNetwork()) return //网络不正常，加载缓存数据
        setupStatusBar()
        // User type 1 reads the settle cache and every other type reads the shop cache. These keys
        // are the ones that showHome, showSettleHome and showShopHome write.
        if (userProvider?.getUserType() == 1) {
            val data = PreferenceStore.getString("homeDataForSettle")
            if (data != null && data.isNotEmpty()) {
                // A malformed cached string makes Gson throw here, and this method does not catch
                // it.
                val home = Gson().fromJson(data, Home::class.java)
                showSettleHome(home)
            }
        } else {
            val data = PreferenceStore.getString("homeDataForShop")
            if (data != null && data.isNotEmpty()) {
                val shop = Gson().fromJson(data, ShopHome::class.java)
                showShopHome(shop)
            }
        }
    }

    /**
     * Runs on each return to the fragment, so the page is reloaded every time it becomes active,
     * as long as the network check passes.
     */
    override fun onResume() {
        super.onResume()
        if (mPresenter.checkNetwork()) {
            loadData()
        }
    }

    /**
     * Only user type 1 gets a transparent status bar with the content laid out beneath it. Other
     * types keep the window as it is.
     */
    fun setupStatusBar() {
        if (userProvider?.getUserType() == 1) {
            // activity!! throws if the fragment is detached. The catch below absorbs that as well
            // as any failure from the status-bar helpers.
            try {
                StatusBarCompat.setLightStatusBar(activity!!.window, true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val window = activity!!.window
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.statusBarColor = Color.TRANSPARENT
                    // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the card content draw behind the
                    // now transparent status bar.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    StatusBarUtils.setLightStatusBar(activity!!.window)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the home component from the activity's component and the service module, then injects
     * this fragment. This must happen before anything touches mPresenter.
     */
    override fun initInjector() {
        DaggerHomeComponent.builder()
            .appComponent(activityComponent)
            .homeModule(HomeServiceProvider())
            .build()
            .inject(this)
        // Registers this fragment as the view, so that presenter results come back through the
        // show* callbacks below.
        mPresenter.setView(this)
    }

    /**
     * Callback from SimpleCallback: it re-applies the status bar and loads fresh data.
     */
    override fun onConfirm() {
        setupStatusBar()
        loadData()
    }

    /**
     * Rendering path for users other than type 1. The page is the statement card, then the profit
     * and pay-channel cards if tradingVolume is present, and the unread count is updated from msg.
     */
    override fun showShopHome(result: ShopHome) {

        // 缓存下用于异常下展示
        PreferenceStore.putString("homeDataForShop", JsonStringUtils.beanToString(result))

        // Ends any pull-to-refresh or load-more animation, because this callback is the end of a
        // load.
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()

        // Both adapters are emptied before cards are added, so repeated loads replace the page
        // rather than append to it.
        mMaterialListView.adapter.clearAll()
        mListView.adapter.clearAll()

        // The statement card is added even when settle is null. buildStatementCard then uses an
        // empty Settle.
        addCardToMaterialList(buildStatementCard(result.settle))

        // When tradingVolume is null, neither the profit card nor the pay-channel card is shown.
        result.tradingVolume?.let { data ->
            addCardToMaterialList(buildProfitCard(data))
            addCardToMaterialList(buildPayChannelCard(data))
        }

        result.msg?.let { data ->
            updateNewCount(data.number)
        }

        mMaterialListView.adapter.notifyDataSetChanged()
        mListView.adapter.notifyDataSetChanged()
        // The scroll position is only saved while the list has one column, so it is only restored
        // in that case.
        if (mMaterialListView.columnCount <= 1) {
            restoreScrollPosition()
        }
    }

    /**
     * Presenter callback for user type 1. It renders the same page as showSettleHome and writes
     * the same cache key.
     */
    override fun showHome(result: Home) {
        // 缓存下用于异常下展示
        PreferenceStore.putString("homeDataForSettle", JsonStringUtils.beanToString(result))

        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()

        mMaterialListView.adapter.clearAll()
        mListView.adapter.clearAll()

        // The banner card appears only when a provider exists and banners is not null. An empty
        // list or a failed network check shows the default banner instead of live banners.
        if (userProvider != null) {
            result.banners?.let { data ->
                if (data.isEmpty()) {
                    addCardToListView(buildDefaultBannerCard())
                } else {
                    if (!mPresenter.checkNetwork()) {
                        addCardToListView(buildDefaultBannerCard())
                    } else {
                        // buildBannerCard applies !! to settle and settleAuthCheck, so both must
                        // be non-null whenever live banners are shown.
                        addCardToListView(buildBannerCard(data, true,
                            result.settle, userProvider?.getAccessToken(), result.settleAuthCheck, result.loanQueryRightRes, result.msg.number))
                    }
                }
            }
        }

        // Type-1 users get the admin variants: StoreVolumeCard and a one-column pay-method list.
        result.tradingVolume?.let { data ->
            addCardToMaterialList(buildAdminProfitCard(data))
            addCardToMaterialList(buildAdminPayChannelCard(data))
        }

        result.msg?.let { data ->
            updateNewCount(data.number)
        }

        mMaterialListView.adapter.notifyDataSetChanged()
        mListView.adapter.notifyDataSetChanged()
        if (mMaterialListView.columnCount <= 1) {
            restoreScrollPosition()
        }
    }

    /**
     * Same rendering as showHome, but not an override. initViews and onViewCreated call it to
     * replay the cached Home, and doing so rewrites the same cache entry.
     */
    fun showSettleHome(result: Home) {

        // 缓存下用于异常下展示
        PreferenceStore.putString("homeDataForSettle", JsonStringUtils.beanToString(result))

        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()

        mMaterialListView.adapter.clearAll()
        mListView.adapter.clearAll()

        if (userProvider != null) {
            result.banners?.let { data ->
                if (data.isEmpty()) {
                    addCardToListView(buildDefaultBannerCard())
                } else {
                    if (!mPresenter.checkNetwork()) {
                        addCardToListView(buildDefaultBannerCard())
                    } else {
                        addCardToListView(buildBannerCard(data, true,
                            result.settle, userProvider?.getAccessToken(), result.settleAuthCheck, result.loanQueryRightRes, result.msg.number))
                    }
                }
            }
        }

        result.tradingVolume?.let { data ->
            addCardToMaterialList(buildAdminProfitCard(data))
            addCardToMaterialList(buildAdminPayChannelCard(data))
        }

        result.msg?.let { data ->
            updateNewCount(data.number)
        }

        mMaterialListView.adapter.notifyDataSetChanged()
        mListView.adapter.notifyDataSetChanged()
        if (mMaterialListView.columnCount <= 1) {
            restoreScrollPosition()
        }
    }

    /**
     * Puts back the saved first card and its pixel offset. Example: saved position 3 with offset
     * -40 shows card 3 with its top 40 px above the list's top edge.
     */
    private fun restoreScrollPosition() {
        if (mMaterialListView.layoutManager != null) {
            val top = scrollPosition
            // scrollPosition is only ever 0 or a value from getPosition, so this guard skips only
            // a negative position.
            if (top >= 0) {
                (mMaterialListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    top, scrollOffset)
            }
        }
    }

    /**
     * Stops both refresh indicators, so a failed load does not leave the spinner running.
     */
    override fun showError(error: String) {
        super.showError(error)
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
    }

    /**
     * Detects whether the stored settlement entity differs from the one now bound to the shop.
     * Example: stored 5 and new 8 leads to a logout. A stored value of 0, or a new value of 0,
     * skips the check.
     */
    override fun showShop(result: Shop) {

        val settleId = result.settleID
        val lastSettleId = PreferenceStore.getInt("settleId")
        if (lastSettleId != 0 && settleId != 0 && settleId != lastSettleId) {
            //判断门店绑定的结算主体  是否发生  切换
            val result = "店铺所绑定的账务主体发生变化，请重新登录"
            Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
            // checkAuth comes first, then logout, then the MQTT service is stopped. The catch
            // covers a detached fragment, where context!! throws.
            mPresenter.checkAuth()
            userProvider?.logout()
            try {
                context!!.stopService(Intent(context, MQTTService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs whether or not the logout above happened, so the provider always holds the latest
        // Shop.
        userProvider?.setShop(result)
    }

    /**
     * Stores the settle info from getSettleInfo in the user provider. This method does not
     * re-render anything.
     */
    override fun showSettle(result: Settle) {
        userProvider?.setSettle(result)
    }

    /**
     * Only PayMethodNew items from a GridView are forwarded, and only when the host activity
     * implements AccountCallback.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        when (parent) {
            is GridView -> {
                val content = parent.getItemAtPosition(position)
                when (content) {
                    is PayMethodNew -> {
                        if (activity is AccountCallback) {
                            (activity as AccountCallback).onAccountSelected(buildFilteringAccount(content))
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the message list through ARouter. In this file the only view given this fragment as
     * its click listener is the header's news layout.
     */
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/hualalapay_msg/message_list").navigation()
    }

    /**
     * Pull-to-refresh reloads through the same path as onResume. The refresh indicator is ended by
     * the show* callbacks or by showError.
     */
    override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
        loadData()
    }

    /**
     * Order matters here. mViewAction must exist before the cached page is replayed, because the
     * profit cards attach it while they are built.
     */
    private fun initViews() {

        // A tap on the profit area passes a null pay method, so the filter covers account types
        // 0,1,2,3 for today.
        mViewAction = ViewAction(context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(view: View?, card: Card?) {
                if (activity is AccountCallback) {
                    (activity as AccountCallback).onAccountSelected(buildFilteringAccount(null))
                }
            }
        })

        // Type-1 users get no header bar. Everyone else gets a titled header with the left view
        // hidden and the news layout opening the message list.
        if (userProvider?.getUserType() == 1) {
            mHeaderBar.visibility = View.GONE
            val data = PreferenceStore.getString("homeDataForSettle")
            if (data != null && data.isNotEmpty()) {
                val home = Gson().fromJson(data, Home::class.java)
                showSettleHome(home)
            }
        } else {
            mHeaderBar.setTitleText(R.string.tv_title_home)
            mHeaderBar.leftView.setVisibility(View.INVISIBLE)
            mHeaderBar.newsLayout.setOnClickListener(this)
            mHeaderBar.visibility = View.VISIBLE
            val data = PreferenceStore.getString("homeDataForShop")
            if (data != null && data.isNotEmpty()) {
                val shop = Gson().fromJson(data, ShopHome::class.java)
                showShopHome(shop)
            }
        }
        // Saves the scroll position on every scroll-state change while the fragment is visible and
        // the list has a single column.
        mMaterialListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (mMaterialListView.layoutManager != null) {
                    // Scroll events that arrive while hidden are ignored, so the position saved
                    // last while visible is kept.
                    if (!isHidden) {
                        if (mMaterialListView.columnCount <= 1) {
                            saveScrollPosition()
                        }
                    }
                }
            }
        })
        // Re-arms token registration for the next loadData, until the presenter reports loading.
        shouldRefresh = true
    }

    /**
     * Child 0 is the first laid-out card. Its top becomes the offset and its adapter position
     * becomes the index. An empty list leaves the previous values unchanged.
     */
    private fun saveScrollPosition() {
        val layoutManager = (mMaterialListView.layoutManager as LinearLayoutManager)
        val view = layoutManager.getChildAt(0)
        if (view != null) {
            scrollOffset = view.top
            scrollPosition = layoutManager.getPosition(view)
        }
    }

    /**
     * Builds a filter over today for the tapped pay method, with the shop taken from the
     * "shop_Info" preference.
     */
    private fun buildFilteringAccount(pmn: PayMethodNew?): FilteringAccount {
        var accountType: String
        var filteringAccount: FilteringAccount?
        var shopId: Int? = null
        var shopAccountInfo = ""
        val accountInfo = PreferenceStore.getString("shop_Info")
        // "shop_Info" is read as id@info. Example: "12@abc" gives shopId 12 and info "abc". "@abc"
        // leaves shopId null. "12@" gives an empty info.
        if (!accountInfo.isNullOrEmpty() && accountInfo.contains("@")) {
            try {
                val shopIdString = accountInfo.split("@")[0]
                if (shopIdString.isNotEmpty()) {
                    shopId = shopIdString.toInt()
                }
                shopAccountInfo = accountInfo.split("@")[1]
            } catch (e: Exception) {
                e.printStackTrace()
                shopAccountInfo = ""
            }
        }
        if (pmn != null) {
            // The constants are matched by prefix, in this order, and map to account types "0" to
            // "3". A pay-way type matching none of them uses its payTypeParam as the account type.
            filteringAccount = when {
                pmn.payWayType.startsWith(alipayPayWay) -> {
                    accountType = "0"
                    val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                    val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
                    val startDate = getToday()
                    val endDate = getTodayDate()
                    // Every branch builds the same filter fields, namely today's boundaries from
                    // formatDayBoundary, today's dates and the today label. Only accountType
                    // differs.
                    FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
                }
                pmn.payWayType.startsWith(weixinPayWay) -> {
                    accountType = "1"
                    val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                    val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
                    val startDate = getToday()
                    val endDate = getTodayDate()
                    FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
                }
                pmn.payWayType.startsWith(unionpayPayWay) -> {
                    accountType = "2"
                    val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                    val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
                    val startDate = getToday()
                    val endDate = getTodayDate()
                    FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
                }
                pmn.payWayType.startsWith(otherPayWay) -> {
                    accountType = "3"
                    val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                    val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
                    val startDate = getToday()
                    val endDate = getTodayDate()
                    FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
                }
                else -> {
                    accountType = pmn.payTypeParam
                    val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                    val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
                    val startDate = getToday()
                    val endDate = getTodayDate()
                    FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
                }
            }
        } else {
            // With no pay method, as from the profit-area action, all four account types are
            // requested together.
            accountType = "0,1,2,3"
            val startTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
            val endTime = formatDayBoundary(Calendar.getInstance(), 0, 1)
            val startDate = getToday()
            val endDate = getTodayDate()
            filteringAccount = FilteringAccount(accountType, 0, startTime, endTime, startDate, endDate, shopId, null, null, shopAccountInfo, "0,1,2,3,4", "0,1", null, null, null, null, "今天")
        }
        return filteringAccount
    }

    /**
     * 根据用户类型加载首页数据
     */
    private fun loadData() {
        // Only user types 1 and 2 load anything. Any other value, or a null provider, reaches only
        // the theme request below.
        when (userProvider?.getUserType()) {
            1 -> {
                // Missing preferences come back from PreferenceStore.getInt, and whatever that
                // returns is passed to the presenter unchanged.
                val settleId = PreferenceStore.getInt("settleId")
                val groupId = PreferenceStore.getInt("groupID")
                mPresenter.getSettleInfo(settleId, groupId)
                val regId = PreferenceStore.getString("manufacturer_jpushID")
                val regType = PreferenceStore.getString("jpushType")
                // The push token is registered only while shouldRefresh holds and both the stored
                // id and type are non-empty.
                if (regId != null && regId.isNotEmpty()
                    && regType != null && regType.isNotEmpty() && shouldRefresh) {
                    mPresenter.registerManufacturerToken(regType, regId)
                }
                // Defaults to 1 when no stored entry matches. The stored value is a comma list of
                // key=time entries. Example: "7=100,9=250" with settleId 9 gives 250.
                var lastMessageCreateTime = 1L
                try {
                    val msgCreateTime: String? = PreferenceStore.getString("msgCreateTimeSettle")
                    msgCreateTime?.let {
                        if (it.isNotEmpty()) {
                            // If several entries share the key, the last one wins. An entry
                            // without "=" or with a non-numeric time throws, which ends the loop
                            // and keeps any value already found.
                            for (item in StringListUtils.splitByComma(it) as ArrayList<String>) {
                                val tmpGroupId = item.split("=")[0]
                                val tmpMsgCreateTime = item.split("=")[1]
                                if (tmpGroupId == settleId.toString()) {
                                    if (tmpMsgCreateTime.isNotEmpty()) {
                                        lastMessageCreateTime = tmpMsgCreateTime.toLong()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The shop id is the text before "@" in "shop_Info". When it is missing or empty,
                // null is sent and the home data is not scoped to a shop.
                val shopInfo = PreferenceStore.getString("shop_Info")
                if (shopInfo != null && shopInfo.isNotEmpty() && shopInfo.contains("@")) {
                    val shopId = shopInfo.split("@")[0]
                    if (shopId.isNotEmpty()) {
                        // The range is the current day, as yyyyMMdd with 000000 appended for the
                        // start and 235959 for the end.
                        mPresenter.loadHome(lastMessageCreateTime, settleId, groupId, getCurrentDate() + "000000", getCurrentDate() + "235959", shopId)
                    } else {
                        mPresenter.loadHome(lastMessageCreateTime, settleId, groupId, getCurrentDate() + "000000", getCurrentDate() + "235959", null)
                    }
                } else {
                    mPresenter.loadHome(lastMessageCreateTime, settleId, groupId, getCurrentDate() + "000000", getCurrentDate() + "235959", null)
                }

            }
            // Shop users are identified by groupID, shopId and settleId. getShopInfo feeds
            // showShop, which may log the user out if the settle id changed.
            2 -> {
                val groupId = PreferenceStore.getInt("groupID")
                val shopId = PreferenceStore.getInt("shopId")
                val settleId = PreferenceStore.getInt("settleId")
                mPresenter.getShopInfo(groupId.toString(), shopId.toString())
                // Same key=time lookup as for type 1, but the keys are matched against shopId in
                // the shop-side preference.
                var lastMessageCreateTime = 1L
                try {
                    val msgCreateTime: String? = PreferenceStore.getString("msgCreateTimeShop")
                    msgCreateTime?.let {
                        if (it.isNotEmpty()) {
                            for (item in StringListUtils.splitByComma(it) as ArrayList<String>) {
                                val tmpShopId = item.split("=")[0]
                                val tmpMsgCreateTime = item.split("=")[1]
                                if (tmpShopId == shopId.toString()) {
                                    if (tmpMsgCreateTime.isNotEmpty()) {
                                        lastMessageCreateTime = tmpMsgCreateTime.toLong()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mPresenter.loadShopHome(lastMessageCreateTime, settleId, groupId, getCurrentDate() + "000000", getCurrentDate() + "235959", shopId.toString())
                // Here token registration runs after loadShopHome is requested, while the type-1
                // branch registers before loading.
                val regId = PreferenceStore.getString("manufacturer_jpushID")
                val regType = PreferenceStore.getString("jpushType")
                if (regId != null && regId.isNotEmpty()
                    && regType != null && regType.isNotEmpty() && shouldRefresh) {
                    mPresenter.registerManufacturerToken(regType, regId)
                }
            }
        }
        // The theme is requested for every user type, whenever the fragment still has a context.
        if (context != null) {
            val version = DeviceInfo.getAppVersionName(context!!)
            mPresenter.getCurrentTheme("1", version)
        }
    }

    private fun updateNewCount(count: Int) {
        mHeaderBar.setNewCount(count)
    }

    /**
     * Throws if the fragment has no context. The !! on settle and authCheck also makes both
     * mandatory.
     */
    private fun buildBannerCard(banners: List<AdBanner>, hasSettle: Boolean, settle: Settle?, accessToken: String?,
                                authCheck: SettleAuthCheck?, loanRight: LoanQueryRightRes?, msgCount: Int): Card {
        return context?.let {
            Card.Builder(it)
                .withProvider(HomeCard())
                .setLayout(R.layout.card_home_banner)
                .setData(banners, hasSettle, settle!!, accessToken, authCheck!!, loanRight, msgCount)
                .endConfig()
                .build()
        }!!
    }

    /**
     * A card with a plain provider and the default banner layout, and no data bound to it.
     */
    private fun buildDefaultBannerCard(): Card {
        return context?.let {
            Card.Builder(it)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_home_default_banner)
                .endConfig()
                .build()
        }!!
    }

    /**
     * Shop-side profit card. Its mProfitLl area opens the all-types filter through mViewAction.
     */
    private fun buildProfitCard(data: MethodResData): Card {
        return context?.let {
            Card.Builder(it)
                .withProvider(TradingVolumeCard())
                .setLayout(R.layout.card_home_profit)
                .setTradingVolume(data)
                .addAction(R.id.mProfitLl, mViewAction)
                .endConfig()
                .build()
        }!!
    }

    /**
     * Type-1 profit card. It uses StoreVolumeCard and the admin layout, and has the same mProfitLl
     * action.
     */
    private fun buildAdminProfitCard(data: MethodResData): Card {
        return context?.let {
            Card.Builder(it)
                .withProvider(StoreVolumeCard())
                .setLayout(R.layout.card_admin_home_profit)
                .setTradingVolume(data)
                .addAction(R.id.mProfitLl, mViewAction)
                .endConfig()
                .build()
        }!!
    }

    /**
     * A null settle is replaced by an empty Settle, so the statement card is always built.
     */
    private fun buildStatementCard(settle: Settle?): Card {
        return context?.let {
            Card.Builder(it)
                .withProvider(SettleCard(settle ?: Settle()))
                .setLayout(R.layout.card_home_statement_for_shop)
                .endConfig()
                .build()
        }!!
    }

    /**
     * Shows per-channel totals in a two-column grid. Tile taps reach onItemClick, which passes the
     * tapped PayMethodNew on to buildFilteringAccount.
     */
    private fun buildPayChannelCard(data: MethodResData?): Card {
        // Zero-valued default tiles, used when there is no data or no list.
        val alipay = PayMethodNew("0", "0", alipayPayWay, "0", getString(R.string.tv_pay_method_aliyun), "1")

        val wechat = PayMethodNew("0", "0", weixinPayWay, "0", getString(R.string.tv_pay_method_weixin), "0")

        val unionPay = PayMethodNew("0", "0", unionpayPayWay, "0", getString(R.string.tv_pay_method_union), "2")

        // A null data object and a null data.list both lead to the same three default tiles.
        return if (data == null) {
            val list = ArrayList<PayMethodNew>()
            list.add(alipay)
            list.add(wechat)
            list.add(unionPay)
            // Card.Builder.withProvider's result is cast to ListCardProvider so that the grid
            // settings can be chained.
            val adapter = ShopPayMethodAdapter(context!!, list, R.layout.card_home_profit_channel_item)
            (((context?.let {
                Card.Builder(it)
                    .withProvider(ListCardProvider())
            }) as ListCardProvider))
                .setLayout(R.layout.card_home_profit_channel)
                .setNumColumns(2)
                .setAdapter(adapter)
                .setOnItemClickListener(this)
                .endConfig()
                .build()
        } else {
            if (data.list == null) {
                val list = ArrayList<PayMethodNew>()
                list.add(alipay)
                list.add(wechat)
                list.add(unionPay)
                val adapter = ShopPayMethodAdapter(context!!, list, R.layout.card_home_profit_channel_item)
                (((context?.let {
                    Card.Builder(it)
                        .withProvider(ListCardProvider())
                }) as ListCardProvider))
                    .setLayout(R.layout.card_home_profit_channel)
                    .setNumColumns(2)
                    .setAdapter(adapter)
                    .setOnItemClickListener(this)
                    .endConfig()
                    .build()
            } else {
                val list = ArrayList<PayMethodNew>()
                data.list?.forEach {
                    // Missing or empty amounts and counts are shown as "0" instead of failing.
                    val sumTranAmt = if (!it.sumTranAmt.isNullOrEmpty()) it.sumTranAmt as String else "0"
                    val payCount = if (!it.payCount.isNullOrEmpty()) it.payCount as String else "0"
                    val refundCount = if (!it.refundCount.isNullOrEmpty()) it.refundCount as String else "0"
                    val payMethodName = it.payWayType
                    // The pay-way tag comes from substrings of the display name, tested in this
                    // order. A name matching none of them is tagged OTHER.
                    val payMethodType = when {
                        payMethodName.contains("支付宝") -> alipayPayWay
                        payMethodName.contains("微信") -> weixinPayWay
                        payMethodName.contains("银联") -> unionpayPayWay
                        else -> otherPayWay
                    }
                    // A blank payTypeParam becomes an empty string.
                    val payType = if (!it.payTypeParam.isNullOrEmpty()) it.payTypeParam as String else ""
                    list.add(PayMethodNew(sumTranAmt, payCount, payMethodType, refundCount, payMethodName, payType))
                }
                val adapter = ShopPayMethodAdapter(context!!, list, R.layout.card_home_profit_channel_item)
                (((context?.let {
                    Card.Builder(it)
                        .withProvider(ListCardProvider())
                }) as ListCardProvider))
                    .setLayout(R.layout.card_home_profit_channel)
                    .setNumColumns(2)
                    .setAdapter(adapter)
                    .setOnItemClickListener(this)
                    .endConfig()
                    .build()
            }
        }
    }


    /**
     * Type-1 version of the pay-channel card. It has the same defaults and mapping, but uses
     * PayMethodAdapter and the admin layouts.
     */
    private fun buildAdminPayChannelCard(data: MethodResData?): Card {

        val alipay = PayMethodNew("0", "0", alipayPayWay, "0", getString(R.string.tv_pay_method_aliyun), "1")

        val wechat = PayMethodNew("0", "0", weixinPayWay, "0", getString(R.string.tv_pay_method_weixin), "0")

        val unionPay = PayMethodNew("0", "0", unionpayPayWay, "0", getString(R.string.tv_pay_method_union), "2")

        return if (data == null) {
            val list = ArrayList<PayMethodNew>()
            list.add(alipay)
            list.add(wechat)
            list.add(unionPay)
            // One column here, against two in the shop-side grid.
            val adapter = PayMethodAdapter(context!!, list, R.layout.card_admin_home_profit_channel_item)
            (((context?.let {
                Card.Builder(it)
                    .withProvider(ListCardProvider())
            }) as ListCardProvider))
                .setLayout(R.layout.card_admin_home_profit_channel)
                .setNumColumns(1)
                .setAdapter(adapter)
                .setOnItemClickListener(this)
                .endConfig()
                .build()
        } else {
            if (data.list == null) {
                val list = ArrayList<PayMethodNew>()
                list.add(alipay)
                list.add(wechat)
                list.add(unionPay)
                val adapter = PayMethodAdapter(context!!, list, R.layout.card_admin_home_profit_channel_item)
                (((context?.let {
                    Card.Builder(it)
                        .withProvider(ListCardProvider())
                }) as ListCardProvider))
                    .setLayout(R.layout.card_admin_home_profit_channel)
                    .setNumColumns(1)
                    .setAdapter(adapter)
                    .setOnItemClickListener(this)
                    .endConfig()
                    .build()
            } else {
                val list = ArrayList<PayMethodNew>()
                data.list?.forEach {
                    val sumTranAmt = if (!it.sumTranAmt.isNullOrEmpty()) it.sumTranAmt as String else "0"
                    val payCount = if (!it.payCount.isNullOrEmpty()) it.payCount as String else "0"
                    val refundCount = if (!it.refundCount.isNullOrEmpty()) it.refundCount as String else "0"
                    val payMethodName = it.payWayType
                    val payMethodType = when {
                        payMethodName.contains("支付宝") -> alipayPayWay
                        payMethodName.contains("微信") -> weixinPayWay
                        payMethodName.contains("银联") -> unionpayPayWay
                        else -> otherPayWay
                    }
                    val payType = if (!it.payTypeParam.isNullOrEmpty()) it.payTypeParam as String else ""
                    list.add(PayMethodNew(sumTranAmt, payCount, payMethodType, refundCount, payMethodName, payType))
                }
                val adapter = PayMethodAdapter(context!!, list, R.layout.card_admin_home_profit_channel_item)
                (((context?.let {
                    Card.Builder(it)
                        .withProvider(ListCardProvider())
                }) as ListCardProvider))
                    .setLayout(R.layout.card_admin_home_profit_channel)
                    .setNumColumns(1)
                    .setAdapter(adapter)
                    .setOnItemClickListener(this)
                    .endConfig()
                    .build()
            }
        }
    }

    /**
     * Puts the saved position back when the fragment becomes hidden, as long as the list has a
     * single column.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (mMaterialListView.columnCount <= 1) {
                restoreScrollPosition()
            }
        }
    }

    /**
     * Only a true value is acted on. Once loading has been shown, token registration stays off
     * until initViews runs again.
     */
    override fun showLoading(show: Boolean) {
        if (show) shouldRefresh = false
    }


    /**
     * Stores the theme in the themeConfig preference as flag&theme=config, keeping the flag that
     * was stored before.
     */
    override fun showCurrentTheme(result: CurrentThemeRes) {
        //根据theme版本预览取相应的数据
        val theme = result.themeConfig
        if (theme != null && theme.isNotEmpty()) {
            val previethemeConfig = PreferenceStore.getString("themeConfig")
            if (previethemeConfig != null && previethemeConfig.isNotEmpty()) {
                // Example: a stored "true&theme=a" with a new config "b" becomes "true&theme=b".
                // With nothing stored, the flag is written as false.
                val tmpThemeConfig = previethemeConfig.split("&")[0]
                PreferenceStore.putString("themeConfig", "$tmpThemeConfig&theme=${result.themeConfig}")
            } else {
                PreferenceStore.putString("themeConfig", "false&theme=${result.themeConfig}")
            }
        } else {
            // A null or empty theme from the server clears the stored value completely.
            PreferenceStore.putString("themeConfig", "")
        }
    }

    /**
     * 获取当前系统日期
     */
    private fun getCurrentDate(): String {
        // Returns today in the device's time zone as yyyyMMdd, which loadData extends with times
        // of day.
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so 1 is added. Example: a raw 2 becomes "03".
        val month: String = if (c.get(Calendar.MONTH) + 1 < 10) {
            "0" + (c.get(Calendar.MONTH) + 1)
        } else {
            "" + (c.get(Calendar.MONTH) + 1)
        }
        val day: String = if (c.get(Calendar.DATE) < 10) {
            "0" + c.get(Calendar.DATE)
        } else {
            "" + c.get(Calendar.DATE)
        }
        // The year is not padded, so the result is 8 characters long for four-digit years.
        return c.get(Calendar.YEAR).toString() + month + day
    }

    /**
     * Returning false tells the refresh layout there is nothing more to load, so no load-more
     * state begins.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
