/*
 * Shows one cashier's transactions as a paged list and prints a receipt summarising them.
 * Everything depends on the cashierInfo that onCreateView reads from the arguments. onViewCreated
 * builds the list and asks the presenter for page 1, and the presenter answers through
 * showCashierList, which replaces or appends rows depending on pageNum. The print button fetches
 * every print page before printing: either for the single cashier in cashierInfo (tradesByTime,
 * printReceipt) or, when isShopUser is 0, for each mobile in turn (mobileList, printTrades,
 * pagedTrades, casherStats), with showCashierPrint requesting the next page or mobile until none
 * remain. The receipt text is built in a StringBuffer and handed to PrinterHelper, whose callback
 * hides the loading state.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.accout.BuildConfig
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.CashierInfoList
import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.accout.data.protocol.response.CashierPrintDetailRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.CashierPresenter
import com.pelvatix.accout.contract.CashierDetailView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.formatAmount as formatAmountValue
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.base.widgets.pagerlistview.PagerListView
import com.pelvatix.home.ui.adapter.CashierListAdapter
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import timber.log.Timber

/**
 * 描述：收款明细 -> 收银员列表（每个收银员）
 *
 */
class CashierListFragment : BaseMvpFragment<CashierPresenter>(), CashierDetailView, BasePageListView.OnPageListener {


    /**
     * Builds the injection component and injects this fragment through it, then sets the
     * presenter's view so that loaded results come back to showCashierList, showCashierPrint and
     * showTicketSetting.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showCashierListFragment(this)
        mPresenter.view = this

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_cashier_all_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initListView must run before requestTrades, because showCashierList returns at once
        // while adapter is null, so a reply handled before the adapter exists would be dropped.
        initListView()
        requestTrades()
    }


    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Starts false, so a load-more before the first response only marks the list finished;
     * showCashierList overwrites it only when the response carries a non-null hasMore.
     */
    private var hasMore: Boolean = false // 是否还有更多的数据可拉取

    /**
     * adapter
     */

    var adapter: CashierListAdapter? = null
        /**
         * Created in initListView; while it is null, showCashierList and the scroll listener do
         * nothing.
         */
        private set

    /**
     * 吸顶头部高度
     */
    private var floatingHeight: Float = 0.toFloat()


    /**
     * 第一个可见条目
     */
    private var firstVisiblePosition = 0

    /**
     * 选中收银员的手机号
     */
    var selectedMobile: String? = null;

    /**
     * 收银信息
     */
    var cashierInfo: CashierInfoList.List? = null
        /**
         * Set only from the arguments in onCreateView; while null, requestTrades,
         * requestTradesForMobile, the print button and showCashierPrint return without doing
         * anything.
         */
        private set
    /**
     * 页码 pageNum
     * 大小 pageSize
     */
    private var pageNum = 1
    /**
     * Print paging uses its own counter, which the print button resets to 1 before fetching.
     */
    private var printPageNum = 1
    /**
     * Shared by the list requests and both print paths; a print pass keeps fetching pages of 20
     * until hasMore is false, so a cashier with 45 trades takes print pages 1, 2 and 3.
     */
    private var pageSize = 20
    /**
     * 手机号列表
     */
    val mobileList = ArrayList<String?>()

    /**
     * [收银流水] 详情
     */
    private val tradesByTime = mutableMapOf<String, MutableList<CashierPrintDetailRes.CashierTradeList>>()

    /**
     * [代收银操作] 统计数据
     */
    private val casherStats = mutableListOf<CashierPrintDetailRes.CasherTradeStat>()

    /**
     * [代收银操作] 人员详情
     */
    private val pagedTrades = mutableListOf<Map<String, MutableList<CashierPrintDetailRes.CashierTradeList>>>()

