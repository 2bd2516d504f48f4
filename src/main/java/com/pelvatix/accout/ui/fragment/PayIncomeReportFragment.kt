/*
 * Shows an income report for a date range. onCreate reads the range and a source type from the
 * arguments, onViewCreated zooms both line charts and asks for data, and the presenter answers
 * through showIncome. requestIncome and showIncome share state: requestIncome stores sourceType
 * and the pending range, and showIncome copies that pending range into the last shown range, which
 * blocks a repeat request for it. showIncome picks one of three charts by sourceType and then
 * fills the total, maximum, average and change-percent views. Most views are looked up through
 * activity!!, so these steps need the fragment attached to its activity.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.InComeResData
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.IncomePresenter
import com.pelvatix.accout.contract.IncomeView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.ColumnarChartView
import com.pelvatix.base.widgets.DetailsMarkerView
import com.pelvatix.base.widgets.MyLineChart
import com.pelvatix.base.widgets.PositionMarker
import com.pelvatix.base.widgets.RoundMarker
import com.pelvatix.base.widgets.ValueAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.card_pay_income_report.*
import org.jetbrains.anko.textColor

/**
 * Implements IncomeView so the presenter can hand results back through showIncome.
 */
class PayIncomeReportFragment : BaseMvpFragment<IncomePresenter>(), IncomeView {

    /**
     * Assigned directly by the Autowired injector's inject, which is why the field must be a plain
     * public field.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * 0 selects the 7-item column chart, 1 the 15-point line chart, and any other value the
     * 30-point month line chart, as branched in showIncome.
     */
    private var sourceType = 0//图表数据来源

    /**
     * Left empty when no arguments are given; requestIncome sends nothing for an empty begin or
     * end date.
     */
    private var beginDate = ""
    private var endDate = ""

    /**
     * Holds the last range whose data was shown. Both start empty, so the first non-empty range
     * is always requested, and asking again for a range already shown sends nothing.
     */
    private var lastBeginDate = ""
    private var lastEndDate = ""
    /**
     * Range of the most recent request sent. It becomes the shown range only when showIncome runs.
     */
    private var pendingBeginDate = ""
    private var pendingEndDate = ""

    /**
     * The component is built and given this fragment first, and setView is called after it, so
     * that presenter callbacks reach this view.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(
                AccoutModule()
        ).build().showPayIncomeReport(this)

        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the container only supplies layout parameters.
        return inflater.inflate(R.layout.card_pay_income_report, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            beginDate = args.getString("beginDate")
            endDate = args.getString("endDate")
            // getInt returns 0 when "source" is missing, which selects the 7-day column chart.
            sourceType = args.getInt("source")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showLineChart = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart)
        // Scales the month chart 5 times along x and leaves y unchanged, pivoting at the top-left,
        // so only part of the 30 points fits the width at first.
        showLineChart.zoom(5F, 1F, 0F, 0F)

        val showDayLineChart = activity!!.findViewById<MyLineChart>(R.id.mLineChart)
        // The 15-point chart is zoomed 2.5 times horizontally in the same way.
        showDayLineChart.zoom(2.5F, 1F, 0F, 0F)

        // First load uses the argument range and goes through the same empty-date and repeat check
        // as later calls.
        requestIncome(beginDate, endDate, sourceType)
    }

    /**
     * 页面初始化及数据请求
     */
    fun requestData(beginDate: String, endDate: String, sourceType: Int) {
        // Public entry point that only delegates, so outside callers get the same repeat check.
        requestIncome(beginDate, endDate, sourceType)
    }

    /**
     * 请求收款
     */
    fun requestIncome(mBeginDate: String, mEndDate: String, sourceType: Int) {
        // sourceType is stored even when no request goes out, so a new chart type given with an
        // unchanged range only takes effect at the next showIncome.
        this.sourceType = sourceType
        // A request is sent only if both dates are non-empty and at least one differs from the
        // last shown range. For example, asking twice for 20180601–20180607 after the first result
        // arrived sends nothing the second time.
        if (mBeginDate.isNotEmpty() && mEndDate.isNotEmpty() &&
                (mBeginDate != lastBeginDate || mEndDate != lastEndDate)) {
            // The range is recorded as shown only once showIncome receives its data.
            pendingBeginDate = mBeginDate
            pendingEndDate = mEndDate

            // Dates are padded to whole-day timestamps: "20180601" becomes "20180601000000" and
            // "20180607" becomes "20180607235959". The two layouts are handed over so the
            // presenter can switch them.
            presenter.queryIncome(
                    "${mBeginDate}000000",
                    "${mEndDate}235959",
                    mEmptyDataLL,
                    mIncomeLL)
        }

    }

