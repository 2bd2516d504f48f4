/*
 * Shows a paged list of income and expense transactions, with a floating header that displays the
 * monthly totals for the rows at the top of the list. Every load starts with loadList asking the
 * presenter for the transaction types. showTransType stores those types and then sends
 * queryInOutComeList, either with a default three-month range or with the filter returned by
 * FilteringTradingListActivity. showTradingDetail puts the result into the adapter, replacing its
 * rows on page 1 and appending them on later pages. pageIndex, lastItemId, hasMore, ignoreLoad and
 * filter are shared between these callbacks, so their order matters. The scroll listener reads the
 * adapter's rows and daily totals to keep the floating header up to date.
 */
package com.pelvatix.accout.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.TradingDetailTypeView
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.InOutComePresenter
import com.pelvatix.base.format.formatDayBoundary
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.formatMonthBoundary
import com.pelvatix.base.format.getCompactDateOffsetMonths
import com.pelvatix.base.format.getDateOffsetMonths
import com.pelvatix.base.format.getNowCompact
import com.pelvatix.base.format.getTodayDate
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.home.ui.adapter.TradingFlowListItemDataAdapter
import com.pelvatix.provider.common.data.FilteringTradingList
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.fragment_trading_flow_list.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * ARouter registers this activity under this path, so it can be opened with
 * ARouter.build(path).navigation().
 */
@Route(path = "/hualalapay_accout/trading_flow_list")
class TradingFlowListActivity : BaseMvpActivity<InOutComePresenter>(), TradingDetailTypeView, BasePageListView.OnPageListener {

    /**
     * Created in initViews, so it is null only before onCreate runs; showTradingDetail does
     * nothing while it is null.
     */
    private var adapter: TradingFlowListItemDataAdapter? = null
    /**
     * Cursor sent as the last-item id of the next query; it comes from the previous response and
     * is reset to null when a new filter is applied.
     */
    private var lastItemId: String? = null
    /**
     * Page number starting at 1; page 1 replaces the adapter contents and higher pages append to
     * them.
     */
    private var pageIndex = 1
    /**
     * Only overwritten when a response carries a non-null hasMore, so a null value keeps whatever
     * the previous page reported.
     */
    private var hasMore: Boolean = false
    /**
     * Set when the list is cleared after a filter change, so that the next onLoadMore call does
     * not advance the page; onLoadMore resets it after that one call.
     */
    private var ignoreLoad: Boolean = false

    // 筛选的数据
    private var filter: FilteringTradingList? = null
    /**
     * Height of the floating header in pixels, read again on each scroll event and used to push
     * the header up.
     */
    private var floatingHeight = 0f
    /**
     * Adapter position whose month totals are shown in the header; compared with firstVisibleItem
     * to tell when the top row has changed.
     */
    private var floatingPosition = 0
    /**
     * Filled by showTransType; the filter stores positions in these lists as strings, so those
     * strings stay valid only while the lists keep the same order.
     */
    private val inTransTypes = ArrayList<GetTransTypeInfo.In>()
    private val outTransTypes = ArrayList<GetTransTypeInfo.In>()

    /**
     * Set through ARouter's Autowired injection from the route extra "settle_id". When it is
     * non-empty, the filter button is hidden, the default query uses type "215", and the value is
     * passed as the joint collection account.
     */
    @Autowired(name = "settle_id")
    @JvmField
    var settleId: String? = ""

