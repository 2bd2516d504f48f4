/*
 * Shows a paged list of delayed-arrival compensation records with successful and pending totals,
 * for a date window that starts as the last 31 days. onCreate lays out the screen, initView2 sets
 * the default window, filter button and adapter, then requestData asks the presenter for page 1.
 * The presenter replies through showCompensation, which fills the totals, sets hasMore from the
 * page header and replaces or appends rows by pageNo. onLoadMore fetches further pages while
 * hasMore holds, and a filter result (request 1003) sets a new window, resets pageNo to 1 and
 * queries again.
 */
package com.pelvatix.accout.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.QueryOutMoneyCompensationRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.OutMoneyCompensationPresenter
import com.pelvatix.accout.contract.CompensationView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.home.ui.adapter.CompensationListItemDataAdapter
import com.pelvatix.provider.common.data.FilteringCompensationList
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_compensation_list.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/trading_compensation_list")
class CompensationListActivity : BaseMvpActivity<OutMoneyCompensationPresenter>(), CompensationView, BasePageListView.OnPageListener {

    /**
     * Set by showCompensation from the page header and read by onLoadMore to choose between
     * fetching the next page and marking the list finished.
     */
    private var hasMore = false
    /**
     * Current filter; built with the 31-day defaults on the first filter click, sent to the filter
     * screen and replaced by whatever it returns.
     */
    private var filteringList: FilteringCompensationList? = null
    private var adapter: CompensationListItemDataAdapter? = null
    /**
     * Raised when a filter change clears a non-empty list, so the next onLoadMore call is
     * swallowed once instead of advancing pageNo while the fresh page 1 is pending.
     */
    private var skipNextLoad = false

    /**
     * 1-based page to request; page 1 replaces the adapter's rows, higher pages append to them.
     */
    private var pageNo: Int = 1

    /**
     * 参数 每页多少条
     */
    private var pageSize: Int = 20

    /**
     * Filled from the "settle_id" extra; a non-empty value hides the filter button. The query
     * itself takes its settle id from PreferenceStore, not from this field.
     */
    @Autowired(name = "settle_id")
    @JvmField
    var settleId: String? = ""

    /**
     * 时间
     */
    private var startTime = ""

