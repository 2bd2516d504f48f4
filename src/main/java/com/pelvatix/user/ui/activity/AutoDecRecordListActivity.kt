/*
 * Shows a paged list of deduction or receipt records for one plan, and opens a record's detail.
 * Whether the source extra contains "receipt" decides which list is shown. onResume resets to page
 * one and calls loadData, which sends the query through the injected presenter. The presenter
 * answers through showQueryTransfer, which replaces or appends items and month groups in the
 * adapter and sets the paging and empty states, while onLoadMore advances pageNum as long as
 * hasMore is true. A scroll listener keeps a floating month header over the list, filled with that
 * month's totals, and an item click asks the presenter for the detail, which arrives in
 * showTransferList and opens the detail route.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListView
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.TransferListView
import com.pelvatix.user.presenter.TransferListPresenter
import com.pelvatix.user.ui.adapter.AutoDecRecordListAdapter
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_auto_dec_record_list.*
import java.math.BigDecimal

/**
 * Registered as an ARouter route; the plantId, planType and source fields below are declared as
 * route parameters of this screen.
 */
@Route(path = "/hualalapay_user/auto_dec_record_list")
class AutoDecRecordListActivity : BaseMvpActivity<TransferListPresenter>(), BasePageListView.OnPageListener,
        TransferListView {

    /**
     * Last non-null hasMore flag from a response; onLoadMore requests another page only while it
     * is true.
     */
    private var hasMore = false
    /**
     * Created in initViews; the scroll, click and response handlers return early or do nothing
     * while it is null.
     */
    var adapter: AutoDecRecordListAdapter? = null
        private set
    /**
     * Height of the floating month header in pixels, read again on each scroll so the push-up
     * offset follows its current layout.
     */
    private var floatingHeight = 0f
    /**
     * Adapter position of the item whose month the floating header shows; compared with
     * firstVisibleItem to detect when the top row changes.
     */
    private var floatingPosition:Int = 0
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    // 计划ID
    @Autowired(name = "plantId")
    @JvmField
    var plantId: String? = ""
    // 计划类型
    @Autowired(name = "planType")
    @JvmField
    var planType: Int? = 0
    // 来源，包含 receipt 时为收款记录
    @Autowired(name = "source")
    @JvmField
    var source: String? = ""
    /**
     * One-based page index sent with each query; 1 means the response replaces the list, any
     * higher value means it is appended.
     */
    private var pageNum = 1
    private var pageSize = 20

    override fun initView() {
        // Builds the Dagger component so the presenter is injected, and only then hands the
        // presenter this view, since setView needs the injected presenter.
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)
        presenter.setView(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_dec_record_list)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Data is requested again every time the screen returns to the foreground, starting again
        // from the first page.
        pageNum = 1
        // Setting the list idle lets paging fire again after an earlier finished state.
        mListView.setState(BasePageListView.PageState.STATE_IDLE)
        loadData()
    }


    /**
     * 初始化widget
     */
    private fun initViews() {
        // A source containing "receipt" gets the receipt-record title; an empty, missing or any
        // other source gets the deduction-record title, the same split that loadData and the
        // floating header use.
        if (!source.isNullOrEmpty()) {
            if (source!!.contains("receipt")) {
                mHeaderBar.setTitleText("收款记录")
            } else {
                mHeaderBar.setTitleText("扣款记录")
            }

        } else {
            mHeaderBar.setTitleText("扣款记录")
        }

        mHeaderBar.leftView.visibility = View.VISIBLE
        adapter = AutoDecRecordListAdapter(this)

        mListView.adapter = adapter
        mListView.setOnPageListener(this)
        mListView.setEmptyView(mEmptyLL)
         // 扣款、收款明细查询
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    if (adapter == null) {
                        return
                    }
                    // The item is cast to a TransferList; a null item does nothing, and a wrong
                    // type throws into the catch below, so a click on such a row is ignored.
                    val item: Any? = adapter!!.getItemData(position)
                    val infoBean = item as QueryTransferListResponse.TransferList?
                    val teamId = PreferenceStore.getInt("settleId").toString()
                    if (infoBean != null) {
                        val orderId = infoBean.payOrderKey
                        // Both payOrderKey and transType must be non-empty; a record missing
                        // either one opens nothing.
                        if (orderId.isNullOrEmpty()) {
                            return
                        }
                        val amount = infoBean.transType
                        if (amount.isNullOrEmpty()) {
                            return
                        }
                        // showTransferList is the view callback that receives a trade detail
                        // together with a planID and billKey and opens the detail screen.
                        presenter.queryInOutComeDetail(orderId, null, amount, teamId, infoBean.planID,infoBean.billKey)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         *   扣款记录||收款记录日期游标显示监听事件
         *   游标：月 、 月份总计
         */
        mListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(p0: AbsListView?, p1: Int) {}
            override fun onScroll(p0: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if(adapter!=null){
                    // The floating header is hidden while the adapter is empty and shown
                    // otherwise; the rest of the handler runs only while it is visible.
                    if(adapter!!.count==0){
                        mFloatingTV.visibility = View.GONE
                    }else{
                        mFloatingTV.visibility = View.VISIBLE
                    }
                    if (mFloatingTV.visibility != View.VISIBLE) {
                        return
                    }
                    floatingHeight = mFloatingTV.height.toFloat()
                    // Push-up effect: when the row after floatingPosition has view type 0, the
                    // second visible child is checked, and once its top reaches the header's
                    // height or above, the header moves up by the overlap. Example: a header 40 px
                    // tall with child.top 25 gives translationY -15; child.top 50 resets it to 0.
                    if(adapter!!.getItemViewType(floatingPosition+1)==0){
                        //读取实际第二个item即可
                        val child = mListView.getChildAt(1)
                        if (child != null) {
                            //当第1个item第2个item交接，头部上移
                            //判断布局是否越过浮动头部
                            if (child.top <= floatingHeight) {
                                mFloatingTV.translationY = -(floatingHeight - child.top)
                            }else{
                                mFloatingTV.translationY =0f
                            }
                        }
                    }
                    try {
                        // While the header stays on position 0, its text is rebuilt on every
                        // scroll callback, so the first month shows before any row change.
                        if(floatingPosition==0){
                            val tmp = adapter?.getItem(floatingPosition)
                            val transferList = tmp as QueryTransferListResponse.TransferList
                            val transferMonths : List<QueryTransferListResponse.TransferGroup> = adapter?.getMonthGroups() as List<QueryTransferListResponse.TransferGroup>
                            // createTime and each group's byMonth both go through formatMonth and
                            // must match; for example createTime 20240315... and byMonth 202403
                            // both give 2024年03月. Groups with an empty byMonth or a null
                            // monthTransAmount are skipped.
                            transferList.createTime?.let {
                                val textLeftYM = this@AutoDecRecordListActivity.formatMonth(it.toString())
                                val textRightYM =this@AutoDecRecordListActivity.formatMonth(it.toString())
                                for (i in transferMonths){
                                    val byMonth = i.byMonth
                                    val monthTransAmount = i.monthTransAmount
                                    if (byMonth.isNullOrEmpty()) {
                                        continue
                                    }
                                    if (monthTransAmount == null) {
                                        continue
                                    }
                                    //需要显示的月
                                    val monthText = this@AutoDecRecordListActivity.formatMonth(byMonth)
                                    if (monthText == textRightYM) {
                                        // 月份支出金额
                                        var monthTransAmountDouble = monthTransAmount.toDouble()
                                        var tempMoney = monthTransAmountDouble.toString()
                                        var numberMonthTransAmount = BigDecimal(tempMoney)
                                        var targetMonthTransAmount = BigDecimal("1")
                                        var rightMoney:String=""
                                        rightMoney = if (numberMonthTransAmount >= targetMonthTransAmount) { formatMoneyTwoDecimals(tempMoney) } else { formatMoney(tempMoney) }
                                        // 月份手续费
                                        var monthTransCharge= i.monthTransCharge?.toString() ?: ""
                                        var numberMonthTransCharge:BigDecimal
                                        var targetMonthTransCharge:BigDecimal
                                        var tipAmountMoney:String=""

                                        if(monthTransCharge.isNotEmpty()){
                                             numberMonthTransCharge= BigDecimal(monthTransCharge)
                                             targetMonthTransCharge= BigDecimal("1")
                                             tipAmountMoney = if (numberMonthTransCharge >= targetMonthTransCharge) { formatMoneyTwoDecimals(monthTransCharge) } else { formatMoney(monthTransCharge) }
                                        }else{
                                             tipAmountMoney = formatMoney(monthTransCharge)
                                        }
                                        // Receipt sources label the total as income and all others
                                        // as expense; the month goes on the left and the totals
                                        // are pushed toward the right edge by setJustifiedText.
                                        if (!source.isNullOrEmpty()) {
                                            if(source!!.contains("receipt")){
                                                this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"收入 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                            }else{
                                                this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"支出 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                            }
                                        }else{
                                            this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"支出 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                        }
                                    }
                                }
                            }
                        }
                        // When the top visible row changes, the header's offset is reset to 0 and
                        // its text is rebuilt from the month totals of the new first visible item,
                        // using the same matching and formatting as above.
                        if (floatingPosition != firstVisibleItem) {
                            floatingPosition = firstVisibleItem
                            mFloatingTV.translationY =0f
                            val tmp = adapter?.getItem(firstVisibleItem)
                            val transferList = tmp as QueryTransferListResponse.TransferList
                            val transferMonths : List<QueryTransferListResponse.TransferGroup> = adapter?.getMonthGroups() as List<QueryTransferListResponse.TransferGroup>
                            transferList.createTime?.let {
                                val textLeftYM = this@AutoDecRecordListActivity.formatMonth(it.toString())
                                val textRightYM = this@AutoDecRecordListActivity.formatMonth(it.toString())
                                for (i in transferMonths){
                                    val byMonth = i.byMonth
                                    val monthTransAmount = i.monthTransAmount
                                    if (byMonth.isNullOrEmpty()) {
                                        continue
                                    }
                                    if (monthTransAmount == null) {
                                        continue
                                    }
                                    //需要显示的月
                                    val monthText = this@AutoDecRecordListActivity.formatMonth(byMonth)
                                    if (monthText == textRightYM) {
                                        // 月份支出金额
                                        var monthTransAmountDouble = monthTransAmount.toDouble()
                                        var tempMoney = monthTransAmountDouble.toString()
                                        var numberMonthTransAmount = BigDecimal(tempMoney)
                                        var targetMonthTransAmount = BigDecimal("1")
                                        var rightMoney:String=""
                                        rightMoney = if (numberMonthTransAmount >= targetMonthTransAmount) { formatMoneyTwoDecimals(tempMoney) } else { formatMoney(tempMoney) }
                                        // 月份手续费
                                        var monthTransCharge= i.monthTransCharge?.toString() ?: ""
                                        var numberMonthTransCharge:BigDecimal
                                        var targetMonthTransCharge:BigDecimal
                                        var tipAmountMoney:String=""

                                        if(monthTransCharge.isNotEmpty()){
                                            numberMonthTransCharge= BigDecimal(monthTransCharge)
                                            targetMonthTransCharge= BigDecimal("1")
                                            tipAmountMoney = if (numberMonthTransCharge >= targetMonthTransCharge) { formatMoneyTwoDecimals(monthTransCharge) } else { formatMoney(monthTransCharge) }
                                        }else{
                                            tipAmountMoney = formatMoney(monthTransCharge)
                                        }
                                        if (!source.isNullOrEmpty()) {
                                            if(source!!.contains("receipt")){
                                                this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"收入 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                            }else{
                                                this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"支出 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                            }
                                        }else{
                                            this@AutoDecRecordListActivity.setJustifiedText(mFloatingTV, textLeftYM,"支出 ¥$rightMoney" + "  手续费 ¥ $tipAmountMoney")
                                        }
                                    }
                                }
                            }
                        }

                    }catch (e: Exception){
                    // Any exception from the casts, parsing or formatting is printed, and the
                    // header keeps its last text and offset.
                    e.printStackTrace()
                }
                }

            }
        })
    }

    /**
     * 网络请求数据
     */
    private fun loadData() {
        // Each branch needs the settle's settleID and groupID and a non-empty plantId; if any is
        // missing, no request is sent and the list keeps its current content. Receipt sources call
        // queryTransferInList and others call queryTransferList, with the same arguments.
        if (!source.isNullOrEmpty()) {
            if(source!!.contains("receipt")){
                val settleID = userProvider?.settle?.settleID //结算id
                val groupID = userProvider?.settle?.groupID //集团id
                if (settleID == null || groupID==null || plantId.isNullOrEmpty()) {
                    return
                }
                presenter.queryTransferInList(groupID!!.toLong(), settleID!!.toLong(), plantId!!, planType!!, pageNum, pageSize)
            }else{
                val settleID = userProvider?.settle?.settleID //结算id
                val groupID = userProvider?.settle?.groupID //集团id
                if (settleID == null || groupID==null || plantId.isNullOrEmpty()) {
                    return
                }
                presenter.queryTransferList(groupID!!.toLong(), settleID!!.toLong(), plantId!!, planType!!, pageNum, pageSize)
            }
        }else{
            val settleID = userProvider?.settle?.settleID //结算id
            val groupID = userProvider?.settle?.groupID //集团id
            if (settleID == null || groupID==null || plantId.isNullOrEmpty()) {
                return
            }
            presenter.queryTransferList(groupID!!.toLong(), settleID!!.toLong(), plantId!!, planType!!, pageNum, pageSize)
        }

    }

    /**
     * 接口回调
     *
     */
    override fun showQueryTransfer(queryTransferResult: QueryTransferListResponse) {
        if (adapter == null) {
            return
        }
        // hasMore changes only when the response carries it, so a response without the flag keeps
        // the previous value.
        if (queryTransferResult.hasMore != null) {
            hasMore = queryTransferResult.hasMore
        }
        if (queryTransferResult.transferList != null) {
            // Page 1 replaces both the month groups and the items, which the reset in onResume
            // relies on. Later pages append groups and items and return the list to idle so paging
            // can fire again.
            if (pageNum == 1) {
                if (queryTransferResult.transferGroup != null) {
                    adapter?.setMonthGroups(queryTransferResult.transferGroup)
                }
                adapter?.setItems(queryTransferResult.transferList)
                adapter?.notifyDataSetChanged()
            } else {
                if (queryTransferResult.transferGroup != null) {
                    adapter?.addMonthGroups(queryTransferResult.transferGroup)
                }
                mListView.setState(BasePageListView.PageState.STATE_IDLE)
                adapter!!.appendItems(queryTransferResult.transferList!!)
                adapter?.notifyDataSetChanged()
            }
        } else {
            // A response without transferList marks paging as finished and leaves the current
            // items in place.
            mListView.setState(BasePageListView.PageState.STATE_FINISH)
        }
        // The multi-state view follows the adapter's total row count after the update, so an empty
        // first page shows the empty state.
        if(adapter!!.count==0){
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
        }else{
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }

    /**
     * 上拉加载监听
     */
    override fun onLoadMore(currentPage: Int) {
        // The page number is advanced before loadData reads it; when hasMore is false the list is
        // marked finished and no request is made.
        if (hasMore) {
            pageNum++
            loadData()
            mListView.setState(BasePageListView.PageState.STATE_LOADING)
        } else {
            mListView.setState(BasePageListView.PageState.STATE_FINISH)
        }
    }

    /**
     *  对齐方式显示数据
     *
     */
    fun setJustifiedText(textView: TextView, content1: String, content2: String) {
        // Fills the gap between the two strings with spaces so that content2 ends near the right
        // padding. The count is (measuredWidth - paddings - width1 - width2) divided by the width
        // of one space, truncated: 600 - 20 - 20 - 200 - 260 = 100, and with 10 px spaces that
        // gives 10. A negative result adds no spaces.
        val paint = textView.paint
        val width1 = paint.measureText(content1)
        val width2 = paint.measureText(content2)
        val spaceCount = ((textView.measuredWidth - textView.paddingLeft - textView.paddingRight - width1 - width2) / paint.measureText(" ")).toInt()
        val strBuilder = StringBuilder()
        strBuilder.append(content1)
        for (i in 0 until spaceCount) {
            strBuilder.append(" ")
        }
        strBuilder.append(content2)
        textView.text = strBuilder.toString()
    }

    /**
     *  格式化月份
     * */
    fun formatMonth(date: String): String {
        // Strings of five characters or fewer come back unchanged. Longer ones take the year from
        // the first four characters and the month from the next two, so "202403" and "20240315"
        // both give "2024年03月".
        if (date.isNullOrEmpty() || date.length <= 5) {
            return date
        }
        val year = date.substring(0, 4)
        val month = date.substring(4, 6)
        return year + "年" + month + "月"
    }

    /**
     *  查询订单返回
     *
     * */
    override fun showTransferList(withdrawTransferListRes: WithdrawTransferListResNew, planID: String?, billKey: String?) {
        // A null or empty planID or billKey becomes an empty string.
        val planIdValue = if (!planID.isNullOrEmpty()) planID else ""
        val billKeyValue = if (!billKey.isNullOrEmpty()) billKey else ""
        // A non-zero planType, and also a null one, opens the detail with only the trade detail
        // and type "2". planType 0 also passes planID, billKey and a pageFrom value naming this
        // activity.
        if (planType != 0) {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_detail")
                    .withSerializable("transfer_history_detail_info", withdrawTransferListRes.tradeDetail)
                    .withString("transfer_history_detail_info_type", "2")
                    .navigation()
        } else {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_detail")
                    .withSerializable("transfer_history_detail_info", withdrawTransferListRes.tradeDetail)
                    .withString("planID", planIdValue)
                    .withString("billKey", billKeyValue)
                    .withString("transfer_history_detail_info_type", "2")
                    .withString("pageFrom","AutoDecRecordListActivity")
                    .navigation()
        }

    }
}
