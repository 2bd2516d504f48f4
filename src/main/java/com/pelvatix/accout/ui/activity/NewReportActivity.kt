/*
 * Shows a payment report for one chosen shop, or for all shops of a settlement, over a day, a week
 * starting on Monday, or a month. A period pick, a shop pick or the startup default turns a date
 * into yyyyMMdd000000 or yyyyMM bounds. It calls queryReportCasher when a shop id is known and
 * queryReportCount otherwise. showCasherReport chains into queryReportCount over the same bounds,
 * and in week or month mode showCountReport chains into queryReportHistogram for a multi-period
 * chart, whose callback then asks for the finer day-level series. reportMode (the period kind) and
 * storeInfo (the shop plus the picked time string) are the state every step reads, so both must be
 * set before the queries that depend on them.
 */
package com.pelvatix.accout.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.CashierInfo
import com.pelvatix.accout.data.protocol.response.ReportQueryCasherRes
import com.pelvatix.accout.data.protocol.response.ReportQueryCountRes
import com.pelvatix.accout.data.protocol.response.ReportQueryHistogramRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.ReportPresenter
import com.pelvatix.accout.contract.ReportView
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.CircleView
import com.pelvatix.base.widgets.CircleViewAdapter
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.base.widgets.lineChart.IncomeEntity
import com.pelvatix.base.widgets.lineChart.IncomeLineAdapter
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_report_forms_new.*
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField

/**
 * Presenter callbacks arrive through the ReportView overrides (showCasherReport, showCountReport,
 * showHistogramReport, showTicketSetting, showShops). Those overrides are the only places where
 * countResult and casherResult receive non-null values.
 */
@Route(path = "/hualalapay_accout/account_report_new")
class NewReportActivity : BaseMvpActivity<ReportPresenter>(), ReportView {

    companion object

    /**
     * Gives the user type and the groupID and settleID sent with every query. Type 1 takes the ids
     * from getSettle() and type 2 from getShop(). Any other type, or a null provider, leaves the
     * ids null, and then the query branches that need them send nothing.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Returns the mode recorded when the last shop-specific casher query went out, not the live
     * reportMode. After the picker issues an all-shop count query, the two can differ.
     */
    fun getReportType(): Int? {
        return reportType
    }

    fun setReportType(reportType: Int?) {
        this.reportType = reportType
    }

    /**
     * Like reportType, this is only refreshed when a shop-specific casher query is sent, so it
     * names the shop that the cashier-detail page will receive.
     */
    fun getShopName(): String? {
        return shopName
    }

    fun setShopName(shopName: String?) {
        this.shopName = shopName
    }

    /**
     * Despite its name, this returns reportMode. Across this class, 3 selects month ranges, 2
     * selects week ranges, and any other value selects day ranges.
     */
    fun showEmpty(): Int {
        return reportMode
    }

    /**
     * The parameter is named reportType, but it writes reportMode. The picker callback calls this
     * with the picked type before it computes any range, so the new mode governs the query and all
     * callbacks that follow.
     */
    fun setReportMode(reportType: Int) {
        reportMode = reportType
    }

    /**
     * A snapshot of reportMode taken with each shop-specific casher query. It is packed into
     * CashierInfo when the cashier list is opened.
     */
    private var reportType: Int? = null
    /**
     * Holds the last ReceiptCasherAdapter. updateCasherList replaces it with a new instance on
     * every refresh instead of updating it.
     */
    private var adapter: BaseAdapter? = null
    /**
     * Assigned only in showCountReport and read by updateSummary and the two statistics-detail
     * routes. Until the first count callback, those routes are handed null.
     */
    var countResult: ReportQueryCountRes? = null
        private set
    /**
     * Assigned in showCasherReport and reset to null in onActivityResult when an all-shop count
     * query replaces the shop report. While it is null, the cashier-detail tap does nothing.
     */
    var casherResult: ReportQueryCasherRes? = null
        private set
    /**
     * Starts at 3, so the first load and the first picker opening use month mode until
     * onTimeSelect changes it.
     */
    private var reportMode: Int = 3
    /**
     * Carries the chosen shop id and name plus the picked time string. onActivityResult replaces
     * the whole object with the one returned by the shop chooser, so the time survives only if the
     * chooser sends it back.
     */
    private var storeInfo = StoreInfo(null, null, null)
    /**
     * startTime and endTime record the bounds of the last shop-specific casher query. In every
     * branch that writes them, startTime gets the earlier bound, such as yyyyMM or a Monday's
     * yyyyMMdd000000, and endTime gets the later one.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Stored as a string for CashierInfo. Several listener and callback blocks declare a local Int
     * named groupId, which is why they write this field through this@NewReportActivity.
     */
    var groupId = ""
    var shopId: String? = ""
    private var shopName: String? = ""

    /**
     * Builds the dependency component from the base activity's activityComponent and a new
     * AccoutModule, then hands this activity to the presenter as its ReportView.
     */
    override fun initView() {
        val component = AccoutComponentImpl.builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()

        // presenter is read on the very next line, so this component call has to come first.
        component.showNewReport(this)
        presenter.setView(this)

    }

