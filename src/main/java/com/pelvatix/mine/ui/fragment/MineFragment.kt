/*
 * Shows a profile screen as two card lists whose contents depend on a stored account type, and
 * sends card taps on to other screens through ARouter paths. A pull-to-refresh or an onConfirm
 * call reads ids from PreferenceStore and asks the injected presenter for settle info and auth
 * state. For loginType 1 it also asks for loan rights and balance. The presenter answers through
 * the SettleView callbacks, which store results in fields here or on the shared userProvider. Most
 * of them then call rebuildCards, which clears both lists and rebuilds them from that state. One
 * ViewAction listener, created in initViews, is attached to the cards and tells them apart by card
 * tag and clicked view id, so initViews must run before any card is built.
 */
package com.pelvatix.mine.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import android.widget.Toast
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.view.MaterialListView
import com.githang.statusbar.StatusBarCompat
import com.pelvatix.accout.ui.card.AutoRefreshCard
import com.pelvatix.accout.ui.card.SettleCard2
import com.pelvatix.accout.ui.card.StoreCard
import com.pelvatix.accout.ui.card.UserRoleCard
import com.pelvatix.accout.ui.fragment.BaseMineMaterialListViewFragment
import com.pelvatix.base.card.DetailCard
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.CacheUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mine.R
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.presenter.MineSettlePresenter
import com.pelvatix.mine.presenter.view.SettleView
import com.pelvatix.provider.common.callback.AccountCallback
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar

/**
 * As SettleView it receives the presenter's results, and as SimpleCallback it gets onConfirm,
 * which sends the same requests as a pull-to-refresh.
 */
class MineFragment : BaseMineMaterialListViewFragment<MineSettlePresenter>(), SettleView, SimpleCallback {
    /**
     * Each request's reply comes back later through showSettle, showSettleAuth, showLoanRight or
     * showSettleBalance. For loginType 2 only settle info and auth are requested, and showSettle
     * then chains a shop request. Any other stored loginType sends nothing.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        // Runs before the requests, so the status bar and divider match the current userType even
        // if every request fails.
        adjustStatusBar()
        when (PreferenceStore.instance.getInt("loginType")) {
            1 -> {
                presenter.getSettleInfo(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
                presenter.checkSettleAuth()
                // The ids are stored as Int, but queryLoanRight takes Long, so both are widened
                // here; note that its argument order is group then settle, the reverse of the
                // other calls.
                presenter.queryLoanRight(PreferenceStore.instance.getInt("groupID").toLong(), PreferenceStore.instance.getInt("settleId").toLong())
                presenter.getSettleBalance(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
            }
            2 -> {
                presenter.getSettleInfo(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
                presenter.checkSettleAuth()
            }
        }
    }

    /**
     * Ends both indicators, as showSettle does on success, so a failed request does not leave the
     * pull-to-refresh spinning; view!! requires the fragment's view to still exist when the error
     * arrives.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        view!!.findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endRefreshing()
        view!!.findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endLoadingMore()
    }

    /**
     * Returning false tells BGARefreshLayout that no load-more is in progress, so the list never
     * pages.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        return false
    }

    /**
     * Filled by ARouter injection from the named provider path and null until then; calls made
     * with ?. skip the work while it is null, while calls made with !! require it to be set.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null

    /**
     * Assigned in initViews and shared by every card's addAction; a card built before
     * onViewCreated would hit an uninitialized lateinit.
     */
    private lateinit var viewAction: ViewAction

    /**
     * Read once when the fragment object is constructed, so a phone number stored later is not
     * seen by this instance.
     */
    val loginPhone: String = PreferenceStore.instance.getString("loginPhoneNumber")

    /**
     * Built once in initViews and shown again on each clear-cache tap.
     */
    private lateinit var clearCacheAlert: AlertDialog

    /**
     * The presenter must be injected by inject(this) before presenter.view is set, so that its
     * replies reach this fragment's SettleView methods.
     */
    override fun initInjector() {
        MineComponent.builder()
                .activityComponent(activityComponent)
                .mineModule(MineModule())
                .build()
                .inject(this)
        presenter.view = this
    }

