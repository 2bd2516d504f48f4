/*
 * Shows a payment or refund breakdown. The report data, a time label and a type code arrive as
 * intent extras in @Autowired fields, and onCreate uses them to fill a summary header and a list.
 * Type "1" uses the summary's pay totals and paymentList, and type "2" uses its refund totals and
 * refundList. Any other code leaves the views as the layout defines them. Each list entry becomes
 * a StatisticsData row drawn by the inner ReceiptListAdapter, which chooses an icon from the
 * payment-way text and shows the percentage as a progress bar.
 */
package com.pelvatix.accout.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.EmptyListView
import com.pelvatix.accout.data.protocol.response.ReportQueryCountRes
import com.pelvatix.accout.data.protocol.response.StatisticsData
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.AccoutSettingsPresenter
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import kotlinx.android.synthetic.main.activity_statistics_detail.*
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/statistics_detail")
class StatisticsDetailActivity : BaseMvpActivity<AccoutSettingsPresenter>(), EmptyListView {

    /**
     * The key must match the one used when the screen is launched and the one read in the
     * injector.
     */
    @Autowired(name = "report_query_count")
    @JvmField
    var reportQuery: ReportQueryCountRes? = null
    /**
     * Starts as an empty string, but injection can set it to null when the extra is absent.
     */
    @Autowired(name = "time")
    @JvmField
    var time: String? = ""
    /**
     * Selects the branch in onCreate: "1" for payments and "2" for refunds.
     */
    @Autowired(name = "trade_refund_type")
    @JvmField
    var tradeRefundType: String? = ""
    private var adapter: BaseAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistics_detail)
        mHeaderBar.setTitleText("")
        // Only a non-empty value replaces the time text, so null or an empty string leaves the
        // layout's text as it is.
        if (!time.isNullOrEmpty()) {
            mTime.text = time!!
        }
        if (tradeRefundType == "1") {
            mTradeSumTitle.text = ""
            mTradeSumCountTitle.text = ""
            mTitleTv.text = ""
            mSubTitleTv.visibility = View.VISIBLE
            if (reportQuery != null) {
                val summary = reportQuery!!.summary
                if (summary != null) {
                    val payAmount = summary.payAmount
                    if (payAmount != null) {
                        // Both branches call formatMoney in the same way, so amounts below 1 get
                        // the same formatting. A non-numeric amount makes toBigDecimal throw
                        // NumberFormatException, and nothing here catches it.
                        if (payAmount.toBigDecimal() >= "1".toBigDecimal()) {
                            mTradeSum.text = formatMoney(payAmount)
                        } else {
                            mTradeSum.text = formatMoney(payAmount)
                        }
                    }
                    val payCount = summary.payCount
                    if (payCount != null) {
                        mTradeSumCount.text =
                            payCount
                    }
                }
                // Rows are built fresh, and any entry whose StatisticsData construction throws is
                // skipped by the empty catch, so the list may be shorter than paymentList.
                val datas = arrayListOf<StatisticsData>()
                val paymentList = reportQuery!!.paymentList
                if (paymentList != null) {
                    for (payment in paymentList) {
                        try {
                            datas.add(
                                StatisticsData(
                                    payment.payWayType,
                                    payment.tradeAmount, payment.tradeCount, payment.percentage
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                // This only runs when reportQuery is non-null; otherwise no adapter is set and the
                // list stays empty.
                adapter = ReceiptListAdapter(this, datas, R.layout.item_report_receipt_list)
                mListView.adapter = adapter
            }
        } else if (tradeRefundType == "2") {
            mTradeSumTitle.text = ""
            mTradeSumCountTitle.text = ""
            mTitleTv.text = ""
            // The refund view hides the subtitle that the payment branch makes visible.
            mSubTitleTv.visibility = View.GONE
            if (reportQuery != null) {
                val summary = reportQuery!!.summary
                if (summary != null) {
                    val refundAmount = summary.refundAmount
                    if (refundAmount != null) {
                        if (refundAmount.toBigDecimal() >= "1".toBigDecimal()) {
                            mTradeSum.text = formatMoney(refundAmount)
                        } else {
                            mTradeSum.text = formatMoney(refundAmount)
                        }
                    }
                    val refundCount = summary.refundCount
                    if (refundCount != null) {
                        mTradeSumCount.text = refundCount
                    }
                }
                val datas = arrayListOf<StatisticsData>()
                val refundList = reportQuery!!.refundList
                if (refundList != null) {
                    for (refund in refundList) {
                        try {
                            datas.add(
                                StatisticsData(
                                    refund.payWayType,
                                    refund.tradeAmount, refund.tradeCount, refund.percentage
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                adapter = ReceiptListAdapter(this, datas, R.layout.item_report_receipt_list)
                mListView.adapter = adapter
            }
        }
    }

    /**
     * Declared inner so it belongs to this activity instance.
     */
    inner class ReceiptListAdapter(context: Context, datas: List<StatisticsData>, layoutId: Int) :
        BaseListAdapter<StatisticsData>(context, datas, layoutId) {

        override fun convert(holder: AdapterViewHolder, result: StatisticsData, position: Int) {
            var face = ""
            // A null or empty payWayType leaves the name and icon views untouched. Matching is by
            // substring in the order ALIPAY, WEIXIN, UNION, so "ALIPAY_WEIXIN" gets the report_zfb
            // icon.
            if (!result.payWayType.isNullOrEmpty()) {
                face = result.payWayType!!
                when {
                    face.contains("ALIPAY") -> {
                        holder.setText(R.id.mShopNameTv, "")
                        holder.setImageResource(R.id.mReceiptIconIv, R.drawable.report_zfb)
                    }
                    face.contains("WEIXIN") -> {
                        holder.setText(R.id.mShopNameTv, "")
                        holder.setImageResource(R.id.mReceiptIconIv, R.drawable.report_wx)
                    }
                    face.contains("UNION") -> {
                        holder.setText(R.id.mShopNameTv, "")
                        holder.setImageResource(R.id.mReceiptIconIv, R.drawable.report_yl)
                    }
                    else -> {
                        holder.setText(R.id.mShopNameTv, "")
                        holder.setImageResource(R.id.mReceiptIconIv, R.drawable.report_other)
                    }
                }
            }
            var face2 = ""
            // For example, a percentage of "37.5" shows "37.5%" and sets progress to 37, because
            // toInt truncates. A non-numeric percentage makes toFloat throw.
            if (!result.percentage.isNullOrEmpty()) {
                face2 = result.percentage + "%"
                holder.setText(R.id.mPercentTv, face2)
                val baifenbi = result.percentage!!.toFloat()
                (holder.getView(R.id.mProgress) as ProgressBar)
                    .progress = baifenbi.toInt()
            } else {
                // A missing percentage clears the text but leaves the progress bar as it was.
                holder.setText(R.id.mPercentTv, face2)
            }
            var face3 = ""
            if (!result.tradeCount.isNullOrEmpty()) {
                // For example, a tradeCount of "12" is shown as "(12".
                face3 = "(" + result.tradeCount + ""
                holder.setText(R.id.mSumCountTv, face3)
            } else {
                holder.setText(R.id.mSumCountTv, face3)
            }
            var face4 = ""
            var face5 = ""
            if (!result.tradeAmount.isNullOrEmpty()) {
                face4 = result.tradeAmount!!
            }
            // The isNotEmpty check keeps toBigDecimal away from an empty string. A missing amount
            // still reaches formatMoney as an empty string.
            if (face4.isNotEmpty() && face4.toBigDecimal() >= "1".toBigDecimal()) {
                face5 = formatMoney(face4)
            } else {
                face5 = formatMoney(face4)
            }
            holder.setText(R.id.mSumPriceTv, face5)
        }
    }

    /**
     * Builds the component from the activity's component and a new AccoutModule, and has it inject
     * this activity through showStatisticsDetail. Only then is the view bound to the presenter,
     * because the presenter is not available until injection has run.
     */
    override fun initView() {
        AccoutComponentImpl.builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()
            .showStatisticsDetail(this)
        presenter.setView(this)
    }
}
