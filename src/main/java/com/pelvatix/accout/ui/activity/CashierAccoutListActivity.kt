/*
 * Shows a cashier's trade list as cards: a title card, then one list card per month of order time,
 * or an empty card when no orders have arrived. loadData turns the current filter into query
 * strings for the presenter; on first load it uses a default today filter instead. The presenter
 * answers through showTradeList or showError. pageIndex and hasMore are shared by pull-to-refresh,
 * load-more, filter results, onConfirm and a local-broadcast receiver, each of which resets or
 * advances the page before calling loadData. Tapping an order routes to a detail screen with a
 * copy of that order.
 */
package com.pelvatix.accout.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.TradeListPairView
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.data.protocol.response.NewTradeListRes.PayOrderInfoList
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TradeListV4Presenter
import com.pelvatix.accout.ui.adapter.AccountListAdapter
import com.pelvatix.accout.ui.card.AccountTitleCard
import com.pelvatix.base.format.formatDayBoundary
import com.pelvatix.base.format.formatDayRangeCompact
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.getDateOffsetDays
import com.pelvatix.base.format.getTodayDate
import com.pelvatix.base.format.onClick
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.JvmField

/**
 * Other modules open this screen by this route path; the injected userProvider supplies the shop
 * whose ID each request sends.
 */