    /**
     * initViews needs the view tree from the base setup, and onResume's rebuildCards then relies
     * on the viewAction and dialog it creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Rebuilds on every resume, so the lists show current userProvider data and a fresh cache size
     * after returning from a screen opened by a card.
     */
    override fun onResume() {
        super.onResume()
        rebuildCards()
    }

    private fun initViews() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setVisibility(View.GONE)

        // The positive button clears the cache and then rebuilds, so the clear-cache card's
        // description shows the new size; the negative button only dismisses.
        clearCacheAlert = AlertDialog.Builder(context!!)
                .setMessage(R.string.tv_dailog_clear_cache_msg)
                .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ ->
                    clearCache()
                    rebuildCards()
                }
                .setNegativeButton(R.string.dailog_exit_btn_cancel) { _, _ -> }
                .create()
        // Dispatch is by card tag first and, for cards with several actions, by the clicked view
        // id. A card whose tag, or a view whose id, matches no branch is ignored.
        viewAction = ViewAction(context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(view: View?, card: Card?) {
                when {
                    card?.tag == "loan_card" -> {
                        // A null settle on the provider, or a null provider, ends in the toast at
                        // the else branch and opens nothing.
                        val settle = userProvider?.settle
                        if (settle != null) {
                            when {
                                // processStatus picks the outcome: 0 opens guidance "2", 4 opens
                                // guidance "3", 3 goes on to check authState, and any other value
                                // shows a toast.
                                settle.processStatus == 0 ->{
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                            .withString("guidance", "2")
                                            .navigation()
                                }
                                settle.processStatus == 4 ->{
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                            .withString("guidance", "3")
                                            .navigation()
                                }
                                settle.processStatus == 3 ->{
                                    when {
                                        // authState starts at 9999 and keeps it until
                                        // showSettleAuth supplies a value, so with no auth reply
                                        // the loan page stays blocked. 1 and 4 open guidance "4"
                                        // and "5" with the stored auth texts, and 3 is blocked.
                                        // Any other value, for example 2, reaches else and opens
                                        // the loan web page.
                                        authState==9999 ->{
                                            Toast.makeText(requireActivity(), "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                                        }
                                        authState==1 ->{
                                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                    .withString("guidance", "4")
                                                    .withString("description", authDescription)
                                                    .navigation()
                                        }
                                        authState ==4 -> {
                                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                    .withString("guidance", "5")
                                                    .withString("description", authDescription)
                                                    .withString("reason", authAuditMessage)
                                                    .withString("url", authImageUrl)
                                                    .navigation()
                                        }
                                        authState==3 ->{
                                            Toast.makeText(requireActivity(), "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                        }
                                        else ->{
                                            ARouter.getInstance()
                                                    .build("/providerlayer/webview_with_borrow_title")
                                                    .withString("url", " https://loan.example/api/loan/index?source=quickpay")
                                                    .navigation()
                                        }
                                    }
                                }
                                else -> Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(requireActivity(), "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Passes the last auth description and image URL stored by showSettleAuth,
                    // which are empty strings if no reply has set them.
                    card?.tag == "user_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_user/user_setting")
                                .withInt("login_type", userProvider!!.userType)
                                .withString("phone", loginPhone)
                                .withString("auth_description", authDescription)
                                .withString("auth_url", authImageUrl)
                                .navigation()
                    }
                    card?.tag == "settle_card" -> {
                        when(view?.id){
                            // onDismiss is called only when the host activity implements
                            // AccountCallback; otherwise this tap does nothing.
                            R.id.mSettleRl ->{
                                if (activity is AccountCallback)
                                    (activity as AccountCallback).onDismiss()
                            }
                            // Uses the same route and extras as the store card's switch button,
                            // with isFromMineFragment set to true.
                            R.id.mSwitchBtnIV ->{
                                ARouter.getInstance()
                                        .build("/hualalapay_user/settle_list")
                                        .withString("phone", loginPhone)
                                        .withInt("login_type", userProvider!!.userType)
                                        .withBoolean("isFromMineFragment", true)
                                        .navigation()
                            }
                        }
                    }
                    card?.tag == "store_manage_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_user/store_mangement")
                                .navigation()
                    }
                    card?.tag == "bank_cards_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_user/bank_list")
                                .navigation()
                    }
                    card?.tag == "contract_cards_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_mine/league_manager")
                                .navigation()
                    }
                    card?.tag == "membership_settlement_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_appreciation/membership_settlement")
                                .navigation()
                    }
                    card?.tag == "store_card" -> {
                        when(view?.id){
                            R.id.mStoreSwitchBtnIV ->{
                                ARouter.getInstance()
                                        .build("/hualalapay_user/settle_list")
                                        .withString("phone", loginPhone)
                                        .withInt("login_type", userProvider!!.userType)
                                        .withBoolean("isFromMineFragment", true)
                                        .navigation()
                            }
                            R.id.mPrintQrCodeLL,R.id.mQrCodeLL->{
                                val settleInfo = userProvider?.settle!!
                                // With no report entries at all, no payment screen opens.
                                if(settleInfo.reportList.isEmpty()){
                                    Toast.makeText(requireActivity(), "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                } else {
                                    // report status "40" marks a pay method whose report has passed
                                    var isAlipay = false
                                    var isWechatPay = false
                                    // Scans every entry and ignores pay methods other than these
                                    // two. For example, [ALIPAY "30", WEIXINPAY "40"] leaves
                                    // isAlipay false and sets isWechatPay true, which is enough to
                                    // go on.
                                    settleInfo.reportList.forEach {
                                        if (it.payMethod == "ALIPAY"){
                                            if (it.reportStatus == "40"){
                                                isAlipay = true
                                            }
                                        } else if (it.payMethod == "WEIXINPAY"){
                                            if (it.reportStatus == "40"){
                                                isWechatPay = true
                                            }
                                        }
                                    }

                                    // Only when neither pay method has passed is the action
                                    // blocked; one passed method opens the store detail.
                                    if (!isAlipay && !isWechatPay){
                                        Toast.makeText(requireActivity(), "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                    }else{
                                        // Navigates only while both the provider and its settle
                                        // are non-null, though only the shop is passed as the
                                        // store extra.
                                        userProvider?.let {userProvider ->
                                            userProvider.settle?.let {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/store_detail")
                                                        .withSerializable("store", userProvider.shop)
                                                        .navigation()
                                            }
                                        }
                                    }
                                }
                            }
                            // The plain and print versions of each item share one branch and open
                            // the same screen with the provider's shop, which is null if the
                            // provider is.
                            R.id.mCashierLL,R.id.mPrintCashierLL->{
                                ARouter.getInstance()
                                        .build("/hualalapay_user/cashier_list")
                                        .withSerializable("store", userProvider?.shop)
                                        .navigation()
                            }
                            R.id.mCashierDevicesLL, R.id.mPrintCashierDevicesLL ->{
                                ARouter.getInstance()
                                        .build("/hualalapay_user/collection_devices")
                                        .withSerializable("store", userProvider?.shop)
                                        .navigation()
                            }
                            // Opens the same report route as the separate report_card.
                            R.id.mReportLL, R.id.mPrintReportLL ->{
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/account_report_new")
                                        .navigation()
                            }
                            // Only the print layout's id is handled for receipt settings.
                            R.id.mPrintSetLL ->{
                                ARouter.getInstance()
                                        .build("/hualalapay_user/receipt_setting")
                                        .withSerializable("store", userProvider?.shop)
                                        .navigation()
                            }
                        }

                    }
                    card?.tag == "feed_back_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_mine/feedback")
                                .navigation()
                    }
                    // Only shows the prebuilt dialog; the cache is cleared by its positive button.
                    card?.tag == "clear_cache_card" -> {
                        clearCacheAlert.show()
                    }
                    card?.tag == "version_update_card" -> {
                        // Sends a version check whose reply is handled in showVersion.
                        requestAuth()
                    }
                    card?.tag == "logout_card" -> {
                        // Only shows a toast; no request is sent from this branch.
                        ToastUtils.showToast(context, "您的注销申请已经提交，我们将在三个工作日内处理", 0)
                    }
                    card?.tag == "about_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_mine/about")
                                .navigation()
                    }
                    card?.tag == "set_card" -> {
                        ARouter.getInstance()
                                .build("/hualalapay_mine/setting")
                                .navigation()
                    }
                    card?.tag == "voice_reminder_card" ->{
                        ARouter.getInstance()
                                .build("/hualalapay_mine/voice_reminder")
                                .withInt("voice_reminder_type", 0)
                                .navigation()
                    }
                    card?.tag == "cloud_lamp" ->{
                        ARouter.getInstance()
                                .build("/hualalapay_user/bind_acoustics")
                                .navigation()
                    }
                    card?.tag == "safe_password_card" ->{
                        ARouter.getInstance()
                                .build("/hualalapay_accout/password")
                                .navigation()
                    }
                    card?.tag == "white_list_set" ->{
                        ARouter.getInstance()
                                .build("/providerlayer/webview_with_title")
                                .withString("url", "https://hp.example/#/whitelist")
                                .navigation()
                    }
                    card?.tag == "trade_label_set" ->{
                        ARouter.getInstance()
                                .build("/hualalapay_receive/trade_label")
                                .navigation()
                    }
                    card?.tag == "report_card" ->{
                        ARouter.getInstance()
                                .build("/hualalapay_accout/account_report_new")
                                .navigation()
                    }
                }
            }
        })
    }

    /**
     * Null until showLoanRight runs; rebuildCards reads it to decide whether the loan card is
     * shown.
     */
    private var loanQueryRight: LoanQueryRightRes? = null
    /**
     * Stays 0.0 until a balance reply with code "000" carries a value; it is read when the settle
     * card is built.
     */
    private var settleBalance: Double = 0.0
    /**
     * Stores the reply and rebuilds, so the loan card appears or disappears at once.
     */
    override fun showLoanRight(loanRightRes: LoanQueryRightRes) {
        loanQueryRight = loanRightRes
        rebuildCards()
    }

    /**
     * Clears both adapters and then adds cards for userType 1 or 2. A null provider or any other
     * userType leaves both lists empty. mMaterialListView holds only the user card, and mListView
     * holds the rest.
     */
    private fun rebuildCards() {
        with(view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter) {
            clearAll()
        }
        with(view!!.findViewById<MaterialListView>(R.id.mListView).adapter) {
            clearAll()
        }
        userProvider?.let {
            when(it.userType){
                1 -> {
                    // Turns processStatus into the status label on the user card; 2 and 6 share
                    // one string, and any unlisted value gives an empty label. For userType 1 the
                    // provider's settle must be non-null here.
                    val apply = when {
                        it.settle!!.processStatus == 0 -> context!!.getString(R.string.tv_mine_authentication_no)
                        it.settle!!.processStatus == 2 -> context!!.getString(R.string.tv_mine_authenticationing)
                        it.settle!!.processStatus == 6 -> context!!.getString(R.string.tv_mine_authenticationing)
                        it.settle!!.processStatus == 3 -> context!!.getString(R.string.tv_mine_authentication_success)
                        it.settle!!.processStatus == 5 -> context!!.getString(R.string.tv_mine_authentication_no_need)
                        it.settle!!.processStatus == 4 -> context!!.getString(R.string.tv_mine_authentication_fail)
                        else -> ""
                    }
                    addCardToMaterialList(buildUserCard(it.settle!!.companyName,apply))
                    addCardToListView(buildSettleCard())
                    val queryRight = loanQueryRight
                    // True only when a loan reply has arrived and its hasRight is exactly "1"; a
                    // missing reply or any other value hides the loan card.
                    val hasRight = queryRight != null && queryRight.hasRight == "1"
                    if (hasRight) {
                        addCardToListView(buildLoanCard())
                    }
                    // The report card gets 1f when the loan card comes before it, and 10f when it
                    // follows the settle card directly.
                    if (hasRight) {
                        addCardToListView(buildReportCard(1f))
                    }else{
                        addCardToListView(buildReportCard(10f))
                    }
                    addCardToListView(buildStoreManageCard())
                    addCardToListView(buildContractCard())
                    addCardToListView(buildSetCard())
                }
                2 -> {
                    addCardToMaterialList(buildUserCard(it.shop.shopkeeper,""))
                    addCardToListView(buildStoreCard())
                    // Whichever card follows the store card gets 10f. When PosManager is ready
                    // that is the report card, with the password card at 1f after it; otherwise it
                    // is the password card and no report card is added.
                    if(PosManager.instance.isReady()){
                        addCardToListView(buildReportCard(10f))
                        addCardToListView(buildSafePasswordCard(1f))
                    }else{
                        addCardToListView(buildSafePasswordCard(10f))
                    }
                    addCardToListView(buildVoiceReminderCard())
                    addCardToListView(buildCloudLampCard())
                    addCardToListView(buildTradeListCard())
                    addCardToListView(buildWhiteListCard())
                    addCardToListView(buildTradeLabelCard())
                    addCardToListView(buildClearCacheCard())
                    addCardToListView(buildFeedbackCard())
                    addCardToListView(buildAboutCard())
                    // The logout card is added only when accessToken equals this exact literal;
                    // any other token, including null, leaves it out.
                    if (userProvider?.accessToken =="13800000000"){
                        addCardToListView(buildLogoutCard())
                    }
                    addCardToListView(buildVersionUpdateCard())
                }
            }
        }
        // Both adapters are notified only after all cards are added, and then each list scrolls to
        // the top, so every rebuild shows the lists from the start.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).scrollToPosition(0)
        view!!.findViewById<MaterialListView>(R.id.mListView).adapter.notifyDataSetChanged()
        view!!.findViewById<MaterialListView>(R.id.mListView).scrollToPosition(0)
    }

    /**
     * The tag set here must match a branch in the viewAction listener, and addAction binds the
     * clicked id, so tapping mItemLl opens the loan flow.
     */
    private fun buildLoanCard(): Card {
        return Card.Builder(context!!)
                .setTag("loan_card")
                .withProvider(DetailCard(R.drawable.loan, 10f))
                .setTitle(getString(R.string.tv_loan))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * The margin comes from rebuildCards, which chooses 1f or 10f depending on which card comes
     * before this one.
     */
    private fun buildReportCard(margin: Float): Card {
        return Card.Builder(context!!)
                .setTag("report_card")
                .withProvider(DetailCard(R.drawable.report_item, margin))
                .setTitle(getString(R.string.tv_report))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * The name may be null, and apply may be empty when processStatus is unlisted; userProvider
     * must be set because its userType is read with !!.
     */
    private fun buildUserCard(name: String?, apply: String?): Card {
        return Card.Builder(context!!)
                .setTag("user_card")
                .withProvider(UserRoleCard(userProvider!!.userType, loginPhone,name, apply))
                .setLayout(R.layout.card_mine_user)
                .addAction(R.id.mUserRl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * settleVisible and settleBalance are read when the card is built, so a new balance or a
     * hidden settle shows only after the next rebuild.
     */
    private fun buildSettleCard(): Card {
        return Card.Builder(context!!)
                .setTag("settle_card")
                .withProvider(SettleCard2(userProvider?.settle,settleVisible,settleBalance))
                .setLayout(R.layout.card_mine_settle)
                .addAction(R.id.mSettleRl, viewAction)
                .addAction(R.id.mSwitchBtnIV, viewAction)
                .endConfig()
                .build()
    }

    private fun buildStoreManageCard(): Card {
        return Card.Builder(context!!)
                .setTag("store_manage_card")
                .withProvider(DetailCard(R.drawable.storesmanager, 1f))
                .setTitle(getString(R.string.tv_settle_store_manag))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildContractCard(): Card {
        return Card.Builder(context!!)
                .setTag("contract_cards_card")
                .withProvider(DetailCard(R.drawable.contract, 1f))
                .setTitle(getString(R.string.tv_contract_bank_manager_cards))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * With a null provider, both name and shopId stay empty. Otherwise shopId is the tv_settle_id
     * format string filled with the shop's id.
     */
    private fun buildStoreCard(): Card {
        var name = ""
        var shopId= ""
        userProvider?.let {
            shopId = String.format(getString(R.string.tv_settle_id), it.shop.shopID.toString())
            name = it.shop.shopName
        }
        return Card.Builder(context!!)
                .setTag("store_card")
                .withProvider(StoreCard(name,shopId))
                .setLayout(R.layout.card_mine_store)
                .addAction(R.id.mStoreLl, viewAction)
                .addAction(R.id.mStoreSwitchBtnIV, viewAction)
                .addAction(R.id.mQrCodeLL, viewAction)
                .addAction(R.id.mPrintQrCodeLL, viewAction)
                .addAction(R.id.mCashierLL, viewAction)
                .addAction(R.id.mPrintCashierLL, viewAction)
                .addAction(R.id.mCashierDevicesLL, viewAction)
                .addAction(R.id.mPrintCashierDevicesLL, viewAction)
                .addAction(R.id.mReportLL, viewAction)
                .addAction(R.id.mPrintReportLL, viewAction)
                .addAction(R.id.mPrintSetLL, viewAction)
                .endConfig()
                .build()
    }

    /**
     * Unlike most cards here, it passes two floats to DetailCard, the same pair as the
     * version-update card uses.
     */
    private fun buildSetCard(): Card {
        return Card.Builder(context!!)
                .setTag("set_card")
                .withProvider(DetailCard(R.drawable.setting, 10f,10f))
                .setTitle(getString(R.string.tv_title_settting))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }
    /**
     * The title is a literal rather than a string resource.
     */
    private fun buildSafePasswordCard(margin: Float): Card {
        return Card.Builder(context!!)
                .setTag("safe_password_card")
                .withProvider(DetailCard(R.drawable.safe_password, margin))
                .setTitle("密码")
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * No tag is set, so a tap on mListRefreshRL reaches the shared listener but matches no tag
     * branch.
     */
    private fun buildTradeListCard(): Card {
        return Card.Builder(context!!)
                .withProvider(AutoRefreshCard())
                .setLayout(R.layout.card_shop_trade_list_refresh)
                .addAction(R.id.mListRefreshRL, viewAction)
                .endConfig()
                .build()
    }

    private fun buildWhiteListCard(): Card {
        return Card.Builder(context!!)
                .setTag("white_list_set")
                .withProvider(DetailCard(R.drawable.white_list, 1f))
                .setTitle(getString(R.string.tv_white_list_set))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildTradeLabelCard(): Card {
        return Card.Builder(context!!)
                .setTag("trade_label_set")
                .withProvider(DetailCard(R.drawable.trade_label, 1f))
                .setTitle(getString(R.string.tv_trade_label_set))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildVoiceReminderCard(): Card {
        return Card.Builder(context!!)
                .setTag("voice_reminder_card")
                .withProvider(DetailCard(R.drawable.voice_reminder, 1f))
                .setTitle(getString(R.string.tv_voice_reminder))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildCloudLampCard(): Card {
        return Card.Builder(context!!)
                .setTag("cloud_lamp")
                .withProvider(DetailCard(R.drawable.cloud_lamp_icon, 1f))
                .setTitle(getString(R.string.tv_clound_lamp))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * The cache size is measured each time the card is built, so every rebuild shows the current
     * total as the description.
     */
    private fun buildClearCacheCard(): Card {
        val cacheSize = CacheUtils.getTotalCacheSize(context!!.applicationContext)
        return Card.Builder(context!!)
                .setTag("clear_cache_card")
                .withProvider(DetailCard(R.drawable.clear_cache, 10f))
                .setTitle(getString(R.string.tv_settle_clear_cache))
                .setTitleColor(R.color.text_light_dark)
                .setDescription(cacheSize)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildFeedbackCard(): Card {
        return Card.Builder(context!!)
                .setTag("feed_back_card")
                .withProvider(DetailCard(R.drawable.feedback, 1f))
                .setTitle(getString(R.string.tv_settle_feed_back))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildVersionUpdateCard(): Card {
        return Card.Builder(context!!)
                .setTag("version_update_card")
                .withProvider(DetailCard(R.drawable.version_update, 1f,10f))
                .setTitle(getString(R.string.tv_settle_version_update))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }
    /**
     * Reuses the version_update drawable, with a 1f, 1f pair.
     */
    private fun buildLogoutCard(): Card {
        return Card.Builder(context!!)
                .setTag("logout_card")
                .withProvider(DetailCard(R.drawable.version_update, 1f,1f))
                .setTitle("注销")
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    private fun buildAboutCard(): Card {
        return Card.Builder(context!!)
                .setTag("about_card")
                .withProvider(DetailCard(R.drawable.about, 1f))
                .setTitle(getString(R.string.tv_settle_about))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, viewAction)
                .endConfig()
                .build()
    }

    /**
     * Does nothing when the fragment has no context. CookieSyncManager.createInstance must run
     * before getInstance, which throws if no instance was created. sync then flushes the cookie
     * removal. A failed database delete is only logged, so the cache clear and the toast still
     * follow.
     */
    private fun clearCache() {
        if(context!=null){
            CookieSyncManager.createInstance(context)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()
            try {
                context!!.deleteDatabase("webview.db")
                context!!.deleteDatabase("webviewCache.db")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CacheUtils.getTotalCacheSize(context!!.applicationContext)
            CacheUtils.clearAllCache(context!!.applicationContext)
            Toast.makeText(requireActivity(), "清除缓存完成", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts true and is set false by a failed balance reply; nothing here sets it back, so the
     * settle card stays in that state for this fragment instance.
     */
    private var settleVisible = true
    /**
     * Code "000" stores the balance when every nested field is non-null, and leaves the old value
     * otherwise. Any other code hides the settle card and shows msg if it is non-empty. Both paths
     * rebuild.
     */
    override fun showSettleBalance(triple: Triple<String, String, SettleBalanceRes>) {
        val (code, msg, settleBalanceRes) = triple
        if(code == "000"){
            settleBalanceRes?.settleUnitBalance?.settleBalance?.let {
                settleBalance = it.toDouble()
            }
        }else{
            settleVisible = false
            if (!msg.isNullOrEmpty())
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        }
        rebuildCards()
    }

    /**
     * For loginType 1 the settle alone is enough to rebuild. For loginType 2 the rebuild waits for
     * showShop after the shop request. Any other loginType stores nothing.
     */
    override fun showSettle(settle: Settle) {
        view!!.findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endRefreshing()
        view!!.findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endLoadingMore()
        when {
            PreferenceStore.instance.getInt("loginType") == 1 -> {
                userProvider?.settle = settle
                rebuildCards()
            }
            PreferenceStore.instance.getInt("loginType") == 2 -> {
                userProvider?.settle = settle
                presenter.getShopInfo(PreferenceStore.instance.getInt("groupID").toString(), PreferenceStore.instance.getInt("shopId").toString())
            }
        }
    }

    /**
     * Readable from outside but set only by showSettleAuth; the loan and user-card taps read them
     * when they are clicked.
     */
    var authState = 9999
        private set
    var authDescription = ""
        private set
    var authImageUrl = ""
        private set
    var authAuditMessage = ""
        private set

    /**
     * Each field is overwritten only when the reply's value is non-null, so a null keeps the
     * previous value. No rebuild happens, because these values are read only at tap time.
     */
    override fun showSettleAuth(mSettleAuthCheck: SettleAuthCheck) {
        mSettleAuthCheck.authState?.let {
            authState = it
        }
        mSettleAuthCheck.description?.let {
            authDescription = it
        }
        mSettleAuthCheck.imageURL?.let {
            authImageUrl = it
        }
        mSettleAuthCheck.auditMessage?.let {
            authAuditMessage = it
        }
    }

    /**
     * Called through SimpleCallback; sends the same requests per loginType as a pull-to-refresh,
     * so both paths refresh the same data.
     */
    override fun onConfirm() {
        adjustStatusBar()
        when {
            PreferenceStore.instance.getInt("loginType") == 1 -> {
                presenter.getSettleInfo(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
                presenter.checkSettleAuth()
                presenter.queryLoanRight(PreferenceStore.instance.getInt("groupID").toLong(), PreferenceStore.instance.getInt("settleId").toLong())
                presenter.getSettleBalance(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
            }
            PreferenceStore.instance.getInt("loginType") == 2 -> {
                presenter.getSettleInfo(PreferenceStore.instance.getInt("settleId"), PreferenceStore.instance.getInt("groupID"))
                presenter.checkSettleAuth()
            }
        }
    }

    /**
     * Acts only for userType 1: it shows the divider, makes the status bar light and transparent
     * so content draws under it, and sizes the divider to cover the bar. Failures in either step
     * are logged and the other step still runs.
     */
    fun adjustStatusBar() {
        if (userProvider?.userType == 1) {
            view!!.findViewById<View>(R.id.mWhiteDivider).setVisibility(View.VISIBLE)
            try {
                StatusBarCompat.setLightStatusBar(activity!!.window, true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val window = activity!!.window
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.statusBarColor = Color.TRANSPARENT
                    // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the layout extend under
                    // the status bar while the bar stays visible.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    StatusBarUtils.setLightStatusBar(activity!!.window)
                }
            } catch (E: Exception) {
                E.printStackTrace()
            }

            try {
                val statusBarHeight = getStatusBarHeight(context!!)
                // applyDimension gives 25dp in pixels as a float, and toInt truncates it.
                val widthHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).toInt()
                // The divider gets the larger of the two heights. At density 2.0, 25dp is 50px, so
                // a 48px status bar gives a 50px divider and a 72px bar gives 72px.
                if (statusBarHeight > widthHeight) {
                    val lp = RelativeLayout.LayoutParams(view!!.findViewById<View>(R.id.mWhiteDivider).layoutParams)
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
                    lp.height = statusBarHeight
                    view!!.findViewById<View>(R.id.mWhiteDivider).layoutParams = lp
                } else {
                    val lp = RelativeLayout.LayoutParams(view!!.findViewById<View>(R.id.mWhiteDivider).layoutParams)
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
                    lp.height = widthHeight
                    view!!.findViewById<View>(R.id.mWhiteDivider).layoutParams = lp
                }
            } catch (E: Exception) {
                E.printStackTrace()
            }

        }
    }

    /**
     * Looks up the system status_bar_height dimen. If the id is missing, getIdentifier returns 0
     * and getDimensionPixelSize throws, and the catch leaves the height at 0, so adjustStatusBar
     * falls back to 25dp.
     */
    fun getStatusBarHeight(context: Context): Int {
        var height = 0
        try {
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            height = resources.getDimensionPixelSize(resourceId)
        } catch (E: Exception) {
        }

        return height
    }

    /**
     * The last step of the loginType 2 chain, which started in showSettle: the shop is stored,
     * then the lists are rebuilt with it.
     */
    override fun showShop(shop: Shop) {
        userProvider?.shop = shop
        rebuildCards()
    }

    /**
     * groupID comes from an Int, so its string is never empty. A groupID of 0, or a null or empty
     * version name, skips the check without any message.
     */
    private fun requestAuth() {
        val groupId = PreferenceStore.instance.getInt("groupID").toString()
        val versionNo = appProvider!!.getVersionName()
        val deviceOS = AppConfig.instance.getAppType()
        if (groupId.isNotEmpty() && groupId !="0" && !versionNo.isNullOrEmpty()) {
            presenter.checkVersion(groupId.toInt(),versionNo,null,deviceOS.toInt(),null)
        }
    }

    /**
     * Only the first record is read. The update dialog opens only when isExistsNewUpdate is "1",
     * versionNo is non-empty and compareVersion returns 1. Every other path, including null or
     * empty records, shows the same tv_version_message toast.
     */
    override fun showVersion(checkVersion: CheckVersion) {
        val versionNo = checkVersion.records?.firstOrNull()?.versionNo
        val appCurVersion = appProvider!!.getVersionName()
        val isExistsNewUpdate = checkVersion.records?.firstOrNull()?.isExistsNewUpdate

        if (isExistsNewUpdate != null) {
            if(isExistsNewUpdate == "1" ){
                if (versionNo.isNullOrEmpty()) {
                    val toastMes = BaseApplication.context.getString(R.string.tv_version_message)
                    Toast.makeText(requireActivity(), toastMes, Toast.LENGTH_SHORT).show()
                } else if (VersionUtils.instance.compareVersion(versionNo!!, appCurVersion) == 1) {// 如果当前版本号小于服务器版本号，提示更新
                    ARouter
                            .getInstance()
                            .build("/hualalapay_app/version_update_dialog")
                            .withSerializable("checkVersion", checkVersion)
                            .withString("checkVersion_from", "MineFragment")
                            .navigation()
                } else {
                    val toastMes = BaseApplication.context.getString(R.string.tv_version_message)
                    Toast.makeText(requireActivity(), toastMes, Toast.LENGTH_SHORT).show()
                }
            }else{
                val toastMes = BaseApplication.context.getString(R.string.tv_version_message)
                Toast.makeText(requireActivity(), toastMes, Toast.LENGTH_SHORT).show()
            }
        } else {
            val toastMes = BaseApplication.context.getString(R.string.tv_version_message)
            Toast.makeText(requireActivity(), toastMes, Toast.LENGTH_SHORT).show()
        }
    }

    companion object

}
