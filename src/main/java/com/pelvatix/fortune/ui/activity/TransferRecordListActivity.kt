/*
 * Shows a month-filtered, paged list of either disbursement records (record type "1") or transfer
 * records, with a summary line of totals for the chosen month. Each load is a two-step round trip.
 * loadList asks the presenter for transaction types. showTransTypeInfo then turns the matching
 * types into a comma-joined id string and a date range for the month, and requests a page of
 * settle details. showWithdrawTransferList fills the adapter with that page. The steps share month
 * (yyyyMM), pageIndex, lastItemId and hasMore: picking a new month resets paging to the first
 * page, and scrolling to the end advances it. Tapping a row opens a detail route with that row and
 * the record type.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.fortune.R
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.SettleDetailPresenter
import com.pelvatix.fortune.contract.TransTypeView
import com.pelvatix.fortune.ui.adapter.TransferRecordListItemDataAdapter
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_transfer_record_list.*
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField

/**
 * Registered with ARouter under this path; item clicks navigate to a sibling path under the same
 * prefix.
 */
@Route(path = "/hualalapay_transfer/transfer_history_list")
class TransferRecordListActivity : BaseMvpActivity<SettleDetailPresenter>(), BasePageListView.OnPageListener,TransTypeView {

    /**
     * Builds the Dagger component with a new ServiceAdapter and injects the presenter into this
     * activity. It then hands the activity to the presenter as its view, so results come back
     * through showTransTypeInfo and showWithdrawTransferList.
     */
    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(this.activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build().injectTransferRecordListActivity(this)
        presenter.setView(this)
    }

    //记录类型  1：出款记录，其他：转账记录
    @JvmField
    @Autowired(name = "record_type")
    var recordType: String? = null

    //记录类型ID，查询列表时传给接口
    @JvmField
    @Autowired(name = "record_type_id")
    var recordTypeId: String? = null

    /**
     * Last value reported by the server; onLoadMore only requests another page while this is true,
     * and a response without hasMore keeps the previous value.
     */
    private var hasMore = false

    var adapter: TransferRecordListItemDataAdapter? = null

    /** 当前月份标记 */
    var month : String? = null

    /**
     * Built in initViews before the month label's click listener is attached, so the listener can
     * use it directly.
     */
    private lateinit var timePicker : TimePickerView

    /**
     * Cursor of the last loaded item, sent with the next page request; cleared to null when a new
     * month is picked.
     */
    var lastItemId : String? = null

    /**
     * Page number starting at 1; page 1 replaces the adapter's data, while later pages append to
     * it.
     */
    private var pageIndex = 1

    /** 出款类型列表*/
    private val disbursementTypes = arrayListOf<GetTransTypeInfo.In>()