@Route(path = "/hualalapay_accout/account_list")
class CashierAccoutListActivity : BaseAccountRefreshMaterialListViewActivity<TradeListV4Presenter>(), AdapterView.OnItemClickListener,
        TradeListPairView, SimpleCallback {
    /**
     * Filled by the generated ARouter injector; loadData reads its shop and sends a null shop ID
     * when it is null.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * 1-based page sent to the presenter. Every reload path sets it to 1, load-more adds one, and
     * showError takes that increment back.
     */
    private var pageIndex = 1
    /**
     * Copied from the last response; when false, load-more returns false and sends no request.
     */
    private var hasMore = false
    /**
     * Null until the first loadData stores a default; after that it is replaced only by the filter
     * screen's result.
     */
    private var filteringAccount: FilteringAccount? = null

    /**
     * Month label to orders, kept across pages so each response redraws every month seen since the
     * last page-1 load.
     */
    private val groupedOrders = LinkedHashMap<String, MutableList<NewTradeListRes.PayOrderInfoList>>() // 保持插入顺序

    private val cards = mutableListOf<Card>()
    /**
     * Time of the last broadcast-triggered reload; starting at 0 lets the first broadcast pass the
     * 10-second check.
     */
    private var lastRefreshTime = 0L
    /**
     * Set only after registration succeeds, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private var receiverRegistered = false

    /**
     * Reloads page 1 when the trade-list refresh action arrives, if the auto-refresh preference is
     * on.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // 检查自动刷新设置
            val shouldAutoRefresh = PreferenceStore.getBoolean("isAutoRefresh")
            val currentTime = System.currentTimeMillis()

            // 防抖动：上次刷新时间超过10秒才刷新
            if (shouldAutoRefresh && currentTime - lastRefreshTime > 10000) {
                // Stamped before the request is sent, so a failed request still blocks further
                // broadcast reloads for 10 seconds.
                lastRefreshTime = currentTime
                pageIndex = 1
                loadData()
            }
        }
    }

    /**
     * The first page is requested before the receiver is registered, so no broadcast reload can
     * run ahead of the initial load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        loadData()
        registerRefreshReceiver()
    }

    /**
     * Registers refreshReceiver with the app-local broadcast manager. An exception is printed and
     * leaves receiverRegistered false.
     */
    fun registerRefreshReceiver() {
        try {
            val throwableRefreshReceiver = refreshReceiver
            if (throwableRefreshReceiver != null) {
                val intentFilter = IntentFilter("com.pelvatix.quickpay.refresh.tradeList")
                LocalBroadcastManager.getInstance(this).registerReceiver( throwableRefreshReceiver, intentFilter)
                receiverRegistered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Request code 1000 is the filter screen opened from initViews. A returned filter replaces the
     * current one and the list restarts at page 1. A null Intent keeps the old filter and does not
     * reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                if (data != null) {
                    filteringAccount = data.getSerializableExtra("filtering_account") as FilteringAccount
                    pageIndex = 1
                    loadData()
                }
            }
        }
    }

    /**
     * Reloads from page 1, which also clears accumulated groups when the response arrives.
     */
    override fun onConfirm() {
        pageIndex = 1
        loadData()
    }

    /**
     * The component is built and given this activity before presenter.setView, since presenter is
     * used right after.
     */
    override fun initView() {
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().showCashierAccoutList(this)
        presenter.setView(this)
    }

    /**
     * Returns true after requesting the next page, so the layout keeps its loading state until
     * showTradeList or showError ends it. Returns false when the last response reported no more
     * pages.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
        return if (hasMore) {
            pageIndex += 1
            loadData()
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Pull-to-refresh restarts from page 1; showTradeList then drops the accumulated month groups.
     */
    override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
        pageIndex = 1
        loadData()
    }

    /**
     * Undoes a load-more increment so the same page is retried. For example, page 3 fails,
     * pageIndex goes back to 2, and the next load-more asks for 3 again. Both indicators are
     * stopped because the failure may come from either action.
     */
    override fun showError(error: String) {
        super.showError(error)
        if (pageIndex > 1) {
            pageIndex -= 1
        }
        findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endRefreshing()
        findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endLoadingMore()
    }

    /**
     * Receives taps from each month's list card, because buildOrderCard registers this activity as
     * the listener; only PayOrderInfoList rows react.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent is ListView) {
            val item = parent?.getItemAtPosition(position)
            if (item is PayOrderInfoList) {
                // "PAY" is used when the type selection contains "0", or when there is no filter
                // or selection. "REFUND" is used only when it contains "1" but not "0". For
                // example, "0,1" gives PAY and "1" gives REFUND.
                var isPay = true
                if (filteringAccount != null) {
                    val selectTypeIndex = filteringAccount?.selectTypeIndex
                    if (selectTypeIndex != null) {
                        if (selectTypeIndex.contains("0")) {
                            isPay = true
                        } else if (selectTypeIndex.contains("1")) {
                            isPay = false
                        }
                    }
                }

                if (isPay) {
                    // A new PayOrderInfoList is built from the tapped item's fields with the
                    // literal "PAY" as the eleventh argument, then sent as the "pay_order_info"
                    // extra.
                    val mData = PayOrderInfoList(item.orderKey, item.myOrderNo, item.payOrderNo, item.groupID, item.channelAccount,
                            item.sellerName, item.orderTotal, item.sellerCode, item.payWayType, item.orderTime,
                            "PAY", item.outTradeType, item.settleUnitID, item.refundOrderKey, item.finishTime,
                            item.settleTime, item.transSubjects, item.refundTotal, item.refundStatus, item.paySerialNo,
                            item.myOrderNo, item.payMethod, item.payThirdNo, item.payTransExtra, item.channelCode, item.payStatus)
                    ARouter.getInstance().build("/hualalapay_accout/cashier_accout_detail").withSerializable("pay_order_info", mData).navigation()
                } else {
                    // Same as the PAY branch except the eleventh argument is "REFUND".
                    val mData = PayOrderInfoList(item.orderKey, item.myOrderNo, item.payOrderNo, item.groupID, item.channelAccount,
                            item.sellerName, item.orderTotal, item.sellerCode, item.payWayType, item.orderTime,
                            "REFUND", item.outTradeType, item.settleUnitID, item.refundOrderKey, item.finishTime,
                            item.settleTime, item.transSubjects, item.refundTotal, item.refundStatus, item.paySerialNo,
                            item.myOrderNo, item.payMethod, item.payThirdNo, item.payTransExtra, item.channelCode, item.payStatus)
                    ARouter.getInstance().build("/hualalapay_accout/cashier_accout_detail").withSerializable("pay_order_info", mData).navigation()
                }
            }
        }
    }

    /**
     * The filter button opens FilteringAccountActivity with the current filter, which may be null,
     * under request code 1000. The scan button routes to the scan screen, and the left icon closes
     * the activity.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.mTitleTv).setText(R.string.tv_title_accout)
        findViewById<LinearLayout>(R.id.mFilterIv).onClick {
            val intent = Intent(this, FilteringAccountActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("filtering_account", filteringAccount)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1000)
        }

        findViewById<LinearLayout>(R.id.mScanIv).onClick {
            ARouter.getInstance().build("/hualalapay_accout/scan_order").navigation()
        }

        findViewById<ImageView>(R.id.mLeftIv).onClick {
            finish()
        }
    }

    /**
     * Calls presenter.loadTradeListV4 for pageIndex; the answer comes back through showTradeList
     * or showError. With a filter set, each selection string is mapped to request codes. Without
     * one, a default filter is stored and a fixed today range is queried.
     */
    fun loadData() {
        if (filteringAccount != null) {
            var payWayTypes: String? = ""
            var orderStatus: String? = ""
            var refundStatus: String? = ""
            var startTime: String? = null
            var endTime: String? = null
            var shopID = 0L
            var beginAccount: String? = null
            var endAccount: String? = null
            var cashierPhoneList: ArrayList<String>? = null

            if (filteringAccount != null) {
                // Each selected pay-method index appends its code with a leading comma, in this
                // fixed order: "0"→2, "1"→1, "3"→3, "2"→4. For example, "0,2" yields ",2,4", which
                // is trimmed below to "2,4".
                val ts = filteringAccount?.selectPaymethodIndex
                if (ts != null) {
                    payWayTypes = ""
                    if (ts.contains("0")) {
                        payWayTypes += ",2"
                    }
                    if (ts.contains("1")) {
                        payWayTypes += ",1"
                    }
                    if (ts.contains("3")) {
                        payWayTypes += ",3"
                    }
                    if (ts.contains("2")) {
                        payWayTypes += ",4"
                    }
                }


                // Type indexes map "0"→PAY and "1"→REFUND, so "0,1" becomes ",PAY,REFUND".
                val selectTypeIndex = filteringAccount?.selectTypeIndex
                if (selectTypeIndex != null) {
                    orderStatus = ""
                    if (selectTypeIndex.contains("0")) {
                        orderStatus += ",PAY"
                    }
                    if (selectTypeIndex.contains("1")) {
                        orderStatus += ",REFUND"
                    }
                }

                // Transaction-type indexes map 0→3, 1→4, 2→1, 3→2 and 4→5; the case where all five
                // are selected is handled further down.
                val selectTransTypeIndex = filteringAccount?.selectTransTypeIndex
                if (selectTransTypeIndex != null) {
                    refundStatus = ""
                    if (selectTransTypeIndex.contains("0")) {
                        refundStatus += ",3"
                    }

                    if (selectTransTypeIndex.contains("1")) {
                        refundStatus += ",4"
                    }

                    if (selectTransTypeIndex.contains("2")) {
                        refundStatus += ",1"
                    }

                    if (selectTransTypeIndex.contains("3")) {
                        refundStatus += ",2"
                    }

                    if (selectTransTypeIndex.contains("4")) {
                        refundStatus += ",5"
                    }
                }

                // startTime holds epoch seconds as text. It is scaled to milliseconds and
                // formatted as yyyyMMddHHmmss in the default time zone. A null or empty value
                // leaves the request's start null.
                if (filteringAccount!!.startTime != null && filteringAccount!!.startTime!!.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                    val lt = filteringAccount!!.startTime?.toLong()
                    val d = sdf.format(lt!! * 1000)
                    startTime = d
                }

                // Same conversion for the end of the range.
                if (filteringAccount!!.endTime != null && filteringAccount!!.endTime!!.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                    val lt = filteringAccount!!.endTime?.toLong()
                    val d = sdf.format(lt!! * 1000)
                    endTime = d
                }


                if (filteringAccount?.shopId != null) {
                    val shopId = filteringAccount?.shopId
                    shopID = shopId?.toLong()!!
                }

                // Account bounds are passed as text, or null when unset.
                beginAccount = filteringAccount?.beginAccount?.toString()
                endAccount = filteringAccount?.endAccount?.toString()


                // selectCashierIndex lists positions into cashierPhoneList, so "0,2" with three
                // phones collects the first and third. Each entry is tried on its own: a
                // non-numeric or out-of-range entry is printed and skipped, and the others still
                // count. The list stays null when there are no phones or no selection.
                val cashierList = filteringAccount?.cashierPhoneList
                if (cashierList != null && cashierList.size > 0) {

                    val selectCashierIndex = filteringAccount?.selectCashierIndex

                    if (selectCashierIndex != null && selectCashierIndex.isNotEmpty()) {
                        val selectedIndexes = selectCashierIndex.trim().split(",")

                        if (selectedIndexes.isNotEmpty()) {
                            cashierPhoneList = ArrayList<String>()

                            for (i in selectedIndexes) {
                                try {
                                    if (i != null && i.isNotEmpty()) {
                                        val phone = filteringAccount?.cashierPhoneList?.get(i.toInt())
                                        if (phone != null && phone.isNotEmpty()) {
                                            cashierPhoneList.add(phone)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }


            // Drops the leading comma left by the appends above; a string with nothing selected
            // stays empty.
            if(payWayTypes!!.isNotEmpty() && payWayTypes[0] == ','){
                payWayTypes = payWayTypes.replaceFirst(",", "")
            }

            if(orderStatus!!.isNotEmpty() && orderStatus[0] == ','){
                orderStatus = orderStatus.replaceFirst(",", "")
            }

            if(refundStatus!!.isNotEmpty() && refundStatus[0] == ','){
                refundStatus = refundStatus.replaceFirst(",", "")
            }

            // The shop ID comes from the user provider's shop and is null when either the provider
            // or its shop is null.
            val res = userProvider?.shop

            // 交易类型全部选中时不按类型过滤
            if (refundStatus.contains("5") && refundStatus.contains("1") && refundStatus.contains("2") && refundStatus.contains("3") && refundStatus.contains("4")) {
                // refundStatus is sent as null here; the other branch sends the joined codes.
                presenter.loadTradeListV4(pageIndex, payWayTypes, startTime, endTime, res?.shopID?.toLong(),
                        beginAccount, endAccount, orderStatus, null, cashierPhoneList, filteringAccount?.remark)
            } else {
                presenter.loadTradeListV4(pageIndex, payWayTypes, startTime, endTime, res?.shopID?.toLong(),
                        beginAccount, endAccount, orderStatus, refundStatus, cashierPhoneList, filteringAccount?.remark)
            }
        } else {
            // On first load, a default filter is stored so that later loads, the filter screen and
            // onItemClick see a selection. The request then asks for all four pay-method codes and
            // both PAY and REFUND, with no refund, account, cashier or remark filters.
            val time = getDateOffsetDays(0)
            val time2 = getTodayDate()
            filteringAccount = FilteringAccount("0,1,2,3", 0,
                    Calendar.getInstance().formatDayBoundary(0, 0),
                    Calendar.getInstance().formatDayBoundary(0, 1),
                    time,
                    time2, null, null,
                    null, "全部门店", "0,1,2,3,4", "0,1", null, null, null, null)

            // This range is computed with formatDayRangeCompact rather than read from the filter
            // just stored.
            val res = userProvider?.shop
            presenter.loadTradeListV4(pageIndex,"1,2,3,4",
                    Calendar.getInstance().formatDayRangeCompact(0, 0),
                    Calendar.getInstance().formatDayRangeCompact(0, 1),
                    res?.shopID?.toLong(), null,
                    null, "PAY,REFUND", null, null,null)

        }

    }

    /**
     * The time label is the filter's timeescribe, or the "today" string when no filter exists.
     */
    private fun buildTitleCard(data: NewTradeListRes): Card {
        var timeDescribe = getString(R.string.tv_today)
        if (filteringAccount != null) {
            timeDescribe = filteringAccount!!.timeescribe
        }
        return Card.Builder(this@CashierAccoutListActivity)
                .withProvider(AccountTitleCard(data, timeDescribe))
                .setLayout(R.layout.card_accout_title)
                .endConfig()
                .build()
    }

    /**
     * One list card per month. The adapter receives the filter's type selection, and row taps go
     * to onItemClick.
     */
    private fun buildOrderCard(mName: String, orderList: List<NewTradeListRes.PayOrderInfoList>): Card {
        val mAdapter = AccountListAdapter(this@CashierAccoutListActivity, orderList,
                R.layout.card_accout_list_item,
                if (filteringAccount != null)filteringAccount!!.selectTypeIndex else null)
        return Card.Builder(this@CashierAccoutListActivity)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_accout_list)
                .setTitle(mName)
                .setTitleColor(R.color.text_light_dark)
                .setAdapter(mAdapter)
                .setOnItemClickListener(this@CashierAccoutListActivity)
                .endConfig()
                .build()
    }

    /**
     * Placeholder card added when no orders have been collected.
     */
    private fun getView2(): Card {
        return Card.Builder(this)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_empty)
                .endConfig()
                .build()
    }


    /**
     * Both refresh indicators stop and the whole card list is rebuilt. Month groups accumulate
     * across pages because they are cleared only when pageIndex is 1. Any exception is printed,
     * and the list stays as far as rendering got.
     */
    override fun showTradeList(result: Pair<NewTradeListRes, Boolean>) {
        try {
            findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endRefreshing()
            findViewById<BGARefreshLayout>(R.id.mRefreshLayout).endLoadingMore()
            cards.clear()
            findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
            if (pageIndex == 1) {
                groupedOrders.clear()
            }

            // Load-more checks this value before requesting another page.
            hasMore = result.first.hasMore

            var res: NewTradeListRes? = result.first
            if (res != null) {
                addCard(buildTitleCard(res))
                var data = res.payOrderMasterList
                if (data != null) {
                    for (order in data) {
                        // Orders are grouped by the year and month of orderTime, so two orders on
                        // different days of one month share a card.
                        val dateKey: String = order.orderTime.parseDateToMillis().formatTimestampMillis("yyyy年M月")

                        if (!groupedOrders.containsKey(dateKey)) {
                            val newList = mutableListOf<NewTradeListRes.PayOrderInfoList>()
                            newList.add(order)
                            groupedOrders.put(dateKey, newList)
                        } else {
                            groupedOrders[dateKey]?.add(order)
                        }
                    }

                }

                // All groups are re-added, so page 2's orders for a month already shown join that
                // month's card instead of starting a new one.
                for ((date, orders) in groupedOrders) {
                    addCard(buildOrderCard(date, orders))
                }

                // Empty only when no page since the last reset had orders; the title card is still
                // shown.
                if (groupedOrders.isEmpty()) {
                    addCard(getView2())
                }
            }
            findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()

            // Scrolls back to the top after every render, including load-more pages.
            findViewById<MaterialListView>(R.id.mMaterialListView)?.smoothScrollToPosition(0)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Unregisters the local receiver only if registration succeeded; a failure is printed, not
     * thrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if(refreshReceiver != null && receiverRegistered) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
