/*
 * Shows one settlement's paid-bill totals and a paged bill list, using a WithholdPresenter that
 * answers through the WithholdView callbacks. On creation it asks for yesterday's totals across
 * every transaction type. The totals callback fills the summary views and then requests the
 * current list page, and the list callback fills or extends the adapter. A filter screen opened
 * from the header returns through onActivityResult and replaces the shared FilteringAppreciation,
 * which then shapes both queries. pageNum and hasMore are shared by the list callback and
 * onLoadMore, and every query needs the group and settle ids from userProvider.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.presenter.view.WithholdView
import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.appreciation.data.protocol.response.WithholdSummaryResponse
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.presenter.WithholdPresenter
import com.pelvatix.appreciation.ui.membershiphistory.PayBillListAdapter
import com.pelvatix.base.format.addDaysToDate
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.getCompactDateOffsetDays
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_pay_bill_list.*
import java.util.Calendar

/**
 * 描述:  付费账单
 */
@Route(path = "/hualalapay_appreciation/pay_bill")
class PayBillListActivity : BaseMvpActivity<WithholdPresenter>(), WithholdView,
    BasePageListView.OnPageListener {
    /** 用户信息存储类 */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /** 筛选条件 */
    private var filteringAppreciation: FilteringAppreciation? = null
    /**
     * Created in setupViews and null before that, so the callbacks reach it through safe calls.
     */
    private var adapter: PayBillListAdapter? = null
    /**
     * Holds the last hasMore flag that showWithholdList received; onLoadMore reads it to decide
     * whether to fetch another page, and a response without the flag keeps the old value.
     */
    private var hasMore = false
    //页码
    private var pageNum = 1
    //每页显示条数
    private var pageSize = 20


    /**
     * Builds the Dagger component that injects the presenter, then binds this view to it; the
     * presenter must be set up before any query method here runs.
     */
    override fun initView() {
        AppreciationComponent.builder().activityComponent(activityComponent)
            .appreciationServiceModule(AppreciationServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_bill_list)
        // Views and the adapter are set up before the first query, so its callbacks have a list to
        // fill.
        setupViews()
        // Starts the chain: a totals request, then showWithholdSummary, then the first list page
        // through showEmpty.
        loadDefaultBillList()

    }

    private fun setupViews() {
        mHeaderBar.setTitleText(R.string.pay_bill_title)
        mHeaderBar.setRightText(R.string.tv_title_filter)
        // Opens the filter screen and passes the current filter under the key filterData.
        mHeaderBar.rightView.onClick {
            /** 跳转筛选界面 */
            val intent = Intent(this, FilteringPayBillActivity::class.java)
            val bundle = Bundle()
            // A missing filter is first replaced by a default of yesterday's dates, every status
            // index and every type index. The default stays in the field, so showEmpty takes its
            // filtered branch from then on, even if the screen returns nothing.
            if (filteringAppreciation == null) {
                filteringAppreciation = FilteringAppreciation(
                    "0,1,2,3",
                    Calendar.getInstance().addDaysToDate(-1),
                    Calendar.getInstance().addDaysToDate(-1),
                    getCompactDateOffsetDays(-1),
                    getCompactDateOffsetDays(-1),
                    null,
                    null,
                    "0,1,2,3,4,5,6,7,8,9"
                )
            }
            bundle.putSerializable("filterData", filteringAppreciation)
            intent.putExtras(bundle)
            // Request code 1001 must match the check in onActivityResult.
            startActivityForResult(intent, 1001)
        }
        adapter = PayBillListAdapter(this)
        //设置数据适配器
        mBillList.setAdapter(adapter)
        mBillList.setEmptyView(mEmptyLL)
        // Sends the list's load-more events to onLoadMore.
        mBillList.setOnPageListener(this)
    }

    /** 显示汇总数据 */
    fun showSummary(withholdSummaryResponse: WithholdSummaryResponse?) {
        // Each total is written only when its field is non-null, and a null field leaves that text
        // view as it was. Values of 1 or more go through formatMoneyTwoDecimals and smaller ones
        // through formatMoney, so 12.5 and 0.5 use different formatters.
        withholdSummaryResponse?.let {
            withholdSummaryResponse.withholdAmount?.let {
                if (it >= 1)
                    mPayForMoneyTv.text = it.toString().formatMoneyTwoDecimals()
                else
                    mPayForMoneyTv.text = it.toString().formatMoney()
            }
            withholdSummaryResponse.billCount?.let {
                mPayNumTv.text = "共 $it 笔"
            }
            withholdSummaryResponse.failWithholdAmount?.let {
                if (it >= 1)
                    mPayFailMoney.text = it.toString().formatMoneyTwoDecimals()
                else
                    mPayFailMoney.text = it.toString().formatMoney()
            }
            withholdSummaryResponse.billAmount?.let {
                if (it >= 1)
                    mSumMoneyTv.text = it.toString().formatMoneyTwoDecimals()
                else
                    mSumMoneyTv.text = it.toString().formatMoney()
            }

        }
    }

    /** 筛选返回结果 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return with request code 1001 and non-null data is handled, whatever resultCode is.
        if (requestCode == 1001) {
            data?.let { it ->
                filteringAppreciation =
                        data.getSerializableExtra("filterData") as FilteringAppreciation
                filteringAppreciation?.let {
                    // Hyphens in the display dates become slashes, so the only hyphen left in the
                    // title is the one between start and end. An empty date is left as it is, and
                    // a null date prints as the text null.
                    var startTime = it.displayStartTime
                    if (!startTime.isNullOrEmpty()) {
                        if (startTime.contains("-")) {
                            startTime = startTime.replace("-", "/")
                        }
                    }
                    var endTime = it.displayEndTime
                    if (!endTime.isNullOrEmpty()) {
                        if (endTime.contains("-")) {
                            endTime = endTime.replace("-", "/")
                        }
                    }
                    mPayBillTitleTV.text = "$startTime-${endTime}付费总金额（元）"
                }
                // Requests the totals for the new filter. Any failed conversion in this block is
                // caught and printed, and then no request is sent.
                try {
                    val settle = userProvider?.settle
                    val groupId = settle?.groupID?.toLong()
                    val settleId = settle?.settleID?.toLong()
                    val timeStart = filteringAppreciation?.startDate?.toInt()
                    val timeEnd = filteringAppreciation?.endDate?.toInt()
                    // The filter holds at most one shop, which is sent as a one-element list; with
                    // no shop, null is sent.
                    var shopIds: ArrayList<Int>? = null
                    if (filteringAppreciation?.shopId != null) {
                        shopIds = ArrayList()
                        filteringAppreciation?.shopId?.let { shopIds.add(it) }
                    }
                    // 筛选项下标转换为账单状态
                    val billStateList = ArrayList<Int>()
                    // Index strings are matched with contains, and codes are added in index order,
                    // so "0,2" gives the states [1, 3].
                    filteringAppreciation?.selectStatusIndex?.let {
                        if (it.contains("0"))
                            billStateList.add(1)
                        if (it.contains("1"))
                            billStateList.add(2)
                        if (it.contains("2"))
                            billStateList.add(3)
                        if (it.contains("3"))
                            billStateList.add(4)
                    }
                    // 筛选项下标转换为交易类型
                    val billTypeList = ArrayList<Int>()
                    // Each type index maps to one code: 0 to 4, 1 to 7, 2 to 3, 3 to 5, 4 to 9, 5
                    // to 10, 6 to 8, 7 to 6, 8 to 12 and 9 to 11. So "1,8" gives [7, 12], and all
                    // ten indexes give codes 3 to 12, the same set the default queries use.
                    filteringAppreciation?.selectTransTypeIndex?.let {
                        if (it.contains("0")) {
                            billTypeList.add(4)
                        }
                        if (it.contains("1")) {
                            billTypeList.add(7)
                        }
                        if (it.contains("2")) {
                            billTypeList.add(3)
                        }
                        if (it.contains("3")) {
                            billTypeList.add(5)
                        }
                        if (it.contains("4")) {
                            billTypeList.add(9)
                        }
                        if (it.contains("5")) {
                            billTypeList.add(10)
                        }
                        if (it.contains("6")) {
                            billTypeList.add(8)
                        }
                        if (it.contains("7")) {
                            billTypeList.add(6)
                        }
                        if (it.contains("8")) {
                            billTypeList.add(12)
                        }
                        if (it.contains("9")) {
                            billTypeList.add(11)
                        }
                    }
                    // Without both ids nothing is requested and the screen keeps its old data.
                    if (groupId != null && settleId != null) {
                        presenter.queryWithholdSummary(
                            groupId,
                            settleId,
                            shopIds,
                            billTypeList,
                            timeStart,
                            timeEnd,
                            billStateList
                        )
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Resets paging and empties the adapter so the next list starts at page 1; that
                // list is requested only when showWithholdSummary runs.
                pageNum = 1
                if (adapter != null && adapter?.datas != null && adapter?.datas!!.size > 0) {
                    adapter?.datas?.clear()
                    adapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Runs with the totals result. After showing the totals it requests the current list page, so
     * every totals load is followed by a list load.
     */
    override fun showWithholdSummary(data: WithholdSummaryResponse) {
        showSummary(data)
        showEmpty()
    }

    /**
     * Despite its name, requests list page pageNum with pageSize rows. With no filter it asks for
     * yesterday, all ten type codes and no shop or state limit; otherwise it converts the stored
     * filter the same way onActivityResult does.
     */
    fun showEmpty() {
        if (filteringAppreciation == null) {
            try {
                val settle = userProvider?.settle
                val settleId = settle?.settleID?.toLong()
                val groupId = settle?.groupID?.toLong()
                if (settleId != null && groupId != null) {
                    // Start and end come from the same call, so the range is a single day.
                    val timeStart = getCompactDateOffsetDays(-1).toInt()
                    val timeEnd = getCompactDateOffsetDays(-1).toInt()
                    // 默认查询全部交易类型
                    val billTypeList = ArrayList<Int>()
                    billTypeList.add(3)
                    billTypeList.add(4)
                    billTypeList.add(5)
                    billTypeList.add(6)
                    billTypeList.add(7)
                    billTypeList.add(8)
                    billTypeList.add(9)
                    billTypeList.add(10)
                    billTypeList.add(11)
                    billTypeList.add(12)
                    // States are null here, while the filtered branch sends a list; the default
                    // filter's status indexes would give [1, 2, 3, 4].
                    presenter.queryWithholdList(
                        groupId,
                        settleId,
                        null,
                        billTypeList,
                        timeStart,
                        timeEnd,
                        null,
                        pageNum,
                        pageSize
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            try {
                val settle = userProvider?.settle
                val settleId = settle?.settleID?.toLong()
                val groupId = settle?.groupID?.toLong()
                // Dates and shop come straight from the filter, and null values are passed on as
                // null.
                val timeStart = filteringAppreciation?.startDate?.toInt()
                val timeEnd = filteringAppreciation?.endDate?.toInt()
                var shopIds: ArrayList<Int>? = null
                if (filteringAppreciation?.shopId != null) {
                    shopIds = ArrayList()
                    filteringAppreciation?.shopId?.let { shopIds.add(it) }
                }
                // 筛选项下标转换为账单状态
                val billStateList = ArrayList<Int>()
                filteringAppreciation?.selectStatusIndex?.let {
                    if (it.contains("0"))
                        billStateList.add(1)
                    if (it.contains("1"))
                        billStateList.add(2)
                    if (it.contains("2"))
                        billStateList.add(3)
                    if (it.contains("3"))
                        billStateList.add(4)
                }
                // 筛选项下标转换为交易类型
                val billTypeList = ArrayList<Int>()
                // This is the same index-to-code mapping as in onActivityResult, so both copies
                // must change together.
                filteringAppreciation?.selectTransTypeIndex?.let {
                    if (it.contains("0")) {
                        billTypeList.add(4)
                    }
                    if (it.contains("1")) {
                        billTypeList.add(7)
                    }
                    if (it.contains("2")) {
                        billTypeList.add(3)
                    }
                    if (it.contains("3")) {
                        billTypeList.add(5)
                    }
                    if (it.contains("4")) {
                        billTypeList.add(9)
                    }
                    if (it.contains("5")) {
                        billTypeList.add(10)
                    }
                    if (it.contains("6")) {
                        billTypeList.add(8)
                    }
                    if (it.contains("7")) {
                        billTypeList.add(6)
                    }
                    if (it.contains("8")) {
                        billTypeList.add(12)
                    }
                    if (it.contains("9")) {
                        billTypeList.add(11)
                    }
                }
                if (settleId != null && groupId != null) {
                    presenter.queryWithholdList(
                        groupId,
                        settleId,
                        shopIds,
                        billTypeList,
                        timeStart,
                        timeEnd,
                        billStateList,
                        pageNum,
                        pageSize
                    )
                }


            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /** 默认获取昨日账单汇总数据*/
    fun loadDefaultBillList() {
        // Runs once from onCreate with no shop or state limit. Any exception, such as a failed
        // toLong or toInt, is caught and printed, and the totals stay empty.
        try {
            val settle = userProvider?.settle
            val groupId = settle?.groupID?.toLong()
            val settleId = settle?.settleID?.toLong()
            if (settleId != null && groupId != null) {
                val timeStart = getCompactDateOffsetDays(-1).toInt()
                val timeEnd = getCompactDateOffsetDays(-1).toInt()
                // 默认查询全部交易类型
                val billTypeList = ArrayList<Int>()
                billTypeList.add(3)
                billTypeList.add(4)
                billTypeList.add(5)
                billTypeList.add(6)
                billTypeList.add(7)
                billTypeList.add(8)
                billTypeList.add(9)
                billTypeList.add(10)
                billTypeList.add(11)
                billTypeList.add(12)
                presenter.queryWithholdSummary(
                    groupId,
                    settleId,
                    null,
                    billTypeList,
                    timeStart,
                    timeEnd,
                    null
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** 显示账单列表 */
    override fun showWithholdList(data: WithholdListResponse) {
        // A non-null hasMore sets the list to idle when more pages exist and to finished when none
        // do; a null flag keeps the previous hasMore and state.
        data.hasMore?.let {
            hasMore = it
            if (hasMore) {
                mBillList.state = BasePageListView.PageState.STATE_IDLE
            } else {
                mBillList.state = BasePageListView.PageState.STATE_FINISH
            }
        }
        // Page 1 replaces the adapter rows and later pages append to them. An empty list marks the
        // list finished, and a null list changes nothing.
        data.list?.let {
            if (it.isNotEmpty()) {
                if (it.size > 0) {
                    adapter?.let { adapter ->
                        if (pageNum == 1) {
                            adapter.datas.clear()
                            adapter.addDatas(it)
                            adapter.notifyDataSetChanged()
                        } else {
                            if (hasMore) {
                                mBillList.state = BasePageListView.PageState.STATE_IDLE
                            }
                            adapter.addItems(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    mBillList.state = BasePageListView.PageState.STATE_FINISH
                }

            } else {
                mBillList.state = BasePageListView.PageState.STATE_FINISH
            }
        }
    }

    /**
     * Ignores the view's page argument and uses its own pageNum. When more pages exist it
     * advances, for example from 1 to 2, requests that page through showEmpty and shows the
     * loading state; otherwise it marks the list finished.
     */
    override fun onLoadMore(page: Int) {
        if (hasMore) {
            pageNum++
            showEmpty()
            mBillList.state = BasePageListView.PageState.STATE_LOADING
        } else {
            mBillList.state = BasePageListView.PageState.STATE_FINISH
        }
    }
}
