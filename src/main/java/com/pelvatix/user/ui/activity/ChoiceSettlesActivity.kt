/*
 * Lists the settlement bodies (loginType 1) or shops (loginType 2) linked to a phone number and
 * lets the user pick one. onCreate builds the search box and both card adapters, then loadData
 * asks the presenter for the list, filtered by the current keyword. The presenter answers through
 * showSettleList or showShopList, which rebuild the material list as one list card or one empty
 * card. A tap may show a toast, open settle detail, or start presenter requests. Their callbacks
 * (showSettle, showNewSettle, showNewSettleAuth, showEmpty) store session data, navigate to the
 * home route and guidance dialogs, and finish the activity.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.KeyboardUtils
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.mvp.view.SettleOptionsView
import com.pelvatix.user.presenter.SettlePresenter
import com.pelvatix.user.ui.adapter.SettleCardAdapter
import com.pelvatix.user.ui.adapter.ShopCardAdapter
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import timber.log.Timber
import kotlinx.android.synthetic.main.activity_choice_settles.*

@Route(path = "/hualalapay_user/choice_settles")
class ChoiceSettlesActivity : BaseMvpActivity<SettlePresenter>(), View.OnClickListener, AdapterView.OnItemClickListener, SettleOptionsView {

    // Filled from the "login_type" extra. 1 selects settle mode and 2 selects shop mode; with any
    // other value loadData queries nothing and taps are ignored.
    @Autowired(name = "login_type")
    @JvmField
    var loginType = 0

    // Filled by the injector from a router path rather than from the intent. initViews needs both
    // its settle ID and its shop ID to be non-null.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    // When true, a tap switches the current settle or shop instead of opening settle detail. The
    // adapters also receive this flag.
    @Autowired(name = "isFromMineFragment")
    @JvmField
    var isFromMineFragment = false

    // Created in initViews, which runs before loadData, so they exist by the time the presenter's
    // list callbacks use them.
    lateinit var mSettlesCardAdapter: SettleCardAdapter
    lateinit var mShopCardAdapter: ShopCardAdapter

    // The last tapped shop. showEmpty later saves it into the session cache.
    private var selectedShop: Shop? = null

    // Built lazily on the first list result and reused on every later refresh, with only the
    // adapter data replaced.
    private var settlesCard: Card? = null
    private var shopCard: Card? = null

    // Handles taps on rows of either list card. The item's type and the mode together decide which
    // branch runs.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent is ListView) {
            val item = parent.getItemAtPosition(position)
            if (isSettleMode() && item is Settle) {
                if (isFromMineFragment) {
                    // Tapping the settle that is already current, while in settle mode, only shows
                    // a toast. For example, if the current settleID is 7 and the user taps settle
                    // 7 with loginType 1, no query is sent.
                    if (item.settleID == userProvider?.settle?.settleID && loginType == 1) {
                        Toast.makeText(
                            BaseApplication.context,
                            BaseApplication.context.getString(R.string.toast_is_current_financial_body),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The groupID is stored before both queries start. The two requests run
                        // independently: showSettle caches the settle, and showNewSettle leads on
                        // to the auth check.
                        PreferenceStore.instance.putInt("groupID", item.groupID)
                        presenter.querySettleInfo(item.settleID, item.groupID)
                        presenter.queryNewSettleInfo(item.settleID, item.groupID)
                    }
                } else {
                    // Outside the mine-fragment flow, the tapped Settle is passed whole as a
                    // serializable extra to the detail screen.
                    ARouter.getInstance().build("/hualalapay_user/settle_detail").withSerializable("settle", item)
                        .navigation()
                }
            }
            if (isShopMode() && item is Shop) {
                // Set before the current-shop check so showEmpty can save it later.
                selectedShop = item
                if (isFromMineFragment) {
                    if (selectedShop?.shopID == userProvider?.shop?.shopID && loginType == 2) {
                        Toast.makeText(
                            BaseApplication.context,
                            BaseApplication.context.getString(R.string.toast_is_current_store),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // The login type comes from the stored "loginType" preference, not from this
                // screen's loginType field.
                presenter.loginConfirm(
                    PreferenceStore.instance.getInt("loginType"),
                    item.groupID,
                    DeviceInfo.instance.getImei(this),
                    item.settleID,
                    item.shopID,
                    null
                )
            }
        }
    }

    // Passed unchanged to both list queries.
    @Autowired(name = "phone")
    @JvmField
    var phone: String = ""

    // Nothing in this class changes it, so every list query asks for page 1.
    private var pageNo = 1
    // Updated, trimmed, on every text change, but it only takes effect when a search action calls
    // loadData.
    var keyword = ""

    // These same list objects are given to the adapters at construction and again through setData,
    // so clearing them also empties what the adapters hold.
    private val settleList = mutableListOf<Settle>()
    private val shopList = mutableListOf<Shop>()

    // setContentView must come before initViews, because initViews reaches the layout's views.
    // initViews must come before loadData, because the list callbacks use the adapters it creates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choice_settles)
        Timber.v("mPhone: $phone, mLoginType: $loginType")
        initViews()
        loadData()
    }

    // Injects this activity's dependencies, including the presenter, through UserComponent, then
    // registers the activity as the presenter's view. The presenter must be ready before loadData
    // calls it.
    override fun initView() {
        UserComponent.builder()
            .activityComponent(this.activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text resets keyword to empty through the text watcher, but it does not
            // reload the list.
            R.id.mDeleteSearchIv -> mSearchMangermentEt.text.clear()
            R.id.mCancleTv -> finish()
        }
    }

    // Replaces everything in the material list. Three settles produce one list card with three
    // rows; an empty result produces only the empty card.
    override fun showSettleList(result: List<Settle>) {
        settleList.clear()
        mMaterialListView.adapter.clearAll()
        if (settlesCard == null) {
            settlesCard = createSettlesCard(mSettlesCardAdapter)
        }
        if (result.isNotEmpty()) {
            if (settlesCard != null) {
                settleList.addAll(result)
                mMaterialListView.adapter.add(settlesCard!!)
                mSettlesCardAdapter.setData(settleList)
                mSettlesCardAdapter.notifyDataSetChanged()
            }
        } else {
            mMaterialListView.adapter.add(createEmptyCard())
        }
    }

    // Works the same way as showSettleList, but uses the shop card and shopList.
    override fun showShopList(result: List<Shop>) {
        shopList.clear()
        mMaterialListView.adapter.clearAll()
        if (shopCard == null) {
            shopCard = createShopsCard(mShopCardAdapter)
        }
        if (result.isNotEmpty()) {
            if (shopCard != null) {
                shopList.addAll(result)
                mMaterialListView.adapter.add(shopCard!!)
                mShopCardAdapter.setData(shopList)
                mShopCardAdapter.notifyDataSetChanged()
            }
        } else {
            mMaterialListView.adapter.add(createEmptyCard())
        }
    }

    // In shop mode, saves the selected shop and its groupID before leaving; if no shop was tapped,
    // nothing is saved. It then navigates home, shows the privacy dialog if that is pending, and
    // finishes.
    override fun showEmpty() {
        if (isShopMode()) {
            selectedShop?.apply {
                SessionInfoCache.saveShopInfo(this)
                PreferenceStore.instance.putInt("groupID", this.groupID)
            }
        }
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
        if (WarnReporter.instance.isPrivacyPending()) {
            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
        finish()
    }

    private fun initViews() {
        // The delete icon is shown only while the search field holds text.
        mDeleteSearchIv.setVisibilityOnTextChange(mSearchMangermentEt) { hasSearchText() }
        mCancleTv.setOnClickListener(this)
        mDeleteSearchIv.setOnClickListener(this)
        mSearchMangermentEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString().trim()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        // The search key hides the keyboard and reloads with the current keyword, and returns true
        // to consume the action. Other editor actions are passed on.
        mSearchMangermentEt.setOnEditorActionListener { v, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                KeyboardUtils.hideKeyboard(v!!)
                loadData()
                true
            } else false
        }
        // Both adapters are always built, whatever the mode. Each receives the current provider ID
        // and a flag for its own mode, so it can tell which entry is current.
        mSettlesCardAdapter = SettleCardAdapter(
            this,
            settleList,
            R.layout.card_settle_item,
            isFromMineFragment,
            loginType == 1,
            userProvider?.settle?.settleID!!
        )
        mShopCardAdapter = ShopCardAdapter(
            this,
            shopList,
            R.layout.card_shop_item,
            isFromMineFragment,
            loginType == 2,
            userProvider?.shop?.shopID!!
        )
    }

    private fun isSettleMode() = 1 == loginType

    private fun isShopMode() = 2 == loginType

    // The two modes are exclusive, so at most one query is sent.
    private fun loadData() {
        if (isSettleMode()) {
            presenter.querySettleList(phone, pageNo, keyword)
        }
        if (isShopMode()) {
            presenter.queryShopList(phone, pageNo, keyword)
        }
    }

    private fun hasSearchText(): Boolean {
        return !mSearchMangermentEt.text.isNullOrEmpty()
    }

    // A list card laid out with card_management_list that routes row taps to onItemClick.
    // createShopsCard builds the same card around the shop adapter.
    private fun createSettlesCard(adapter: SettleCardAdapter): Card {
        return Card.Builder(this)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_management_list)
            .setAdapter(adapter)
            .setOnItemClickListener(this)
            .endConfig()
            .build()
    }

    private fun createShopsCard(adapter: ShopCardAdapter): Card {
        return Card.Builder(this)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_management_list)
            .setAdapter(adapter)
            .setOnItemClickListener(this)
            .endConfig()
            .build()
    }

    // Only a layout with no adapter or click listener, so taps on it do nothing.
    private fun createEmptyCard(): Card {
        return Card.Builder(this)
            .withProvider(CardProvider<CardProvider<*>>())
            .setLayout(R.layout.card_empty)
            .endConfig()
            .build()
    }

    override fun showSettle(result: Settle) {
        SessionInfoCache.saveSettle(result)
    }


    // The result comes back later through showNewSettleAuth.
    override fun showNewSettle(result:NewSettle) {
        presenter.checkSettleAuth(result)
    }
    override fun showLoginOptions(result: LoginOptionResponse) {

    }

    override fun showTripleNewSettle(result: Triple<String, String, QueryBankMerchantCodeResponse>, mNewSettle: NewSettle) {

    }

    override fun showStatusCode(flag: Boolean, code: Int) {

    }
    /**
     * 审核提示页面
     */
    override fun showNewSettleAuth(settle: NewSettle, mSettleAuthCheck: SettleAuthCheck) {
        // Always navigates home first. Process status 0 gives guidance "2", 4 gives "3", and 3
        // depends on authState; any other status shows no guidance dialog.
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
        if (0== settle.processStatus) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()
        } else if (4 == settle.processStatus) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()
        } else if (3 == settle.processStatus) {
            when (mSettleAuthCheck.authState) {
                1 -> {
                    // The key is the provider's current settle ID, not the ID of the settle that
                    // was tapped.
                    val key = userProvider?.settle?.settleID.toString()
                    // Skipped when the key is already in the stored "authGuidanceList" set.
                    // Otherwise the dialog is shown only if BusinessAuthenCounter allows it, and
                    // each showing is recorded.
                    PreferenceStore.instance.getStringSet("authGuidanceList").let {
                        if (it.contains(key))
                            return@let
                        if (BusinessAuthenCounter.instance.isAuthenAllowed(key)) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                .withString("description", mSettleAuthCheck.description)
                                .withString("reason", mSettleAuthCheck.auditMessage)
                                .withString("page_source", "homePage").navigation()
                            BusinessAuthenCounter.instance.recordAuthen(key)
                        }
                    }
                }
                2 -> {
                    //判断微信认证
                    var status = 0
                    var weixinAuth: NewSettle.ReportInfo.WeixinRealnameauthBean? = null
                    // A null or empty report list counts as status 30, so nothing is opened.
                    if (settle.reportList == null || settle.reportList.isEmpty()) {
                        status = 30
                    } else {
                        // If several WEIXINPAY entries exist, the last one with a recognised
                        // status sets status, and the last one with a non-empty auth list sets
                        // weixinAuth. For example, a single WEIXINPAY report "20" with one auth
                        // bean whose status is PENDING_AUTHORIZE opens the weixin_merchants page.
                        for (reportInfo in settle.reportList) {
                            if (reportInfo.payMethod == "WEIXINPAY") {
                                if (reportInfo.reportStatus == "40") {
                                    status = 40
                                } else if (reportInfo.reportStatus == "30") {
                                    status = 30
                                } else if (reportInfo.reportStatus == "20") {
                                    status = 20
                                }
                                if (reportInfo.weixinRealnameauthList != null && reportInfo.weixinRealnameauthList.size > 0) {
                                    weixinAuth = reportInfo.weixinRealnameauthList[0]
                                }
                            }
                        }
                    }

                    // Proceeds only when a bean was found and status is neither 30 nor 40, which
                    // means 20 or the initial 0.
                    if (status == 30 || status == 40 || weixinAuth == null) {

                    } else {

                        //判断微信实名认证，待操作
                        if (weixinAuth.status == "PENDING_AUTHORIZE") {

                            //跳转待处理页面
                            ARouter.getInstance().build("/hualalapay_user/weixin_merchants")
                                .withString("bankMerchantCode", weixinAuth.bankMerchantCode)
                                .withString("channelId", weixinAuth.channelId)
                                .navigation()
                        }
                    }
                }
                // Unlike authState 1, this case does not check "authGuidanceList"; only the
                // counter limits how often the dialog appears.
                4 -> {
                    //审核提示页面
                    val key = userProvider?.settle?.settleID.toString()
                    if (BusinessAuthenCounter.instance.isAuthenAllowed(key)) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "5")
                            .withString("description", mSettleAuthCheck.description)
                            .withString("reason", mSettleAuthCheck.auditMessage)
                            .withString("url", mSettleAuthCheck.imageURL)
                            .navigation()
                        BusinessAuthenCounter.instance.recordAuthen(key)
                    }
                }
            }
        }
        // The privacy dialog is opened after any guidance dialog, and finish comes last.
        if (WarnReporter.instance.isPrivacyPending()) {
            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
        finish()
    }
}
