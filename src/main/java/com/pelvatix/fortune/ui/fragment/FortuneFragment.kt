/*
 * Builds the account screen as a list of cards from fields that presenter callbacks fill, and
 * routes taps on those cards to other screens through ARouter. onResume rebuilds the cards, resets
 * the limit and tip flags, then requests the settle info and the settle auth check. showSettle
 * stores the settle on userProvider and requests both balances, and showSettleBalance then
 * requests the limit query. Every callback that changes a flag or the auth check calls
 * refreshCards, so the list shows whichever responses have arrived. Pull-to-refresh and onConfirm
 * restart the chain at fetchSettleInfo.
 */
package com.pelvatix.fortune.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.githang.statusbar.StatusBarCompat
import com.pelvatix.base.card.DetailCard
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.LimitQueryRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.FortunePresenter
import com.pelvatix.fortune.contract.SettleView
import com.pelvatix.fortune.ui.card.SettleCard
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.fragment_fortune.*
import kotlin.Triple
import kotlin.jvm.JvmField

/**
 * Serves as the SettleView that the presenter reports to and as a SimpleCallback whose onConfirm
 * restyles the status bar and reloads the settle.
 */
class FortuneFragment : BaseFortuneMaterialListViewFragment<FortunePresenter>(), SettleView, SimpleCallback {

    companion object {
    }

    /**
     * Filled by the ARouter injector from the user provider route and may stay null, so every read
     * goes through a null check. Its settle property carries the current Settle between
     * showSettle, the card taps and refreshCards.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Created in setupHeaderAndActions during onViewCreated and attached to every item card, so no
     * card builder may run before onViewCreated or the lateinit read throws.
     */
    private lateinit var mViewAction: ViewAction

    /**
     * Balances start at 0.0 and are overwritten only by non-null fields of a successful balance
     * response; a failed response keeps the previous values and just flips balanceSuccess.
     */
    private var settleBalance = 0.0
    private var withdrawalAmount = 0.0
    private var unSettleAmount = 0.0

    /**
     * Latest auth check result handed to the info card; it is null until the first
     * showSettleAuthCheck.
     */
    private var settleAuthCheck: SettleAuthCheck? = null

    /**
     * Becomes true only when the limit query answers "1", and it then hides both equity cards.
     * Only onResume sets it back to false, so pull-to-refresh keeps an earlier limit.
     */
    private var limited = false

    /**
     * Shows the compensation list card when true; it is set only by showBalanceWithSettleId and
     * cleared only in onResume.
     */
    private var needShowTip = false

