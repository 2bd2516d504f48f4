/*
 * Fragment that charts a date range's payment methods as two circle charts, one weighted by each
 * method's count share and one by its amount share. requestData sends the range to the presenter,
 * which calls back showPayMethod with the report. showPayMethod walks the report list three times:
 * once for labels and colours, once for count shares and once for amount shares. It then switches
 * between the empty-data layout and the data scroll view. initInjector must run before any
 * request, because mPresenter is only available after injection.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.PayMethodView
import com.pelvatix.accout.data.protocol.response.MethodResData
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.PayMethodPresenter
import com.pelvatix.base.widgets.CircleView
import com.pelvatix.base.widgets.ItemSource
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.card_pay_method_report.*

public class PayMethodReportFragment : BaseMvpFragment<PayMethodPresenter>(), PayMethodView {
    // setView runs after injection because mPresenter is only assigned by the
    // showPayMethodReport call.
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showPayMethodReport(this)
        mPresenter.setView(this)
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_pay_method_report, container, false)
    }

    public fun setDateRange(beginDate: String, endDate: String) {
        requestData(beginDate, endDate)
    }

    private var beginDate: String = ""
    private var endDate: String = ""
    // Range of the last report that loaded successfully; requestData compares against it to skip
    // repeat loads.
    private var lastBeginDate: String = ""
    private var lastEndDate: String = ""
    // Range of the request in flight; showPayMethod copies it into lastBeginDate and lastEndDate.
    private var pendingBeginDate: String = ""
    private var pendingEndDate: String = ""
    // Both dates must be non-empty. A range equal to the last one shown is ignored. The range is
    // recorded once showPayMethod receives its data, so a failed load is retried.
    public fun requestData(mBeginDate: String, mEndDate: String) {
        if (mBeginDate.isNotEmpty() && mEndDate.isNotEmpty()) {
            // only reload when the date range has changed
            if (mBeginDate != lastBeginDate || mEndDate != lastEndDate) {
                pendingBeginDate = mBeginDate
                pendingEndDate = mEndDate
                // The begin date gets 000000 appended and the end date 235959, so a day string D
                // is sent as D000000 and D235959.
                mPresenter.loadPayMethods("${mBeginDate}000000",
                        "${mEndDate}235959",
                        mEmptyMethodDataLL,
                        mDataSV)
            }
        }
    }

    override fun showPayMethod(methodResData: MethodResData) {
        // Recording the range only here means a failed load leaves the last range unchanged, so
        // the same range can be requested again.
        lastBeginDate = pendingBeginDate
        lastEndDate = pendingEndDate
        // This is only a default; the share checks below may switch back to the empty layout.
        mEmptyMethodDataLL.visibility = View.GONE
        mDataSV.visibility = View.VISIBLE
        var names: MutableList<String> = mutableListOf()
        var colors: MutableList<Int> = mutableListOf()
        // Entries with a blank payWayType are skipped in all three passes, so list positions line
        // up only among named entries.
        if (methodResData.list != null && methodResData.list.size > 0) {
            for (bean in methodResData.list) {
                if (bean.payWayType == null || bean.payWayType.isEmpty()) {
                    continue
                }
                names.add(bean.payWayType)
                // Colours are chosen by substring match in this order, so a type containing two of
                // these names takes the first one's colour; unmatched types get the last colour.
                if (bean.payWayType.contains(context!!.getString(R.string.tv_pay_method_report_zhifubao))) {
                    colors.add(Color.parseColor("#49A9EE"))
                } else if (bean.payWayType.contains(context!!.getString(R.string.tv_pay_method_report_weixin))) {
                    colors.add(Color.parseColor("#98D87D"))
                } else if (bean.payWayType.contains(context!!.getString(R.string.tv_pay_method_report_yinlian))) {
                    colors.add(Color.parseColor("#FFD86E"))
                } else if (bean.payWayType.contains(context!!.getString(R.string.tv_pay_method_report_kuaijie))) {
                    colors.add(Color.parseColor("#F27B71"))
                } else if (bean.payWayType.contains(context!!.getString(R.string.tv_pay_method_report_yue))) {
                    colors.add(Color.parseColor("#8996E7"))
                } else {
                    colors.add(Color.parseColor("#98C0FF"))
                }
            }
        }
        var isEmpty: MutableList<Boolean> = mutableListOf()
        var isEmpty2: MutableList<Boolean> = mutableListOf()
        var data1: MutableList<Float> = mutableListOf()
        if (methodResData.list != null && methodResData.list.size > 0) {
            for (bean in methodResData.list) {
                if (bean.payWayType == null || bean.payWayType.isEmpty()) {
                    continue
                }
                // A blank countPercent marks the entry empty but adds no weight, so data1 becomes
                // shorter than names and the count chart is not updated.
                if (bean.countPercent == null || bean.countPercent.isEmpty() || bean.countPercent.trim().isEmpty()) {
                    isEmpty.add(true)
                    continue
                }
                // toFloat throws NumberFormatException when the text is not numeric.
                var countPercent = bean.countPercent.toFloat()
                data1.add(countPercent)
                isEmpty2.add(countPercent == 0f)
                isEmpty.add(false)
            }
        }
        // the chart is shown only if some pay method has a non-zero count share
        if (isEmpty.contains(false)) {
            // isEmpty holds false only when some share was parsed, and isEmpty2 holds false only
            // when some share is non-zero; for shares "0" and "0" both flags are true, so the
            // empty layout is shown.
            if (isEmpty2.contains(false)) {
                mEmptyMethodDataLL.visibility = View.GONE
                mDataSV.visibility = View.VISIBLE
            } else {
                mEmptyMethodDataLL.visibility = View.VISIBLE
                mDataSV.visibility = View.GONE
            }
        } else {
            mEmptyMethodDataLL.visibility = View.VISIBLE
            mDataSV.visibility = View.GONE
        }
        // The adapter is replaced only when every named entry has a count and a colour; with three
        // names and one blank count, data1 has two items and the chart keeps its old adapter.
        if (names.size == data1.size && names.size == colors.size) {
            activity!!.findViewById<CircleView>(R.id.mPayAmount).setAdapter(object : ItemSource {
                // The adapter reads the local lists directly, so they must not be changed after
                // this call.
                override fun getCount(): Int = names!!.size

                override fun getItemType(index: Int): Int = colors!![index]

                override fun getItemText(index: Int): String = names!![index]

                override fun getItemWeight(index: Int): Float = data1!![index]
            })
        }
        var data2: MutableList<Float> = mutableListOf()
        var isEmpty1: MutableList<Boolean> = mutableListOf()
        if (methodResData.list != null && methodResData.list.size > 0) {
            for (bean in methodResData.list) {
                // Entries without an amount share add nothing here, which makes data2 shorter than
                // names and hides the amount chart.
                if (bean.payWayType == null || bean.payWayType.isEmpty() || bean.amountPercent == null || bean.amountPercent.isEmpty() || bean.amountPercent.trim().isEmpty()) {
                    continue
                }
                var amountPercent = bean.amountPercent.toFloat()
                data2.add(amountPercent)
                isEmpty1.add(amountPercent == 0f)
            }
        }
        // When no amount share is non-zero, data2 is emptied; with at least one named entry, this
        // makes the size check fail and hides the amount chart.
        if (!isEmpty1.contains(false)) {
            data2.clear()
        }
        if (names.size == data2.size && names.size == colors.size) {
            // Both charts are looked up through the host activity's view tree, not this fragment's
            // view.
            activity!!.findViewById<CircleView>(R.id.mPayMoney).visibility = View.VISIBLE
            activity!!.findViewById<CircleView>(R.id.mPayMoney).setAdapter(object : ItemSource {
                override fun getCount(): Int = names!!.size

                override fun getItemType(index: Int): Int = colors!![index]

                override fun getItemText(index: Int): String = names!![index]

                override fun getItemWeight(index: Int): Float = data2!![index]
            })
        } else {
            activity!!.findViewById<CircleView>(R.id.mPayMoney).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
}