    /** 转账类型列表*/
    private val transferSettleTypes = arrayListOf<GetTransTypeInfo.In>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_record_list)
        initViews()
        // Views must be set up first because initViews also sets month, which this first load
        // needs for its date range.
        loadList()
    }

    /** 初始化控件 */
    private fun initViews() {

        // Only "1" selects the disbursement title; any other value, including null, is treated as
        // the transfer view.
        if (recordType == "1"){
            mHeaderBar.setTitleText("出款记录")
        }else{
            mHeaderBar.setTitleText("转账记录")
        }

        mHeaderBar.leftView.visibility = View.VISIBLE


        adapter = TransferRecordListItemDataAdapter(this)
        // A null record type reaches the adapter as an empty string.
        adapter!!.setTransType(recordType ?: "")
        mListView.setAdapter(adapter)
        mListView.setOnPageListener(this)

        mListView.setEmptyView(mEmptyLL)
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                try {
                    if (adapter != null) {
                        // The row at this position is cast to SettleDetailList; a failed cast or a
                        // bad index lands in the catch below and the tap is ignored.
                        var item = adapter!!.getItem(p2) as WithdrawTransferListResNew.SettleDetailList?
                        if (item != null) {
                            // Passes the whole row as Serializable together with the record type,
                            // so the detail screen receives the data along with the navigation.
                            ARouter.getInstance()
                                    .build("/hualalapay_transfer/transfer_history_detail")
                                    .withSerializable("transfer_history_detail_info", item as Serializable)
                                    .withString("transfer_history_detail_info_type", recordType)
                                    .navigation()
                        }
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

        }

        val mCalendar = Calendar.getInstance()
        // The label uses the Chinese year-month form while month keeps compact yyyyMM; e.g. March
        // 2024 shows "2024年03月" and stores "202403".
        var format = SimpleDateFormat("yyyy年MM月")
        val date = mCalendar.getTime()
        var time = format.format(date)
        mTimeTv.setText(time.toString())
        month = SimpleDateFormat("yyyyMM").format(mCalendar.time)

        initTimePicker()

        mTimeTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Moves the picker to the currently selected month before showing it, so reopening
                // shows the last choice rather than today.
                if (month != null){
                    moveTimePicker(month)
                }else{
                    timePicker.setDate(Calendar.getInstance())
                }

                timePicker?.let {
                    it.show()
                }
            }

        })

    }

    /**
     * Parses yyyyMM into calendar fields: "202403" gives year 2024, month index 2 (Calendar months
     * are zero-based) and day 1. Null or empty does nothing; text that is too short or not digits
     * throws inside the try and leaves the picker unchanged.
     */
    private fun moveTimePicker(month: String?) {
        try {
            if (!month.isNullOrEmpty()) {
                var year = month!!.substring(0, 4)
                var nId = year.toInt()

                val month = month.substring(4, 6)
                val mId = month.toInt() - 1

                val calendar = Calendar.getInstance()
                calendar.set(nId, mId, 1)
                timePicker.setDate(calendar)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initTimePicker() {


        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The selectable range runs from two years before now up to now; the setType flags show
        // only the year and month columns.
        startDate.add(Calendar.YEAR, -2)


        timePicker = TimePickerBuilder(this, object : OnTimeSelectListener{

            override fun onTimeSelect(date: Date?, v: View?, type: Int) {
                if (date != null) {
                    val selectedCalendar = Calendar.getInstance()
                    selectedCalendar.setTime(date)

                    // Calendar months are zero-based, so 1 is added and single digits are padded:
                    // index 2 becomes "03".
                    var month = selectedCalendar[Calendar.MONTH]
                    var year = selectedCalendar[Calendar.YEAR]
                    var newMonth = month + 1
                    var strMonth = if (newMonth < 10) "0" + newMonth else newMonth.toString()
                    var timeStr = year.toString() + "年" + strMonth + "月"
                    mTimeTv.setText(timeStr)

                    this@TransferRecordListActivity.month = year.toString() + strMonth


                    // Resets paging so the new month starts from its first page with no cursor.
                    pageIndex = 1
                    lastItemId = null
                    loadList()

                }
            }
        }

        )
                .setType(booleanArrayOf(true,true,false,false,false,false))
                .setRangeDate(startDate, selectedDate)
                .build()
    }

    /**
     * Every page load, including load-more, first re-fetches the transaction types; the list
     * request itself is sent from showTransTypeInfo once they arrive.
     */
    private fun loadList() {
        presenter.loadTransTypes()
    }

    /**
     * The page is advanced before loadList so the request carries the new number; with no more
     * data the list just shows its finished state.
     */
    override fun onLoadMore(currentCount: Int) {

        if (hasMore) {
            pageIndex++
            loadList()
            mListView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            mListView.state = BasePageListView.PageState.STATE_FINISH
        }
    }

    override fun showWithdrawTransferList(result: WithdrawTransferListResNew) {
        if (adapter != null) {
            // The first page clears the existing rows before the response is applied.
            if (pageIndex == 1) {
                adapter!!.datas.clear()
            }
            result.hasMore?.let {
                hasMore = result.hasMore!!
            }

            lastItemId = result.lastItemID
            // A response without a list ends paging with STATE_FINISH; otherwise the list returns
            // to idle for further scrolling.
            result.settleDetailList?.let {
                if (pageIndex == 1) {
                    // The monthly count rows follow the same replace-or-append rule as the
                    // records.
                    result.transCountList?.let {
                        adapter!!.setMoneyCountList(result.transCountList!!.toMutableList())
                    }
                    adapter!!.setData(result.settleDetailList!!)
                } else {
                    result.transCountList?.let {
                        adapter!!.addMoneyCounts(result.transCountList!!)
                    }
                    adapter!!.addItems(result.settleDetailList!!)
                }

                mListView.state = BasePageListView.PageState.STATE_IDLE
            } ?: run { mListView.state = BasePageListView.PageState.STATE_FINISH }


            adapter!!.notifyDataSetChanged()


            // An empty adapter shows the empty state and hides the totals line.
            if (adapter!!.count == 0){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY)
                mMoneyTv.visibility = View.GONE
            }else{
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                mMoneyTv.visibility = View.VISIBLE

                // Only count rows whose transDate text equals month feed the summary; if several
                // match, the last one's text stays.
                result.transCountList?.let {
                    for (item in result.transCountList!!){
                        if (item.transDate.toString() == month){
                            // Amounts of 1 or more go to formatMoneyTwoDecimals, while smaller or
                            // empty values go to formatMoney; e.g. "12.5" takes the first, "0.3"
                            // the second.
                            val outTransAmount = if (!item.outTransAmount.isNullOrEmpty()){
                                if (BigDecimal(item.outTransAmount!!).compareTo(BigDecimal("1")) >= 0) formatMoneyTwoDecimals(item.outTransAmount) else  formatMoney(item.outTransAmount)
                            }else{
                                formatMoney(item.outTransAmount)
                            }
                            val inTransAmount = if (!item.inTransAmount.isNullOrEmpty()){
                                if (BigDecimal(item.inTransAmount!!).compareTo(BigDecimal("1")) >= 0) formatMoneyTwoDecimals(item.inTransAmount) else  formatMoney(item.inTransAmount)
                            }else{
                                formatMoney(item.inTransAmount)
                            }
                            if (recordType == "1"){
                                // The disbursement summary shows only the outgoing total. A
                                // missing amount counts as 0, which goes through formatMoney since
                                // it is below 1.
                                var withdrawAmount = BigDecimal("0")
                                if (!item.outTransAmount.isNullOrEmpty()){
                                    withdrawAmount = BigDecimal(item.outTransAmount!!)
                                }
                               val  withdrawAmountStr = if (withdrawAmount.compareTo(BigDecimal("1")) >= 0) formatMoneyTwoDecimals(withdrawAmount.toString()) else formatMoney(withdrawAmount.toString())


                                mMoneyTv.text = "提现合计: " + withdrawAmountStr + "元"
                            }else {
                                val transSalesCommission = if (!item.transSalesCommission.isNullOrEmpty()){
                                    if (BigDecimal(item.transSalesCommission!!).compareTo(BigDecimal("1")) >= 0) formatMoneyTwoDecimals(item.transSalesCommission) else  formatMoney(item.transSalesCommission)
                                }else{
                                    formatMoney(item.transSalesCommission)
                                }
                                // The transfer summary shows outgoing and incoming amounts on one
                                // line and the fee on a second.
                                mMoneyTv.text = "支出: " + outTransAmount + "元  收入: " + inTransAmount + "元\n手续费: " + transSalesCommission + "元"
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The first element is a status code, with "000" taken as success; the second is a message and
     * the third the type data.
     */
    override fun showTransTypeInfo(result: Triple<String?, String?, GetTransTypeInfo?>) {
        // Clearing first makes each response replace the lists; each list ends up with at most one
        // entry because each field is a single object.
        disbursementTypes.clear()
        transferSettleTypes.clear()
        val success = result?.first == "000"
        if (success) {
            result.third?.let {
                it.disbursementTransType?.let {
                    disbursementTypes.add(it)
                }
            }
            result.third?.let {
                it.transferSettleUnitTransType?.let {
                    transferSettleTypes.add(it)
                }
            }
            //重组交易类型代码
            try {
                // Non-empty type values of the chosen list are joined with commas: "A" and "B"
                // build "A,B,", and the trailing comma is then cut to give "A,B". With no values
                // the string stays empty.
                var transTypeIds = ""
                if (recordType == "1"){
                    for (item in disbursementTypes){
                        if (!item.transTypeValues.isNullOrEmpty()){
                            transTypeIds = transTypeIds + item.transTypeValues + ","
                        }
                    }
                }else{
                    for (item in transferSettleTypes){
                        if (!item.transTypeValues.isNullOrEmpty()){
                            transTypeIds = transTypeIds + item.transTypeValues + ","
                        }
                    }
                }

                if (!transTypeIds.isNullOrEmpty() && (transTypeIds[transTypeIds.length - 1] == ',')) {
                    transTypeIds = transTypeIds.replaceRange(transTypeIds.length - 1, transTypeIds.length, "")
                }

                // The date bounds come from month: "202403" gives 20240301000000 to
                // 20240331235959; settleId is sent as text.
                val settleId = PreferenceStore.getInt("settleId")
                val beginDate = buildBeginTime(month)
                val endDate = buildEndTime(month)
                presenter.loadSettleDetail(settleId.toString(),
                        transTypeIds,
                        beginDate,
                        endDate,
                        null,
                        null,
                        null,
                        lastItemId, pageIndex.toString(),
                        recordTypeId,
                        "MONTH")

            }catch (e : Exception){
                e.printStackTrace()
            }
        } else {
            // On failure, the server message is shown if present, otherwise a generic data-error
            // toast; no list request is made.
            if (!result.second.isNullOrEmpty()) {
                Toast.makeText(this, result.second, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 根据传入月份 文本拼接 开始日期
     */
    fun buildBeginTime(monthStr : String?) : String{
        // Appends day "01" and time "000000" to the month; null or empty gives "", and unlike
        // buildEndTime there is no length check.
        if (!monthStr.isNullOrEmpty()){
            return monthStr + "01" + "000000"
        }
        return ""
    }

    /**
     * 根据传入月份 文本拼接 结束日期
     */
    private fun buildEndTime(monthStr : String?) : String{
        if (!monthStr.isNullOrEmpty()){
            // Only a six-character month yields an end date, on its last day at 23:59:59; any
            // other length returns "".
            if (monthStr!!.length == 6){
                var year = monthStr!!.substring(0,4).toInt()
                var month = monthStr!!.substring(4,6).toInt()
                var days = getDaysInMonth(year,month)
                return monthStr + days.toString() + "235959"
            }
        }
        return ""
    }

    /**
     * 获取某年某月的天数，月份无效时返回0
     */
    fun getDaysInMonth(i: Int, j: Int): Int {
        val k: Int
        // Gregorian leap rule, divisible by 4 but not by 100, or by 400: 2024 and 2000 give 29,
        // 1900 gives 28.
        k = if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
            29
        else
            28
        // A month outside 1 to 12 returns 0, which buildEndTime would append as the day "0".
        return when (j) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> k
            else -> 0
        }

    }
}