    /**
     * Runs once the presenter has data. It marks the pending range as shown, swaps the empty view
     * for the income layout, draws the chart chosen by sourceType, and then fills the summary
     * numbers.
     */
    override fun showIncome(incomeResData: InComeResData) {


        // The range is recorded before any list check, so a response with the wrong list size
        // still blocks a repeat request for that range.
        lastBeginDate = pendingBeginDate
        lastEndDate = pendingEndDate
        mEmptyDataLL.visibility = GONE
        mIncomeLL.visibility = VISIBLE

        if (sourceType == 0) { //7日收款
            val list = incomeResData.list
            list?.let {
                // Only a list of exactly 7 items draws anything. For any other size, chart
                // visibility and the column chart are left as they were, but the titles are still
                // set.
                if (it.size == 7) {
                    val label = ArrayList<String>()
                    val data = ArrayList<Double>()
                    for (i in 0..6) {
                        val orderTime = it[i].orderTime
                        val sumTranAmt = it[i].sumTranAmt
                        if (!orderTime.isNullOrEmpty() && !sumTranAmt.isNullOrEmpty()) {
                            // An item with an empty time or amount adds neither a label nor a
                            // value, so label and data stay index-aligned.
                            label.add(formatOrderDate(orderTime!!))
                            data.add(sumTranAmt!!.toDouble())
                        }
                    }
                    activity!!.findViewById<ColumnarChartView>(R.id.ColumnarChartView).visibility = VISIBLE
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).visibility = GONE
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).visibility = GONE

                    // The adapter captures label and data, and its count comes from label. If 2 of
                    // the 7 items are skipped, 5 columns are drawn.
                    activity!!.findViewById<ColumnarChartView>(R.id.ColumnarChartView).setValueAdapter(object : ValueAdapter {
                        override fun showLabels(): Boolean {
                            return true
                        }

                        override fun getLabel(valueIndex: Int): String {
                            return label[valueIndex]
                        }

                        override fun getCount(): Int {
                            return label.size
                        }

                        fun getValue(valueIndex: Int): Double {
                            return data[valueIndex]
                        }

                        override fun getBoxedValue(valueIndex: Int): Double {
                            return getValue(valueIndex)
                        }
                    })
                }
            }
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_seven_day_income)
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_seven_day_income)
        } else if (sourceType == 1) {
            // In this branch visibility is switched before the size check, so the 15-point chart
            // shows even when the list has another size.
            activity!!.findViewById<ColumnarChartView>(R.id.ColumnarChartView).visibility = GONE
            activity!!.findViewById<MyLineChart>(R.id.mLineChart).visibility = VISIBLE
            activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).visibility = GONE

            val list = incomeResData.list
            list?.let {
                // Each point's x is its list index i. A skipped empty amount leaves a gap at that
                // x instead of shifting later points left.
                if (it.size == 15) {
                    val values = ArrayList<Entry>()

                    val label = ArrayList<String>()
                    var negative = false
                    for (i in 0..14) {

                        val sumTranAmt = it[i].sumTranAmt
                        if (!sumTranAmt.isNullOrEmpty()) {
                            // Any negative amount sets negative, which later turns on vertical
                            // grid lines.
                            if (sumTranAmt!!.toFloat() < 0) {
                                negative = true
                            }
                            values.add(Entry(i.toFloat(), sumTranAmt.toFloat()))
                        }
                    }

                    val lineDataSet = LineDataSet(values, "Label")
                    lineDataSet.setDrawCircles(false)
                    lineDataSet.setColor(Color.parseColor("#66B7F1"))

                    //设置折线图填充
                    lineDataSet.setFillColor(Color.parseColor("#DBEEFC"))
                    lineDataSet.setLineWidth(1f)
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setScaleEnabled(false)

                    //----设置右边不显示数据
                    val m_y_axis_right = activity!!.findViewById<MyLineChart>(R.id.mLineChart).getAxisRight()
                    m_y_axis_right.setEnabled(true)
                    m_y_axis_right.enableGridDashedLine(10f, 10f, 0f)
                    // Forcing exactly 4 labels on the right axis places 4 evenly spaced dashed
                    // grid lines between the min and max set below.
                    m_y_axis_right.setLabelCount(4, true)
                    m_y_axis_right.setDrawLabels(false)
                    m_y_axis_right.setDrawAxisLine(false)

                    //--------设置左侧
                    val m_y_axis_left = activity!!.findViewById<MyLineChart>(R.id.mLineChart).getAxisLeft()
                    m_y_axis_left.setEnabled(false)

                    // The right axis is pinned to the data's own range, so values from 100 to 500
                    // span the full chart height.
                    lineDataSet.getYMax().let { m_y_axis_right.setAxisMaximum(it) }
                    lineDataSet.getYMin().let { m_y_axis_right.setAxisMinimum(it) }
                    lineDataSet.getYMin().let { m_y_axis_left.setAxisMinimum(it) }

                    ////---------设置X轴的显示
                    val mXAxis = activity!!.findViewById<MyLineChart>(R.id.mLineChart).getXAxis()
                    mXAxis.setTextColor(Color.parseColor("#333333"))
                    mXAxis.setTextSize(11f)
                    // With minimum 0 and granularity 1, labels fall only on whole indices 0 to 14,
                    // matching the label list.
                    mXAxis.setAxisMinimum(0f)
                    mXAxis.setDrawLabels(true)
                    mXAxis.setDrawGridLines(false)
                    mXAxis.setDrawAxisLine(true)
                    mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    mXAxis.setGranularity(1f)
                    mXAxis.setAvoidFirstLastClipping(true) //显示最后一个数据
                    // Overrides the false set above: vertical grid lines appear only when some
                    // amount was negative.
                    mXAxis.setDrawGridLines(negative)

                    for (i in 0..14) {
                        val orderTime = it[i].orderTime
                        if (!orderTime.isNullOrEmpty()) {
                            // Labels are built in a separate pass over the same 15 items, so label
                            // n always belongs to x = n.
                            label.add(formatOrderDate(orderTime!!))
                        } else {
                            label.add("")
                        }
                    }

                    // IndexAxisValueFormatter picks label[x]. An empty order time gets an empty
                    // label, so label n stays under x = n.
                    mXAxis.setValueFormatter(IndexAxisValueFormatter(label))

                    //设置可见的最大范围
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setVisibleXRangeMaximum(14f)
                    //设置是否显示Legend
                    val l = activity!!.findViewById<MyLineChart>(R.id.mLineChart).getLegend()
                    l.setForm(Legend.LegendForm.NONE)
                    // -1 is the same int as Color.WHITE. With the form set to NONE, the legend
                    // shows no symbol.
                    l.setTextColor(-1)


                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setDescription(Description().apply { setEnabled(false) })

                    //设置显示marker
                    setupLineChartMarkers()
                    // Scaling is turned off above, so dragging is the only way to scroll through
                    // the zoomed range.
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setDragEnabled(true)

                    //---把数据渲染过去
                    val dataSets = arrayOf<ILineDataSet>(lineDataSet)
                    //--把数据设置给每一个数据集合
                    val data = LineData(*dataSets)
                    data.setDrawValues(false)
                    // setData must come before getLineData, which reads back the data just set.
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setData(data)
                    //-----设置每个统计的样式
                    val sets = activity!!.findViewById<MyLineChart>(R.id.mLineChart).getLineData().getDataSets()
                    if (sets != null && sets.size > 0) {
                        for (set in sets) {
                            (set as LineDataSet).apply {
                                //值保存过来
                                setValues(values)
                                setDrawFilled(true)
                                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                                setHighLightColor(Color.parseColor("#00A0E9"))
                                setDrawHorizontalHighlightIndicator(false)
                                setDrawVerticalHighlightIndicator(true)
                            }
                        }
                    }
                    //----最后再进行刷新数据
                    val d = Highlight(14f, 0f, 0)
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).highlightValue(d)
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).invalidate()
                    // On each selection the markers are rebuilt, and the tapped point is
                    // highlighted only when the chart reports an active highlight.
                    activity!!.findViewById<MyLineChart>(R.id.mLineChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry, h: Highlight) {
                            if (activity!!.findViewById<MyLineChart>(R.id.mLineChart).valuesToHighlight()) {
                                setupLineChartMarkers()
                                activity!!.findViewById<MyLineChart>(R.id.mLineChart).highlightValue(h)
                            }//endif
                        }

                        override fun onNothingSelected() {

                        }

                    })
                }
            }
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_fifteen_day_income)
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_fifteen_day_income)
        } else {
            // Reached for any sourceType other than 0 or 1, so unexpected values also draw the
            // month chart.
            activity!!.findViewById<ColumnarChartView>(R.id.ColumnarChartView).visibility = GONE
            activity!!.findViewById<MyLineChart>(R.id.mLineChart).visibility = GONE
            activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).visibility = VISIBLE

            val list = incomeResData.list
            list?.let {
                // Same steps as the 15-point branch for a list of exactly 30 items, on the month
                // chart, using setupMonthChartMarkers.
                if (it.size == 30) {
                    val values = ArrayList<Entry>()

                    val label = ArrayList<String>()
                    var negative = false
                    for (i in 0..29) {

                        val sumTranAmt = it[i].sumTranAmt
                        if (!sumTranAmt.isNullOrEmpty()) {
                            if (sumTranAmt!!.toFloat() < 0) {
                                negative = true
                            }
                            // x again equals the list index, so a missing amount on day 10 leaves
                            // a gap at x = 10.
                            values.add(Entry(i.toFloat(), sumTranAmt.toFloat()))
                        }
                    }

                    val lineDataSet = LineDataSet(values, "Label")
                    lineDataSet.setDrawCircles(false)
                    lineDataSet.setColor(Color.parseColor("#66B7F1"))

                    //设置折线图填充
                    lineDataSet.setFillColor(Color.parseColor("#DBEEFC"))
                    lineDataSet.setLineWidth(1f)
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setScaleEnabled(false)

                    //----设置右边不显示数据
                    val m_y_axis_right = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).getAxisRight()
                    m_y_axis_right.setEnabled(true)
                    m_y_axis_right.enableGridDashedLine(10f, 10f, 0f)
                    m_y_axis_right.setLabelCount(4, true)
                    m_y_axis_right.setDrawLabels(false)
                    m_y_axis_right.setDrawAxisLine(false)

                    //--------设置左侧
                    val m_y_axis_left = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).getAxisLeft()
                    m_y_axis_left.setEnabled(false)

                    lineDataSet.getYMax().let { m_y_axis_right.setAxisMaximum(it) }
                    lineDataSet.getYMin().let { m_y_axis_right.setAxisMinimum(it) }
                    lineDataSet.getYMin().let { m_y_axis_left.setAxisMinimum(it) }

                    ////---------设置X轴的显示
                    val mXAxis = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).getXAxis()
                    mXAxis.setTextColor(Color.parseColor("#333333"))
                    mXAxis.setTextSize(11f)
                    mXAxis.setAxisMinimum(0f)
                    mXAxis.setDrawLabels(true)
                    mXAxis.setDrawGridLines(false)
                    mXAxis.setDrawAxisLine(true)
                    mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    mXAxis.setGranularity(1f)
                    mXAxis.setAvoidFirstLastClipping(true) //显示最后一个数据
                    mXAxis.setDrawGridLines(negative)

                    for (i in 0..29) {
                        val orderTime = it[i].orderTime
                        if (!orderTime.isNullOrEmpty()) {
                            label.add(formatOrderDate(orderTime!!))
                        } else {
                            label.add("")
                        }
                    }

                    // Labels are filled for all 30 indices, with "" for a missing time, so
                    // IndexAxisValueFormatter's label[x] stays aligned.
                    mXAxis.setValueFormatter(IndexAxisValueFormatter(label))

                    //设置可见的最大范围
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setVisibleXRangeMaximum(29f)
                    //设置是否显示Legend
                    val l = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).getLegend()
                    l.setForm(Legend.LegendForm.NONE)
                    l.setTextColor(-1)


                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setDescription(Description().apply { setEnabled(false) })

                    //设置显示marker
                    setupMonthChartMarkers()
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setDragEnabled(true)

                    //---把数据渲染过去
                    val dataSets = arrayOf<ILineDataSet>(lineDataSet)
                    //--把数据设置给每一个数据集合
                    val data = LineData(*dataSets)
                    data.setDrawValues(false)
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setData(data)
                    //-----设置每个统计的样式
                    val sets = activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).getLineData().getDataSets()
                    if (sets != null && sets.size > 0) {
                        for (set in sets) {
                            (set as LineDataSet).apply {
                                //值保存过来
                                setValues(values)
                                setDrawFilled(true)
                                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                                setHighLightColor(Color.parseColor("#00A0E9"))
                                setDrawHorizontalHighlightIndicator(false)
                                setDrawVerticalHighlightIndicator(true)
                            }
                        }
                    }
                    //----最后再进行刷新数据
                    val d = Highlight(29f, 0f, 0)
                    // Starts the highlight on x = 29, the last point of the month.
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).highlightValue(d)
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).invalidate()
                    activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry, h: Highlight) {
                            if (activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).valuesToHighlight()) {
                                setupMonthChartMarkers()
                                activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).highlightValue(h)
                            }//endif
                        }

                        override fun onNothingSelected() {

                        }

                    })
                }
            }
            mCompareTitleTV.text = context!!.getString(R.string.tv_compare_last_one_month_income)
            mSumIncomeTitle.text = context!!.getString(R.string.tv_sun_one_month_income)
        }


        // If totalAmount is null or empty, nothing is written and the previous text stays. A
        // non-numeric value throws from toFloat.
        if (!incomeResData.totalAmount.isNullOrEmpty()) {
            if (incomeResData.totalAmount!!.trim().isNotEmpty()) {
                // Amounts of 1 or more go through formatMoneyTwoDecimals, and smaller ones through
                // formatMoney. Either result must contain ".", because element [1] of the split is
                // read; a formatted "12.30" shows "12" and ".30".
                if (incomeResData.totalAmount!!.toFloat() >= 1) { //大于1验证是否带角分
                    activity!!.findViewById<TextView>(R.id.mSumIncome).text = "¥${formatMoneyTwoDecimals(incomeResData.totalAmount!!)}"
                    // The whole part and the point part go to separate views. mSumIncome gets the
                    // full text prefixed with "¥".
                    activity!!.findViewById<TextView>(R.id.mSumIncomeTv).text = formatMoneyTwoDecimals(incomeResData.totalAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mSumIncomePointTv).text = ".${formatMoneyTwoDecimals(incomeResData.totalAmount!!).split(".")[1]}"
                } else {
                    activity!!.findViewById<TextView>(R.id.mSumIncome).text = "¥${formatMoney(incomeResData.totalAmount!!)}"
                    activity!!.findViewById<TextView>(R.id.mSumIncomeTv).text = formatMoney(incomeResData.totalAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mSumIncomePointTv).text = ".${formatMoney(incomeResData.totalAmount!!).split(".")[1]}"
                }
            }
        }

        // Same threshold and split as the total, for the maximum amount, with no combined "¥"
        // view.
        if (!incomeResData.maxAmount.isNullOrEmpty()) {
            if (incomeResData.maxAmount!!.trim().isNotEmpty()) {
                if (incomeResData.maxAmount!!.toFloat() >= 1) {
                    activity!!.findViewById<TextView>(R.id.mMaxIncomeTv).text = formatMoneyTwoDecimals(incomeResData.maxAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mMaxIncomePointTv).text = ".${formatMoneyTwoDecimals(incomeResData.maxAmount!!).split(".")[1]}"
                } else {
                    activity!!.findViewById<TextView>(R.id.mMaxIncomeTv).text = formatMoney(incomeResData.maxAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mMaxIncomePointTv).text = ".${formatMoney(incomeResData.maxAmount!!).split(".")[1]}"
                }
            }
        }

        // Same handling for the average daily amount.
        if (!incomeResData.averageAmount.isNullOrEmpty()) {
            if (incomeResData.averageAmount!!.trim().isNotEmpty()) {
                if (incomeResData.averageAmount!!.toFloat() >= 1) {
                    activity!!.findViewById<TextView>(R.id.mEveryDayIncomeTv).text = formatMoneyTwoDecimals(incomeResData.averageAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mEveryDayIncomePointTv).text = ".${formatMoneyTwoDecimals(incomeResData.averageAmount!!).split(".")[1]}"
                } else {
                    activity!!.findViewById<TextView>(R.id.mEveryDayIncomeTv).text = formatMoney(incomeResData.averageAmount!!).split(".")[0]
                    activity!!.findViewById<TextView>(R.id.mEveryDayIncomePointTv).text = ".${formatMoney(incomeResData.averageAmount!!).split(".")[1]}"
                }
            }
        }

        // A null or empty changePercent leaves the comparison views as they were.
        if (!incomeResData.changePercent.isNullOrEmpty()) {
            // A value that still contains "--" after spaces are removed goes to the plain branch
            // below.
            if (incomeResData.changePercent!!.trim().isNotEmpty() && !incomeResData.changePercent!!.replace(" ", "").contains("--")) {
                // The sign is read from the part before "%"; e.g. "12.5%" gives 12.5, which takes
                // the rise style. The text is then split at ".", so "12.5%" shows "12" and ".5%".
                // A value without "." shows whole, with an empty decimal part.
                if (incomeResData.changePercent!!.split("%")[0].toFloat() > 0) {
                    activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).setImageResource(R.drawable.rise_img)
                    activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).visibility = VISIBLE
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).textColor = Color.parseColor("#F7534E")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).textColor = Color.parseColor("#F7534E")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).text = incomeResData.changePercent!!.substringBefore(".")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).text = incomeResData.changePercent!!.substringAfter(".", "").let { if (it.isEmpty()) "" else ".$it" }
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).visibility = VISIBLE
                } else if (incomeResData.changePercent!!.split("%")[0].toFloat() == 0f) {
                    activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).visibility = GONE
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).textColor = Color.parseColor("#222222")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).text = context!!.getString(R.string.tv_hold_the_line)
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).visibility = GONE
                } else {
                    // A negative value such as "-3.2%" parses to -3.2 and shows "-3" and ".2%"
                    // with the decline image.
                    activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).setImageResource(R.drawable.decline_img)
                    activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).visibility = VISIBLE
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).textColor = Color.parseColor("#47AA37")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).textColor = Color.parseColor("#47AA37")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).text = incomeResData.changePercent!!.substringBefore(".")
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).text = incomeResData.changePercent!!.substringAfter(".", "").let { if (it.isEmpty()) "" else ".$it" }
                    activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).visibility = VISIBLE
                }
            } else {
                // A blank value or one containing "--" is shown verbatim, with no icon and no
                // decimal part.
                activity!!.findViewById<ImageView>(R.id.mCompareIncomeIV).visibility = GONE
                activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).textColor = Color.parseColor("#222222")
                activity!!.findViewById<TextView>(R.id.mCompareIncomeTv).text = incomeResData.changePercent
                activity!!.findViewById<TextView>(R.id.mCompareIncomePointTv).visibility = GONE
            }
        }
    }

    /**
     * 得到marker view并设置MarkView
     */
    fun setupLineChartMarkers() {
        // New marker objects are created on every call and attached to the 15-point chart. The
        // details marker is also given the chart itself.
        val mv = DetailsMarkerView(context, 0)
        mv.setChartView(activity!!.findViewById<MyLineChart>(R.id.mLineChart))
        activity!!.findViewById<MyLineChart>(R.id.mLineChart).setDetailsMarkerView(mv)

        activity!!.findViewById<MyLineChart>(R.id.mLineChart).setPositionMarker(PositionMarker(context))
        activity!!.findViewById<MyLineChart>(R.id.mLineChart).setRoundMarker(RoundMarker(context))
    }

    /**
     * 得到marker view并设置MarkView
     */
    fun setupMonthChartMarkers() {
        // Same setup as setupLineChartMarkers, applied to the month chart.
        val mv = DetailsMarkerView(context, 0)
        mv.setChartView(activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart))
        activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setDetailsMarkerView(mv)

        activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setPositionMarker(PositionMarker(context))
        activity!!.findViewById<MyLineChart>(R.id.mMonthLineChart).setRoundMarker(RoundMarker(context))
    }

    /**
     * 格式化日期
     * 20180623
     */
    fun formatOrderDate(orderTime: String): String {
        if (orderTime.isNotEmpty()) {
            // An 8-character date keeps its last 4 characters as "MM/DD": "20180623" gives "0623",
            // then "06/23". Any other length is returned unchanged.
            return if (orderTime.length == 8) {
                val date = orderTime.substring(orderTime.length - 4, orderTime.length)
                "${date.substring(0, 2)}/${date.substring(2, 4)}"
            } else {
                orderTime
            }
        } else {
            // An empty input gives an empty label.
            return ""
        }
    }

    override fun onDestroyView() {
        // Only calls super.
        super.onDestroyView()
    }
}