    /**
     * Query bounds as yyyyMMddHHmmss strings, set by showEmpty and overwritten by a filter result.
     */
    private var endTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compensation_list)
        initView2()
        requestData()
    }

    /**
     * Builds the injection component that supplies the presenter, then binds this activity as the
     * presenter's view.
     */
    override fun initView() {
        AccoutComponentImpl
                .builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showCompensationList(this)
        presenter.setView(this)
    }

    /**
     * Does nothing until initView2 has created the adapter.
     */
    override fun showCompensation(result: QueryOutMoneyCompensationRes) {
        if (adapter != null) {
            val rst = result.outMoneyCompensationTotal
            if (rst != null) {
                // Totals of 1 or more use formatMoneyTwoDecimals, smaller or empty ones use
                // formatMoney; a non-numeric string makes BigDecimal throw NumberFormatException.
                mCompensationAmountTv.text = rst.successCompensationTotal.let { s ->
                    if (!s.isNullOrEmpty() && BigDecimal(s) >= BigDecimal("1")) {
                        s.formatMoneyTwoDecimals()
                    } else {
                        s.formatMoney()
                    }
                }
                mDaiCompensationAmountTv.text = rst.waitCompensationTotal.let { s ->
                    if (!s.isNullOrEmpty() && BigDecimal(s) >= BigDecimal("1")) {
                        s.formatMoneyTwoDecimals()
                    } else {
                        s.formatMoney()
                    }
                }
            }
            val pageHeader = result.pageHeader
            if (pageHeader != null
                    && !TextUtils.isEmpty(pageHeader.pageNo)
                    && !TextUtils.isEmpty(pageHeader.pageSize)
                    && !TextUtils.isEmpty(pageHeader.totalSize)) {
                val curPageNo = pageHeader.pageNo!!.toLong()
                val pageSize = pageHeader.pageSize!!.toLong()
                val totalPageSize = pageHeader.totalSize!!.toLong()
                // More pages exist while the rows covered so far are fewer than the total: page 2
                // of size 20 with total 45 gives 40 < 45, so true; page 3 gives 60, so false.
                if (curPageNo * pageSize < totalPageSize) {
                    hasMore = true
                } else {
                    hasMore = false
                }
                // A zero total clears rows left from an earlier query.
                if (totalPageSize == 0L) {
                    adapter?.datas?.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
            val list = result.outMoneyCompensationList
            if (list != null) {
                if (pageNo == 1) {
                    adapter?.setData(list)
                    adapter?.notifyDataSetChanged()
                } else {
                    // A later page arrived, so the loading footer set by onLoadMore returns to
                    // idle before the rows are appended.
                    mListView.state = BasePageListView.PageState.STATE_IDLE
                    adapter?.addItems(list)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                // A missing list marks paging finished without touching the existing rows.
                mListView.state = BasePageListView.PageState.STATE_FINISH
            }
            // Chooses the empty view or the content by the adapter's row count after the update.
            if (adapter!!.count == 0) {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            } else {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    /**
     * Wires the header, default window and list; it must run before requestData so that startTime
     * and endTime are set.
     */
    private fun initView2() {
        mHeaderBar.setTitleText("延时到账补偿")
        if (settleId.isNullOrEmpty()) {
            mHeaderBar.rightView.visibility = View.VISIBLE
        } else {
            mHeaderBar.rightView.visibility = View.GONE
        }

        mHeaderBar.setRightText("筛选")
        mHeaderBar.rightView.setOnClickListener {
            // The fast-click check keeps a double tap from opening two filter screens; request
            // code 1003 is what onActivityResult matches.
            if (!FastClickUtils.ClickUtils.isFastClick()) {
                if (filteringList == null) {
                    filteringList = FilteringCompensationList(getDefaultStartDate(), getTodayDate(), getDefaultStartTime(), getTodayEndTime())
                }
                val intent = Intent(this, FilteringCompensationListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("filtering_account_trading_list", filteringList)
                intent.putExtras(bundle)
                startActivityForResult(intent, 1003)
            }
        }


        showEmpty()


        adapter = CompensationListItemDataAdapter(this)
        mListView.adapter = adapter
        mListView.setOnPageListener(this)
        mListView.setEmptyView(mEmptyLL)

    }

    /**
     * Sets the default window: endTime is today plus 235959, startTime is 31 days back plus
     * 000000, and the label shows both days as yyyy/MM/dd joined by ~.
     */
    fun showEmpty() {
        var endDay = ""

        var beginDay = ""
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        val sdf2 = SimpleDateFormat("yyyyMMdd")
        endTime = sdf2.format(calendar.getTime()) + "235959"
        endDay = sdf.format(calendar.getTime())
        // The same calendar is moved back, so today's values must be formatted before this step.
        calendar.add(Calendar.DAY_OF_YEAR, -31)
        startTime = sdf2.format(calendar.getTime()) + "000000"
        beginDay = sdf.format(calendar.getTime())
        mDatentervalITv.text = "$beginDay" + "~" + "$endDay"
    }

    /**
     * Sends the group and settle ids read from PreferenceStore as ints, the current window, and
     * pageNo and pageSize as strings.
     */
    private fun requestData() {
        val settleId = PreferenceStore.instance.getInt("settleId").toString()
        val groupId = PreferenceStore.instance.getInt("groupID").toString()
        presenter.queryOutMoneyCompensation(groupId, settleId, startTime, endTime, pageNo.toString(), pageSize.toString())
    }

    /**
     * Ignores the page argument, advances its own pageNo before requesting, then shows the loading
     * footer.
     */
    override fun onLoadMore(page: Int) {
        if (skipNextLoad) {
            skipNextLoad = false
            return
        }
        if (hasMore) {
            ++pageNo
            requestData()
            mListView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            mListView.state = BasePageListView.PageState.STATE_FINISH
        }
    }

    /**
     * Any result carrying data under request 1003 is applied whatever the resultCode; a blank
     * start or end keeps the previous bound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && data != null) {

            filteringList = data.getSerializableExtra("filtering_account_trading_list") as FilteringCompensationList


            pageNo = 1
            var start = ""

            if (filteringList?.startTime != null && filteringList?.startTime!!.isNotEmpty()) {
                start = filteringList?.startTime ?: ""
                startTime = start
            }


            if (filteringList?.endTime != null && filteringList?.endTime!!.isNotEmpty()) {
                endTime = filteringList?.endTime!!
            }

            // 显示的时间
            val displayStart = filteringList?.displayStartTime?.replace("-", "/")
            // Dashes become slashes so the label matches the yyyy/MM/dd form that showEmpty
            // writes.
            val displayEnd = filteringList?.displayEndTime?.replace("-", "/")

            mDatentervalITv.text = "$displayStart" + "~" + "$displayEnd"


            mListView.state = BasePageListView.PageState.STATE_IDLE
            // Clearing only when rows exist pairs with skipNextLoad; requestData then loads page 1
            // of the new window.
            if (adapter != null && adapter!!.datas.isNotEmpty()) {
                skipNextLoad = true
                adapter!!.datas.clear()
                adapter!!.notifyDataSetChanged()
            }
            requestData()
        }
    }

    /**
     * Today's end bound in query form, the same value showEmpty computes for endTime.
     */
    fun getTodayEndTime(): String {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val today = sdf.format(Date()) + "235959"
        return today
    }

    fun getDefaultStartTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -31)
        val sdf2 = SimpleDateFormat("yyyyMMdd")
        return sdf2.format(calendar.getTime()) + "000000"
    }

    /**
     * Today as yyyy-MM-dd, the display form handed to FilteringCompensationList.
     */
    fun getTodayDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date())
    }

    /**
     * 31 days back as yyyy-MM-dd, matching the start that getDefaultStartTime gives in query form.
     */
    fun getDefaultStartDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -31)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd")
        return sdf2.format(calendar.getTime())
    }

}