    /**
     * setContentView must run before initViews, because the synthetic view references resolve
     * against this layout; loadList runs last, once the adapter and listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_trading_flow_list)
        initViews()
        loadList()
    }

    /**
     * Builds the DI component that injects the presenter into this activity, then attaches this
     * activity to the presenter as its view.
     */
    override fun initView() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showTradingFlowList(this)
        presenter.setView(this)
    }

    /**
     * Presenter callback for a page of results. It updates the paging state, merges the rows and
     * month totals into the adapter, and then chooses between the empty view and the content view.
     */
    override fun showTradingDetail(result: TradingDetailNew) {
        adapter?.let { adapter ->
            // 标记是否有更多数据
            if (result.hasMore != null) {
                // hasMore decides whether onLoadMore requests another page or marks the list
                // finished.
                hasMore = result.hasMore!!
            }

            // 标记分页查询
            this.lastItemId = result.lastItemID

            // 填充数据
            if (result.settleDetailList != null) {
                // The first page replaces both the rows and the daily totals. Later pages append
                // both and put the list back into IDLE so that it can request more pages.
                if (pageIndex == 1) {
                    adapter.setItems(result.settleDetailList!!)
                    adapter.notifyDataSetChanged()
                    result.transCountList?.run {
                        adapter.setDailyTotals(result.transCountList!!)
                    }
                } else {
                    result.transCountList?.run {
                        adapter.addDailyTotals(result.transCountList!!)
                    }
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    adapter.addItems(result.settleDetailList!!)
                    adapter.notifyDataSetChanged()
                }
            } else {
                // A response without a row list marks the list as finished, even when hasMore is
                // still true.
                mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }

            // 直接渲染空数据
            if (adapter.count == 0) {
                // Checked after merging, so a later empty page does not hide rows that are already
                // loaded.
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            } else {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    /**
     * Returns the adapter; the item-click and scroll listeners reach the adapter through this
     * call.
     */
    fun showEmpty(): TradingFlowListItemDataAdapter? {
        return adapter
    }

    /**
     * Sets up the header bar, the filter button, the adapter, item clicks, the floating header and
     * the scroll tracking. It must run after setContentView.
     */
    private fun initViews() {
        mHeaderBar.setTitleText("收支明细")

        // The filter button is shown only when no settleId was passed in.
        if (settleId.isNullOrEmpty()) {
            mHeaderBar.rightView.visibility = View.VISIBLE
        } else {
            mHeaderBar.rightView.visibility = View.GONE
        }

        mHeaderBar.setRightText("筛选")
        mHeaderBar.rightView.setOnClickListener {
            if (!FastClickUtils.isFastClick()) {

                // The filter is built lazily on the first tap from the current type lists. If
                // showTransType has not yet filled those lists, the selected-index strings stay
                // empty.
                if (filter == null) {
                    // 初始化查询条件
                    if (!settleId.isNullOrEmpty()) {
                        // With a settleId, each list preselects the last position whose name
                        // equals "代扣". For example, names [A, 代扣, B] give "1", and no match leaves
                        // "".
                        var selectIncomeTypeIndex = ""
                        var nn = 0
                        for (obj in inTransTypes) {
                            if (obj.transTypeName == "代扣") {
                                selectIncomeTypeIndex = nn.toString()
                            }
                            nn++
                        }

                        var selectOutcomeTypeIndex = ""
                        var pp = 0
                        for (obj in outTransTypes) {
                            if (obj.transTypeName == "代扣") {
                                selectOutcomeTypeIndex = pp.toString()
                            }
                            pp++
                        }

                        // Both branches pass the same date arguments and differ only in the
                        // selected-index strings.
                        filter = FilteringTradingList(
                            Calendar.getInstance().formatMonthBoundary(-3, 0),
                            Calendar.getInstance().formatDayBoundary(0, 1),
                            getDateOffsetMonths(-3),
                            getTodayDate(),
                            null,
                            null,
                            selectIncomeTypeIndex,
                            selectOutcomeTypeIndex,
                            null
                        )
                    } else {
                        // Without a settleId, every position is selected. Three income types give
                        // "0,1,2" once the trailing comma is removed, and an empty list gives "".
                        var selectIncomeTypeIndex = ""
                        var nn = 0
                        for (obj in inTransTypes) {
                            selectIncomeTypeIndex = selectIncomeTypeIndex + nn + ","
                            nn++
                        }
                        if (selectIncomeTypeIndex.isNotEmpty() && selectIncomeTypeIndex.last() == ',') {
                            selectIncomeTypeIndex = selectIncomeTypeIndex.replaceRange(
                                    selectIncomeTypeIndex.length - 1,
                                    selectIncomeTypeIndex.length,
                                    "")
                        }

                        var selectOutcomeTypeIndex = ""
                        var pp = 0
                        for (obj in outTransTypes) {
                            selectOutcomeTypeIndex = selectOutcomeTypeIndex + pp + ","
                            pp++
                        }
                        if (selectOutcomeTypeIndex.isNotEmpty() && selectOutcomeTypeIndex.last() == ',') {
                            selectOutcomeTypeIndex = selectOutcomeTypeIndex.replaceRange(
                                    selectOutcomeTypeIndex.length - 1,
                                    selectOutcomeTypeIndex.length,
                                    "")
                        }

                        filter = FilteringTradingList(
                            Calendar.getInstance().formatMonthBoundary(-3, 0),
                            Calendar.getInstance().formatDayBoundary(0, 1),
                            getDateOffsetMonths(-3),
                            getTodayDate(),
                            null,
                            null,
                            selectIncomeTypeIndex,
                            selectOutcomeTypeIndex,
                            null
                        )
                    }
                }

                // Passes the current filter to the filter screen; request code 1003 is matched in
                // onActivityResult.
                val intent = Intent(this@TradingFlowListActivity, FilteringTradingListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("filtering_account_trading_list", filter)
                intent.putExtras(bundle)
                startActivityForResult(intent, 1003)
            }
        }

        // 初始化适配器
        this.adapter = TradingFlowListItemDataAdapter(this)
        mListView.adapter = adapter
        mListView.setOnPageListener(this)
        // mEmptyLL is shown by the list itself whenever the adapter has no rows.
        mListView.emptyView = mEmptyLL
        // Clicks are debounced. The adapter item is cast to TradingDetailInfo and, when it is
        // present, sent to the detail route. A failed cast or any other exception is printed and
        // the click is ignored.
        mListView.setOnItemClickListener { _, _, position, _ ->
            if (!FastClickUtils.isFastClick()) {
                try {
                    val info = showEmpty()?.getItemData(position) as TradingDetailNew.TradingDetailInfo?
                    if (info != null) {
                        // 路由跳转到详情
                        ARouter.getInstance()
                            .build("/hualalapay_accout/trading_flow_detail")
                            .withSerializable("trading_detail", info).navigation()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Fills the header with two lines of spaces as wide as the display, so it already spans
        // two text lines before any totals are written.
        fillBlankText(mFloatingTV)
        mListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            // On each scroll event, shows the header only when the adapter has rows, pushes it up
            // as the next row arrives, and refreshes its text when the first visible position
            // changes.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val adapter = showEmpty()
                adapter?.let { nonNullAdapter ->
                    if (nonNullAdapter.count == 0) {
                        mFloatingTV.visibility = View.GONE
                    } else {
                        mFloatingTV.visibility = View.VISIBLE
                    }

                    if (mFloatingTV.visibility != View.VISIBLE) {
                        return
                    }

                    // Read on every scroll event, because the header's height is only known after
                    // layout.
                    floatingHeight = mFloatingTV.height.toFloat()

                    // 下一项为交易明细项时，浮动标题随列表上推
                    if (nonNullAdapter.getItemViewType(floatingPosition + 1) == 0) {
                        // 获取显示列表里的 item
                        val itemView = mListView.getChildAt(1)
                        // Child 1 is the second visible row. Once its top enters the header, the
                        // header moves up by the overlap: with a height of 60 and a top of 20,
                        // translationY becomes -40. Otherwise the header returns to 0.
                        if (itemView != null) {
                            if (itemView.top <= floatingHeight) {
                                mFloatingTV.translationY = (0 - (floatingHeight - itemView.top))
                            } else {
                                mFloatingTV.translationY = 0f
                            }
                        }
                    }

                    try {
                        // While the top position is still 0, the text is rebuilt on every scroll
                        // event, so the first page's totals appear before the position ever
                        // changes.
                        if (floatingPosition == 0) {
                            val info = nonNullAdapter.getItem(floatingPosition) as TradingDetailNew.TradingDetailInfo
                            val dailyTotals = nonNullAdapter.getDailyTotals()
                            if (info != null) {
                                val timeStamp: String? = info.transCreateTime
                                if (timeStamp != null) {
                                    val yearMonthDay = formatYearMonthLabel(timeStamp)
                                    val yearMonth = toYearMonthKey(timeStamp)
                                    // The row's year-month key is compared with each total's
                                    // transDate. Every match rewrites the header, so the last
                                    // matching total is the one shown.
                                    for (total in dailyTotals) {
                                        if (total.transDate == yearMonth) {
                                            val outTransAmountStr = total.outTransAmount
                                            // Amounts that are empty or below 1 go through
                                            // formatMoney, and the rest through
                                            // formatMoneyTwoDecimals. For example, "0.5" uses the
                                            // first and "12.3" the second. A non-numeric string
                                            // makes BigDecimal throw, which the catch below
                                            // handles.
                                            val outTransAmount = if (outTransAmountStr.isNullOrEmpty() || BigDecimal(outTransAmountStr) < BigDecimal("1")) {
                                                formatMoney(outTransAmountStr)
                                            } else {
                                                formatMoneyTwoDecimals(outTransAmountStr)
                                            }
                                            val inTransAmountStr = total.inTransAmount
                                            val inTransAmount = if (inTransAmountStr.isNullOrEmpty() || BigDecimal(inTransAmountStr) < BigDecimal("1")) {
                                                formatMoney(inTransAmountStr)
                                            } else {
                                                formatMoneyTwoDecimals(inTransAmountStr)
                                            }
                                            val transSalesCommissionStr = total.transSalesCommission
                                            val transSalesCommission = if (transSalesCommissionStr.isNullOrEmpty() || BigDecimal(transSalesCommissionStr) < BigDecimal("1")) {
                                                formatMoney(transSalesCommissionStr)
                                            } else {
                                                formatMoneyTwoDecimals(transSalesCommissionStr)
                                            }
                                            fillFloatingText(mFloatingTV, yearMonthDay, "支出: " + outTransAmount + "元  收入: " + inTransAmount + "元", "手续费: " + transSalesCommission + "元")
                                        }
                                    }
                                }
                            }
                        }

                        // A new top row resets the header's offset and rebuilds the text from that
                        // row. floatingPosition is updated before the cast, so a failing cast
                        // leaves the old text in place while the position has already moved on.
                        if (floatingPosition != firstVisibleItem) {
                            floatingPosition = firstVisibleItem
                            mFloatingTV.translationY = 0f

                            val info = nonNullAdapter.getItem(firstVisibleItem) as TradingDetailNew.TradingDetailInfo
                            val dailyTotals = nonNullAdapter.getDailyTotals()
                            if (info != null) {
                                val timeStamp: String? = info.transCreateTime
                                if (timeStamp != null) {
                                    val yearMonthDay = formatYearMonthLabel(timeStamp)
                                    val yearMonth = toYearMonthKey(timeStamp)
                                    for (total in dailyTotals) {
                                        if (total.transDate == yearMonth) {
                                            val outTransAmountStr = total.outTransAmount
                                            val outTransAmount = if (outTransAmountStr.isNullOrEmpty() || BigDecimal(outTransAmountStr) < BigDecimal("1")) {
                                                formatMoney(outTransAmountStr)
                                            } else {
                                                formatMoneyTwoDecimals(outTransAmountStr)
                                            }
                                            val inTransAmountStr = total.inTransAmount
                                            val inTransAmount = if (inTransAmountStr.isNullOrEmpty() || BigDecimal(inTransAmountStr) < BigDecimal("1")) {
                                                formatMoney(inTransAmountStr)
                                            } else {
                                                formatMoneyTwoDecimals(inTransAmountStr)
                                            }
                                            val transSalesCommissionStr = total.transSalesCommission
                                            val transSalesCommission = if (transSalesCommissionStr.isNullOrEmpty() || BigDecimal(transSalesCommissionStr) < BigDecimal("1")) {
                                                formatMoney(transSalesCommissionStr)
                                            } else {
                                                formatMoneyTwoDecimals(transSalesCommissionStr)
                                            }
                                            fillFloatingText(mFloatingTV, yearMonthDay, "支出: " + outTransAmount + "元  收入: " + inTransAmount + "元", "手续费: " + transSalesCommission + "元")
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // 浮动标题消费点击事件
        mFloatingTV.setOnClickListener { }
    }

    /**
     * Always starts by fetching the transaction types; the list query itself is sent from
     * showTransType, so every page load also fetches the types again.
     */
    private fun loadList() {
        // 获取收支类型
        presenter.getTransType()
    }

    /**
     * Page callback from BasePageListView. It requests the next page when hasMore is true, or
     * marks the list finished otherwise, unless ignoreLoad is set.
     */
    override fun onLoadMore(position: Int) {
        if (!ignoreLoad) {
            if (hasMore) {
                // The page number is increased before loadList, so the query sent later from
                // showTransType uses the new page together with the cursor from the last response.
                pageIndex++
                loadList()
                mListView.setState(BasePageListView.PageState.STATE_LOADING)
            } else {
                mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }
        }
        // Cleared on every call, so ignoreLoad suppresses exactly one load-more.
        ignoreLoad = false
    }

    /**
     * Handles only request 1003 with data; resultCode is not checked. The new filter resets the
     * page, the cursor and the list state, and clears the rows before loading again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && data != null) {
            this.filter = data.getSerializableExtra("filtering_account_trading_list") as FilteringTradingList
            pageIndex = 1
            lastItemId = null
            // 切换条件查询，初始化 PagerListView
            mListView.setState(BasePageListView.PageState.STATE_IDLE)
            adapter?.items?.let { items ->
                if (items.size > 0) {
                    // ignoreLoad is set only when rows were actually cleared.
                    ignoreLoad = true
                    adapter?.items?.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
            loadList()
        }
    }

    /**
     * Pads with spaces so content1 sits at the left and content2 at the right of the first line,
     * and content3 sits at the right of the second line. With a width of 1000, a space of 10, w1 =
     * 200, w2 = 500 and w3 = 300, this gives 29 spaces and then 70 spaces.
     */
    fun fillFloatingText(tv: TextView, content1: String, content2: String, content3: String) {
        val p = tv.paint
        // Depends on the list already being measured. A width that is too small gives negative
        // counts, and the loops then add no spaces.
        val listWidth = mListView.measuredWidth - tv.paddingLeft - tv.paddingRight
        val w1 = p.measureText(content1)
        val w2 = p.measureText(content2)
        val w3 = p.measureText(content3)
        val spaceWidth = p.measureText(" ")
        val spaceCount3 = ((listWidth - w3) / spaceWidth).toInt()
        // The extra -1 leaves room for rounding, so the first line does not wrap.
        val spaceCount2 = ((listWidth - w1 - w2) / spaceWidth).toInt() - 1

        val sb = StringBuilder()
        sb.append(content1)
        for (i in 0 until spaceCount2) {
            sb.append(" ")
        }
        sb.append(content2).append('\n')
        for (i in 0 until spaceCount3) {
            sb.append(" ")
        }
        sb.append(content3)

        tv.text = sb.toString()
    }

    /**
     * Uses the display width instead of the list width, so it works before the list has been
     * measured.
     */
    fun fillBlankText(tv: TextView) {
        val p = tv.paint
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val listWidth = wm.defaultDisplay.width - tv.paddingLeft - tv.paddingRight
        val spaceWidth = p.measureText(" ")
        val spaceCount = (listWidth / spaceWidth).toInt()
        val sb = StringBuilder()
        for (i in 0 until spaceCount) {
            sb.append(" ")
        }
        sb.append('\n')
        for (i in 0 until spaceCount) {
            sb.append(" ")
        }
        tv.text = sb.toString()
    }

    /**
     * Returns the live list held by this activity, not a separate list.
     */
    fun getInTransTypes(): ArrayList<GetTransTypeInfo.In> {
        return inTransTypes
    }

    /**
     * Returns the live list held by this activity, not a separate list.
     */
    fun getOutTransTypes(): ArrayList<GetTransTypeInfo.In> {
        return outTransTypes
    }

    /**
     * Presenter callback with the head code, the message and the type body. Only head "000" goes
     * on to query the list; any other head shows the message, or a generic text when there is no
     * message.
     */
    override fun showTransType(result: Triple<String?, String?, GetTransTypeInfo?>) {
        // Cleared on every response, failures included, so stored filter positions always refer to
        // the latest successful type list.
        inTransTypes.clear()
        outTransTypes.clear()

        val (head, message, body) = result

        // 获取完收支类型后再进行查询
        if (head == "000") {
            // Copies the income and expense types in server order; the filter's position strings
            // depend on this order.
            body?.inTransType?.run {
                for (obj in body?.inTransType!!) {
                    inTransTypes.add(obj)
                }
            }
            body?.outTransType?.run {
                for (obj in body?.outTransType!!) {
                    outTransTypes.add(obj)
                }
            }

            // Without a filter, the query covers three months back to now in compact time format,
            // using the current page and cursor.
            if (filter == null) {
                try {
                    var requestTime = getCompactDateOffsetMonths(-3)
                    var requestTimeEnd = getNowCompact()

                    if (!settleId.isNullOrEmpty()) {
                        // This local value shadows the field: the account number is the int stored
                        // under "settleId" in PreferenceStore, and this.settleId is sent
                        // separately as the joint account.
                        val settleId = PreferenceStore.getInt("settleId")
                        presenter.queryInOutComeList(
                            settleId.toString(), // # 资金方结算账号
                            "215", // # 收支类型
                            requestTime, // # 交易开始日期
                            requestTimeEnd, // # 交易结束日期
                            null, // # 订单号 (交易订单号/原始交易单号)
                            null, // # 流水号 (交易订单号/原始交易单号)
                            null, // # 外卖商户交易明细号
                            lastItemId, // # 最后一笔交易id
                            pageIndex.toString(), // # 页数
                            this.settleId, // # 联合收款账号
                            "MONTH"
                        )
                    } else {
                        // Joins the non-empty transTypeValues of all income types, then all
                        // expense types. For example, A, empty, B gives "A,B" once the trailing
                        // comma is removed.
                        var requestInTransType = ""
                        for (obj in inTransTypes) {
                            if (obj.transTypeValues.isNullOrEmpty()) {
                                continue
                            }
                            requestInTransType += obj.transTypeValues + ","
                        }
                        for (obj in outTransTypes) {
                            if (obj.transTypeValues.isNullOrEmpty()) {
                                continue
                            }
                            requestInTransType += obj.transTypeValues + ","
                        }
                        if (requestInTransType.isNotEmpty() && requestInTransType.last() == ',') {
                            requestInTransType = requestInTransType.replaceRange(
                                    requestInTransType.length - 1,
                                    requestInTransType.length,
                                    "")
                        }
                        val settleId = PreferenceStore.getInt("settleId")
                        presenter.queryInOutComeList(
                            settleId.toString(), // # 资金方结算账号
                            requestInTransType, // # 收支类型
                            requestTime, // # 交易开始日期
                            requestTimeEnd, // # 交易结束日期
                            null, // # 订单号 (交易订单号/原始交易单号)
                            null, // # 流水号 (交易订单号/原始交易单号)
                            null, // # 外卖商户交易明细号
                            lastItemId, // # 最后一笔交易id
                            pageIndex.toString(), // # 页数
                            null, // # 联合收款账号
                            "MONTH"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With a filter, the query is built from its fields: the order number range, the
                // time range, the selected type positions and the remark.
                try {
                    var requestOrderNumber: String? = null
                    var requestRequestNumber: String? = null
                    var requestTime: String? = null
                    var requestTimeEnd: String? = null

                    filter?.beginAccount?.run {
                        requestOrderNumber = filter!!.beginAccount.toString() // 订单号或流水号 开始
                    }

                    filter?.endAccount?.run {
                        requestRequestNumber = filter!!.endAccount.toString() // 订单号或流水号 结束
                    }

                    // startTime and endTime hold epoch seconds as strings. They are multiplied by
                    // 1000 to get milliseconds and formatted as yyyyMMddHHmmss in the default time
                    // zone; for example, "60" becomes 60000 ms.
                    if (!filter!!.startTime.isNullOrEmpty()) {
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        requestTime = sdf.format(filter!!.startTime!!.toLong() * 1000) // 交易开始时间
                    }

                    if (!filter!!.endTime.isNullOrEmpty()) {
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                        requestTimeEnd = sdf.format(filter!!.endTime!!.toLong() * 1000) // 交易结束时间
                    }

                    // 收入类型：选中的索引转换为收支类型值
                    val incomeTypes = ArrayList<String>()
                    // The selected positions are split on commas, so "0,2" gives ["0","2"] and
                    // empty entries are skipped. Each position is looked up in inTransTypes, and a
                    // position out of range throws, so no query is sent.
                    if (filter?.selectIncomeTypeIndex!!.contains(",")) {
                        val splitTypesArray = filter?.selectIncomeTypeIndex!!.split(",")
                        for (splitType in splitTypesArray) {
                            incomeTypes.add(splitType)
                        }
                    } else {
                        incomeTypes.add(filter?.selectIncomeTypeIndex!!)
                    }
                    var inTransType = ""
                    for (income in incomeTypes) {
                        if (income.isEmpty()) {
                            continue
                        }
                        inTransType += inTransTypes.get(income.toInt()).transTypeValues + ","
                    }

                    // 支出类型：选中的索引转换为收支类型值
                    var handlingFeeTypes = ArrayList<String>()
                    // Expense positions are resolved the same way against outTransTypes.
                    if (filter?.selectOutcomeTypeIndex!!.contains(",")) {
                        val splitTypesArray = filter?.selectOutcomeTypeIndex!!.split(",")
                        for (splitType in splitTypesArray) {
                            handlingFeeTypes.add(splitType)
                        }
                    } else {
                        handlingFeeTypes.add(filter?.selectOutcomeTypeIndex!!)
                    }

                    var transType = ""
                    for (handlingFee in handlingFeeTypes) {
                        if (handlingFee.isEmpty()) {
                            continue
                        }
                        transType += outTransTypes.get(handlingFee.toInt()).transTypeValues + ","
                    }
                    // 删除开头的逗号
                    if (inTransType.isNotEmpty() && inTransType.get(0) == ',') {
                        inTransType = inTransType.replaceFirst(",", "")
                    }
                    if (transType.isNotEmpty() && transType.get(0) == ',') {
                        transType = transType.replaceFirst(",", "")
                    }
                    // The joined string is income first, then expense. For example, "A,B," plus
                    // "C," gives "A,B,C," and then "A,B,C"; an empty income part with "C," gives
                    // "C".
                    var tradeDetailType = inTransType + transType
                    if (tradeDetailType.isNotEmpty() && tradeDetailType.get(0) == ',') {
                        tradeDetailType = tradeDetailType.replaceFirst(",", "")
                    }
                    // 删除结尾的逗号
                    if (tradeDetailType.isNotEmpty() && tradeDetailType.get(tradeDetailType.length - 1) == ',') {
                        tradeDetailType = tradeDetailType.replaceRange(
                                tradeDetailType.length - 1,
                                tradeDetailType.length,
                                "")
                    }
                    // The joint account is sent only when settleId is non-empty; otherwise null is
                    // sent.
                    presenter.queryInOutComeList(
                        PreferenceStore.getInt("settleId").toString(), // # 资金方结算账号
                        tradeDetailType, //  # 收支类型
                        requestTime, // 交易开始时间
                        requestTimeEnd, // 交易结束时间
                        requestOrderNumber, // 订单号 (交易订单号/原始交易单号)
                        requestRequestNumber, // 流水号 (交易订单号/原始交易单号)
                        filter?.remark, //  # 外卖商户交易明细号
                        lastItemId, // # 最后一条id
                        pageIndex.toString(), // # 当前页面(默认传1) 分页用
                        if (!settleId.isNullOrEmpty()) settleId else null, // # 联合收款账号
                        "MONTH"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (!message.isNullOrEmpty()) {
            // Any head other than "000" counts as a failure and shows the server's message.
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            val toast = Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Strings of 8 or more characters are cut to their first six, for example "yyyyMMddHHmmss" to
     * "yyyyMM", to match the transDate key of the daily totals. Shorter strings are returned
     * unchanged.
     */
    fun toYearMonthKey(time: String): String {
        if (time.isEmpty() || time.length <= 7) {
            return time
        }
        val y = time.substring(0, 4)
        val m = time.substring(4, 6)
        return y + m
    }

    /**
     * Builds the header label in the form yyyy年MM月 from the same first six characters, for strings
     * of 8 or more characters; shorter strings are returned unchanged.
     */
    fun formatYearMonthLabel(time: String): String {
        if (time.isEmpty() || time.length <= 7) {
            return time
        }
        val y = time.substring(0, 4)
        val m = time.substring(4, 6)
        return y + "年" + m + "月"
    }
}
