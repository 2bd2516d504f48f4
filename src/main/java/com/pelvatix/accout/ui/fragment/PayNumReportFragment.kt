/*
 * Shows transaction-count statistics for a chosen date range. fetchData sends the range to
 * PayCountPresenter, and the presenter answers through showPayCount, which uses timeRangeType to
 * pick one of three charts. A list of exactly 7, 15 or 30 items fills a ColumnarChartView through
 * ChartValueAdapter, mPayCountLineChart or mPayCountMonthLineChart, and the other two charts are
 * hidden. The same callback fills the total, maximum, average and change-percent views. It also
 * promotes the pending range to the last-shown range, which fetchData compares against to skip
 * repeat requests. fetchData relies on the mPresenter that initInjector provides.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.PayCountResData
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.PayCountPresenter
import com.pelvatix.accout.contract.PayCountView
import com.pelvatix.base.widgets.ColumnarChartView
import com.pelvatix.base.widgets.DetailsMarkerView
import com.pelvatix.base.widgets.PositionMarker
import com.pelvatix.base.widgets.RoundMarker
import com.pelvatix.base.widgets.ValueAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.card_pay_num_report.*

class PayNumReportFragment : BaseMvpFragment<PayCountPresenter>(), PayCountView {

    // ARouter fills this by the given path when its injection runs. @JvmField exposes it as a
    // plain Java field, which is what that injection writes to.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    // showPayCount reads this: 0 takes the 7-item columnar branch, 1 the 15-item line branch, and
    // any other value the 30-item month branch.
    private var timeRangeType = 0 // 七天 15 天 一个月
    private var beginDate = ""
    private var endDate = ""

    // Range whose data last reached showPayCount. It starts empty, so the first non-empty range
    // passed to fetchData always differs from it and triggers a load.
    private var lastBeginDate = ""
    private var lastEndDate = ""
    // Range of the most recent request. showPayCount copies it into the last-shown pair, so a
    // slower reply to an older request still marks the newest range as shown.
    private var pendingBeginDate = ""
    private var pendingEndDate = ""

    override fun initInjector() {
        // The built component's showPayNumReport receives this fragment. mPresenter is used on the
        // next line, so that call has to supply it first.
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showPayNumReport(this)

        // Lets the presenter call back into showPayCount through the PayCountView interface.
        mPresenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_pay_num_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zooms x by 2.5 and leaves y at 1, around the chart origin, so only part of the 15 days
        // fits the width and the rest is reached by dragging. The month chart holds twice the
        // points and gets a factor of 5.
        mPayCountLineChart.zoom(2.5f, 1f, 0f, 0f)
        mPayCountMonthLineChart.zoom(5f, 1f, 0f, 0f)
    }

    // Public entry point with the same behaviour as fetchData.
    fun loadData(beginDate: String, endDate: String, timeRange: Int) {
        fetchData(beginDate, endDate, timeRange)
    }

    fun fetchData(mBeginDate: String, mEndDate: String, timeRange: Int) {
        timeRangeType = timeRange
        // An empty begin or end date makes no request and leaves both the pending and the
        // last-shown ranges untouched.
        if (mBeginDate.isEmpty() || mEndDate.isEmpty()) return
        // Reloads only when the range differs from the last one shown. A repeat call with the same
        // dates makes no request, but timeRangeType has already changed above, so the next
        // showPayCount picks its branch from the new value.
        if (mBeginDate != lastBeginDate || mEndDate != lastEndDate) {
            // The range is recorded as shown only once showPayCount receives its data.
            pendingBeginDate = mBeginDate
            pendingEndDate = mEndDate
            // Widens the plain dates with time-of-day digits: a begin date d is sent as d followed
            // by six zeros, and an end date e as e followed by 235959.
            val mBeginDate2 = "${mBeginDate}000000"
            val mEndDate2 = "${mEndDate}235959"
            // The empty-state and content layouts are passed along with the range, so the
            // presenter can reach them.
            mPresenter.loadPayCount(mBeginDate2, mEndDate2, mEmptyNumDataLL, mNumLL)
        }
    }


    // Builds new marker objects on every call. onValueSelected calls it again before
    // re-highlighting, so each selection gets fresh markers bound to mPayCountLineChart.
    fun initLineChartMarkers() {
        val mv = DetailsMarkerView(context, 1)
        mv.chartView = mPayCountLineChart
        mPayCountLineChart.setDetailsMarkerView(mv)
        mPayCountLineChart.setPositionMarker(PositionMarker(context))
        mPayCountLineChart.setRoundMarker(RoundMarker(context))
    }

    // Month-chart twin of initLineChartMarkers, bound to mPayCountMonthLineChart.
    fun initMonthChartMarkers() {
        val mv = DetailsMarkerView(context, 1)
        mv.chartView = mPayCountMonthLineChart
        mPayCountMonthLineChart.setDetailsMarkerView(mv)
        mPayCountMonthLineChart.setPositionMarker(PositionMarker(context))
        mPayCountMonthLineChart.setRoundMarker(RoundMarker(context))
    }

    override fun showPayCount(payCountResData: PayCountResData) {
        // Marks the pending range as shown, so fetchData skips a repeat call with the same dates.
        lastBeginDate = pendingBeginDate
        lastEndDate = pendingEndDate
        //无数据隐藏页面
        mEmptyNumDataLL.visibility = View.GONE
        mNumLL.visibility = View.VISIBLE
        if (timeRangeType == 0) {
            // A list of any other size leaves the columnar chart's previous adapter in place, but
            // the titles below still switch to the 7-day text.
            if (payCountResData.list != null && payCountResData.list!!.size == 7) {
                val mDayLabels = ArrayList<String>()
                val mDayValues = ArrayList<Double>()

                // An item with an empty orderTime or an empty sumTranCount adds neither a label
                // nor a value.
                for (i in 0..6) {
                    if (!payCountResData.list!![i].orderTime.isNullOrEmpty() && !payCountResData.list!![i].sumTranCount.isNullOrEmpty()) {
                        val orderTime =
                            formatDate(payCountResData.list!![i].orderTime!!)
                        mDayLabels.add(orderTime)
                    }

                    if (!payCountResData.list!![i].sumTranCount.isNullOrEmpty() && !payCountResData.list!![i].orderTime.isNullOrEmpty()) {
                        val sumTranCount =
                           payCountResData.list!![i].sumTranCount!!

                        mDayValues.add(sumTranCount.toDouble())
                    }
                }

                // These views are found through the host activity, not this fragment's view.
                // activity!! throws if the fragment is detached when the reply arrives.
                activity!!.findViewById<ColumnarChartView>(R.id.mPayCountColumnarChartView).visibility = View.VISIBLE
                mPayCountLineChart.visibility = View.GONE
                mPayCountMonthLineChart.visibility = View.GONE

                // Labels and values are added under the same pair of conditions, so both lists
                // have equal length and index i of one matches index i of the other.
                activity!!.findViewById<ColumnarChartView>(R.id.mPayCountColumnarChartView).setValueAdapter(
                    ChartValueAdapter(
                        mDayLabels, mDayValues
                    )
                )

            }

            // The titles are set on every 7-day reply, whether or not the list had 7 items.
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_seven_day_count)
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_seven_day_income)
            mSumNumTitleTv.text = context!!.getString(R.string.tv_sun_seven_num)
        } else if (timeRangeType == 1) {
            // Visibility is switched before the size check, so a 15-day reply with a wrong-size
            // list shows the line chart with whatever data it held before.
            activity!!.findViewById<ColumnarChartView>(R.id.mPayCountColumnarChartView).visibility = View.GONE
            mPayCountLineChart.visibility = View.VISIBLE
            mPayCountMonthLineChart.visibility = View.GONE
            if (payCountResData.list != null && payCountResData.list!!.size == 15) {
                //line chart
                val values = ArrayList<Entry>()
                for (i in 0..14) {
                    if (!payCountResData.list!![i].sumTranCount.isNullOrEmpty()) {
                        val value = payCountResData.list!![i].sumTranCount!!
                        // x is the item index, not a running count, so a skipped item leaves a
                        // gap. For example, items 0, 1 and 3 with counts give x = 0, 1 and 3, and
                        // each point stays above the label at the same index. A count that does
                        // not parse as a number throws NumberFormatException.
                        values.add(Entry(i.toFloat(), value.toFloat()))
                    }
                }

                //data
                val set1 = LineDataSet(
                    values,
                    "Label"
                )
                set1.setDrawCircles(false)
                set1.setColor(Color.parseColor("#66B7F1"))
                set1.setFillColor(Color.parseColor("#DBEEFC"))
                set1.setLineWidth(1f)

                // Pinch scaling is off, so the zoom from onViewCreated stays fixed. Only dragging,
                // enabled below, moves the view.
                mPayCountLineChart.setScaleEnabled(false)
                val rightAxis = mPayCountLineChart.axisRight
                rightAxis.setEnabled(true)
                rightAxis.enableGridDashedLine(10f, 10f, 0f)
                // Forces exactly 4 evenly spaced dashed grid lines between the axis bounds set
                // below.
                rightAxis.setLabelCount(4, true)
                rightAxis.setDrawLabels(false)
                rightAxis.setDrawAxisLine(false)

                val leftAxis = mPayCountLineChart.axisLeft
                leftAxis.setEnabled(false)

                // The axis bounds come from the data. Counts ranging from 3 to 40 give an axis
                // from 3 to 40, so the lowest point sits on the bottom grid line and the highest
                // on the top one.
                rightAxis.setAxisMaximum(set1.getYMax())
                rightAxis.setAxisMinimum(set1.getYMin())
                leftAxis.setAxisMinimum(set1.getYMin())

                val xAxis = mPayCountLineChart.xAxis
                xAxis.setTextColor(Color.parseColor("#333333"))
                xAxis.setTextSize(11f)
                xAxis.setAxisMinimum(0f)
                xAxis.setDrawLabels(true)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(true)
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setGranularity(1f)
                xAxis.setAvoidFirstLastClipping(true)

                // An empty orderTime still adds an empty label. This keeps the label list indexed
                // by item position, which is how IndexAxisValueFormatter maps each x value to its
                // text.
                var xLables = ArrayList<String>()
                for (i in 0..14) {
                    if (!payCountResData.list!![i].orderTime.isNullOrEmpty()) {
                        val orderTime =
                            formatDate(payCountResData.list!![i].orderTime!!)
                        xLables.add(orderTime)
                    } else {
                        xLables.add("")
                    }
                }
                xAxis.setValueFormatter(IndexAxisValueFormatter(xLables))

                // Caps the visible x span at 14, which covers indices 0 to 14 once fully zoomed
                // out.
                mPayCountLineChart.setVisibleXRangeMaximum(14f)
                val legend = mPayCountLineChart.legend
                legend.setForm(Legend.LegendForm.NONE)
                legend.setTextColor(Color.WHITE)

                val desc = Description()
                desc.setEnabled(false)
                mPayCountLineChart.description = desc
                // Markers are attached before the data, so the initial highlight below is drawn
                // with them.
                initLineChartMarkers()
                mPayCountLineChart.setDragEnabled(true)

                // create a data object with the data sets
                val data =
                    LineData(set1)
                data.setDrawValues(false)

                // set data
                mPayCountLineChart.data = data

                // The data holds only set1, so this loop styles that one set. setValues hands it
                // the same entry list it was built with.
                val dataSets = mPayCountLineChart.lineData.getDataSets()
                if (dataSets != null && dataSets.size > 0) {
                    for (dataSet in dataSets) {
                        val set = dataSet as LineDataSet
                        set.setValues(values)
                        set.setDrawFilled(true)
                        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                        set.setHighLightColor(Color.parseColor("#00A0E9"))
                        set.setDrawHorizontalHighlightIndicator(false)
                        set.setDrawVerticalHighlightIndicator(true)
                    }
                }

                // Highlights x = 14 in data set 0, the last day, so the chart opens with that day
                // marked. The y argument is 0 and does not select a point by value.
                val transformer = Highlight(14f, 0f, 0)

                mPayCountLineChart.highlightValue(transformer)
                mPayCountLineChart.invalidate()
                // Each reply installs a new listener, replacing the previous one.
                mPayCountLineChart.setOnChartValueSelectedListener(object :
                    OnChartValueSelectedListener {
                    override fun onNothingSelected() {
                        //blank
                    }

                    override fun onValueSelected(e: Entry, h: Highlight) {
                        // Runs only while the chart holds a highlight. It rebuilds the markers,
                        // then re-applies the tapped highlight.
                        if (mPayCountLineChart.valuesToHighlight()) {
                            initLineChartMarkers()
                            mPayCountLineChart.highlightValue(h)
                        }
                    }
                })

            }

            // The titles are set on every 15-day reply, whatever the list size.
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_fifteen_day_income)
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_fifteen_day_count)
            mSumNumTitleTv.text = context!!.getString(R.string.tv_sun_fifteen_num)
        } else {
            activity!!.findViewById<ColumnarChartView>(R.id.mPayCountColumnarChartView).visibility = View.GONE
            mPayCountLineChart.visibility = View.GONE
            mPayCountMonthLineChart.visibility = View.VISIBLE
            // Same steps as the 15-day branch, using indices 0 to 29 and the month chart.
            if (payCountResData.list != null && payCountResData.list!!.size == 30) {
                //line chart
                val values = ArrayList<Entry>()
                for (i in 0..29) {
                    if (!payCountResData.list!![i].sumTranCount.isNullOrEmpty()) {
                        val value = payCountResData.list!![i].sumTranCount!!
                        values.add(Entry(i.toFloat(), value.toFloat()))
                    }
                }

                //data
                val set1 = LineDataSet(
                    values,
                    "Label"
                )
                set1.setDrawCircles(false)
                set1.setColor(Color.parseColor("#66B7F1"))
                set1.setFillColor(Color.parseColor("#DBEEFC"))
                set1.setLineWidth(1f)

                mPayCountMonthLineChart.setScaleEnabled(false)
                val rightAxis = mPayCountMonthLineChart.axisRight
                rightAxis.setEnabled(true)
                rightAxis.enableGridDashedLine(10f, 10f, 0f)
                rightAxis.setLabelCount(4, true)
                rightAxis.setDrawLabels(false)
                rightAxis.setDrawAxisLine(false)

                val leftAxis = mPayCountMonthLineChart.axisLeft
                leftAxis.setEnabled(false)

                rightAxis.setAxisMaximum(set1.getYMax())
                rightAxis.setAxisMinimum(set1.getYMin())
                leftAxis.setAxisMinimum(set1.getYMin())

                val xAxis = mPayCountMonthLineChart.xAxis
                xAxis.setTextColor(Color.parseColor("#333333"))
                xAxis.setTextSize(11f)
                xAxis.setAxisMinimum(0f)
                xAxis.setDrawLabels(true)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(true)
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setGranularity(1f)
                xAxis.setAvoidFirstLastClipping(true)
                var xLables = ArrayList<String>()
                for (i in 0..29) {
                    if (!payCountResData.list!![i].orderTime.isNullOrEmpty()) {
                        val orderTime =
                            formatDate(payCountResData.list!![i].orderTime!!)
                        xLables.add(orderTime)
                    } else {
                        xLables.add("")
                    }
                }
                xAxis.setValueFormatter(IndexAxisValueFormatter(xLables))

                // A visible span of 29 covers indices 0 to 29.
                mPayCountMonthLineChart.setVisibleXRangeMaximum(29f)
                val legend = mPayCountMonthLineChart.legend
                legend.setForm(Legend.LegendForm.NONE)
                legend.setTextColor(Color.WHITE)

                val desc = Description()
                desc.setEnabled(false)
                mPayCountMonthLineChart.description = desc
                initMonthChartMarkers()
                mPayCountMonthLineChart.setDragEnabled(true)

                // create a data object with the data sets
                val data =
                    LineData(set1)
                data.setDrawValues(false)

                // set data
                mPayCountMonthLineChart.data = data

                val dataSets = mPayCountMonthLineChart.lineData.getDataSets()
                if (dataSets != null && dataSets.size > 0) {
                    for (dataSet in dataSets) {
                        val set = dataSet as LineDataSet
                        set.setValues(values)
                        set.setDrawFilled(true)
                        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                        set.setHighLightColor(Color.parseColor("#00A0E9"))
                        set.setDrawHorizontalHighlightIndicator(false)
                        set.setDrawVerticalHighlightIndicator(true)
                    }
                }

                // Opens with x = 29, the last of the 30 days, highlighted.
                val transformer = Highlight(29f, 0f, 0)

                mPayCountMonthLineChart.highlightValue(transformer)
                mPayCountMonthLineChart.invalidate()
                mPayCountMonthLineChart.setOnChartValueSelectedListener(object :
                    OnChartValueSelectedListener {
                    override fun onNothingSelected() {
                        //blank
                    }

                    override fun onValueSelected(e: Entry, h: Highlight) {
                        if (mPayCountMonthLineChart.valuesToHighlight()) {
                            initMonthChartMarkers()
                            mPayCountMonthLineChart.highlightValue(h)
                        }
                    }
                })

            }

            // The titles are set on every reply for this branch.
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_one_month_income)
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_one_month_count)
            mSumNumTitleTv.text = context!!.getString(R.string.tv_sun_one_month_num)
        }


        // A null, empty or whitespace-only total leaves both views showing their previous text.
        // mSumCount gets the value with a unit suffix, and mSumCountTv gets it bare.
        if (!payCountResData.totalCount.isNullOrEmpty() && payCountResData.totalCount!!.trim()
                .isNotEmpty()
        ) {
            activity!!.findViewById<TextView>(R.id.mSumCount).text = "${payCountResData.totalCount}笔"
            activity!!.findViewById<TextView>(R.id.mSumCountTv).text = "${payCountResData.totalCount}"
        }

        // Same blank rule as the total: a missing maximum keeps the old text.
        if (!payCountResData.maxCount.isNullOrEmpty() && payCountResData.maxCount!!.trim()
                .isNotEmpty()
        ) {
            activity!!.findViewById<TextView>(R.id.mMaxCountTv).text = "${payCountResData.maxCount}"
        }

        // Same blank rule for the average.
        if (!payCountResData.averageCount.isNullOrEmpty() && payCountResData.averageCount!!.trim()
                .isNotEmpty()
        ) {
            activity!!.findViewById<TextView>(R.id.mEveryDayNumTv).text = "${payCountResData.averageCount}"
        }
        if (!payCountResData.changePercent.isNullOrEmpty() && payCountResData.changePercent!!.trim()
                .isNotEmpty()
        ) {


            // A value that still contains "--" after its spaces are removed is shown as sent, with
            // no arrow, in the neutral colour, and with the fraction view hidden.
            if (payCountResData.changePercent!!.replace(" ", "").contains("--")) {
                activity!!.findViewById<ImageView>(R.id.mCompareNumIV).visibility = View.GONE
                activity!!.findViewById<TextView>(R.id.mCompareNumTv).setTextColor(Color.parseColor("#222222"))
                activity!!.findViewById<TextView>(R.id.mCompareNumTv).text = "${payCountResData.changePercent}"
                activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).visibility = View.GONE
            } else {
                val mChangePercent = payCountResData.changePercent!!

                // Parses the part before "%". For example, "12.5%" gives 12.5, which is above
                // zero, so the rise image is shown. A value that does not parse throws
                // NumberFormatException.
                if (mChangePercent.split("%")[0].toFloat() > 0) {
                    activity!!.findViewById<ImageView>(R.id.mCompareNumIV).setImageResource(R.drawable.rise_img)
                    activity!!.findViewById<ImageView>(R.id.mCompareNumIV).visibility = View.VISIBLE
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).setTextColor(Color.parseColor("#F7534E"))
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).setTextColor(Color.parseColor("#F7534E"))
                    // The main view gets the integer part, and the second view gets the rest.
                    // "12.5%" splits into "12" and ".5%". "8%" has no dot, so removePrefix leaves
                    // "%" for the second view. A value with a second dot keeps only the text
                    // between the first two dots.
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).text = mChangePercent.split(".")[0].split("%")[0]
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).text = if (mChangePercent.contains(".")) ".${mChangePercent.split(".")[1]}" else mChangePercent.removePrefix(mChangePercent.split("%")[0])
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).visibility = View.VISIBLE
                } else if (mChangePercent.split("%")[0].toFloat() == 0f) {
                    activity!!.findViewById<ImageView>(R.id.mCompareNumIV).visibility = View.GONE
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).setTextColor(Color.parseColor("#222222"))
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).text = context!!.getString(R.string.tv_hold_the_line)
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).visibility = View.GONE
                } else {
                    // Negative values use the decline image. They are split the same way, so
                    // "-3.2%" shows "-3" and ".2%".
                    activity!!.findViewById<ImageView>(R.id.mCompareNumIV).setImageResource(R.drawable.decline_img)
                    activity!!.findViewById<ImageView>(R.id.mCompareNumIV).visibility = View.VISIBLE
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).setTextColor(Color.parseColor("#47AA37"))
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).setTextColor(Color.parseColor("#47AA37"))
                    activity!!.findViewById<TextView>(R.id.mCompareNumTv).text = mChangePercent.split(".")[0].split("%")[0]
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).text = if (mChangePercent.contains(".")) ".${mChangePercent.split(".")[1]}" else mChangePercent.removePrefix(mChangePercent.split("%")[0])
                    activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).visibility = View.VISIBLE

                }
            }
        } else if (!payCountResData.changePercent.isNullOrEmpty()) {
            activity!!.findViewById<ImageView>(R.id.mCompareNumIV).visibility = View.GONE
            activity!!.findViewById<TextView>(R.id.mCompareNumTv).setTextColor(Color.parseColor("#222222"))
            activity!!.findViewById<TextView>(R.id.mCompareNumTv).text = "${payCountResData.changePercent}"
            activity!!.findViewById<TextView>(R.id.mCompareNumPointTv).visibility = View.GONE
        }

    }

    // Serves the 7-day labels and values to ColumnarChartView by index. The bars are never
    // grouped.
    class ChartValueAdapter(private val names: ArrayList<String>, private val values: ArrayList<Double>) : ValueAdapter {
        override fun getBoxedValue(index: Int): Double {
            return getValueAt(index)
        }

        override fun isGrouped(): Boolean {
            return false
        }

        /**
         * Indexes the value list directly. An index at or beyond the list size throws.
         */
        fun getValueAt(index: Int): Double {
            return values[index]
        }

        /**
         * The count comes from the label list. showPayCount fills both lists in step, so this
         * equals the number of values.
         */
        override fun getCount(): Int {
            return names.size
        }

        override fun getLabel(index: Int): String {
            return names[index]
        }
    }

    // Turns an 8-character string into its last four characters with a slash in the middle, so
    // "12345678" becomes "56/78". Strings of any other length, including empty ones, are returned
    // unchanged.
    fun formatDate(orderTime: String): String {
        var orderTimeStr = ""
        if (orderTime.isNotEmpty()) {
            if (orderTime.length == 8) {
                orderTimeStr =
                    orderTime.substring(orderTime.length - 4, orderTime.length)
                orderTimeStr =
                    orderTimeStr.substring(0, 2) + "/" + orderTimeStr.substring(
                        2,
                        4
                    )
                return orderTimeStr
            }
        }
        return orderTime
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
