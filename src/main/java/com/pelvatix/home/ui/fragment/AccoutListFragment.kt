/*
 * Loads the trade list through TradeListPresenter. loadData turns the current filter and pageIndex
 * into a loadNewTradeList request, and showTradeList receives each page together with a flag that
 * says whether more pages follow. pageIndex, hasMore, filteringAccount and groupedOrders are
 * shared by the refresh callbacks, the filter-screen result and the presenter callbacks. Every
 * path that starts over sets pageIndex back to 1 before loading, and showError steps it back after
 * a later page fails. Tapping an item opens the detail route for that order.
 */
package com.pelvatix.home.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.TradeListView
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TradeListPresenter
import com.pelvatix.accout.ui.adapter.AccountListAdapter
import com.pelvatix.accout.ui.card.AccountTitleCard
import com.pelvatix.accout.ui.fragment.BaseAccountRefreshMaterialListViewFragment
import com.pelvatix.base.format.formatDayBoundary
import com.pelvatix.base.format.formatDayRangeCompact
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.getToday
import com.pelvatix.base.format.getTodayDate
import com.pelvatix.base.format.onClick
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.provider.common.callback.SimpleCallback
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.fragment_base_accout_list_material.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 账单：首页的交易列表，按月分组。下拉刷新回到第一页，上拉加载下一页；筛选条件来自筛选页或首页
 * 的收款方式（HomeActivity.onAccountSelected），与 CashierAccoutListActivity 的列表一样组织请求。
 */
