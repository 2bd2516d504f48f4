/*
 * Shows a report screen whose three pager fragments each receive a yyyyMMdd date range ending on a
 * chosen day, which defaults to yesterday. The range is 7, 15 or 30 days, picked with three text
 * buttons, and the end day comes from a date picker. Both the buttons and the picker rewrite the
 * shared calendar, year/month/day, beginTime, endTime and rangeType, then call refreshTabFragment
 * to push the range into the fragment of the current tab; switching tabs pushes it into the newly
 * selected one. Whether the print button shows depends on the user type, POS readiness and, for
 * type 2, a ticket setting the presenter loads and returns through showTicketSetting.
 */
package com.pelvatix.accout.ui.activity

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TicketSettingPresenter
import com.pelvatix.accout.contract.TicketSettingView
import com.pelvatix.accout.ui.adapter.PayReportPagerAdapter
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment
import com.pelvatix.accout.ui.fragment.PayNumReportFragment
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.widgets.DrawableCenterTextView
import com.pelvatix.base.widgets.EnhanceTabLayout
import com.pelvatix.base.widgets.NoScrollViewPager
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import java.util.Calendar

@Route(path = "/hualalapay_accout/account_report")
class ReportActivity : BaseMvpActivity<TicketSettingPresenter>(), TicketSettingView {

    companion object

    /**
     * Filled by ARouter from the given path; when it is null, initViews leaves the print button's
     * visibility as the layout defines it.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Shared scratch calendar: getCompactDateOffset moves it backwards, so every range computation
     * first re-sets it to the end day.
     */
    private lateinit var calendar : Calendar
    /**
     * Both hold yyyyMMdd strings, and the range includes both ends; they are only valid after
     * initViews has assigned them.
     */
    lateinit var beginTime: String
    lateinit var endTime: String