    /**
     * Starts true so the info card treats the initial zero balances as valid until a balance
     * response reports failure.
     */
    private var balanceSuccess = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeaderAndActions()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds from the previous round's values first, since limited and needShowTip are reset
        // only after this call; the next rebuild comes from a presenter callback.
        refreshCards()
        // Both ids are reread from PreferenceStore before every request, under the keys "settleId"
        // and "groupID".
        val settleId: Int = PreferenceStore.instance.getInt("settleId")
        val groupId: Int = PreferenceStore.instance.getInt("groupID")
        needShowTip = false
        limited = false
        // The settle and auth requests run independently. Their callbacks can arrive in either
        // order, and each one ends in a card rebuild; the settle path does so only through the
        // balance and limit chain.
        presenter.fetchSettleInfo(settleId, groupId)
        presenter.checkSettleAuth()
    }

    /**
     * Builds the Dagger component from activityComponent and a fresh ServiceAdapter and injects
     * this fragment. setView runs afterwards, so it is called on the presenter that the injection
     * leaves in place.
     */
    override fun initInjector() {
        DaggerFortuneComponent.builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectFortuneFragment(this)
        presenter.setView(this)
    }

    /**
     * Stops both refresh indicators, publishes the settle through userProvider (a no-op when the
     * provider is null) and starts the two balance requests. The cards are not rebuilt here but
     * only once later responses arrive.
     */
    override fun showSettle(result: Settle) {
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
        userProvider?.settle = result
        val settleId: Int = PreferenceStore.instance.getInt("settleId")
        val groupId: Int = PreferenceStore.instance.getInt("groupID")
        presenter.fetchSettleBalance(settleId, groupId)
        presenter.fetchBalanceWithSettleId(settleId, groupId)
    }

    /**
     * Restarts only the settle chain, without resetting the limit or tip flags and without a new
     * auth check.
     */
    override fun onConfirm() {
        applyStatusBarStyle()
        val settleId: Int = PreferenceStore.instance.getInt("settleId")
        val groupId: Int = PreferenceStore.instance.getInt("groupID")
        presenter.fetchSettleInfo(settleId, groupId)
    }

    private fun setupHeaderAndActions() {
        mHeaderBar.setTitleText(R.string.fortune_fragment_title)
        mHeaderBar.setTitleTextColor(Color.parseColor("#000000"))
        mHeaderBar.setBackgroundColor(Color.parseColor("#FFFFFF"))
        mWhiteDivider.visibility = View.VISIBLE
        try {
            // Divider height is the larger of the system status bar height and 25dp. At density
            // 3.0, 25dp is 75px, so a 72px status bar gives 75px and a 90px one gives 90px. When
            // the status bar lookup fails it returns 0, so 25dp is used; a null context throws
            // here and leaves the divider unchanged.
            val statusbarHeight: Int = getStatusBarHeight(context!!)
            val defaultHeight: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).toInt()
            if (statusbarHeight > defaultHeight) {
                mWhiteDivider.layoutParams = RelativeLayout.LayoutParams(mWhiteDivider.layoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = statusbarHeight
                }
            } else {
                mWhiteDivider.layoutParams = RelativeLayout.LayoutParams(mWhiteDivider.layoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = defaultHeight
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One listener serves every item card and dispatches on the card's tag, which must match
        // the string set in that card's builder; a null or unknown tag does nothing.
        mViewAction = ViewAction(context!!)
                .setListener(object : OnActionClickListener {
                    override fun onActionClicked(view: View?, card: Card?) {
                        var settle: Settle? = null
                        when (card?.tag) {
                            "trade_flow_card" -> {
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/trading_flow_list")
                                        .navigation()
                            }
                            "equity_account_card" -> {
                                // The settle is read at tap time, so it reflects the latest
                                // showSettle; without one the user gets a retry toast.
                                settle = if (userProvider != null) userProvider!!.settle else null
                                if (settle != null) {
                                    // processStatus 0 and 4 open the guidance dialog with guidance
                                    // "2" and "3". Only status 3 goes on to the auth check, and
                                    // any other status shows the review toast.
                                    if (settle.processStatus == 0) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "2")
                                                .withString("guidance_last_page", "FortuneFragment")
                                                .navigation()
                                    } else if (settle.processStatus == 4) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "3")
                                                .withString("guidance_last_page", "FortuneFragment")
                                                .navigation()
                                    } else if (settle.processStatus == 3) {
                                        // authState 9999 means no auth check has answered yet.
                                        // Otherwise 1 opens guidance "4" with the description, and
                                        // 4 opens guidance "5" with the audit reason and image URL
                                        // added. 3 shows the under-review toast, and any other
                                        // value, such as 2, opens the equity purchase screen.
                                        if (authState != 9999) {
                                            if (authState == 1) {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_app/guidance_dialog")
                                                        .withString("guidance", "4")
                                                        .withString("description", authDescription)
                                                        .navigation()
                                            } else if (authState == 4) {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_app/guidance_dialog")
                                                        .withString("guidance", "5")
                                                        .withString("description", authDescription)
                                                        .withString("reason", auditMessage)
                                                        .withString("url", authImageUrl)
                                                        .navigation()
                                            } else if (authState == 3) {
                                                Toast.makeText(requireActivity(), "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_transfer/equity_account_buy")
                                                        .navigation()
                                            }
                                        } else {
                                            Toast.makeText(requireActivity(), "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Toast.makeText(requireActivity(), "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                                }
                            }
                            "equity_account_history_card" -> {
                                // Opens the purchase history with no status or auth checks.
                                ARouter.getInstance()
                                        .build("/hualalapay_transfer/equity_account_buy_history")
                                        .navigation()
                            }
                            "wallet_account_card" -> {
                                // Uses the same processStatus gate as the equity card, but status
                                // 3 opens the wallet list directly without looking at authState.
                                settle = if (userProvider != null) userProvider!!.settle else null
                                if (settle != null) {
                                    if (settle.processStatus == 0) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "2")
                                                .withString("guidance_last_page", "FortuneFragment")
                                                .navigation()
                                    } else if (settle.processStatus == 4) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "3")
                                                .withString("guidance_last_page", "FortuneFragment")
                                                .navigation()
                                    } else if (settle.processStatus == 3) {
                                        ARouter.getInstance()
                                                .build("/hualalapay_transfer/wallet_account_list")
                                                .navigation()
                                    } else {
                                        Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Toast.makeText(requireActivity(), "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                                }
                            }
                            "bank_list_card" -> {
                                // The bank list, compensation list and scan pay cards open their
                                // screens without any checks.
                                ARouter.getInstance()
                                        .build("/hualalapay_user/bank_list")
                                        .navigation()
                            }
                            "compensation_list_card" -> {
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/trading_compensation_list")
                                        .navigation()
                            }
                            "product_buy_list_card" -> {
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/scan_pay")
                                        .navigation()
                            }
                        }
                    }
                })
    }

    /**
     * Clears both adapters and re-adds the cards in a fixed order, then notifies both lists and
     * scrolls them to the top, so every callback that calls this jumps the list back to the top.
     * For example, with limited true, unitType 4 and needShowTip false, only the info, trade flow,
     * bank list and product buy cards remain.
     */
    private fun refreshCards() {
        mMaterialListView.adapter.clearAll()
        mListView.adapter.clearAll()
        addCard(buildFortuneInfoCard())
        if (!limited) {
            addCard(buildEquityAccountCard())
            addCard(buildEquityAccountHistoryCard())
        }
        addCard(buildTradeFlowCard())
        // The wallet card is hidden only when the settle's unitType is 4; with no settle or no
        // unitType it stays.
        val unitType = userProvider?.settle?.unitType
        if (unitType == null || unitType != 4) {
            addCard(buildWalletAccountCard())
        }
        addCard(buildBankListCard())
        if (needShowTip) addCard(buildCompensationListCard())
        addCard(buildProductBuyListCard())
        mMaterialListView.adapter.notifyDataSetChanged()
        mMaterialListView.scrollToPosition(0)
        mListView.adapter.notifyDataSetChanged()
        mListView.scrollToPosition(0)
    }

    /**
     * SettleCard receives a snapshot of the current fields, so later field changes show only after
     * the next refreshCards.
     */
    private fun buildFortuneInfoCard(): Card {
        return Card.Builder(context!!)
                .withProvider(SettleCard(userProvider?.settle, balanceSuccess, settleBalance, withdrawalAmount, unSettleAmount, settleAuthCheck))
                .setLayout(R.layout.card_fortune_info)
                .endConfig()
                .build()
    }

    /**
     * Item cards share the card_mine_common layout and attach mViewAction to R.id.mItemLl, so a
     * tap there reaches the listener with this card and its tag.
     */
    private fun buildEquityAccountCard(): Card {
        return Card.Builder(context!!)
                .setTag("equity_account_card")
                .withProvider(DetailCard(0, 10f))
                .setTitle(getString(R.string.fortune_item_equity_account))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Like the equity account card, this card is shown only when limited is false.
     */
    private fun buildEquityAccountHistoryCard(): Card {
        return Card.Builder(context!!)
                .setTag("equity_account_history_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.fortune_item_equity_account_history))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildTradeFlowCard(): Card {
        return Card.Builder(context!!)
                .setTag("trade_flow_card")
                .withProvider(DetailCard(0, 10f))
                .setTitle(getString(R.string.fortune_item_trade_flow))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Added only when unitType is not 4; see refreshCards.
     */
    private fun buildWalletAccountCard(): Card {
        return Card.Builder(context!!)
                .setTag("wallet_account_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.fortune_item_wallet_account))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildBankListCard(): Card {
        return Card.Builder(context!!)
                .setTag("bank_list_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.fortune_item_bank_list))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Added only when needShowTip is true.
     */
    private fun buildCompensationListCard(): Card {
        return Card.Builder(context!!)
                .setTag("compensation_list_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.fortune_item_compensation_list))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Always added, last in the list.
     */
    private fun buildProductBuyListCard(): Card {
        return Card.Builder(context!!)
                .setTag("product_buy_list_card")
                .withProvider(DetailCard(0, 10f))
                .setTitle(getString(R.string.fortune_item_product_buy_list))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Pull-to-refresh restarts only at fetchSettleInfo. Unlike onResume, it neither resets limited
     * and needShowTip nor repeats the auth check.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
        applyStatusBarStyle()
        val settleId: Int = PreferenceStore.instance.getInt("settleId")
        val groupId: Int = PreferenceStore.instance.getInt("groupID")
        presenter.fetchSettleInfo(settleId, groupId)
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean {
        // Returning false tells BGARefreshLayout there is nothing more to load, so load-more never
        // starts.
        return false
    }

    /**
     * Makes the status bar icons dark on a light bar. On API 21 and later it also draws a
     * transparent status bar with content laid out beneath it, and the divider sized in
     * setupHeaderAndActions fills that space. Any failure, such as a null activity on a detached
     * fragment, is printed and ignored.
     */
    fun applyStatusBarStyle() {
        try {
            StatusBarCompat.setLightStatusBar(activity!!.window, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity!!.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                StatusBarUtils.setLightStatusBar(activity!!.window)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showError(error: String) {
        // Also stops both refresh indicators so a failed request doesn't leave the spinner
        // running; the cards are not rebuilt.
        super.showError(error)
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // Stays 0 when the lookup fails: an unknown name gives id 0, getDimensionPixelSize then
        // throws, and the exception is swallowed.
        var result = 0
        try {
            context.resources.let {
                val resourceId = it.getIdentifier("status_bar_height", "dimen", "android")
                result = it.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {

        }

        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Stays 9999 until an auth check result has been received
    var authState: Int = 9999
        /**
         * Only showSettleAuthCheck writes these, and only from non-null response fields, so a
         * missing field keeps the earlier value.
         */
        private set

    /**
     * Passed as dialog extras when the equity card is tapped; each stays empty until an auth check
     * supplies it.
     */
    var authDescription = ""
        private set

    var authImageUrl: String = ""
        private set

    var auditMessage = ""
        private set

    /**
     * Keeps the whole result for the info card, copies its non-null fields into the auth
     * properties read by the equity card listener, then rebuilds the cards.
     */
    override fun showSettleAuthCheck(mSettleAuthCheck: SettleAuthCheck) {
        settleAuthCheck = mSettleAuthCheck
        mSettleAuthCheck.authState?.let { authState = it }
        mSettleAuthCheck.description?.let { authDescription = it }
        mSettleAuthCheck.imageURL?.let { authImageUrl = it }
        mSettleAuthCheck.auditMessage?.let { auditMessage = it }
        refreshCards()
    }

    override fun showSettleBalance(result: Triple<String, String, SettleBalanceRes?>) {
        val (responseCode, message, data) = result
        if (responseCode == "000") {
            balanceSuccess = true
            data?.settleUnitBalance?.let {
                it.settleBalance?.let { settleBalance = it.toDouble() }
                it.withdrawalAmount?.let { withdrawalAmount = it.toDouble() }
                it.unSettleAmount?.let { unSettleAmount = it.toDouble() }
            }
        } else {
            balanceSuccess = false
            message?.let {
                if (it.isNotEmpty()) {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        val settleId: Int = PreferenceStore.instance.getInt("settleId")
        val groupId: Int = PreferenceStore.instance.getInt("groupID")
        // fetchLimitQuery takes groupId before settleId, unlike the other requests.
        presenter.fetchLimitQuery(groupId, settleId, "EQUITY_CHARGE")
    }

    /**
     * Only "1" sets limited; null, empty or any other value leaves it as it was, so once set it
     * stays until onResume. Every branch rebuilds the cards.
     */
    override fun showLimitQuery(result: LimitQueryRes) {
        if (result.limited.isNullOrEmpty()) {
            refreshCards()
        } else {
            if (result.limited == "1") {
                limited = true
                refreshCards()
            } else {
                refreshCards()
            }
        }
    }

    /**
     * Acts only when the code is "000" and needShowTip is true; a false or null flag leaves
     * needShowTip and the cards unchanged. Exceptions raised while reading the response are
     * printed and ignored.
     */
    override fun showBalanceWithSettleId(result: Triple<String, String, QueryBalanceWhitSettleIDRes>) {
        try {
            if (result.first == "000" && result.third.needShowTip != null && result.third.needShowTip!!) {
                needShowTip = result.third.needShowTip!!
                refreshCards()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