class AccoutListFragment : BaseAccountRefreshMaterialListViewFragment<TradeListPresenter>(), TradeListView,
        SimpleCallback, AdapterView.OnItemClickListener {

    /**
     * ARouter fills this by route path. loadData reads the shop ID from it when the filter has no
     * shop ID of its own.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    private var pageIndex = 1
    private var hasMore = false
    private var filteringAccount: FilteringAccount? = null
    /**
     * A LinkedHashMap keeps the months in the order they first appear, so the month cards follow
     * the server's order across pages.
     */
    private val groupedOrders = LinkedHashMap<String, MutableList<NewTradeListRes.PayOrderInfoList>>()

    override fun initInjector() {
        // The presenter must hold this view before onViewCreated triggers the first load.
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A filter passed in the arguments is read before the first loadData, so the first request
        // already uses it.
        arguments?.getSerializable("filtering_account")?.let { filteringAccount = it as FilteringAccount }
        mTitleTv.setText(R.string.tv_title_accout)
        mFilterIv.onClick {
            // The filter screen is found by its class name, as the notification of MQTTService finds
            // XGTransferActivity; its result comes back to onActivityResult.
            val intent = Intent().setClassName(requireContext(), "com.pelvatix.accout.ui.activity.FilteringAccountActivity")
            intent.putExtra("filtering_account", filteringAccount)
            startActivityForResult(intent, 1000)
        }
        mScanIv.onClick {
            ARouter.getInstance().build("/hualalapay_accout/scan_order").navigation()
        }
        // Loads the first page once the views exist.
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen keeps the current filter and loads nothing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // An absent extra fails this cast, because null cannot go into a non-null
            // FilteringAccount.
            filteringAccount = data.getSerializableExtra("filtering_account") as FilteringAccount
            pageIndex = 1
            loadData()
        }
    }

    /**
     * The filter that HomeActivity hands over when a pay method is picked on the home tab; null
     * goes back to today's trades of every kind. The next onConfirm loads it.
     */
    fun setFilteringAccount(filter: FilteringAccount?) {
        filteringAccount = filter
        pageIndex = 1
    }

    override fun onConfirm() {
        pageIndex = 1
        // Before the view exists, nothing is loaded here; onViewCreated's loadData later picks up
        // the filter set by setFilteringAccount.
        if (view != null) loadData()
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        pageIndex = 1
        loadData()
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // Returning false tells BGARefreshLayout that no load-more was started.
        if (!hasMore) return false
        pageIndex += 1
        loadData()
        return true
    }

    override fun showError(error: String) {
        super.showError(error)
        // Rolls back a failed later page, so the next load-more asks for it again. For example, if
        // page 3 fails, pageIndex goes back to 2 and the next gesture requests page 3 again.
        if (pageIndex > 1) pageIndex -= 1
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
    }

    /**
     * Builds the request from the filter as CashierAccoutListActivity does: index lists become the
     * server's codes, epoch-second times become yyyyMMddHHmmss. Without a filter today's trades
     * of every pay method are asked for.
     */
    private fun loadData() {
        // This is null when the provider, the shop or its ID is missing, and it is then sent as
        // null.
        val shopId = userProvider?.shop?.shopID?.toLong()
        val filter = filteringAccount
        if (filter == null) {
            // A default filter is stored before the request. The title card and the filter screen
            // can then use it, and later loads take the filter branch instead of this one.
            filteringAccount = FilteringAccount("0,1,2,3", 0,
                    Calendar.getInstance().formatDayBoundary(0, 0), Calendar.getInstance().formatDayBoundary(0, 1),
                    getToday(), getTodayDate(), null, null, null, null, "0,1,2,3,4", "0,1", null, null, null, null)
            presenter.loadNewTradeList(pageIndex, "1,2,3,4",
                    Calendar.getInstance().formatDayRangeCompact(0, 0), Calendar.getInstance().formatDayRangeCompact(0, 1),
                    shopId, null, null, "PAY,REFUND", null, null, null)
            return
        }
        // For example, a selection of "0,3" becomes "2,3".
        val payWayTypes = codes(filter.selectPaymethodIndex, listOf("0" to "2", "1" to "1", "3" to "3", "2" to "4"))
        val orderStatus = codes(filter.selectTypeIndex, listOf("0" to "PAY", "1" to "REFUND"))
        val refundStatus = codes(filter.selectTransTypeIndex, listOf("0" to "3", "1" to "4", "2" to "1", "3" to "2", "4" to "5"))
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        // The times are epoch seconds, multiplied by 1000 into milliseconds and formatted in the
        // device's default time zone. A null or empty value sends no bound, and a value that is
        // not a number throws NumberFormatException.
        val startTime = filter.startTime?.takeIf { it.isNotEmpty() }?.let { format.format(it.toLong() * 1000) }
        val endTime = filter.endTime?.takeIf { it.isNotEmpty() }?.let { format.format(it.toLong() * 1000) }
        // Indexes that are not numbers or fall outside cashierPhoneList are dropped. For example,
        // " 0,x,5" with a two-entry list keeps only entry 0.
        val cashierPhones = filter.selectCashierIndex?.split(",")
                ?.mapNotNull { index -> index.trim().toIntOrNull()?.let { filter.cashierPhoneList?.getOrNull(it) } }
                ?.let { ArrayList(it) }
        // 交易类型全部选中时不按类型过滤
        val allRefundStates = refundStatus?.split(",")?.size == 5
        // The filter's shop ID takes precedence over the signed-in user's shop.
        presenter.loadNewTradeList(pageIndex, payWayTypes, startTime, endTime, filter.shopId?.toLong() ?: shopId,
                filter.beginAccount?.toString(), filter.endAccount?.toString(), orderStatus,
                if (allRefundStates) null else refundStatus, cashierPhones, filter.remark)
    }

    /**
     * Matches by substring and keeps the mapping's order, not the order of the selection. A null
     * selection returns null, and a selection that matches nothing returns an empty string.
     */
    private fun codes(selected: String?, mapping: List<Pair<String, String>>): String? {
        if (selected == null) return null
        return mapping.filter { selected.contains(it.first) }.joinToString(",") { it.second }
    }

    /**
     * Page 1 starts the month groups anew; later pages add to them. The list is rebuilt from the
     * groups each time: the title card, one card a month, or the empty card.
     */
    override fun showTradeList(tradeList: Pair<NewTradeListRes, Boolean>) {
        // Both are ended, because either a pull-to-refresh or a load-more gesture could have
        // started this page.
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
        mMaterialListView.adapter.clearAll()
        if (pageIndex == 1) groupedOrders.clear()
        // This flag is the only thing that allows onBGARefreshLayoutBeginLoadingMore to fetch the
        // next page.
        hasMore = tradeList.second
        val res = tradeList.first
        addCard(Card.Builder(requireContext())
                .withProvider(AccountTitleCard(res, filteringAccount?.timeescribe ?: getString(R.string.tv_today)))
                .setLayout(R.layout.card_accout_title)
                .endConfig()
                .build())
        res.payOrderMasterList?.forEach { order ->
            val month = order.orderTime.parseDateToMillis().formatTimestampMillis("yyyy年M月")
            groupedOrders.getOrPut(month) { mutableListOf() }.add(order)
        }
        for ((month, orders) in groupedOrders) {
            addCard((Card.Builder(requireContext()).withProvider(ListCardProvider()) as ListCardProvider)
                    .setLayout(R.layout.card_accout_list)
                    .setTitle(month)
                    .setAdapter(AccountListAdapter(requireContext(), orders, R.layout.card_accout_list_item, filteringAccount?.selectTypeIndex))
                    .setOnItemClickListener(this)
                    .endConfig()
                    .build())
        }
        // The empty card appears only when no page so far has returned any order.
        if (groupedOrders.isEmpty()) {
            addCard(Card.Builder(requireContext()).withProvider(CardProvider<CardProvider<*>>()).setLayout(R.layout.card_empty).endConfig().build())
        }
        mMaterialListView.adapter.notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A click from anything other than a ListView, or on a row that is not an order, does
        // nothing.
        val item = (parent as? ListView)?.getItemAtPosition(position)
        if (item is NewTradeListRes.PayOrderInfoList) {
            // The tapped order travels to the detail route as the serializable extra
            // "pay_order_info".
            ARouter.getInstance().build("/hualalapay_accout/accout_detail").withSerializable("pay_order_info", item).navigation()
        }
    }
}