    /**
     * End day of the current range, with month 0-based as in Calendar and DatePicker; initViews
     * sets it to yesterday.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0


    /**
     * 0, 1 and 2 mean 7, 15 and 30 days, giving begin offsets of -6, -14 and -29 from the end day.
     */
    var rangeType: Int = 0
    /**
     * Builds the component from the base activity component and a new AccoutModule, hands this
     * activity to showReport, then attaches it as the presenter's view so showTicketSetting
     * receives results; initViews calls presenter.loadTicketSetting, so this must have run by
     * then.
     */
    override fun initView() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showReport(this)

        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which finds every view by id.
        setContentView(R.layout.activity_report_forms)
        initViews()
    }

    private fun initViews() {
        statusBarColor = Color.parseColor("#26241E")

        // Tries the MIUI call, then the Meizu one, then the API 23+ call, and sets the colour only
        // after one of them succeeds; older devices without those systems keep their status bar
        // colour here.
        if (StatusBarUtils.setMiuiDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }

        setLightStatusBar(this, false)

        calendar = Calendar.getInstance()
        // Reports start at yesterday, so today is never the end day.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            // Runs when a day is picked within the bounds set below; it updates the label, stores
            // the day and recomputes the range for the active rangeType.
            override fun onDateSet(view: DatePicker?, year: Int, month: Int,
                                   dayOfMonth: Int) {


                //选择的月份和实际月份相差1个月，所以需要加一
                val mon = month + 1

                var monStr = ""
                var dayStr = ""
                // For example, month index 2 gives mon 3 and "03", while day 12 stays "12".
                if (mon < 10) {
                    monStr = "0" + mon
                } else {
                    monStr = "" + mon

                }

                if (dayOfMonth < 10) {
                    dayStr = "0" + dayOfMonth
                } else {
                    dayStr = "" + dayOfMonth

                }
                val dateStr = "$year/$monStr/$dayStr"

                val textView = findViewById<TextView>(R.id.mReportTv)
                textView.text = dateStr
                // clear() also zeroes the time fields, so the calendar holds exactly the picked
                // day before getCompactDateOffset moves it.
                calendar.clear()
                calendar.set(year, month, dayOfMonth)

                // Stored so that a later range-button click can restore the calendar to this day.
                this@ReportActivity.year = year
                this@ReportActivity.month = month
                this@ReportActivity.day = dayOfMonth

                var mEnhanceTabLayout = findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                val selectedTabPosition = mEnhanceTabLayout.tabLayout.selectedTabPosition
                // endTime uses the picked day, and beginTime moves the calendar back from it; for
                // day 10 of a month, rangeType 0 gives a begin on day 4 and an end on day 10. The
                // three values above are the only ones ever set, so no other branch is needed.
                when (rangeType) {
                    0 -> {
                        endTime = "" + year + monStr + dayStr
                        beginTime = getCompactDateOffset(-6)
                        refreshTabFragment(selectedTabPosition)
                    }
                    1 -> {
                        endTime = "" + year + monStr + dayStr
                        beginTime = getCompactDateOffset(-14)
                        refreshTabFragment(selectedTabPosition)

                    }
                    2 -> {
                        endTime = "" + year + monStr + dayStr
                        beginTime = getCompactDateOffset(-29)
                        refreshTabFragment(selectedTabPosition)

                    }
                }
            }
        }

        // The dialog opens on yesterday, the calendar's value at this point, and later openings
        // show whatever the picker last held.
        datePickerDialog = DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))

        // Upper bound is yesterday and lower bound is 730 days before today, so the picker spans
        // about two years ending yesterday.
        val todayDate = Calendar.getInstance()
        todayDate.add(Calendar.DAY_OF_MONTH, -1)

        val endDateMills = todayDate.timeInMillis

        val fromDate = Calendar.getInstance()
        fromDate.add(Calendar.DAY_OF_MONTH, -730)

        val beginDateMills = fromDate.timeInMillis
        val datePicker = datePickerDialog.datePicker
        datePicker.maxDate = endDateMills
        val datePicker1 = datePickerDialog.datePicker
        datePicker1.minDate = beginDateMills
        // Tapping the date area opens the picker.
        findViewById<LinearLayout>(R.id.mReportTodayLL).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                datePickerDialog.show()
            }
        })

        findViewById<ImageView>(R.id.mLeftIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })


        // Highlights this button in white, greys the other two and recomputes a seven-day range
        // ending on the stored day.
        findViewById<TextView>(R.id.mLastSevenDayTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val textView1 = findViewById<TextView>(R.id.mLastSevenDayTv)
                textView1.setTextColor(Color.parseColor("#ffffff"))

                val textView2 = findViewById<TextView>(R.id.mLastFifteenDayTv)
                textView2.setTextColor(Color.parseColor("#7E7D7B"))

                val textView3 = findViewById<TextView>(R.id.mLastOneMonthTv)
                textView3.setTextColor(Color.parseColor("#7E7D7B"))

                var mEnhanceTabLayout = findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                val selectedTabPosition = mEnhanceTabLayout.tabLayout.selectedTabPosition

                rangeType = 0

                // The calendar may still sit at the previous begin day, because
                // getCompactDateOffset moved it; without this reset the end day would drift back
                // on each click.
                calendar.clear()
                calendar.set(year, month, day)
                endTime = buildCompactDate()

                beginTime = getCompactDateOffset(-6)

                refreshTabFragment(selectedTabPosition)
            }

        })

        // Same steps as the seven-day button, with rangeType 1 and a 15-day range.
        findViewById<TextView>(R.id.mLastFifteenDayTv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                val textView1 = findViewById<TextView>(R.id.mLastSevenDayTv)
                textView1.setTextColor(Color.parseColor("#7E7D7B"))

                val textView2 = findViewById<TextView>(R.id.mLastFifteenDayTv)
                textView2.setTextColor(Color.parseColor("#ffffff"))

                val textView3 = findViewById<TextView>(R.id.mLastOneMonthTv)
                textView3.setTextColor(Color.parseColor("#7E7D7B"))

                val mEnhanceTabLayout = findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                val selectedTabPosition = mEnhanceTabLayout.tabLayout.selectedTabPosition


                rangeType = 1
                calendar.clear()
                calendar.set(year, month, day)
                endTime = buildCompactDate()

                beginTime = getCompactDateOffset(-14)

                refreshTabFragment(selectedTabPosition)
            }

        })


        // Same steps again, with rangeType 2 and a 30-day range, -29 days back to the end day.
        findViewById<TextView>(R.id.mLastOneMonthTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val textView1 = findViewById<TextView>(R.id.mLastSevenDayTv)
                textView1.setTextColor(Color.parseColor("#7E7D7B"))

                val textView2 = findViewById<TextView>(R.id.mLastFifteenDayTv)
                textView2.setTextColor(Color.parseColor("#7E7D7B"))

                val textView3 = findViewById<TextView>(R.id.mLastOneMonthTv)
                textView3.setTextColor(Color.parseColor("#ffffff"))

                var mEnhanceTabLayout = findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                val selectedTabPosition = mEnhanceTabLayout.tabLayout.selectedTabPosition


                rangeType = 2
                calendar.clear()
                calendar.set(year, month, day)
                endTime = buildCompactDate()

                beginTime = getCompactDateOffset(-29)

                refreshTabFragment(selectedTabPosition)

            }

        })

        // At this point the calendar is still yesterday, so the label shows yesterday's date.
        updateDateLabel()

        // These reads must come before getCompactDateOffset, which moves the calendar six days
        // back.
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        endTime = buildCompactDate()
        beginTime = getCompactDateOffset(-6)

        val titleText = findViewById<TextView>(R.id.mTitleTv)
        titleText.setText(R.string.tv_title_report_title)


        val viewPager1 = findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp)
        // The adapter receives the initial seven-day range and rangeType 0, so the first page
        // loads without a refreshTabFragment call.
        viewPager1.setAdapter(PayReportPagerAdapter(supportFragmentManager, this, beginTime, endTime, 0))
        val viewPager = findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp)
        // Keeps three pages around the current one, so the adapter's fragments for all three tabs
        // should stay alive for getFragment to return.
        viewPager.setOffscreenPageLimit(3)
        findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp).setNoScroll(true)
        // Keeps the tab indicator in step when the pager's page changes.
        findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout).tabLayout))

        findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                .setupWithViewPager(findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp))


        // The tab order here must match the positions that refreshTabFragment casts: 0 income, 1
        // num, 2 method.
        findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                .addTab(BaseApplication.context.getString(R.string.tv_pay_income))
        findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                .addTab(BaseApplication.context.getString(R.string.tv_pay_num))
        findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout)
                .addTab(BaseApplication.context.getString(R.string.tv_pay_method))



        findViewById<EnhanceTabLayout>(R.id.mEnhanceTabLayout).tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    // Each newly selected tab reloads with the current range; reselecting does
                    // nothing.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        refreshTabFragment(tab!!.position)
                    }

                })


        val provider = userProvider
        if (provider != null) {
            val userType = provider.getUserType()
            // Type 1 decides from POS readiness alone, type 2 also waits for the ticket setting,
            // and any other type leaves the button as it is.
            when (userType) {
                1 -> {
                    if (PosManager.getInstance().isReady()) {
                        findViewById<DrawableCenterTextView>(R.id.mRightTv).text = "打印"
                        findViewById<DrawableCenterTextView>(R.id.mRightTv).visibility = View.VISIBLE

                    } else {
                        findViewById<DrawableCenterTextView>(R.id.mRightTv).visibility = View.GONE
                    }
                }

                2 -> {
                    if (PosManager.getInstance().isReady()) {
                        val shop = provider.getShop()
                        if (shop != null) {
                            val shopId = shop.shopID
                            // The reply arrives in showTicketSetting, which sets the final
                            // visibility; if the shop is null, the button is left as it is.
                            presenter.loadTicketSetting(shop.shopID.toString())
                        }
                    } else {
                        findViewById<DrawableCenterTextView>(R.id.mRightTv).visibility = View.GONE
                    }
                }
            }
        }
        // The listener is attached whatever the visibility, so a hidden button simply cannot be
        // tapped.
        findViewById<DrawableCenterTextView>(R.id.mRightTv).setOnClickListener(PrintClickListener)


    }

    /**
     * A single shared listener that opens the printer route without passing any range or extras.
     */
    private object PrintClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/hualalapay_accout/transfer_trade_flow_printer")
                    .navigation()
        }
    }


    /**
     * Pushes the current beginTime, endTime and rangeType into the fragment at the given tab
     * position, choosing its type by position; the method-report fragment receives only the dates.
     */
    fun refreshTabFragment(position: Int) {

        var viewPager = findViewById<NoScrollViewPager>(R.id.mReportFlowTypeVp)

        val adapter = viewPager.getAdapter() as PayReportPagerAdapter
        val fragment = adapter.getFragment(position)
        // A null fragment is skipped; it then shows whatever range it last had, or the adapter's
        // initial one.
        if (fragment != null) {
            if (position == 0) {
                val payIncomeFragment = fragment as PayIncomeReportFragment
                payIncomeFragment.requestData(beginTime, endTime, rangeType)

            } else if (position == 1) {
                val fragment1 = fragment as PayNumReportFragment
                fragment1.loadData(beginTime, endTime, rangeType)

            } else if (position == 2) {
                (fragment as PayMethodReportFragment).setDateRange(beginTime, endTime)

            }


        }
    }

    /**
     * Formats the calendar's current day as yyyyMMdd without moving it; for example, month index
     * 0, day 5 gives year + "0105".
     */
    private fun buildCompactDate(): String {

        var month = ""
        var day = ""
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1)
        } else {
            month = "" + (calendar.get(Calendar.MONTH) + 1)
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH)
        }
        val dateStr = "" + calendar.get(Calendar.YEAR) + month + day

        return dateStr
    }

    /**
     * Writes the calendar's current day as yyyy/MM/dd into the date label, in the same format the
     * picker listener uses.
     */
    private fun updateDateLabel() {
        var month = ""
        var day = ""
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1)
        } else {
            month = "" + (calendar.get(Calendar.MONTH) + 1)
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH)
        }
        val dateStr = "" + calendar.get(Calendar.YEAR) + "/" + month + "/" + day


        val textView = findViewById<TextView>(R.id.mReportTv)
        textView.text = dateStr
    }


    // Moves the shared calendar by the given number of days and returns the new date as yyyyMMdd
    private fun getCompactDateOffset(dateOffset: Int): String {
        // The move is relative to wherever the calendar is now, so callers set it to the end day
        // first; Calendar.add carries across month and year boundaries, so from day 3 an offset of
        // -6 lands in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, dateOffset)
        var month = ""
        var day = ""
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1)
        } else {
            month = "" + (calendar.get(Calendar.MONTH) + 1)
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH)
        }
        val dateStr = calendar.get(Calendar.YEAR).toString() + month + day

        return dateStr
    }

    /**
     * A null result or a null autoPrint shows the button, as does any non-zero value; only
     * autoPrint == 0 hides it.
     */
    override fun showTicketSetting(result: TicketQuerySettingResponse?) {
        val autoPrint = result?.autoPrint
        if (autoPrint == null || autoPrint != 0) {
            findViewById<DrawableCenterTextView>(R.id.mRightTv).visibility = View.VISIBLE
            findViewById<DrawableCenterTextView>(R.id.mRightTv).text = "打印"
        } else {
            findViewById<DrawableCenterTextView>(R.id.mRightTv).visibility = View.GONE
        }
    }
}