    /**
     * [代收银操作] 当前收银员的明细
     */
    private var printTrades: MutableMap<String, MutableList<CashierPrintDetailRes.CashierTradeList>> = mutableMapOf()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // cashierInfo is read before calling super, so it is already set when onViewCreated
        // requests the first page and when initPrinterVisibility reads the shop ID; with no
        // arguments it stays null.
        val bundle = arguments
        if (bundle != null) {
            cashierInfo = bundle.getSerializable("cashier_info_detail") as CashierInfoList.List
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initListView() {
        adapter = CashierListAdapter(context!!)
        // The list view is looked up again on every use rather than kept in a field; every lookup
        // goes through requireView, which throws IllegalStateException whenever the fragment has
        // no view.
        this.requireView().findViewById<PagerListView>(R.id.mListView).adapter = (adapter)
        this.requireView().findViewById<PagerListView>(R.id.mListView).setBottomContent("没有更多")
        this.requireView().findViewById<PagerListView>(R.id.mListView).setOnPageListener(this)

        // Called here because it needs requireView and cashierInfo, both available only once the
        // view exists.
        initPrinterVisibility()

        //没有数据的时候，显示默认界面
        val emptyView = this.requireView().findViewById<PagerListView>(R.id.mListView)
        // The list shows mEmptyLL in place of rows while the adapter is empty.
        emptyView.setEmptyView(this.requireView().findViewById<LinearLayout>(R.id.mEmptyLL))

        // Setting a click listener, even an empty one, makes the floating date header consume taps
        // instead of passing them to the rows beneath.
        this.requireView().findViewById<TextView>(R.id.mFloatingTV).setOnClickListener { }

        // Keeps mFloatingTV as a sticky header with the date of the first visible row, and pushes
        // it up as the next row scrolls into it.
        this.requireView().findViewById<PagerListView>(R.id.mListView).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (adapter != null) {

                    // With no rows the header is hidden and the rest of the handler is skipped.
                    if (adapter!!.count == 0) {
                        this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).visibility = View.GONE
                    } else {
                        this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).visibility = View.VISIBLE
                    }

                    if (this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).visibility != View.VISIBLE)
                        return