    /**
     * setContentView must run before initViews, because the synthetic view properties used there
     * look their views up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_forms_new)
        initViews()
    }

    /**
     * Wires every click listener, then starts the first load according to the user type. Type 1
     * continues in showShops. Type 2 issues the default casher query itself, and also asks for the
     * ticket setting when the POS is ready.
     */
    private fun initViews() {

        mTitleTv.text = ""
        mRightLL.setOnClickListener { }
        // The left icon acts as back and simply finishes the activity.
        mLeftIv.setOnClickListener {
            finish()
        }

        // 查看收银员汇总
        mCashierDetail.setOnClickListener {
            // If no cashier result has arrived yet, the !! on casherResult or its list throws. The
            // catch only prints it, so the tap has no effect, and an empty list is skipped by the
            // size check.
            try {
                if (casherResult!!.list!!.size > 0) {
                    val cashierlist = arrayListOf<CashierInfo.CashierInfoList>()
                    casherResult!!.list!!.forEach {
                        // Each list row contributes only its cashier mobile and name to the
                        // payload for the detail page.
                        cashierlist.add(CashierInfo.CashierInfoList(it.casherMobile, it.casherName))
                    }
                    // The period, group, shop, mode and shop name come from the fields recorded at
                    // the last shop-specific casher query, not from whatever the picker currently
                    // shows.
                    val info = CashierInfo(cashierlist, startTime, endTime, groupId, shopId, reportType, shopName)
                    ARouter.getInstance().build("/hualalapay_accout/cashier_list_detail").withSerializable("cashier_info", info).navigation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Before any pick, the label shows the current time formatted by getCurrentDate.
        mTimeSelectorTv.text = getCurrentDate()
        mTimeSelectorTv.setOnClickListener {
            // These flags are handed to the picker's setType. Month mode (3) turns off the third
            // flag, which day and week modes turn on.
            val type: BooleanArray = if (showEmpty() == 3)
                booleanArrayOf(true, true, false, false, false, false)
            else
                booleanArrayOf(true, true, true, false, false, false)
            // 　 时间选择器
            val maxCalendar = Calendar.getInstance()
            val currentCalendar = Calendar.getInstance()
            // The upper bound is yesterday and the lower bound (next line) is six months back, so
            // today and future days cannot be picked.
            maxCalendar.add(Calendar.DAY_OF_MONTH, -1)
            currentCalendar.add(Calendar.MONTH, -6)
            // Each tap builds a new picker. Everything below runs only when the user confirms a
            // date.
            val pvTime = TimePickerBuilder(this@NewReportActivity, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?, type: Int) {

                    // The picker reports the period kind as type. Writing it to reportMode first
                    // means showEmpty() below, and every later callback, follow the newly picked
                    // kind.
                    setReportMode(type)

                    // cstartTime and cendCalendar are reassigned by every branch. Their names do
                    // not say which bound they hold, so check each branch. The local groupId here
                    // shadows the activity field.
                    var cstartTime = ""
                    var cendCalendar = ""
                    var groupId: Int? = null
                    var settleId: Int? = null

                    // A null date changes only the mode and sends no query.
                    if (date != null) {
                        val calendar = Calendar.getInstance()
                        calendar.setTime(date)
                        val year = calendar.get(Calendar.YEAR)
                        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                        val month = calendar.get(Calendar.MONTH)
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)
                        val second = calendar.get(Calendar.SECOND)
                        // The stored month stays zero-based, for example "yyyy-2-5-10-0-0" for day
                        // 5 of month index 2 at 10:00:00. Later code feeds it straight back into
                        // Calendar.set, which is also zero-based, so the round trip keeps the same
                        // day.
                        this@NewReportActivity.storeInfo.time = "$year-$month-$day-$hour-$minute-$second"
                        when {
                            // Day mode covers one calendar day, from its 000000 to the 000000 of
                            // the following day.
                            type == 1 -> {
                                val rmonth = month + 1
                                // The label is unpadded, so day 5 of month index 0 reads yyyy15,
                                // unlike the zero-padded query bounds built below.
                                mTimeSelectorTv.text = "$year$rmonth$day"

                                // Type 1 users take the ids from the settle record and type 2
                                // users from the shop. Other types keep both null, and then
                                // neither query below runs.
                                if (userProvider != null && userProvider!!.getUserType() == 1) {
                                    groupId = userProvider!!.getSettle()?.groupID
                                    settleId = userProvider!!.getSettle()?.settleID
                                } else if (userProvider != null && userProvider!!.getUserType() == 2) {
                                    groupId = userProvider!!.getShop()?.groupID
                                    settleId = userProvider!!.getShop()?.settleID
                                }

                                // Month and day are left-padded to two digits, so day 5 of month
                                // index 2 becomes 0305 and cstartTime becomes yyyy0305000000.
                                val cmonth = (calendar.get(Calendar.MONTH) + 1).let { if (it < 10) "0$it" else "" + it }//　这里获取的月份和真实的月份相差一个月，这里计算一下
                                val cday = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                cstartTime = "$year$cmonth$cday".plus("000000")
                                // Adding one day gives the end bound. From the 31st of month index
                                // 11, this rolls into the next year's 0101, which is why the year
                                // is read from calendar again.
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                                val cmonthMay = (calendar.get(Calendar.MONTH) + 1).let { if (it < 10) "0$it" else "" + it }
                                val cdaMay = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                cendCalendar = "${calendar.get(Calendar.YEAR)}$cmonthMay$cdaMay".plus("000000")

                                // With a shop chosen, the fields for the cashier-detail page are
                                // recorded and the casher query goes out; its callback then
                                // fetches the counts. Without a shop, only the all-shop count
                                // query is sent, and the recorded fields keep their old values.
                                if (storeInfo.getShopId() != null) {
                                    if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                                        this@NewReportActivity.startTime = cstartTime
                                        this@NewReportActivity.endTime = cendCalendar
                                        this@NewReportActivity.groupId = groupId.toString()
                                        this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                        this@NewReportActivity.reportType = showEmpty()
                                        this@NewReportActivity.shopName = storeInfo.getShopName()
                                        // Argument order is group, settle, shop, earlier bound,
                                        // later bound, mode. Every call site in this class keeps
                                        // that order.
                                        presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, cstartTime, cendCalendar, showEmpty())
                                    }
                                } else {
                                    if (groupId != null && settleId != null) {
                                        // This runs only when storeInfo has no shop id, so null
                                        // goes to the presenter as the shop.
                                        presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), cstartTime, cendCalendar, showEmpty())
                                    }
                                }

                            }
                            // Week mode. Whatever the branch, cendCalendar ends as the 000000 of
                            // the week's Monday, and cstartTime as the 000000 of the day after the
                            // last included day. to holds the Monday and from the last included
                            // day, and the label reads to~from.
                            type == 2 -> {
                                // True when the picked date has the same WEEK_OF_YEAR as now. Only
                                // the week number is compared, never the year.
                                val isLastWeek = isSameWeek(calendar)
                                // 获取所选日期是星期几
                                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                                //1:星期天
                                //2：星期一
                                //3:星期二
                                //4:星期三
                                //5:星期四
                                //6：星期五
                                //7:星期六
                                val from: String
                                val to: String
                                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The else
                                // branch further down therefore handles Saturday.
                                when {
                                    // A Sunday is handled the same whether or not it falls in the
                                    // current week. From the Sunday, +1 gives the next Monday
                                    // (cstartTime), and -7 gives the week's Monday (cendCalendar
                                    // and to).
                                    dayOfWeek == 1 -> {
                                        from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                                        val cyearEnd = calendar[Calendar.YEAR]
                                        val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                        val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                        cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")
                                        // Worked example: for a Sunday the 14th, cstartTime is the
                                        // 15th, cendCalendar and to are the 8th, and the label
                                        // reads yyyy.m.8~yyyy.m.14.
                                        calendar.add(Calendar.DAY_OF_MONTH, -7)
                                        val cyearEnd2 = calendar[Calendar.YEAR]
                                        val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                        val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                        cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                        to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                    }
                                    dayOfWeek == 2 -> {
                                        // In the current week, the range stops at the picked day.
                                        // The +1 gives cstartTime, and stepping back dayOfWeek-1
                                        // days from there reaches Monday: -1 from Tuesday here,
                                        // then -2, -3, -4, -5 and -6 in the later branches.
                                        if (isLastWeek) {
                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")
                                            calendar.add(Calendar.DAY_OF_MONTH, -1)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            // 当前日期向后+7天
                                            calendar.add(Calendar.DAY_OF_MONTH, 7)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            // This Sunday is the last day of the full week, and it
                                            // becomes from, the right-hand part of the label.
                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }
                                    }
                                    dayOfWeek == 3 -> {
                                        if (isLastWeek) {
                                            // Current-week Tuesday: +1 gives Wednesday for
                                            // cstartTime, and -2 lands on Monday.
                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")
                                            calendar.add(Calendar.DAY_OF_MONTH, -2)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            // Worked example: a past Tuesday the 9th plus 6 gives
                                            // Monday the 15th for cstartTime; -7 gives the 8th and
                                            // +6 gives the 14th, so the full Monday-to-Sunday week
                                            // is covered.
                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }
                                    }
                                    dayOfWeek == 4 -> {
                                        if (isLastWeek) {
                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            // From Thursday, which follows the picked Wednesday,
                                            // going back 3 days lands on Monday.
                                            calendar.add(Calendar.DAY_OF_MONTH, -3)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            // A Wednesday needs +5 to reach the following Monday.
                                            // The next -7 and +6 then frame its Monday-to-Sunday
                                            // week as in the other branches.
                                            calendar.add(Calendar.DAY_OF_MONTH, 5)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }
                                    }
                                    dayOfWeek == 5 -> {
                                        if (isLastWeek) {
                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            // From Friday, which follows the picked Thursday,
                                            // going back 4 days lands on Monday.
                                            calendar.add(Calendar.DAY_OF_MONTH, -4)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            // A Thursday needs +4 to reach the following Monday.
                                            calendar.add(Calendar.DAY_OF_MONTH, 4)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }
                                    }
                                    dayOfWeek == 6 -> {
                                        if (isLastWeek) {
                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            // From Saturday, which follows the picked Friday,
                                            // going back 5 days lands on Monday.
                                            calendar.add(Calendar.DAY_OF_MONTH, -5)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            // A Friday needs +3 to reach the following Monday.
                                            calendar.add(Calendar.DAY_OF_MONTH, 3)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }
                                    }
                                    else -> {

                                        // Only Saturday (7) reaches this branch. From the Sunday
                                        // after it, -6 finds Monday, and for a past week +2
                                        // reaches the following Monday.
                                        if (isLastWeek) {

                                            from = "${calendar.get(Calendar.YEAR)}.${month.plus(1)}.${calendar.get(Calendar.DATE)}"
                                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -6)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"
                                        } else {
                                            calendar.add(Calendar.DAY_OF_MONTH, 2)
                                            val cyearEnd = calendar[Calendar.YEAR]
                                            val cmonthEnd = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cstartTime = "$cyearEnd$cmonthEnd$cdaEnd".plus("000000")

                                            calendar.add(Calendar.DAY_OF_MONTH, -7)
                                            val cyearEnd2 = calendar[Calendar.YEAR]
                                            val cmonthEnd2 = calendar[Calendar.MONTH].let { (it + 1).toString() }.let { if (it.toInt() < 10) "0$it" else it }
                                            val cdaEnd2 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                                            cendCalendar = "$cyearEnd2$cmonthEnd2$cdaEnd2".plus("000000")
                                            to = "$cyearEnd2.${calendar[Calendar.MONTH] + 1}.${calendar[Calendar.DAY_OF_MONTH]}"

                                            calendar.add(Calendar.DAY_OF_MONTH, 6)
                                            val cyearEnd4 = calendar[Calendar.YEAR]
                                            val cmonthEnd4 = calendar[Calendar.MONTH].let { (it + 1).toString() }
                                            val cdaEnd4 = calendar[Calendar.DAY_OF_MONTH].toString()
                                            from = "$cyearEnd4.$cmonthEnd4.$cdaEnd4"
                                        }

                                    }
                                }

                                // to is the week's Monday and from is its last included day, so
                                // the label reads first~last, for example yyyy.m.8~yyyy.m.14.
                                mTimeSelectorTv.text = "$to~$from"

                                if (userProvider != null && userProvider!!.getUserType() == 1) {
                                    groupId = userProvider!!.getSettle()?.groupID
                                    settleId = userProvider!!.getSettle()?.settleID
                                } else if (userProvider != null && userProvider!!.getUserType() == 2) {
                                    groupId = userProvider!!.getShop()?.groupID
                                    settleId = userProvider!!.getShop()?.settleID
                                }
                                if (storeInfo.getShopId() != null) {
                                    if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                                        // cendCalendar holds the Monday, the earlier bound, so it
                                        // is recorded as startTime and passed first, keeping the
                                        // earlier-then-later order of the day branch.
                                        this@NewReportActivity.startTime = cendCalendar
                                        this@NewReportActivity.endTime = cstartTime
                                        this@NewReportActivity.groupId = groupId.toString()
                                        this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                        this@NewReportActivity.reportType = showEmpty()
                                        this@NewReportActivity.shopName = storeInfo.getShopName()
                                        presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, cendCalendar, cstartTime, showEmpty())
                                    }
                                } else {
                                    if (groupId != null && settleId != null) {
                                        presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), cendCalendar, cstartTime, showEmpty())
                                    }
                                }
                            }
                            else -> {
                                // Month mode label: year followed by the unpadded month number,
                                // for example yyyy3 for month index 2.
                                mTimeSelectorTv.text = "$year${month + 1}"
                                if (userProvider != null && userProvider!!.getUserType() == 1) {
                                    groupId = userProvider!!.getSettle()?.groupID
                                    settleId = userProvider!!.getSettle()?.settleID
                                } else if (userProvider != null && userProvider!!.getUserType() == 2) {
                                    groupId = userProvider!!.getShop()?.groupID
                                    settleId = userProvider!!.getShop()?.settleID
                                }

                                // practicalDay is yesterday's day of month, the latest date the
                                // picker allows.
                                val cl = Calendar.getInstance()
                                cl.add(Calendar.DAY_OF_MONTH, -1)
                                val practicalDay = cl[Calendar.DAY_OF_MONTH]
                                // Only the month index is compared, not the year. When it matches,
                                // the day is moved to yesterday so that getMonthRange's +1 lands
                                // on today: picking any day of the current month on the 15th gives
                                // a range ending at the 15th's 000000.
                                if (calendar[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH]) {//如果是当前月
                                    calendar[Calendar.DAY_OF_MONTH] = practicalDay
                                }

                                // Offset 0 returns (end, start). For a past month index 1, that is
                                // (yyyy03, yyyy02); in the current month it is (today's
                                // yyyyMMdd000000, the current yyyyMM).
                                val dateRange = getMonthRange(calendar, "", "", 0)
                                cstartTime = dateRange.first
                                cendCalendar = dateRange.second

                                if (storeInfo.getShopId() != null) {
                                    if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                                        // The second element is the earlier bound, so it goes into
                                        // startTime and first in the query.
                                        this@NewReportActivity.startTime = cendCalendar
                                        this@NewReportActivity.endTime = cstartTime
                                        this@NewReportActivity.groupId = groupId.toString()
                                        this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                        this@NewReportActivity.reportType = showEmpty()
                                        this@NewReportActivity.shopName = storeInfo.getShopName()
                                        presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, cendCalendar, cstartTime, showEmpty())
                                    }
                                } else {
                                    if (groupId != null && settleId != null) {
                                        presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), cendCalendar, cstartTime, showEmpty())
                                    }
                                }
                            }
                        }
                    }
                }
            })
                .setType(type)
                .setRangeDate(currentCalendar, maxCalendar)
                .setSelectedType(showEmpty())
                .setDividerColor(Color.parseColor(""))
                .build()

            // The picker reopens on the last picked moment, parsed back from the zero-based
            // "y-m-d-h-m-s" string written in onTimeSelect. With no stored time, it opens on
            // yesterday, the latest selectable day.
            val calendar: Calendar = this@NewReportActivity.storeInfo.getTime()?.takeIf { it.isNotEmpty() }?.let {
                val stringTime = this@NewReportActivity.storeInfo.getTime()
                val newCalendar = Calendar.getInstance()
                val split = stringTime!!.split("-")
                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
                newCalendar
            } ?: let {
                val newCalendar = Calendar.getInstance()
                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                newCalendar
            }

            // setDate must come before show, so the wheels start on the chosen day instead of the
            // builder's default.
            pvTime.setDate(calendar)
            pvTime.show()
        }

        // 选择门店
        mAddressSelectorTv.setOnClickListener {
            // The current storeInfo goes to the chooser, picked time included. The result comes
            // back to onActivityResult under request code 1001, which that method checks.
            ARouter.getInstance().build("/hualalapay_user/choose_shop").withSerializable("store_info", this@NewReportActivity.storeInfo).navigation(this@NewReportActivity, 1001)
        }

        // 这笔交易数据详情
        mTradeDetailTv.setOnClickListener {
            // The detail page receives the label text, "1" for the trade side and the whole
            // countResult, which is null if no count callback has arrived yet.
            ARouter.getInstance().build("/hualalapay_accout/statistics_detail").withString("time", mTimeSelectorTv.text.toString()).withString("trade_refund_type", "1").withSerializable("report_query_count", countResult).navigation()
        }

        // 这笔退款数据详情
        mRefundDetailTv.setOnClickListener {
            // Same route as the trade detail, but with "2" to select the refund side.
            ARouter.getInstance().build("/hualalapay_accout/statistics_detail").withString("time", mTimeSelectorTv.text.toString()).withString("trade_refund_type", "2").withSerializable("report_query_count", countResult).navigation()
        }

        // Starts the first load. A null provider, or a user type other than 1 or 2, leaves the
        // screen without any query.
        if (userProvider != null) {
            val userType = userProvider!!.getUserType()
            when (userType) {
                // Type 1 users may switch shops. The report continues in showShops once the shop
                // list for the settle arrives.
                1 -> {
                    mAddressSelectorTv.isEnabled = true

                    // The printer button is shown only while the POS reports ready.
                    if (PosManager.getInstance().isReady()) {
                        mPrinterTv.visibility = View.VISIBLE
                    } else {
                        mPrinterTv.visibility = View.GONE
                    }
                    userProvider?.let {
                        it.getSettle()?.let { settle ->
                            presenter.queryShopInfoList(settle.settleID!!, 1)
                        }
                    }
                }
                // Type 2 users are bound to their own shop, so the selector is disabled and shows
                // that shop's name.
                2 -> {
                    mAddressSelectorTv.isEnabled = false
                    mAddressSelectorTv.text = userProvider?.getShop()?.shopName

                    // When the POS is ready, showTicketSetting decides printer visibility, and it
                    // also repeats the default range and casher query built below.
                    if (PosManager.getInstance().isReady()) {
                        userProvider?.let {
                            it.getShop()?.let { shop ->
                                presenter.queryTicketSetting(shop.shopID.toString())
                            }
                        }
                    } else {
                        mPrinterTv.visibility = View.GONE
                    }

                    // The ids come from the shop record here, matching the type 2 branches
                    // elsewhere in the class.
                    val groupId: Int? = userProvider?.getShop()?.groupID
                    val settleId: Int? = userProvider?.getShop()?.settleID
                    this.storeInfo.setShopName(userProvider?.getShop()?.shopName)
                    this.storeInfo.setShopId(userProvider?.getShop()?.shopID)

                    // Default period. On the 1st of month index 4, startDate is yyyy05 and endDate
                    // is yyyy04, the whole previous month. On the 15th, startDate is
                    // yyyy0515000000 and endDate is yyyy05, which runs from the month's start to
                    // today's midnight.
                    val cl = Calendar.getInstance()
                    var startDate = ""
                    var endDate = ""
                    if (cl[Calendar.DAY_OF_MONTH] == 1) {
                        //如果是当前月的1号，前推一月的时间
                        val cyearPre = cl[Calendar.YEAR]
                        val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                        startDate = "$cyearPre$cmonthPre"

                        val cl2 = Calendar.getInstance()
                        // The day is fixed at 1 before subtracting a month, so the month step
                        // cannot clamp or skip. On the 1st of month index 0, this gives December
                        // of the previous year.
                        cl2.set(cyearPre, cl[Calendar.MONTH], 1, 0, 0, 0)//取当月1号再前推一月
                        cl2.add(Calendar.MONTH, -1)
                        val cyearAho = cl2[Calendar.YEAR]
                        val cmonthAho = cl2[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                        endDate = "$cyearAho$cmonthAho"
                    } else {
                        //如果不是当前月的1号，取当月的时间
                        val cyearPre = cl[Calendar.YEAR]
                        val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                        val cdayPre = cl[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                        startDate = "$cyearPre$cmonthPre$cdayPre".plus("000000")

                        val cyearAho = cl[Calendar.YEAR]
                        val cmonthAho = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                        endDate = "$cyearAho$cmonthAho"
                    }
                    // If any id is missing, the screen keeps its initial empty state.
                    if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                        if (endDate.isNotEmpty() && startDate.isNotEmpty()) {
                            // endDate is the earlier bound here, so it becomes startTime and is
                            // passed first.
                            this.startTime = endDate
                            this.endTime = startDate
                            this.groupId = groupId.toString()
                            this.shopId = storeInfo.getShopId()!!.toString()
                            this.reportType = reportMode
                            this.shopName = storeInfo.getShopName()
                            presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, endDate, startDate, reportMode)
                        }
                    }
                }
            }
        }
        mPrinterTv.setOnClickListener { }
    }

    /**
     * Builds the six-week chart window when the picked day is in the current week, and mutates the
     * calendar it is given. from is the day after the pick. to is the Monday five weeks before the
     * current week's Monday. The startTime and endTime arguments are not read.
     */
    private fun getPreviousWeekRange(calendar: Calendar, startTime: String, endTime: String, datePicked: Int): Pair<String, String> {

        calendar.add(Calendar.DAY_OF_MONTH, 1)  //取当前时间的后一天
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val rmonth = month + 1
        val from = "$year${rmonth.toString().toInt().let { if (it < 10) "0$it" else "" + it }}${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

        when (datePicked) {
            // datePicked is the weekday with Monday as 1 and Sunday as 7. From the day after the
            // pick, stepping back 35 + datePicked days lands on a Monday. For a Wednesday (3),
            // Thursday minus 38 is the Monday five weeks before this week's Monday.
            7 -> calendar.add(Calendar.DAY_OF_MONTH, -7 * 6)
            1 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6)
            2 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6 - 1)
            3 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6 - 2)
            4 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6 - 3)
            5 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6 - 4)
            6 -> calendar.add(Calendar.DAY_OF_MONTH, -6 * 6 - 5)
        }

        val cyear4 = calendar[Calendar.YEAR]
        val cmonth4 = calendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
        val cdate4 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
        val to = "$cyear4$cmonth4$cdate4".plus("000000")

        // The pair is (later, earlier). Callers pass second before first to keep the query's
        // earlier-then-later order.
        return Pair(from, to)
    }

    /**
     * Builds the chart window when the picked day is in a past week. It first jumps to the Monday
     * after the picked week, which becomes from, and mutates the calendar it is given. The string
     * arguments are not read.
     */
    private fun getCurrentWeekRange(calendar: Calendar, startTime: String, endTime: String, datePicked: Int): Pair<String, String> {
        if (datePicked == 7) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        } else if (datePicked == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, 7)
        } else if (datePicked == 2) {
            calendar.add(Calendar.DAY_OF_MONTH, 6)
        } else if (datePicked == 3) {
            calendar.add(Calendar.DAY_OF_MONTH, 5)
        } else if (datePicked == 4) {
            calendar.add(Calendar.DAY_OF_MONTH, 4)
        } else if (datePicked == 5) {
            calendar.add(Calendar.DAY_OF_MONTH, 3)
        } else if (datePicked == 6) {
            calendar.add(Calendar.DAY_OF_MONTH, 2)
        }
        val year = calendar.get(Calendar.YEAR)
        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val rmonth = month + 1
        val from = "$year${rmonth.toString().toInt().let { if (it < 10) "0$it" else "" + it }}${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

        // A Sunday pick steps back 42 days and any other pick 35. Counted from the following
        // Monday, that starts the window six or five Mondays earlier: Tuesday +6 then -35 covers
        // five weeks ending with the picked one.
        if (datePicked == 7) calendar.add(Calendar.DAY_OF_MONTH, -7 * 6) else calendar.add(Calendar.DAY_OF_MONTH, -5 * 7)
        val cyear4 = calendar[Calendar.YEAR]
        val cmonth4 = calendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
        val cdate4 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
        val s1 = "$cyear4$cmonth4$cdate4".plus("000000")

        return Pair(from, s1)
    }

    /**
     * Returns (later bound, earlier bound) for a window of 1 - oT months ending with the
     * calendar's month, and mutates the calendar. The startTime and endTime arguments are
     * overwritten before use, so only calendar and oT shape the result.
     */
    private fun getMonthRange(calendar: Calendar, startTime: String, endTime: String, oT: Int): Pair<String, String> {
        var startTime = startTime
        var endTime = endTime

        // Only the month index is compared, so the same month of another year takes the
        // current-month branch.
        if (calendar[Calendar.MONTH] != Calendar.getInstance()[Calendar.MONTH]) { // 不是当前月处理
            // A past month's end bound is the start of the next month as yyyyMM. Month index 1
            // gives yyyy03.
            calendar.add(Calendar.MONTH, 1)
            val year = calendar.get(Calendar.YEAR)
            //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
            val month = calendar.get(Calendar.MONTH)
            val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
            startTime = "$year$rmonth"

            //一月前推
            val cl2 = Calendar.getInstance()
            // From the first of that next month, oT - 1 months are added. With oT 0, month index 1
            // gives yyyy02. With -5, it gives (yyyy-1)09, so September through February is six
            // months.
            cl2.set(year, month, 1, 0, 0, 0)//取当月1号再推算月份
            cl2.add(Calendar.MONTH, oT - 1)
            val cyear2 = cl2[Calendar.YEAR]
            val cmonth2 = cl2[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            endTime = "$cyear2$cmonth2"
        } else {// 当前月处理
            // For the current month, the end bound is the day after the calendar's day at 000000.
            // With yesterday as input, that is today's midnight.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val year = calendar.get(Calendar.YEAR)
            //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
            startTime = "$year$rmonth${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

            calendar.add(Calendar.DAY_OF_MONTH, -1)
            // The day is restored first, then oT months are applied. With month index 6 and oT -5,
            // the start is yyyy02, covering February through today.
            calendar.add(Calendar.MONTH, oT)

            val cyearEnd = calendar.get(Calendar.YEAR)
            val cmonthEnd = calendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            endTime = "$cyearEnd$cmonthEnd"

        }
        return Pair(startTime, endTime)
    }

    /**
     * Stores the totals and, for month or week mode, asks for the multi-period chart, passing
     * reportMode as the histogram type. Day mode instead hides both chart rows and redraws the
     * summary and cashier list. The groupId and settleId arguments feed the histogram query.
     */
    override fun showCountReport(result: ReportQueryCountRes, groupId: Int, settleId: Int, startTime: String, endTime: String) {
        if (reportMode == 3) {
            this.storeInfo.getTime()?.takeIf { it.isNotEmpty() }?.let {
                val newCalendar = Calendar.getInstance()
                val split = it.split("-")
                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())

                // Offset -5 gives a six-month window ending with the picked month. The second
                // element, the earlier bound, is passed first.
                val dateRange = getMonthRange(newCalendar, "", "", -5)
                presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), dateRange.second, dateRange.first, reportMode)
                countResult = result
                mDayIncomeLL.visibility = View.VISIBLE
                mMonthIncomeLL.visibility = View.VISIBLE
                updateSummary()
            } ?: let {
                // With no picked time, the -1 and +1 cancel out, so the end bound is today's
                // 000000. Then yesterday minus five months gives the yyyyMM start, the same window
                // getMonthRange would build from yesterday with -5.
                val newCalendar = Calendar.getInstance()
                newCalendar.add(Calendar.DAY_OF_MONTH, -1)

                newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                val year = newCalendar.get(Calendar.YEAR)
                //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                val month = newCalendar.get(Calendar.MONTH)
                val day = newCalendar.get(Calendar.DAY_OF_MONTH)
                val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
                // This local startTime, like endTime below, shadows both the parameter and the
                // activity field and is used only for this histogram request.
                val startTime = "$year$rmonth${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                newCalendar.add(Calendar.MONTH, -5)

                val cyearEnd = newCalendar.get(Calendar.YEAR)
                val cmonthEnd = newCalendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                val endTime = "$cyearEnd$cmonthEnd"

                presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), endTime, startTime, reportMode)

                countResult = result
                mDayIncomeLL.visibility = View.VISIBLE
                mMonthIncomeLL.visibility = View.VISIBLE
                updateSummary()
            }
        } else if (reportMode == 2) {

            // Week mode rebuilds the picked day from storeInfo, or falls back to yesterday, the
            // picker's default.
            val time = this.storeInfo.getTime()
            val newCalendar = Calendar.getInstance()
            if (!time.isNullOrEmpty()) {
                val split = time!!.split("-")
                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
            } else {
                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
            }

            // 获取日期是星期几
            val dayOfWeek = newCalendar.get(Calendar.DAY_OF_WEEK)
            //1:星期天
            //2：星期一
            //3:星期二
            //4:星期三
            //5:星期四
            //6：星期五
            //7:星期六

            val isLastWeek = isSameWeek(newCalendar)

            // Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to a weekday with Monday as 1 and Sunday
            // as 7. The current week then uses getPreviousWeekRange and a past week uses
            // getCurrentWeekRange.
            val dateRange: Pair<String, String> = when (dayOfWeek) {
                1 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 7) else getCurrentWeekRange(newCalendar, "", "", 7)
                }
                2 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 1) else getCurrentWeekRange(newCalendar, "", "", 1)
                }
                3 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 2) else getCurrentWeekRange(newCalendar, "", "", 2)
                }
                4 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 3) else getCurrentWeekRange(newCalendar, "", "", 3)
                }
                5 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 4) else getCurrentWeekRange(newCalendar, "", "", 4)
                }
                6 -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 5) else getCurrentWeekRange(newCalendar, "", "", 5)
                }
                else -> {
                    if (isLastWeek) getPreviousWeekRange(newCalendar, "", "", 6) else getCurrentWeekRange(newCalendar, "", "", 6)
                }
            }

            // The second element is the earlier Monday, so it goes first. The summary is redrawn
            // now, while the chart waits for showHistogramReport.
            presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), dateRange.second, dateRange.first, reportMode)
            countResult = result
            mDayIncomeLL.visibility = View.VISIBLE
            mMonthIncomeLL.visibility = View.VISIBLE
            updateSummary()
        } else {
            // Day mode has no chart, so both rows are hidden. The cashier list is refreshed here
            // because no histogram callback will follow.
            mDayIncomeLL.visibility = View.GONE
            mMonthIncomeLL.visibility = View.GONE
            countResult = result
            updateSummary()
            updateCasherList()
        }
    }

    /**
     * The casher result arrives first, and this chains the count query over the same bounds and
     * mode. The shopId argument is not used: the count query takes storeInfo's shop id instead.
     */
    override fun showCasherReport(result: ReportQueryCasherRes, groupId: Int, settleId: Int, shopId: Int, startTime: String, endTime: String) {

        presenter.queryReportCount(groupId, settleId, storeInfo.getShopId(), startTime, endTime, reportMode)
        casherResult = result
        updateCasherList()
    }

    /**
     * Shows the cashier section only when the list has at least one row. A null or empty result
     * hides it without clearing the old adapter.
     */
    private fun updateCasherList() {
        // 更新列表项
        if (null != casherResult && null != casherResult!!.list && casherResult!!.list!!.size > 0) {
            adapter = ReceiptCasherAdapter(this, casherResult!!.list!!, R.layout.item_report_receipt_list)
            mListView.adapter = adapter
            receiptStatistics.visibility = View.VISIBLE
        } else {
            receiptStatistics.visibility = View.GONE
        }
    }

    /**
     * Handles two rounds per mode. The first histogram, whose searchDatePicked equals the mode,
     * draws the multi-period chart and requests a day-level series with type 1. Any other
     * searchDatePicked value draws that series into the day chart. Day mode has no branch here.
     */
    override fun showHistogramReport(result: ReportQueryHistogramRes, groupId: Int, settleId: Int, startTime: String, endTime: String, searchDatePicked: Int) {

        if (reportMode == 3) {
            // 3 is the value showCountReport sends with the six-month request in month mode.
            if (searchDatePicked == 3) {
                // The summary and cashier list are drawn again here, after the first chart data
                // arrives.
                updateSummary()
                updateCasherList()
                showMonthIncomeChart(result)
                // 请求天的
                this.storeInfo.getTime()?.takeIf { it.isNotEmpty() }?.let {
                    val newCalendar = Calendar.getInstance()
                    val split = it.split("-")
                    newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())

                    val nowtime = Calendar.getInstance()

                    // Only the month index is compared with now. In the current month, the daily
                    // series runs from the month's yyyyMM through the day after the pick.
                    if (newCalendar[Calendar.MONTH] == nowtime[Calendar.MONTH]) {
                        val year = newCalendar.get(Calendar.YEAR)
                        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                        val month = newCalendar.get(Calendar.MONTH).plus(1).let { if (it < 10) "0$it" else "" + it }

                        val startString = "$year$month"

                        // The end bound is the day after the picked day at 000000, so day 14 gives
                        // yyyyMM15000000.
                        newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                        val year2 = newCalendar.get(Calendar.YEAR)
                        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                        val month2 = newCalendar.get(Calendar.MONTH).plus(1).let { if (it < 10) "0$it" else "" + it }
                        val day2 = newCalendar.get(Calendar.DAY_OF_MONTH).let { if (it < 10) "0$it" else "" + it }

                        val endString = "$year2$month2$day2".plus("000000")
                        presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), startString, endString, 1)
                    } else {
                        val year = newCalendar.get(Calendar.YEAR)
                        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                        val month = newCalendar.get(Calendar.MONTH).plus(1).let { if (it < 10) "0$it" else "" + it }

                        val startString = "$year$month"

                        // For a past month, the series spans that month, from its yyyyMM to the
                        // next month's yyyyMM, for example yyyy02 to yyyy03.
                        newCalendar.add(Calendar.MONTH, 1)
                        val year2 = newCalendar.get(Calendar.YEAR)
                        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                        val month2 = newCalendar.get(Calendar.MONTH).plus(1).let { if (it < 10) "0$it" else "" + it }

                        val endString = "$year2$month2"
                        presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), startString, endString, 1)
                    }
                } ?: let {
                    // Without a picked time, the series runs from yesterday's month start (yyyyMM)
                    // through today's 000000. The -1 and +1 cancel.
                    val newCalendar = Calendar.getInstance()
                    newCalendar.add(Calendar.DAY_OF_MONTH, -1)

                    newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    val year = newCalendar.get(Calendar.YEAR)
                    //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
                    val month = newCalendar.get(Calendar.MONTH)
                    val day = newCalendar.get(Calendar.DAY_OF_MONTH)
                    val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
                    val startTime = "$year$rmonth${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

                    newCalendar.add(Calendar.DAY_OF_MONTH, -1)

                    val cyearEnd = newCalendar.get(Calendar.YEAR)
                    val cmonthEnd = newCalendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
                    val endTime = "$cyearEnd$cmonthEnd"

                    presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), endTime, startTime, 1)
                }
            } else {
                // Reached when the second round returns, drawing the per-day series for the picked
                // month.
                showDayIncomeChart(result)

            }
        } else if (reportMode == 2) {
            // 2 is the value showCountReport sends with the multi-week request in week mode.
            if (searchDatePicked == 2) {
                updateSummary()
                updateCasherList()
                showWeekIncomeChart(result)

                val time = this.storeInfo.getTime()
                val newCalendar = Calendar.getInstance()
                if (!time.isNullOrEmpty()) {
                    val split = time!!.split("-")
                    newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
                } else {
                    newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                }

                // 获取日期是星期几
                val dayOfWeek = newCalendar.get(Calendar.DAY_OF_WEEK)
                //1:星期天
                //2：星期一
                //3:星期二
                //4:星期三
                //5:星期四
                //6：星期五
                //7:星期六

                val isLastWeek = isSameWeek(newCalendar)

                // Same weekday mapping as in showCountReport, but these helpers return one week
                // instead of the five or six used for the chart.
                val weekTimeRange = when (dayOfWeek) {
                    1 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 7) else getRecentWeekRange(newCalendar, "", "", 7)
                    }
                    2 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 1) else getRecentWeekRange(newCalendar, "", "", 1)
                    }
                    3 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 2) else getRecentWeekRange(newCalendar, "", "", 2)
                    }
                    4 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 3) else getRecentWeekRange(newCalendar, "", "", 3)
                    }
                    5 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 4) else getRecentWeekRange(newCalendar, "", "", 4)
                    }
                    6 -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 5) else getRecentWeekRange(newCalendar, "", "", 5)
                    }
                    else -> {
                        if (isLastWeek) getLastWeekRange(newCalendar, "", "", 6) else getRecentWeekRange(newCalendar, "", "", 6)
                    }
                }
                // Type 1 asks for daily points. The Monday goes first as the earlier bound.
                presenter.queryReportHistogram(groupId, settleId, storeInfo.getShopId(), weekTimeRange.second, weekTimeRange.first, 1)
            } else {
                showDayIncomeChart(result)
            }
        }
    }

    /**
     * Gives the current week up to the picked day and mutates the calendar. from is the day after
     * the pick, and to is that week's Monday. The string arguments are not read.
     */
    private fun getLastWeekRange(calendar: Calendar, startTime: String, endTime: String, datePicked: Int): Pair<String, String> {

        calendar.add(Calendar.DAY_OF_MONTH, 1)  //取当前时间的后一天
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
        val from = "$year$rmonth${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

        // From the day after the pick, stepping back datePicked days reaches Monday: a Thursday
        // (4) becomes Friday, then minus 4 gives Monday. A Sunday (7) becomes the next Monday,
        // then minus 7 gives the same week's Monday.
        when (datePicked) {
            7 -> calendar.add(Calendar.DAY_OF_MONTH, -7)
            1 -> calendar.add(Calendar.DAY_OF_MONTH, -1)
            2 -> calendar.add(Calendar.DAY_OF_MONTH, -2)
            3 -> calendar.add(Calendar.DAY_OF_MONTH, -3)
            4 -> calendar.add(Calendar.DAY_OF_MONTH, -4)
            5 -> calendar.add(Calendar.DAY_OF_MONTH, -5)
            6 -> calendar.add(Calendar.DAY_OF_MONTH, -6)
        }

        val cyear4 = calendar[Calendar.YEAR]
        val cmonth4 = calendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
        val cdate4 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
        val to = "$cyear4$cmonth4$cdate4".plus("000000")

        return Pair(from, to)
    }

    /**
     * Gives a full past week. First it jumps to the following Monday, which becomes from, then
     * goes back 7 to get the week's Monday. Mutates the calendar; the string arguments are not
     * read.
     */
    private fun getRecentWeekRange(calendar: Calendar, startTime: String, endTime: String, datePicked: Int): Pair<String, String> {
        if (datePicked == 7) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        } else if (datePicked == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, 7)
        } else if (datePicked == 2) {
            calendar.add(Calendar.DAY_OF_MONTH, 6)
        } else if (datePicked == 3) {
            calendar.add(Calendar.DAY_OF_MONTH, 5)
        } else if (datePicked == 4) {
            calendar.add(Calendar.DAY_OF_MONTH, 4)
        } else if (datePicked == 5) {
            calendar.add(Calendar.DAY_OF_MONTH, 3)
        } else if (datePicked == 6) {
            calendar.add(Calendar.DAY_OF_MONTH, 2)
        }
        val year = calendar.get(Calendar.YEAR)
        //因为获取到的月份是从零开始的，所以你在使用的时候，要注意月份
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val rmonth = (month + 1).toString().let { if (it.toInt() < 10) "0$it" else it }
        val from = "$year$rmonth${day.let { if (it < 10) "0$it" else "" + it }}".plus("000000")

        calendar.add(Calendar.DAY_OF_MONTH, -7)
        val cyear4 = calendar[Calendar.YEAR]
        val cmonth4 = calendar[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
        val cdate4 = calendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
        val s1 = "$cyear4$cmonth4$cdate4".plus("000000")

        return Pair(from, s1)
    }


    /**
     * Turns each histogram entry into a chart point and installs a new adapter on the month line.
     * A null result or null list yields no points.
     */
    private fun showMonthIncomeChart(res: ReportQueryHistogramRes?) {

        mIncomeLineTitle.text = ""

        val incomeData = arrayListOf<IncomeEntity>()
        res?.let {
            it.histograms?.forEach { f ->
                val mount = f.orderAmount.let { if (!it.isNullOrEmpty()) f.orderAmount!! else "" }
                val incomeEntity = IncomeEntity()
                incomeEntity.value = mount.toFloat()
                if (!f.orderTime.isNullOrEmpty()) {
                    incomeEntity.setOrderTime(f.orderTime)
                    // Type 2 labels keep the year, so yyyy03... becomes yyyy3.
                    f.orderTime?.let { originTime -> incomeEntity.date = formatMonthLabel(originTime, 2) }
                }
                incomeData.add(incomeEntity)
            }
        }

        // With no points the adapter is not replaced, so the chart keeps showing whatever it had
        // before.
        if (incomeData.size > 0) {
            mMonthIncomeLine.setAdapter(object : IncomeLineAdapter() {
                override fun getCount(): Int {
                    return incomeData.size
                }

                override fun getItem(position: Int): IncomeEntity {
                    return incomeData[position]
                }

                override fun getXLabel(incomeEntity: IncomeEntity): String  //x轴上的标签
                {
                    try {
                        // The x axis shows just the month number, with any leading zero dropped.
                        return formatMonthLabel(incomeEntity.originDate, 1)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    return super.getXLabel(incomeEntity)
                }

                override fun getYLabel(value: Int): String  //y轴上的标签
                {
                    // Values of at least 100000000 in magnitude are divided by 100000000, and
                    // those of at least 10000 by 10000, each with one decimal. For example, 123456
                    // becomes 12.3 and -250000000 becomes -2.5. Smaller values use the adapter's
                    // default label.
                    if (value >= 100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value >= 10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    if (value <= -100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value <= -10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    return super.getYLabel(value)
                }
            })
        }
    }

    /**
     * For strings of eight or more characters, this returns characters 4 to 8 as MM.dd, so
     * yyyy0115... becomes 01.15. Shorter strings come back unchanged, and an empty string or an
     * exception gives an empty result.
     */
    fun formatShortDate(time: String): String {
        var format = ""
        try {
            if (time.isNotEmpty()) {
                if (time.length > 7) {
                    val substring = time.substring(4, 6)
                    val substring1 = time.substring(6, 8)
                    format = "$substring.$substring1"
                } else {
                    format = time
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return format
    }

    /**
     * Needs more than six characters. A bare yyyyMM of exactly six is returned unchanged. Type 1
     * gives the month alone ("03" becomes "3", "11" stays "11"), and other types prefix the
     * four-digit year. A non-numeric month throws inside the try, and the result is then the empty
     * string.
     */
    fun formatMonthLabel(time: String, type: Int): String {
        var format = ""
        try {
            if (time.isNotEmpty()) {
                if (time.length > 6) {
                    val substring = time.substring(0, 4)
                    val substring1 = time.substring(4, 6)

                    if (type == 1) {
                        format = if (substring1.toInt() > 9) {
                            substring1
                        } else {
                            substring1.substring(1, 2)
                        }
                    } else {
                        format = if (substring1.toInt() > 9) {
                            substring + substring1
                        } else {
                            substring + substring1.substring(1, 2)
                        }
                    }

                } else {
                    format = time
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return format
    }

    /**
     * For strings of eight or more characters, type 1 gives MM/dd and other types give yyyy-MM-dd,
     * so yyyy0305... becomes 03/05. Shorter strings come back unchanged.
     */
    fun formatDateLabel(time: String, type: Int): String {
        var format = ""
        try {
            if (time.isNotEmpty()) {
                if (time.length > 7) {
                    val substring = time.substring(0, 4)
                    val substring1 = time.substring(4, 6)
                    val substring2 = time.substring(6, 8)
                    if (type == 1) {
                        format = substring1.plus("/").plus(substring2)
                    } else {
                        format = substring.plus("-").plus(substring1).plus("-").plus(substring2)
                    }


                } else {
                    format = time
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return format
    }

    /**
     * Compares WEEK_OF_YEAR only, which depends on the default locale's first day of week and
     * minimal-days rule. Dates in different years with the same week number count as the same
     * week.
     */
    fun isSameWeek(mCalendar: Calendar): Boolean {
        val rWeek = Calendar.getInstance()[Calendar.WEEK_OF_YEAR]
        return mCalendar[Calendar.WEEK_OF_YEAR] == rWeek
    }


    /**
     * Builds the multi-week series like showMonthIncomeChart and draws it on the same
     * mMonthIncomeLine view, so the week and month charts share one widget.
     */
    private fun showWeekIncomeChart(res: ReportQueryHistogramRes?) {

        mIncomeLineTitle.text = ""

        val incomeData = arrayListOf<IncomeEntity>()
        res?.let {
            it.histograms?.forEach { f ->
                val mount = f.orderAmount.let { if (!it.isNullOrEmpty()) f.orderAmount!! else "" }
                val incomeEntity = IncomeEntity()
                incomeEntity.value = mount.toFloat()
                if (!f.orderTime.isNullOrEmpty()) {
                    incomeEntity.setOrderTime(f.orderTime)
                    // The next line overwrites this date with the year-and-month label, so only
                    // that one is kept.
                    f.orderTime?.let { originDate -> incomeEntity.date = originDate }
                    f.orderTime?.let { originTime -> incomeEntity.date = formatMonthLabel(originTime, 2) }
                }
                incomeData.add(incomeEntity)
            }
        }
        if (incomeData.size > 0) {
            mMonthIncomeLine.setAdapter(object : IncomeLineAdapter() {
                override fun getCount(): Int {
                    return incomeData.size
                }

                override fun getItem(position: Int): IncomeEntity {
                    return incomeData[position]
                }

                override fun getXLabel(incomeEntity: IncomeEntity): String  //x轴上的标签
                {
                    try {
                        // The x axis shows MM.dd of each point's originDate.
                        return formatShortDate(incomeEntity.originDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    return super.getXLabel(incomeEntity)
                }

                override fun getYLabel(value: Int): String  //y轴上的标签
                {
                    if (value >= 100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value >= 10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    if (value <= -100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value <= -10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    return super.getYLabel(value)
                }
            })
        }
    }

    /**
     * Divides in floating point and formats with one decimal digit. For example, 150000 with mul
     * 10000 gives 15.0. Any formatting exception gives an empty string.
     */
    fun formatToWan(value: Int, mul: Int): String {
        val decimal = value / mul.toFloat()
        var reStr = ""
        try {
            val format = DecimalFormat("0.0")
            reStr = format.format(decimal).toString()
        } catch (e: Exception) {
            reStr = ""
        }
        return reStr
    }

    /**
     * Draws the per-day series on mDayIncomeLine. Point dates use yyyy-MM-dd and x labels use
     * MM/dd. An empty series leaves the previous adapter in place.
     */
    private fun showDayIncomeChart(res: ReportQueryHistogramRes?) {
        val incomeData = arrayListOf<IncomeEntity>()

        res?.let {
            it.histograms?.forEach { f ->
                val mount = f.orderAmount.let { if (!it.isNullOrEmpty()) f.orderAmount!! else "" }
                val incomeEntity = IncomeEntity()
                incomeEntity.value = mount.toFloat()
                if (!f.orderTime.isNullOrEmpty()) {
                    incomeEntity.setOrderTime(f.orderTime)
                    f.orderTime?.let { originDate -> incomeEntity.date = formatDateLabel(originDate, 2) }
                }
                incomeData.add(incomeEntity)
            }
        }
        if (incomeData.size > 0) {
            mDayIncomeLine.setAdapter(object : IncomeLineAdapter() {
                override fun getCount(): Int {
                    return incomeData.size
                }

                override fun getItem(position: Int): IncomeEntity {
                    return incomeData[position]
                }

                override fun getXLabel(incomeEntity: IncomeEntity): String  //x轴上的标签
                {
                    try {
                        return formatDateLabel(incomeEntity.originDate, 1)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    return super.getXLabel(incomeEntity)
                }

                override fun getYLabel(value: Int): String  //y轴上的标签
                {
                    if (value >= 100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value >= 10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    if (value <= -100000000) {
                        return formatToWan(value, 100000000) + ""
                    }
                    if (value <= -10000) {
                        return formatToWan(value, 10000) + ""
                    }
                    return super.getYLabel(value)
                }
            })
        }
    }

    /**
     * Redraws the totals and the two pie charts from countResult. It does nothing when countResult
     * is null, and a null summary skips only the amount texts.
     */
    private fun updateSummary() {


        if (null != countResult) {
            if (reportMode == 3) {
                mSumIncomeTitleTv.text = ""
            } else if (reportMode == 1) {
                mSumIncomeTitleTv.text = ""
            } else if (reportMode == 2) {
                mSumIncomeTitleTv.text = ""
            }
            if (null != countResult!!.summary) {

                // A null total becomes the empty string before it reaches BigDecimal.
                val amount = countResult!!.summary!!.totalAmount.let { if (!it.isNullOrEmpty()) countResult!!.summary!!.totalAmount!! else "" }

                // Both of the first two branches add a plus sign, so any positive total, such as
                // 0.5 or 12, is shown as "+" plus formatMoney. Zero and negatives are shown as
                // formatMoney returns them.
                val totalAmount = if (BigDecimal(amount).compareTo(BigDecimal("1")) >= 0) {
                    "+" + formatMoney(amount)
                } else {
                    if (BigDecimal(amount).compareTo(BigDecimal("0")) > 0) {
                        "+" + formatMoney(amount)
                    } else {
                        if (BigDecimal(amount) == BigDecimal("0")) {
                            formatMoney(amount)
                        } else {
                            formatMoney(amount)
                        }
                    }
                }

                mSumIncomeTv.text = totalAmount


                val tradeSumIncomeAmount = countResult!!.summary!!.payAmount.let { if (!it.isNullOrEmpty()) countResult!!.summary!!.payAmount!! else "" }

                // Same sign rule as the total, with the text colour set in each branch.
                val tradeAmount = if (BigDecimal(tradeSumIncomeAmount).compareTo(BigDecimal("1")) >= 0) {
                    mTradeSumIncomeTv.setTextColor(Color.parseColor(""))
                    "+" + formatMoney(tradeSumIncomeAmount)
                } else {
                    if (BigDecimal(tradeSumIncomeAmount).compareTo(BigDecimal("0")) > 0) {
                        mTradeSumIncomeTv.setTextColor(Color.parseColor(""))
                        "+" + formatMoney(tradeSumIncomeAmount)
                    } else {
                        if (BigDecimal(tradeSumIncomeAmount) == BigDecimal("0")) {
                            mTradeSumIncomeTv.setTextColor(Color.parseColor(""))
                            formatMoney(tradeSumIncomeAmount)
                        } else {
                            mTradeSumIncomeTv.setTextColor(Color.parseColor(""))
                            formatMoney(tradeSumIncomeAmount)
                        }
                    }
                }

                mTradeSumIncomeTv.text = tradeAmount

                // RefundAmount 退款
                val refundSumIncomeAmount = countResult!!.summary!!.refundAmount.let { if (!it.isNullOrEmpty()) countResult!!.summary!!.refundAmount!! else "" }
                // Refunds are shown with a minus prefix when positive, for example 3 becomes "-"
                // plus formatMoney("3"). Zero or negative amounts get no prefix.
                if (BigDecimal(refundSumIncomeAmount).compareTo(BigDecimal("1")) >= 0) {
                    val sumValue = formatMoney(refundSumIncomeAmount)
                    mRefundSumIncomeTv.text = "-$sumValue"
                    mRefundSumIncomeTv.setTextColor(Color.parseColor(""))
                } else {
                    if (BigDecimal(refundSumIncomeAmount).compareTo(BigDecimal("0")) > 0) {
                        val sumValue = formatMoney(refundSumIncomeAmount)
                        mRefundSumIncomeTv.text = "-$sumValue"
                        mRefundSumIncomeTv.setTextColor(Color.parseColor(""))
                    } else {
                        val sumValue = formatMoney(refundSumIncomeAmount)
                        mRefundSumIncomeTv.text = sumValue
                        mRefundSumIncomeTv.setTextColor(Color.parseColor(""))
                    }
                }

                // The fee follows the refund rule: a positive amount gets a minus prefix, and zero
                // or negatives are shown as formatted.
                val feeAmount = countResult!!.summary!!.feeAmount.let {
                    if (!it.isNullOrEmpty()) countResult!!.summary!!.feeAmount!! else ""
                }

                // FeeAmount  手续费
                if (BigDecimal(feeAmount).compareTo(BigDecimal("1")) >= 0) {
                    val feeValue = formatMoney(feeAmount)
                    mChargeTv.text = "-$feeValue"
                    mChargeTv.setTextColor(Color.parseColor(""))
                } else {
                    if (BigDecimal(feeAmount).compareTo(BigDecimal("0")) > 0) {
                        val feeValue = formatMoney(feeAmount)
                        mChargeTv.text = "-$feeValue"
                        mChargeTv.setTextColor(Color.parseColor(""))
                    } else {
                        val feeValue = formatMoney(feeAmount)
                        mChargeTv.text = feeValue
                        mChargeTv.setTextColor(Color.parseColor(""))
                    }
                }
            }
            // A null or empty payment list hides the payment pie.
            if (countResult != null && countResult!!.paymentList != null) {
                if (this@NewReportActivity.countResult!!.paymentList!!.size != 0) {
                    var payLabel = arrayListOf<String>()
                    var payColor = arrayListOf<Int>()
                    val sumData = arrayListOf<Float>()

                    // 支付列表
                    this@NewReportActivity.countResult!!.paymentList!!.forEach {
                        it?.also {
                            // BigDecimal equality also compares scale, so only a percentage
                            // written exactly as 0.00 is skipped. "0" or "0.0" still produces a
                            // slice.
                            if (!it.payMethodName.isNullOrEmpty() && !it.percentage.isNullOrEmpty() && BigDecimal(it.percentage) != BigDecimal("0.00")) {
                                if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else {
                                    payColor.add(Color.parseColor(""))
                                }
                                payLabel.add(it.payMethodName!!)
                                sumData.add(it.percentage!!.toFloat())
                            } else if (!it.payWayType.isNullOrEmpty() && !it.percentage.isNullOrEmpty() && BigDecimal(it.percentage) != BigDecimal("0.00")) {
                                when {
                                    it.payWayType!!.contains("ALIPAY", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    it.payWayType!!.contains("WEIXIN", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    it.payWayType!!.contains("UNION", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    else -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                }
                                sumData.add(it.percentage!!.toFloat())
                            }
                        }
                    }
                    // Every accepted item adds one label, one colour and one value together, so
                    // the three lists stay the same length. The adapter reads them by position.
                    if (payLabel.size == sumData.size && payLabel.size == payColor.size) {
                        findViewById<CircleView>(R.id.mTradeStatistics).setAdapter(object : CircleViewAdapter {
                            override fun getCount(): Int = payLabel.size

                            override fun getLabel(position: Int): String = payLabel[position]

                            override fun getColor(position: Int): Int = payColor[position]

                            override fun getValue(position: Int): Float = sumData[position]
                        })
                    }
                    // The section shows whenever the list is non-empty, even if every item was
                    // filtered out.
                    mTradeStatisticsLL.visibility = View.VISIBLE
                } else {
                    mTradeStatisticsLL.visibility = View.GONE
                }
            } else {
                mTradeStatisticsLL.visibility = View.GONE
            }

            // The refund pie is built with exactly the same rules as the payment pie, but from
            // refundList.
            if (countResult != null && countResult!!.refundList != null) {
                if (this@NewReportActivity.countResult!!.refundList!!.size != 0) {
                    var payLabel = arrayListOf<String>()
                    var payColor = arrayListOf<Int>()
                    val sumData = arrayListOf<Float>()

                    // 退款列表
                    this@NewReportActivity.countResult!!.refundList!!.forEach {
                        it?.also {
                            if (!it.payMethodName.isNullOrEmpty() && !it.percentage.isNullOrEmpty() && BigDecimal(it.percentage) != BigDecimal("0.00")) {
                                if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else if (it.payMethodName!!.contains("", true)) {
                                    payColor.add(Color.parseColor(""))
                                } else {
                                    payColor.add(Color.parseColor(""))
                                }
                                payLabel.add(it.payMethodName!!)
                                sumData.add(it.percentage!!.toFloat())
                            } else if (!it.payWayType.isNullOrEmpty() && !it.percentage.isNullOrEmpty() && BigDecimal(it.percentage) != BigDecimal("0.00")) {
                                when {
                                    it.payWayType!!.contains("ALIPAY", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    it.payWayType!!.contains("WEIXIN", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    it.payWayType!!.contains("UNION", true) -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                    else -> {
                                        payColor.add(Color.parseColor(""))
                                        payLabel.add("")
                                    }
                                }
                                sumData.add(it.percentage!!.toFloat())
                            }
                        }
                    }
                    if (payLabel.size == sumData.size && payLabel.size == payColor.size) {
                        findViewById<CircleView>(R.id.mRefundStatistics).setAdapter(object : CircleViewAdapter {
                            override fun getCount(): Int = payLabel.size

                            override fun getLabel(position: Int): String = payLabel[position]

                            override fun getColor(position: Int): Int = payColor[position]

                            override fun getValue(position: Int): Float = sumData[position]
                        })
                    }
                    mRefundStatisticsLL.visibility = View.VISIBLE
                } else {
                    mRefundStatisticsLL.visibility = View.GONE
                }
            } else {
                mRefundStatisticsLL.visibility = View.GONE
            }
        }
    }

    /**
     * Called for type 2 users with a ready POS. The printer button shows unless autoPrint is
     * exactly 0, and a null autoPrint also shows it. Then this repeats initViews' default range
     * and casher query for the user's shop.
     */
    override fun showTicketSetting(result: TicketQuerySettingResponse) {
        if (result.autoPrint == null || result.autoPrint!!.toInt() != 0) {
            mPrinterTv.visibility = View.VISIBLE
        } else {
            mPrinterTv.visibility = View.GONE

        }
        val groupId: Int? = userProvider?.getShop()?.groupID
        val settleId: Int? = userProvider?.getShop()?.settleID
        this.storeInfo.setShopName(userProvider?.getShop()?.shopName)
        this.storeInfo.setShopId(userProvider?.getShop()?.shopID)

        val cl = Calendar.getInstance()
        var startDate = ""
        var endDate = ""
        // On the 1st, the period is the whole previous month; otherwise it runs from the current
        // month's start to today's 000000. See the same block in initViews.
        if (cl[Calendar.DAY_OF_MONTH] == 1) {
            //如果是当前月的1号，前推一月的时间
            val cyearPre = cl[Calendar.YEAR]
            val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            startDate = "$cyearPre$cmonthPre"

            val cl2 = Calendar.getInstance()
            cl2.set(cyearPre, cl[Calendar.MONTH], 1, 0, 0, 0)//取当月1号再前推一月
            cl2.add(Calendar.MONTH, -1)
            val cyearAho = cl2[Calendar.YEAR]
            val cmonthAho = cl2[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            endDate = "$cyearAho$cmonthAho"
        } else {
            //如果不是当前月的1号，取当月的时间
            val cyearPre = cl[Calendar.YEAR]
            val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            val cdayPre = cl[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
            startDate = "$cyearPre$cmonthPre$cdayPre".plus("000000")

            val cyearAho = cl[Calendar.YEAR]
            val cmonthAho = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            endDate = "$cyearAho$cmonthAho"
        }
        if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
            if (endDate.isNotEmpty() && startDate.isNotEmpty()) {
                this.startTime = endDate
                this.endTime = startDate
                this.groupId = groupId.toString()
                this.shopId = storeInfo.getShopId()!!.toString()
                this.reportType = reportMode
                this.shopName = storeInfo.getShopName()
                presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, endDate, startDate, reportMode)
            }
        }
    }

    /**
     * Called with the settle's shops for type 1 users. With exactly one shop, that shop becomes
     * the selection and its casher report loads. With zero or several shops, the selector is
     * enabled and the all-shop counts load.
     */
    override fun showShops(result: List<Shop>) {
        val groupId: Int? = userProvider?.getSettle()?.groupID
        val settleId: Int? = userProvider?.getSettle()?.settleID

        val cl = Calendar.getInstance()
        var startDate = ""
        var endDate = ""
        // Same default period as initViews, with the names reversed: here startDate holds the
        // earlier bound and endDate the later one.
        if (cl[Calendar.DAY_OF_MONTH] == 1) {
            //如果是当前月的1号，前推一月的时间
            val cyearPre = cl[Calendar.YEAR]
            val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            endDate = "$cyearPre$cmonthPre"

            val cl2 = Calendar.getInstance()
            cl2.set(cyearPre, cl[Calendar.MONTH], 1, 0, 0, 0)        //取当月1号再前推一月
            cl2.add(Calendar.MONTH, -1)
            val cyearAho = cl2[Calendar.YEAR]
            val cmonthAho = cl2[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            startDate = "$cyearAho$cmonthAho"
        } else {
            //如果不是当前月的1号，取当月的时间
            val cyearPre = cl[Calendar.YEAR]
            val cmonthPre = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            val cdayPre = cl[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
            endDate = "$cyearPre$cmonthPre$cdayPre".plus("000000")

            val cyearAho = cl[Calendar.YEAR]
            val cmonthAho = cl[Calendar.MONTH].plus(1).let { if (it < 10) "0$it" else "" + it }
            startDate = "$cyearAho$cmonthAho"
        }
        // Gives the shop selector a drop-down arrow. Any failure is only printed and leaves the
        // text without the icon.
        try {
            val drawable: Drawable = resources.getDrawable(R.drawable.report_drop_down)
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mAddressSelectorTv.setCompoundDrawables(null, null, drawable, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With a single shop there is nothing to choose, so its id and name go into storeInfo
        // before the casher query.
        if (result.size == 1) {
            result[0]?.let {
                this.storeInfo.setShopId(it.shopID)
                this.storeInfo.setShopName(it.shopName)
                mAddressSelectorTv.text = it.shopName
            }
            if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                this.startTime = startDate
                this.endTime = endDate
                this.groupId = groupId.toString()
                this.shopId = storeInfo.getShopId()!!.toString()
                this.reportType = reportMode
                this.shopName = storeInfo.getShopName()
                presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, startDate, endDate, reportMode)
            }
        } else {
            // Several shops, or none, leave storeInfo's shop id as it was. It is normally null at
            // this point, so the count query covers all shops.
            mAddressSelectorTv.isEnabled = true

            if (groupId != null && settleId != null) {
                presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), startDate, endDate, reportMode)
            }
        }
    }

    /**
     * Handles the shop chooser's result for request code 1001. It recomputes the current mode's
     * range from the returned storeInfo's time, or from yesterday, and reloads. A returned shop
     * name that is null or empty ends the handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            data?.run {
                // The whole storeInfo is replaced, so the time used below is whatever the returned
                // object carries.
                this@NewReportActivity.storeInfo = this.getSerializableExtra("store_info") as StoreInfo
                this@NewReportActivity.storeInfo.getShopName()?.let {
                    if (it.isNotEmpty()) {
                        mAddressSelectorTv.text = this@NewReportActivity.storeInfo.getShopName()
                        // Month and week modes read the ids from the settle record only. The day
                        // branch below chooses them by user type.
                        val groupId: Int? = userProvider?.getSettle()?.groupID
                        val settleId: Int? = userProvider?.getSettle()?.settleID
                        // Month mode uses offset 0 here, a single month. The six-month window is
                        // requested later by showCountReport.
                        if (reportMode == 3) {
                            val time = this@NewReportActivity.storeInfo.getTime()
                            val newCalendar = Calendar.getInstance()
                            if (!time.isNullOrEmpty()) {
                                val split = time!!.split("-")
                                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
                            } else {
                                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                            }

                            val dateRange = getMonthRange(newCalendar, "", "", 0)
                            val cstartTime = dateRange.first
                            val cendCalendar = dateRange.second

                            if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                                this@NewReportActivity.startTime = cendCalendar
                                this@NewReportActivity.endTime = cstartTime
                                this@NewReportActivity.groupId = groupId.toString()
                                this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                this@NewReportActivity.reportType = reportMode
                                this@NewReportActivity.shopName = storeInfo.getShopName()
                                presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, cendCalendar, cstartTime, reportMode)
                            } else {
                                if (groupId != null && settleId != null) {
                                    presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), cendCalendar, cstartTime, reportMode)
                                }
                                // With no shop in the returned selection, the old cashier result
                                // is dropped, so the cashier-detail tap does nothing until a shop
                                // is chosen again.
                                casherResult = null
                            }

                        } else if (reportMode == 2) {
                            // Week mode uses the one-week helpers, the same pair that
                            // showHistogramReport uses for the daily series.
                            val time = this@NewReportActivity.storeInfo.getTime()
                            val newCalendar = Calendar.getInstance()
                            if (!time.isNullOrEmpty()) {
                                val split = time!!.split("-")
                                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
                            } else {
                                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                            }

                            // 获取日期是星期几
                            val dayOfWeek = newCalendar.get(Calendar.DAY_OF_WEEK)
                            //1:星期天
                            //2：星期一
                            //3:星期二
                            //4:星期三
                            //5:星期四
                            //6：星期五
                            //7:星期六

                            val isLastWeek = isSameWeek(newCalendar)

                            val weekTimeRange = when (dayOfWeek) {
                                1 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 7) else getRecentWeekRange(newCalendar, "", "", 7)
                                }
                                2 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 1) else getRecentWeekRange(newCalendar, "", "", 1)
                                }
                                3 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 2) else getRecentWeekRange(newCalendar, "", "", 2)
                                }
                                4 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 3) else getRecentWeekRange(newCalendar, "", "", 3)
                                }
                                5 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 4) else getRecentWeekRange(newCalendar, "", "", 4)
                                }
                                6 -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 5) else getRecentWeekRange(newCalendar, "", "", 5)
                                }
                                else -> {
                                    if (isLastWeek) getLastWeekRange(newCalendar, "", "", 6) else getRecentWeekRange(newCalendar, "", "", 6)
                                }
                            }

                            if (groupId != null && settleId != null && storeInfo.getShopId() != null) {
                                this@NewReportActivity.startTime = weekTimeRange.second
                                this@NewReportActivity.endTime = weekTimeRange.first
                                this@NewReportActivity.groupId = groupId.toString()
                                this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                this@NewReportActivity.reportType = reportMode
                                this@NewReportActivity.shopName = storeInfo.getShopName()
                                presenter.queryReportCasher(groupId!!, settleId!!, storeInfo.getShopId()!!, weekTimeRange.second, weekTimeRange.first, reportMode)
                            } else {
                                if (groupId != null && settleId != null) {
                                    presenter.queryReportCount(groupId!!, settleId!!, storeInfo.getShopId(), weekTimeRange.second, weekTimeRange.first, reportMode)
                                }
                                casherResult = null
                            }
                        } else {
                            // Day mode chooses the ids by user type, like the picker's day branch.
                            var userGroupId: Int? = null
                            var userSettleId: Int? = null
                            if (userProvider != null && userProvider!!.getUserType() == 1) {
                                userGroupId = userProvider!!.getSettle()?.groupID
                                userSettleId = userProvider!!.getSettle()?.settleID
                            } else if (userProvider != null && userProvider!!.getUserType() == 2) {
                                userGroupId = userProvider!!.getShop()?.groupID
                                userSettleId = userProvider!!.getShop()?.settleID
                            }

                            val time = this@NewReportActivity.storeInfo.getTime()
                            val newCalendar = Calendar.getInstance()
                            if (!time.isNullOrEmpty()) {
                                val split = time!!.split("-")
                                newCalendar.set(split[0].toInt(), split[1].toInt(), split[2].toInt(), split[3].toInt(), split[4].toInt(), split[5].toInt())
                            } else {
                                newCalendar.add(Calendar.DAY_OF_MONTH, -1)
                            }

                            // One day, from its 000000 to the next day's 000000. Day 31 of month
                            // index 11 ends at (yyyy+1)0101000000.
                            val rmonth = (newCalendar.get(Calendar.MONTH) + 1).let { if (it < 10) "0$it" else "" + it }
                            val day = newCalendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                            val cstartTime = "${newCalendar.get(Calendar.YEAR)}$rmonth$day".plus("000000")
                            newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                            val cmonthMay = (newCalendar.get(Calendar.MONTH) + 1).let { if (it < 10) "0$it" else "" + it }
                            val cdaMay = newCalendar[Calendar.DAY_OF_MONTH].let { if (it < 10) "0$it" else "" + it }
                            val cendCalendar = "${newCalendar.get(Calendar.YEAR)}$cmonthMay$cdaMay".plus("000000")

                            if (storeInfo.getShopId() != null) {
                                if (userGroupId != null && userSettleId != null && storeInfo.getShopId() != null) {
                                    this@NewReportActivity.startTime = cstartTime
                                    this@NewReportActivity.endTime = cendCalendar
                                    this@NewReportActivity.groupId = userGroupId.toString()
                                    this@NewReportActivity.shopId = storeInfo.getShopId()!!.toString()
                                    this@NewReportActivity.reportType = reportMode
                                    this@NewReportActivity.shopName = storeInfo.getShopName()
                                    presenter.queryReportCasher(userGroupId!!, userSettleId!!, storeInfo.getShopId()!!, cstartTime, cendCalendar, reportMode)
                                }
                            } else {
                                if (userGroupId != null && userSettleId != null) {
                                    presenter.queryReportCount(userGroupId!!, userSettleId!!, storeInfo.getShopId(), cstartTime, cendCalendar, reportMode)
                                }
                                casherResult = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the current moment with the pattern given to SimpleDateFormat, and is used only for
     * the initial picker label.
     */
    fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("")
        return sdf.format(Date())
    }

    /**
     * Binds one cashier row per ReportQueryCasherRes.List entry into item_report_receipt_list.
     * Being an inner class, it can call the activity's helpers.
     */
    inner class ReceiptCasherAdapter(context: Context, datas: List<ReportQueryCasherRes.List>, layoutId: Int) : BaseListAdapter<ReportQueryCasherRes.List>(context, datas, layoutId) {

        override fun convert(holder: AdapterViewHolder, result: ReportQueryCasherRes.List, position: Int) {

            // Icons cycle through five drawables by position, so rows 0 and 5 share an icon.
            val imgId = when (position % 5) {
                0 -> R.drawable.reporter_shopper_one
                1 -> R.drawable.reporter_shopper_two
                2 -> R.drawable.reporter_shopper_three
                3 -> R.drawable.reporter_shopper_four
                4 -> R.drawable.reporter_shopper_five
                else -> R.drawable.reporter_shopper_five
            }

            holder.setImageResource(R.id.mReceiptIconIv, imgId)
            result.casherName.let {
                if (!result.casherName.isNullOrEmpty()) {
                    holder.setText(R.id.mShopNameTv, result.casherName)
                } else {
                    holder.setText(R.id.mShopNameTv, "")
                }
            }

            result.percentage.let {
                if (!result.percentage.isNullOrEmpty()) {
                    holder.setText(R.id.mPercentTv, result.percentage + "%")
                    // The progress bar takes the percentage truncated to an int, so "37.8" fills
                    // 37.
                    holder.getView<ProgressBar>(R.id.mProgress).progress = result.percentage!!.toFloat().toInt()
                } else {
                    holder.setText(R.id.mPercentTv, "")
                }
            }

            result.tradeCount.let {
                if (!result.tradeCount.isNullOrEmpty()) {
                    // The count is shown after an opening parenthesis. A null or empty count
                    // leaves the field empty.
                    holder.setText(R.id.mSumCountTv, "(" + result.tradeCount + "")
                } else {
                    holder.setText(R.id.mSumCountTv, "")
                }
            }

            // A null or empty amount becomes the empty string before BigDecimal parses it. Both
            // branches format the amount the same way.
            val tradeAmount = result.tradeAmount.let { if (!it.isNullOrEmpty()) result.tradeAmount!! else "" }
            val totalAmount = if (BigDecimal(tradeAmount).compareTo(BigDecimal("1")) >= 0) {
                formatMoney(tradeAmount)
            } else {
                formatMoney(tradeAmount)
            }

            holder.setText(R.id.mSumPriceTv, totalAmount)


        }
    }

}