                    floatingHeight = this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).height.toFloat()
                    // The header is shifted only when the row after the first visible one has view
                    // type 0, by how far the second visible child overlaps it: with a 40 px header
                    // and that child's top at 25, translationY becomes -15; once the child's top
                    // is below 40 it goes back to 0.
                    if (adapter!!.getItemViewType(firstVisiblePosition + 1) == 0) {
                        val childView = this@CashierListFragment.requireView().findViewById<PagerListView>(R.id.mListView).getChildAt(1)
                        if (childView != null) {
                            if (childView.top <= floatingHeight) {
                                this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).translationY = -(floatingHeight - childView.top)
                            } else {
                                this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).translationY = 0f
                            }
                        }
                    }

                    // A row that is not a CashierListDetailRes.CashierTradeList, or a position out
                    // of range, throws here; the catch only prints the stack trace and leaves the
                    // header text as it was.
                    try {
                        // At the top of the list the text is refreshed on every scroll event, so
                        // it is set even before firstVisiblePosition first changes.
                        if (firstVisiblePosition == 0) {
                            val date1 = (adapter!!.getItem(firstVisiblePosition) as CashierListDetailRes.CashierTradeList).createTime
                            if (date1 != null) {
                                this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).text = formatDateCn(date1)
                            }
                        }
                        // When the first visible row changes, the new position is remembered, the
                        // push-up shift is cleared and the text switches to that row's date.
                        if (firstVisiblePosition != firstVisibleItem) {
                            firstVisiblePosition = firstVisibleItem
                            this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).translationY = 0f
                            val date = (adapter!!.getItem(firstVisibleItem) as CashierListDetailRes.CashierTradeList).createTime
                            if (date != null) {
                                this@CashierListFragment.requireView().findViewById<TextView>(R.id.mFloatingTV).text = formatDateCn(date)
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // Starts fetching every print page; the receipt is built only when the last page arrives
        // in showCashierPrint.
        this.requireView().findViewById<TextView>(R.id.mPrinterTv).setOnClickListener {
            if (cashierInfo == null) return@setOnClickListener

            // isShopUser 0 prints one section per mobile in cashierInfo.mobiles; any other value
            // prints the single cashier identified by casherMobile.
            if (cashierInfo!!.isShopUser == 0) {
                // All accumulators and the page counter are reset so a second press does not mix
                // in trades from an earlier print.
                mobileList.clear()
                printPageNum = 1
                casherStats.clear()
                pagedTrades.clear()
                printTrades.clear()
                cashierInfo!!.mobiles?.forEach { mobileList.add(it) }

                // The first mobile is taken and every copy of it removed from the queue, so
                // duplicates in mobiles are fetched once; with no mobiles nothing is requested and
                // nothing prints.
                if (mobileList.size > 0) {
                    selectedMobile = mobileList[0]
                    removeMobile(mobileList, selectedMobile)
                    requestTradesForMobile()
                }
            } else {
                printPageNum = 1
                // Only tradesByTime needs clearing here; printReceipt does not use the per-mobile
                // collections.
                tradesByTime.clear()
                if (cashierInfo != null) mPresenter.loadCashierPrintDetail(cashierInfo!!.casherMobile, printPageNum, pageSize, cashierInfo!!.startTime, cashierInfo!!.endTime, cashierInfo!!.groupID, cashierInfo!!.shopID, cashierInfo!!.timeUnit)
            }
        }
    }

    /**
     * Removes every element equal to phone, not just the first, through the iterator so removal
     * during the walk does not throw ConcurrentModificationException; for [a, b, a] and a it
     * leaves [b].
     */
    private fun removeMobile(mobielList: ArrayList<String?>, phone: String?) {
        val iterator = mobielList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next == phone) iterator.remove()
        }
    }

    /**
     * 展示[打印按键]
     */
    private fun initPrinterVisibility() {
        // 按用户类型决定是否显示打印按钮
        if (userProvider != null) {
            val userType = userProvider!!.userType
            // User type 1 shows the button exactly when the POS is ready. User type 2 also needs a
            // ready POS but then defers to the shop's ticket setting, which arrives in
            // showTicketSetting; until then the button keeps its layout visibility. Any other user
            // type leaves the button untouched.
            if (userType == 1) {
                if (PosManager.instance.isReady()) {
                    this.requireView().findViewById<TextView>(R.id.mPrinterTv).visibility = View.VISIBLE
                } else {
                    this.requireView().findViewById<TextView>(R.id.mPrinterTv).visibility = View.GONE
                }
            } else if (userType == 2) {
                if (PosManager.instance.isReady()) {
                    val shopID = cashierInfo?.shopID
                    // shopID goes through toLong before becoming text, so the request carries a
                    // whole-number string; with a null shopID nothing is requested and the button
                    // keeps its layout visibility.
                    if (shopID != null) mPresenter.loadQuerySetting(shopID.toLong().toString())
                } else this.requireView().findViewById<TextView>(R.id.mPrinterTv).visibility = View.GONE

            }
        }

    }

    /**
     * 请求交易流水
     */
    private fun requestTrades() {
        if (cashierInfo == null) return
        // Uses the list counter pageNum, so the increment in onLoadMore decides which page comes
        // back; isShopUser is passed through to the presenter.
        mPresenter.loadCashierListDetail(cashierInfo!!.casherMobile, cashierInfo!!.isShopUser, pageNum, pageSize, cashierInfo!!.startTime, cashierInfo!!.endTime, cashierInfo!!.groupID, cashierInfo!!.shopID, cashierInfo!!.timeUnit)
    }

    /**
     * [代收银操作] 请求交易流水
     */
    private fun requestTradesForMobile() {
        if (cashierInfo == null) return
        // Fetches page printPageNum for selectedMobile rather than casherMobile; showCashierPrint
        // calls it again for each further page and for each next mobile.
        mPresenter.loadCashierPrintDetail(selectedMobile, printPageNum, pageSize, cashierInfo!!.startTime, cashierInfo!!.endTime, cashierInfo!!.groupID, cashierInfo!!.shopID, cashierInfo!!.timeUnit)
    }

    /**
     * 加载更多
     *
     * @param page
     */
    override fun onLoadMore(page: Int) {
        // The page argument is ignored and the fragment's own pageNum is advanced instead. The
        // list stays in the loading state until showCashierList appends the page and returns it to
        // idle.
        if (hasMore) {
            pageNum++
            requestTrades()
            this.requireView().findViewById<PagerListView>(R.id.mListView).setState(BasePageListView.PageState.STATE_LOADING)
        } else {
            this.requireView().findViewById<PagerListView>(R.id.mListView).setState(BasePageListView.PageState.STATE_FINISH)
        }
    }

    fun formatDateCn(date: String): String {
        // Characters 0-3, 4-5 and 6-7 become year, month and day, joined with 年, 月 and 日; empty
        // strings and strings of five characters or fewer come back unchanged.
        if (date == "" || date.length <= 5) return date
        val year = date.substring(0, 4)
        val mon = date.substring(4, 6)
        val day = date.substring(6, 8)
        return year + "年" + mon + "月" + day + "日"
    }


    /**
     * 填充列表数据
     *
     * @param result
     */
    override fun showCashierList(result: CashierListDetailRes) {
        // Responses handled before initListView has created the adapter are dropped.
        if (adapter == null) return

        if (result.hasMore != null) {
            hasMore = result.hasMore

        }
        // A response without a trade list marks the list finished and leaves the rows already
        // shown.
        if (result.casherTradeList != null) {

            // Page 1 replaces the adapter's rows; later pages are appended and take the list out
            // of the loading state set by onLoadMore.
            if (pageNum == 1) {
                adapter!!.setData(result.casherTradeList)
                adapter!!.notifyDataSetChanged()
            } else {
                this.requireView().findViewById<PagerListView>(R.id.mListView).setState(BasePageListView.PageState.STATE_IDLE)
                adapter!!.addItems(result.casherTradeList!!)
                adapter!!.notifyDataSetChanged()
            }

        } else this.requireView().findViewById<PagerListView>(R.id.mListView).setState(BasePageListView.PageState.STATE_FINISH)

        // Checked after every response, including appended pages, so the empty state shows
        // whenever the adapter ends up with no rows.
        if (adapter!!.count == 0) {
            this.requireView().findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.VIEW_STATE_EMPTY
        } else {
            this.requireView().findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }

    /**
     * 打印小票
     */
    override fun showCashierPrint(result: CashierPrintDetailRes) {
        // Called once per fetched print page. isShopUser 1 goes to printReceipt; any other value
        // is treated as the per-mobile pass, which collects pages for selectedMobile and then
        // moves to the next mobile or prints.
        if (cashierInfo == null) return
        if (cashierInfo!!.isShopUser == 1) {
            printReceipt(result)
        } else {
            if (result.casherTradeList != null) {
                // Trades are grouped by their exact createTime string in insertion order, since
                // mutableMapOf keeps it, so trades sharing a createTime print together; trades
                // with a null or empty createTime are left off the receipt.
                result.casherTradeList.forEach {
                    val createTime = it.createTime
                    val tradeList = ArrayList<CashierPrintDetailRes.CashierTradeList>()
                    if (!createTime.isNullOrEmpty()) {
                        if (!(printTrades.containsKey(createTime))) {
                            tradeList.add(it)
                            printTrades[createTime] = tradeList
                        } else {
                            val list = printTrades[createTime]
                            list?.add(it)
                        }
                    }
                }
            }

            // A response with a null hasMore ends the chain: nothing more is requested and nothing
            // prints.
            if (result.hasMore != null) {
                if (result.hasMore) {
                    // More pages for the same mobile: only the print counter advances, and the
                    // same map keeps growing across pages.
                    printPageNum++
                    requestTradesForMobile()
                } else {

                    // This mobile is done, and its map and its stat are stored at the same index,
                    // which the printing loop relies on. A response without casherTradeStat leaves
                    // casherStats shorter, and the size check below then skips every cashier
                    // section.
                    pagedTrades.add(printTrades)
                    if (result.casherTradeStat != null) casherStats.add(result.casherTradeStat)
                    if (mobileList.size > 0) {
                        // A new map is assigned rather than clearing the old one, because
                        // pagedTrades still holds a reference to the old map.
                        printTrades = mutableMapOf()
                        printPageNum = 1
                        selectedMobile = mobileList[0]
                        removeMobile(mobileList, selectedMobile)
                        requestTradesForMobile()
                    } else {

                        // Last mobile finished; the loading state shown here is hidden by
                        // printCallback when printing completes or fails.
                        showLoading()
                        Timber.i("*****开始打印小票")
                        val buffer = StringBuffer()
                        // hour is the width passed to TextFormatter.center for the title: 24 when
                        // getPosType returns 2, otherwise 32.
                        val hour = if (PosManager.instance.getPosType() == 2) 24 else 32

                        buffer.append("<HLLFONT-1-2-1>" + TextFormatter.center("收银员明细", hour) + "\n\n")

                        // startTime and endTime are formatted from their string form;
                        // formatEndTime shows the day before endTime at 23:59.
                        val formatStartT = formatDateTime(cashierInfo!!.startTime.toString())
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("开始时间：", formatStartT) + '\n')
                        val str33 = formatEndTime(cashierInfo!!.endTime.toString())
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("结束时间：", str33) + '\n')
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("店铺名称：", cashierInfo?.shopName!!) + '\n')
                        val str4 = cashierInfo?.shopID
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("店铺ID：", str4.toString()) + '\n')

                        buffer.append("<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")
                        // The headcount is the number of mobiles whose pages were all fetched.
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("收银人数", pagedTrades.size.toString() + "人") + '\n')

                        buffer.append("<HLLFONT-1-1-1>\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\n")

                        if (pagedTrades.size == casherStats.size) {
                            for (index in 0 until pagedTrades.size) {
                                var tiaoma = ""
                                var danhao = ""
                                var shijian = ""
                                if (!casherStats[index].casherName.isNullOrEmpty()) {
                                    // The name is followed by the last four characters of the
                                    // mobile in parentheses, so an 11-character mobile contributes
                                    // its characters 7 to 10; the line is skipped when the name is
                                    // empty.
                                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(casherStats[index].casherName!!.let { "${casherStats[index].casherName!!}(${lastFourDigits(casherStats[index].casherMobile)})" }, "") + '\n')
                                }
                                buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总笔数：", formatCount(casherStats[index].tradeCount)) + "\n")
                                buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总金额：", formatAmount(casherStats[index].tradeAmount)) + "\n")

                                // The column header prints only when this mobile has at least one
                                // trade with a createTime.
                                if ((pagedTrades[index].size) > 0) {
                                    buffer.append("<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")
                                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.formatFourColumns("时间", "支付单号", "支付方式", "金额") + "\n")
                                }

                                (pagedTrades[index]).forEach { (t1: String, u: List<CashierPrintDetailRes.CashierTradeList>?) ->
                                    if (u != null) {
                                        // Inside this lambda, index is the trade's position within
                                        // its createTime group and hides the cashier index of the
                                        // outer loop.
                                        u.forEachIndexed { index: Int, it: CashierPrintDetailRes.CashierTradeList ->
                                            var payAmount = "0.00"


                                            // Amounts of 1 or more go through formatAmountValue
                                            // and smaller ones, negatives included, through
                                            // formatMoney, so "12" and "0.5" take different
                                            // formatters; an empty amount prints 0.00, and
                                            // non-numeric text makes the BigDecimal constructor
                                            // throw.
                                            if (!it.payAmount.isNullOrEmpty()) {
                                                val decimal1 = BigDecimal(it.payAmount)
                                                val compare1 = decimal1.compareTo(BigDecimal("1"))
                                                if (compare1 >= 0) {
                                                    payAmount = formatAmountValue(it.payAmount)
                                                } else {
                                                    payAmount = formatMoney(it.payAmount)
                                                }
                                            }

                                            // Missing method codes print as 其他, as do codes
                                            // payMethodName does not know.
                                            var payMethod = "其他"
                                            if (!it.payMethod.isNullOrEmpty()) {

                                                payMethod = payMethodName(it.payMethod)


                                            }

                                            var createTime = ""
                                            if (!it.createTime.isNullOrEmpty()) {

                                                createTime = formatCreateTime(it.createTime)
                                            }

                                            var payOrderNo = ""
                                            // The order number prints only when the amount is also
                                            // present; a negative amount adds the 退 prefix, so
                                            // -3.00 with order number N gives 退N.
                                            if (!it.payOrderNo.isNullOrEmpty()) {
                                                if (!it.payAmount.isNullOrEmpty()) {

                                                    val decimal2 = BigDecimal(it.payAmount)
                                                    val decimal3 = decimal2.compareTo(BigDecimal("0"))
                                                    if (decimal3 < 0) {

                                                        payOrderNo = "退${it.payOrderNo}"
                                                    } else {

                                                        payOrderNo = it.payOrderNo
                                                    }
                                                }
                                            }


                                            tiaoma = payAmount
                                            danhao = payMethod
                                            shijian = createTime
                                            // Each trade takes two lines: time against ￥ and the
                                            // amount, then the method name against the order
                                            // number.
                                            buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(shijian, "￥$tiaoma") + "\n")
                                            buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(danhao, payOrderNo) + "\n")

                                            // A blank centred line separates trades within one
                                            // createTime group, with none after the group's last
                                            // trade.
                                            if (index != u.size - 1) buffer.append("<HLLFONT-1-1-1>" + TextFormatter.center(" ") + "\n")
                                        }
                                    }
                                }
                                buffer.append("<HLLFONT-1-1-1>\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\u221e\n")

                            }
                        }

                        // The print time comes from currentTimeString when the receipt is
                        // assembled, not when the trades were fetched.
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + this.currentTimeString(), "") + "\n")
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供", "") + "\n")
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("客服热线400-0000-000", "") + "\n\n\n")

                        PreferenceStore.instance.putInt("billNum", 1)
                        //打印指令
                        Timber.i("*****" + buffer.toString())
                        val content = buffer.toString()
                        val isCut = true

                        // Every receipt is sent with isCut true; printCallback ends the loading
                        // state.
                        PrinterHelper.print(content, isCut, printCallback)
                        // The analytics event is sent only in release builds, as soon as the print
                        // is handed off, whether or not it later succeeds.
                        if (BuildConfig.BUILD_TYPE == "release") {
                            MobclickAgent.onEvent(BaseApplication.context, "reportCashierPrint")
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles isShopUser 1. It adds every print page of casherMobile to tradesByTime, grouped by
     * createTime as in the per-mobile path, and prints once a page reports hasMore false. There is
     * a single cashier section, and its name, count and amount come from the last page's
     * casherTradeStat.
     */
    private fun printReceipt(result: CashierPrintDetailRes) {
        if (result.casherTradeList != null) {
            result.casherTradeList.forEach {
                val createTime = it.createTime
                val tradeList = ArrayList<CashierPrintDetailRes.CashierTradeList>()
                if (!createTime.isNullOrEmpty()) {
                    if (!(tradesByTime.containsKey(createTime))) {
                        tradeList.add(it)
                        tradesByTime[createTime] = tradeList
                    } else {
                        val list = tradesByTime[createTime]
                        list?.add(it)
                    }
                }
            }
        }
        if (result != null) {
            if (result.hasMore != null) {
                if (result.hasMore) {
                    // Requests the next page of casherMobile; tradesByTime keeps growing until the
                    // final page.
                    printPageNum++
                    mPresenter.loadCashierPrintDetail(cashierInfo!!.casherMobile, printPageNum, pageSize, cashierInfo!!.startTime, cashierInfo!!.endTime, cashierInfo!!.groupID, cashierInfo!!.shopID, cashierInfo!!.timeUnit)
                } else {
                    showLoading()
                    Timber.i("*****开始打印小票")
                    val buffer = StringBuffer()
                    val hour = if (PosManager.instance.getPosType() == 2) 24 else 32

                    buffer.append("<HLLFONT-1-2-1>" + TextFormatter.center("收银员明细", hour) + "\n\n")

                    val formatStartT = formatDateTime(cashierInfo!!.startTime.toString())
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("开始时间：", formatStartT) + '\n')
                    val str33 = formatEndTime(cashierInfo!!.endTime.toString())
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("结束时间：", str33) + '\n')
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("店铺名称：", cashierInfo?.shopName!!) + '\n')
                    val str4 = cashierInfo?.shopID
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("店铺ID：", str4.toString()) + '\n')

                    buffer.append("<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                    // Stat fields are read with safe calls, so a missing casherTradeStat leaves
                    // out the name line, and formatCount and formatAmount print the totals as
                    // zero.
                    if (result.casherTradeStat?.casherName != null && !result.casherTradeStat?.casherName.isNullOrEmpty()) {

                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(result.casherTradeStat?.casherName!!.let { "${result.casherTradeStat?.casherName!!}(${lastFourDigits(result.casherTradeStat?.casherMobile)})" }, "") + '\n')
                    }

                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总笔数：", formatCount(result.casherTradeStat?.tradeCount)) + '\n')
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总金额：", formatAmount(result.casherTradeStat?.tradeAmount)) + '\n')

                    // The column header prints only when at least one trade with a createTime was
                    // collected.
                    if ((tradesByTime.size) > 0) {
                        buffer.append("<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")
                        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.formatFourColumns("时间", "支付单号", "支付方式", "金额") + "\n")
                    }

                    tradesByTime.forEach { (t1: String, u: List<CashierPrintDetailRes.CashierTradeList>?) ->
                        if (u != null) {
                            u.forEachIndexed { index: Int, it: CashierPrintDetailRes.CashierTradeList ->
                                var payAmount = "0.00"

                                if (!it.payAmount.isNullOrEmpty()) {
                                    val decimal1 = BigDecimal(it.payAmount)
                                    val compare1 = decimal1.compareTo(BigDecimal("1"))
                                    if (compare1 >= 0) {
                                        payAmount = formatAmountValue(it.payAmount)
                                    } else {
                                        payAmount = formatMoney(it.payAmount)
                                    }
                                }

                                var payMethod = "其他"
                                if (!it.payMethod.isNullOrEmpty()) {

                                    payMethod = payMethodName(it.payMethod)


                                }

                                var createTime = ""
                                if (!it.createTime.isNullOrEmpty()) {

                                    createTime = formatCreateTime(it.createTime)
                                }

                                var payOrderNo = ""
                                if (!it.payOrderNo.isNullOrEmpty()) {
                                    if (!it.payAmount.isNullOrEmpty()) {

                                        val decimal2 = BigDecimal(it.payAmount)
                                        val decimal3 = decimal2.compareTo(BigDecimal("0"))
                                        if (decimal3 < 0) {

                                            payOrderNo = "退${it.payOrderNo}"
                                        } else {

                                            payOrderNo = it.payOrderNo
                                        }
                                    }
                                }


                                var tiaoma = payAmount
                                var danhao = payMethod
                                var shijian = createTime
                                buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(shijian, "￥$tiaoma") + "\n")
                                buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(danhao, payOrderNo) + "\n")

                                if (index != u.size - 1) buffer.append("<HLLFONT-1-1-1>" + TextFormatter.center(" ") + "\n")
                            }
                        }
                    }
                    buffer.append("<HLLFONT-1-1-1>\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + this.currentTimeString(), "") + "\n")
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供", "") + "\n")
                    buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("客服热线400-0000-000", "") + "\n\n\n")
                    PreferenceStore.instance.putInt("billNum", 1)
                    //打印指令
                    Timber.i("*****" + buffer.toString())
                    val content = buffer.toString()
                    val isCut = true


                    PrinterHelper.print(content, isCut, printCallback)
                    if (BuildConfig.BUILD_TYPE == "release") {
                        MobclickAgent.onEvent(BaseApplication.context, "reportCashierPrint")
                    }
                }
            }

        }
    }

    override fun showTicketSetting(result: TicketQuerySettingResponse) {
        // Hides the print button only when autoPrint is exactly 0; a missing value or any other
        // number shows it.
        if (result.autoPrint == null || result.autoPrint != 0) {
            this.requireView().findViewById<TextView>(R.id.mPrinterTv).visibility = View.VISIBLE

        } else {
            this.requireView().findViewById<TextView>(R.id.mPrinterTv).visibility = View.GONE

        }
    }

    /**
     * Cuts a yyyyMMddHHmm string into yyyy-MM-dd HH:mm by fixed positions; strings too short to
     * cut throw inside the try and come back unchanged, and an empty string gives an empty result.
     */
    fun formatDateTime(time: String): String {

        try {
            if (time.isEmpty()) return ""

            val strY = time.substring(0, 4)
            val strM = time.substring(4, 6)
            val strD = time.substring(6, 8)
            val strH = time.substring(8, 10)
            val strMin = time.substring(10, 12)

            return "$strY-$strM-$strD $strH:$strMin"
        } catch (e: Exception) {
            if (!time.isEmpty()) return time else return ""
        }

    }

    /**
     * Reads the same yyyyMMddHHmm layout, steps back one day with Calendar and prints that date
     * with a fixed 23:59, so an end time at 00:00 on the 15th shows as the 14th at 23:59. The
     * month is made zero-based for Calendar, and add rolls across month and year ends. Unparseable
     * input comes back unchanged.
     */
    fun formatEndTime(time: String): String {

        try {
            if (time.isEmpty()) return ""

            val mYear = time.substring(0, 4)
            val mMonth = time.substring(4, 6)
            val mDay = time.substring(6, 8)
            val mHour = time.substring(8, 10)
            val mMinuts = time.substring(10, 12)

            val mCalendar = Calendar.getInstance()
            mCalendar.set(mYear.toInt(), mMonth.toInt() - 1, mDay.toInt(), mHour.toInt(), mMinuts.toInt(), 0)

            mCalendar.add(Calendar.DAY_OF_MONTH, -1) // 日期减1

            val format = SimpleDateFormat("yyyy-MM-dd")
            return format.format(mCalendar.time) + " 23:59"

        } catch (e: Exception) {
            if (!time.isEmpty()) return time else return ""
        }

    }

    /**
     * Returns the last four characters of phone, or an empty string when it is null, empty or
     * shorter than four; a ten-character string gives its characters 6 to 9.
     */
    private fun lastFourDigits(phone: String?): String = if (phone.isNullOrEmpty()) "" else if (phone.length > 3) phone.substring(phone.length - 4, phone.length) else ""

    /**
     * Treats null or empty as 0 and prefixes ￥; values of 1 or more use formatAmountValue and
     * smaller ones formatMoney, so null ends up as formatMoney of "0". Non-numeric text throws
     * from BigDecimal.
     */
    private fun formatAmount(amount: String?): String {
        val decimal = BigDecimal(if (amount.isNullOrEmpty()) "0" else amount).run { this }
        val compare = decimal.compareTo(BigDecimal("1"))
        return if (compare >= 0) "￥${formatAmountValue(decimal.toString())}" else "￥${formatMoney(decimal.toString())}"
    }

    /**
     * Parses createTime to epoch milliseconds and prints it as yyyy-MM-dd HH:mm; null or empty
     * gives an empty string.
     */
    private fun formatCreateTime(createTime: String?): String = if (createTime.isNullOrEmpty()) "" else formatTimestampMillis(parseDateToMillis(createTime), "yyyy-MM-dd HH:mm")

    /**
     * Prints the count as a BigDecimal followed by 笔, keeping the scale of the text, so "12" gives
     * 12笔, "12.0" gives 12.0笔 and null gives 0笔.
     */
    private fun formatCount(count: String?): String = "${BigDecimal(if (count.isNullOrEmpty()) "0" else count).run { this }}笔"

    /**
     * Created with the fragment and shared by both print paths; it ends the loading state that was
     * started before PrinterHelper.print, and on error it also logs the message and shows 打印失败.
     */
    private val printCallback = object : PrintListener {
        override fun onComplete() {
            hideLoading()
        }

        override fun onError(t: Throwable) {
            hideLoading()
            Timber.e("****打印异常：" + t.message)
            showError("打印失败")
        }

        override fun onSuccess(result: PrintResult) {
        }
    }

    /**
     * Formats the current device time to the second, in the default locale and time zone.
     */
    fun currentTimeString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        val strCurrentTime = sdf.format(date)
        return strCurrentTime
    }

    /**
     * Maps payment codes "1" to "5" to their display names; null or empty gives an empty string
     * and any other code 其他. Callers already substitute 其他 for empty codes before calling, so the
     * empty result never reaches the receipt.
     */
    fun payMethodName(payMethodStr: String?): String = if (payMethodStr.isNullOrEmpty()) "" else if (payMethodStr == "1") "微信支付" else if (payMethodStr == "2") "支付宝" else if (payMethodStr == "3") "余额支付" else if (payMethodStr == "4") "快捷支付" else if (payMethodStr == "5") "银联支付" else "其他"


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
