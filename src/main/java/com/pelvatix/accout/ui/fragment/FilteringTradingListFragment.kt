/*
 * Lets the user build a transaction-list filter (trading time range, amount range, income and
 * outgoing type tags, remark) as a list of cards, then hands it back to the calling activity.
 * onViewCreated first asks the presenter for transaction types. initView then reads any incoming
 * filter from the arguments, builds one shared time picker and adds the cards that need no types.
 * When the presenter answers through showTransType, the type lists are filled and rebuildCards
 * recreates every card, adding the income and outgoing tag cards. The confirm button checks the
 * filter and returns it with RESULT_OK, while reset swaps in an empty filter and rebuilds.
 */
package com.pelvatix.accout.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TransTypePresenter
import com.pelvatix.accout.contract.TransTypeView
import com.pelvatix.accout.ui.card.IncomeCardProvider
import com.pelvatix.accout.ui.card.AmountRangeCard
import com.pelvatix.accout.ui.card.TagListCard
import com.pelvatix.accout.ui.card.RemarkCard2
import com.pelvatix.accout.ui.card.TimeRangeCardProvider
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.daysBetween
import com.pelvatix.base.format.parseDateTimeToSeconds
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.provider.common.data.FilteringTradingList
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import com.umeng.analytics.MobclickAgent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable
import java.math.BigInteger
import java.util.ArrayList
import java.util.Calendar

/**
 * Every card provider is handed the current filter object itself. The picker callback, the tag
 * select listeners and the confirm handler all write into that same object, so whenever filter is
 * replaced the cards must be rebuilt to point at the new one. rebuildCards reads lateinit fields
 * assigned in initView, so showTransType has to arrive after initView has run.
 */
class FilteringTradingListFragment : BaseAccoutWithBtnMaterialListViewMvpFragment<TransTypePresenter>(), TransTypeView {

    /**
     * Raw trimmed text of the upper amount field, kept current by mEndAccountWatcher. Empty means
     * no upper bound, and it is parsed into filter.endAccount only when confirm is pressed.
     */
    var endAccount: String = ""


    /**
     * Raw trimmed text of the lower amount field, kept current by mBeginAccountWatcher and copied
     * into filter.beginAccount as a BigInteger on confirm; empty means no lower bound.
     */
    var beginAccount: String = ""


    /**
     * 金额区间监听最大值
     */
    private val mEndAccountWatcher = object : TextWatcher {
        // Drops one leading zero whenever the text has more than one character, so "05" becomes
        // "5" while a lone "0" stays. Editing s here fires the watchers again, so "007" is cut to
        // "07" and then to "7". Each pass also re-runs onTextChanged, which keeps endAccount in
        // step with the stripped text.
        override fun afterTextChanged(s: Editable) {
            val a = s.toString()
            if (s.toString().length > 1) {
                if (a.startsWith("0")) {
                    s.replace(0, 1, "")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Stores the trimmed text on every change; confirm reads whatever value was seen last.
            endAccount = s.trim().toString()
        }
    }
    /**
     * 金额区间监听最小值
     */
    private val mBeginAccountWatcher = object : TextWatcher {
        // Same leading-zero stripping as the upper-bound watcher, applied to the lower amount
        // field.
        override fun afterTextChanged(s: Editable) {
            val a = s.toString()
            if (s.toString().length > 1) {
                if (a.startsWith("0")) {
                    s.replace(0, 1, "")
                }
            }


        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            beginAccount = s.trim().toString()
        }
    }

    /**
     * 收入数据
     */
    private val mIncomeTransTypes = ArrayList<GetTransTypeInfo.In>()

    /**
     * 支出数据
     */
    private val mOutcomeTransTypes = ArrayList<GetTransTypeInfo.In>()


    /**
     * Inflater used by both tag adapters to create tag views; it is assigned in initView and
     * rebuildCards before any adapter is built.
     */
    private lateinit var mInflater: LayoutInflater


    /**
     * Single picker shared by the start and end date cards. selectType is set just before show and
     * tells the callback which end of the range to fill.
     */
    private lateinit var mTimePicker: TimePickerView

    /**
     * The start and end date providers are created once in initView and reused by every rebuild,
     * so the picker callback can change the shown text through setDescription without recreating
     * the cards.
     */
    private lateinit var selectStartDateCommonCardProvider: LogoCard

    private lateinit var selectEndDateCommonCardProvider: LogoCard
    /**
     * One click action attached to both date cards; it tells them apart by the tag set in
     * createStartDateCard and createEndDateCard.
     */
    private lateinit var mFilterViewAction: ViewAction
    /**
     * 收入带标签列表
     */
    private lateinit var mIncomeTypeList: ArrayList<String>
    /**
     * 收入标签选择适配器
     */
    private lateinit var mIncomeTagAdapter: TagAdapter<String>
    /**
     * 收入标签点击监听
     */
    private lateinit var mIncomeTagClickListener: TagFlowLayout.OnTagClickListener
    /**
     * 收入标签选中监听
     */
    private lateinit var mIncomeOnSelectListener: TagFlowLayout.OnSelectListener

    /**
     * 支出类型带标签列表
     */
    private lateinit var mOutcomeTransTypeList: ArrayList<String>
    /**
     * 支出标签适配器
     */
    private lateinit var mOutcomeTypeTagAdapter: TagAdapter<String>
    /**
     * 支出标签点击监听
     */
    private lateinit var mOutcomeTagClickListener: TagFlowLayout.OnTagClickListener
    /**
     * 支出标签选中监听
     */
    private lateinit var mOutcomeTypeOnSelectListener: TagFlowLayout.OnSelectListener

    /**
     * 卡片
     */
    private val mCards = mutableListOf<Card>()
    /**
     * 类型 1是开始时间 2是结束时间
     */
    private var selectType = 1


    /**
     * 筛选交易流水参数
     */
    private var filter: FilteringTradingList = FilteringTradingList(null, null, null, null, null, null, null, null, null)


    companion object {}


    /**
     * Types are requested before initView runs, but the cards that show them are added only once
     * the presenter reports back through showTransType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        initView()
    }

    /**
     * Sets up the header, time picker, reset and confirm buttons and date-card click action. It
     * then adds the first card set: trading time, start date, end date, amount range and remark,
     * with no type cards yet.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        // When arguments are present they must hold a FilteringTradingList under
        // "filtering_account_trading_list", or the cast fails; without arguments the empty default
        // filter is kept.
        val bundle = arguments
        bundle?.let {
            val res_filter: FilteringTradingList = it.getSerializable("filtering_account_trading_list") as FilteringTradingList
            filter = res_filter

        }
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_filtering_account)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        mInflater = LayoutInflater.from(context!!)


        //设置选择日期范围
        val startDate = Calendar.getInstance()
        // endDate is moved three months back and passed as the range start, so the picker allows
        // only moments from three months ago up to the time this view was built.
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.MONTH, -3)
        // The callback turns the picked date into two zero-padded strings. For example, month 3,
        // day 7 at 9:05 gives "yyyy/03/07 09:05" for display and "yyyy-03-07 09:05" for storage.
        mTimePicker = TimePickerBuilder(activity, OnTimeSelectListener { date, _, _ ->
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date

                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, hence the +1 before padding.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val month_s = if (month < 10) {
                    "0$month"
                } else("$month")
                //显示格式 2018/11/12 12:34 时间戳格式 2018-11-12 12:34:56
                val day_s = if (day < 10) {
                    "0$day"
                } else "$day"
                val hour_s = if (hour < 10) {
                    "0$hour"
                } else "$hour"
                val minute_s = if (minute < 10) {
                    "0$minute"
                } else "$minute"
                val display_time = "$year/$month_s/$day_s $hour_s:$minute_s"
                val timestamp_time = "$year-$month_s-$day_s $hour_s:$minute_s"
                // selectType 1 fills the start bound and 2 the end bound; any other value leaves
                // the filter unchanged.
                when (selectType) {
                    1 -> {
                        filter.displayStartTime = timestamp_time
                        // The start bound gets ":00" seconds and the end bound ":59", so a range
                        // ending at 18:30 covers everything within that minute.
                        // parseDateTimeToSeconds yields the string that confirm later compares
                        // with toLong.
                        filter.startTime = "$timestamp_time:00".parseDateTimeToSeconds()
                        selectStartDateCommonCardProvider.setDescription(display_time)
                        updateDisplayDates()
                        // The list adapter is told to redraw so the new description appears on the
                        // card.
                        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                    }
                    2 -> {
                        filter.displayEndTime = timestamp_time
                        filter.endTime = "$timestamp_time:59".parseDateTimeToSeconds()
                        selectEndDateCommonCardProvider.setDescription(display_time)
                        updateDisplayDates()
                        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setRangeDate(endDate, startDate)
                .build()
        selectStartDateCommonCardProvider = LogoCard(0, 1.0f, true)
        selectEndDateCommonCardProvider = LogoCard(0, 1.0f, true)


        // Reset discards every choice by replacing the filter and rebuilding the cards.
        view!!.findViewById<Button>(R.id.mResetBn).setOnClickListener {
            resetFilterData()
        }


        // Confirm checks four things in order: at least one income or outgoing type, end time not
        // before start time, upper amount not below lower amount, and upper amount not zero. The
        // first failure shows a toast and keeps the screen open.
        view!!.findViewById<Button>(R.id.mDetermineBn).setOnClickListener {
            val a = filter.selectIncomeTypeIndex
            // An empty selection string counts as no selection, because the select listeners write
            // "" when every tag is cleared.
            if (a.isNullOrEmpty()) {
                val b = filter.selectOutcomeTypeIndex
                if (b.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "请至少选择一种类型", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

            }

            // Checked only when both bounds are set; equal times pass.
            if (!filter.startTime.isNullOrEmpty() && !filter.endTime.isNullOrEmpty()) {
                if (filter.endTime!!.toLong() < filter.startTime!!.toLong()) {
                    Toast.makeText(requireActivity(), R.string.tv_date_hint, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // min holds the upper field and max the lower field, so this rejects an upper bound
            // below the lower one. Lower "100" with upper "50" fails because 50 < 100, while equal
            // values pass. BigInteger parses only whole numbers, so the text must be digits with
            // an optional sign.
            if (beginAccount.isNotEmpty() && endAccount.isNotEmpty()) {
                val min = BigInteger(endAccount)
                val max = BigInteger(beginAccount)
                if (min < max) {
                    Toast.makeText(requireActivity(), R.string.tv_money_hint, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // Amounts reach the filter only here, and an empty field sets that bound to null.
            if (beginAccount.isNotEmpty()) {
                filter.beginAccount = BigInteger(beginAccount)
            } else {
                filter.beginAccount = null
            }
            if (endAccount.isNotEmpty()) {
                // An upper bound equal to zero is rejected; a lower bound of zero is allowed.
                if (BigInteger(endAccount).compareTo(BigInteger("0")) == 0) {
                    Toast.makeText(requireActivity(), R.string.tv_max_value_not_zero, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                filter.endAccount = BigInteger(endAccount)
            } else {
                filter.endAccount = null
            }
            // Records a "filter" analytics event before returning.
            MobclickAgent.onEvent(context, "filter")
            val intent = Intent()
            // The filter goes back under the same key it is read from in initView, then the host
            // activity closes with RESULT_OK.
            intent.putExtra("filtering_account_trading_list", filter as Serializable)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
        // Opens the shared picker for whichever date card was tapped. It is preset to that bound's
        // stored time, or to now when none is stored.
        mFilterViewAction = ViewAction(BaseApplication.context!!)
                .setListener(OnActionClickListener { view, card ->
                    when {
                        card?.tag == "card_select_start_date" -> {
                            selectType = 1
                            if (filter.displayStartTime.isNullOrEmpty()) {
                                Calendar.getInstance().run {
                                    mTimePicker.setDate(this)
                                    mTimePicker.show()
                                }
                            } else {
                                // displayStartTime is parsed back into numbers to preset the
                                // picker. The dash form "yyyy-MM-dd HH:mm" is what the picker
                                // callback stores, and the slash branch accepts "yyyy/MM/dd
                                // HH:mm". Either way a space-separated time part must exist, or
                                // the [1] index throws.
                                val time = filter.displayStartTime!!
                                var year = "0"
                                var month = "0"
                                var day = "0"
                                var hour = "0"
                                var minute = "0"
                                if (time.contains("-")) {
                                    year = time.split("-")[0]
                                    month = time.split("-")[1]
                                    // A single leading zero is removed, so month "03" becomes "3";
                                    // hour and minute keep theirs, which toInt accepts anyway.
                                    if (month[0].toString().contains("0")) {
                                        month = month.substring(1)
                                    }
                                    day = time.split("-")[2].split(" ")[0]
                                    if (day[0].toString().contains("0")) {
                                        day = day.substring(1)
                                    }
                                    val times = time.split("-")[2].split(" ")[1]
                                    // Without a colon, the hour and minute stay at their "0"
                                    // defaults.
                                    if (times.contains(":")) {
                                        hour = times.split(":")[0]
                                        minute = times.split(":")[1]
                                    }
                                } else {
                                    year = time.split("/")[0]
                                    month = time.split("/")[1]
                                    if (month[0].toString().contains("0")) {
                                        month = month.substring(1)
                                    }
                                    day = time.split("/")[2].split(" ")[0]
                                    if (day[0].toString().contains("0")) {
                                        day = day.substring(1)
                                    }
                                    val times = time.split("/")[2].split(" ")[1]
                                    if (times.contains(":")) {
                                        hour = times.split(":")[0]
                                        minute = times.split(":")[1]
                                    }
                                }

                                Calendar.getInstance().run {
                                    // month − 1 because Calendar months count from 0. Seconds keep
                                    // the current time's value, since this set call does not touch
                                    // them.
                                    this.set(year.toInt(), month.toInt() - 1, day.toInt(), hour.toInt(), minute.toInt())
                                    mTimePicker.setDate(this)
                                    mTimePicker.show()
                                }


                            }
                        }
                        // Mirrors the start branch for the end bound, using displayEndTime and
                        // selectType 2.
                        card?.tag == "card_select_end_date" -> {
                            selectType = 2
                            if (filter.displayEndTime.isNullOrEmpty()) {
                                Calendar.getInstance().run {
                                    mTimePicker.setDate(this)
                                    mTimePicker.show()
                                }
                            } else {
                                val time = filter.displayEndTime!!
                                var year = "0"
                                var month = "0"
                                var day = "0"
                                var hour = "0"
                                var minute = "0"
                                if (time.contains("-")) {
                                    year = time.split("-")[0]
                                    month = time.split("-")[1]
                                    if (month[0].toString().contains("0")) {
                                        month = month.substring(1)
                                    }
                                    day = time.split("-")[2].split(" ")[0]
                                    if (day[0].toString().contains("0")) {
                                        day = day.substring(1)
                                    }
                                    val times = time.split("-")[2].split(" ")[1]
                                    if (times.contains(":")) {
                                        hour = times.split(":")[0]
                                        minute = times.split(":")[1]
                                    }
                                } else {
                                    year = time.split("/")[0]
                                    month = time.split("/")[1]
                                    if (month[0].toString().contains("0")) {
                                        month = month.substring(1)
                                    }
                                    day = time.split("/")[2].split(" ")[0]
                                    if (day[0].toString().contains("0")) {
                                        day = day.substring(1)
                                    }
                                    val times = time.split("/")[2].split(" ")[1]
                                    if (times.contains(":")) {
                                        hour = times.split(":")[0]
                                        minute = times.split(":")[1]
                                    }
                                }

                                Calendar.getInstance().run {
                                    this.set(year.toInt(), month.toInt() - 1, day.toInt(), hour.toInt(), minute.toInt())
                                    mTimePicker.setDate(this)
                                    mTimePicker.show()
                                }

                            }
                        }
                        else -> {
                        }
                    }
                })


        // Initial cards shown before types load; rebuildCards later clears and replaces them all.
        mCards.add(createTradeTimeCard())
        mCards.add(createStartDateCard())
        mCards.add(createEndDateCard())
        mCards.add(createMoneyCard())
        mCards.add(createRemarkCard())
        addCards(mCards)


    }

    /**
     * Builds the component, passes this fragment to it through showFilteringTradingList, then
     * binds the presenter's view so showTransType calls land here.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()

                .showFilteringTradingList(this)
        presenter.view = this


    }

    /**
     * Called after types load. It clears the current cards, creates tag select listeners that
     * write selections into the filter, builds both tag adapters and adds the full card set.
     */
    private fun rebuildCards() {
        mCards.clear()
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        mInflater = LayoutInflater.from(context!!)
        // Both tag click listeners return true for every tap.
        mOutcomeTagClickListener = OutcomeTagClickAll
        mIncomeTagClickListener = IncomeTagClickAll
        //标签选中监听

        mOutcomeTypeOnSelectListener = TagFlowLayout.OnSelectListener { wannable ->
            var temp_wannable = ""
            // Selected positions are joined with a trailing comma, so positions 0 and 2 give
            // "0,2," in the set's iteration order. An empty selection gives "", which confirm
            // treats as nothing chosen.
            for (it in wannable) {
                temp_wannable += "${it},"
            }

            filter.selectOutcomeTypeIndex = temp_wannable
        }
        // Same encoding for income tags, stored in selectIncomeTypeIndex.
        mIncomeOnSelectListener = TagFlowLayout.OnSelectListener { wannable ->
            var temp_wannable = ""
            for (it in wannable) {
                temp_wannable += "${it},"
            }

            filter.selectIncomeTypeIndex = temp_wannable
        }
        //构建支出区域适配器
        buildOutcomeTagAdapter()
        //构建收入区域适配器
        buildIncomeTagAdapter()


        mCards.add(createTradeTimeCard())
        mCards.add(createStartDateCard())
        mCards.add(createEndDateCard())
        mCards.add(createMoneyCard())
        // The income and outgoing cards are skipped when their type list is empty.
        if (mIncomeTransTypes.size > 0) {
            mCards.add(createIncomeCard(mIncomeTagAdapter))
        }
        if (mOutcomeTransTypes.size > 0) {
            mCards.add(createOutcomeCard(mOutcomeTypeTagAdapter))
        }
        mCards.add(createRemarkCard())
        addCards(mCards)
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
    }


    /**
     * The presenter reports its result back through showTransType.
     */
    private fun loadData() {
        presenter.loadTransType()

    }


    /**
     * 更新显示的日期
     */
    private fun updateDisplayDates() {
        val endTime = filter.endTime
        val startTime = filter.startTime
        // Nothing below runs unless both the start and end times are set.
        if (endTime.isNullOrEmpty() || startTime.isNullOrEmpty()) return
        filter.endTime.daysBetween(filter.startTime)
        filter.displayEndTime
        filter.displayStartTime

        Calendar.getInstance().run {
            val year_t = this.get(Calendar.YEAR).toString()
            val mount_t = if (get(Calendar.MONTH) + 1 < 10) {
                "0${get(Calendar.MONTH) + 1}"
            } else {
                "${get(Calendar.MONTH) + 1}"
            }
            val day_t = if (get(Calendar.DAY_OF_MONTH) < 10) {
                "0${get(Calendar.DAY_OF_MONTH)}"
            } else {
                "${get(Calendar.DAY_OF_MONTH)}"
            }

        }

        Calendar.getInstance().run {
            add(Calendar.DATE, -2)
            val year_t = get(Calendar.YEAR).toString()
            val mount_t = if (get(Calendar.MONTH) + 1 < 10) {
                "0${get(Calendar.MONTH) + 1}"
            } else {
                "${get(Calendar.MONTH) + 1}"
            }
            val day_t = if (get(Calendar.DAY_OF_MONTH) < 10) {
                "0${get(Calendar.DAY_OF_MONTH)}"
            } else {
                "${get(Calendar.DAY_OF_MONTH)}"
            }

        }

        Calendar.getInstance().run {
            add(Calendar.DATE, -6)
            val year_t = get(Calendar.YEAR).toString()
            val mount_t = if (get(Calendar.MONTH) + 1 < 10) {
                "0${get(Calendar.MONTH) + 1}"
            } else {
                "${get(Calendar.MONTH) + 1}"
            }
            val day_t = if (get(Calendar.DAY_OF_MONTH) < 10) {
                "0${get(Calendar.DAY_OF_MONTH)}"
            } else {
                "${get(Calendar.DAY_OF_MONTH)}"
            }

        }


    }

    /**
     * Builds the outgoing tag list from type names, skipping null or empty names. Tag positions
     * line up with mOutcomeTransTypes only while every type has a name.
     */
    private fun buildOutcomeTagAdapter() {
        mOutcomeTransTypeList = ArrayList()
        mOutcomeTransTypes.forEach {
            val transTypeName = it.transTypeName
            if (!transTypeName.isNullOrEmpty()) {
                mOutcomeTransTypeList.add(transTypeName!!)
            }
        }
        //构建tag 适配器
        mOutcomeTypeTagAdapter = object : TagAdapter<String>(mOutcomeTransTypeList) {
            @SuppressLint("SetTextI18n")
            override fun getView(parent: FlowLayout?, position: Int, item: String?): View {
                // attachToRoot is false, which leaves adding the view to the flow layout.
                val rootView = mInflater.inflate(R.layout.adapter_trans_type_filter_item,
                        parent,
                        false)
                item?.let {

                    val typeTv = rootView.findViewById<TextView>(R.id.mPayMethodTv)
                    typeTv.text = it
                }
                return rootView
            }

            // Selected tags get the checked background and #CD8D28 text; unSelected restores the
            // gray border and #555555.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                val typeTv = view?.findViewById<TextView>(R.id.mPayMethodTv)
                typeTv?.setTextColor(Color.parseColor("#CD8D28"))

            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                val typeTv = view?.findViewById<TextView>(R.id.mPayMethodTv)
                typeTv?.setTextColor(Color.parseColor("#555555"))

            }

        }
    }

    /**
     * Income counterpart of buildOutcomeTagAdapter, with the same name filtering and the same
     * selected and unselected styling.
     */
    private fun buildIncomeTagAdapter() {
        mIncomeTypeList = ArrayList()
        mIncomeTransTypes.forEach {
            val transTypeName = it.transTypeName
            if (!transTypeName.isNullOrEmpty()) {
                mIncomeTypeList.add(transTypeName!!)
            }
        }
        //构建tag 适配器
        mIncomeTagAdapter = object : TagAdapter<String>(mIncomeTypeList) {
            @SuppressLint("SetTextI18n")
            override fun getView(parent: FlowLayout?, position: Int, item: String?): View {
                val rootView = mInflater.inflate(R.layout.adapter_trans_type_filter_item,
                        parent,
                        false)
                item?.let {

                    val typeTv = rootView.findViewById<TextView>(R.id.mPayMethodTv)
                    typeTv.text = it
                }
                return rootView
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                val typeTv = view?.findViewById<TextView>(R.id.mPayMethodTv)
                typeTv?.setTextColor(Color.parseColor("#CD8D28"))

            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                val typeTv = view?.findViewById<TextView>(R.id.mPayMethodTv)
                typeTv?.setTextColor(Color.parseColor("#555555"))

            }

        }
    }

    /**
     * 重置筛选数据
     */
    private fun resetFilterData() {
        // Replaces filter with a new empty instance. refreshCards must follow, because every card
        // provider was handed the old object.
        if (PreferenceStore.getInt("loginType") == 3) {
            filter = FilteringTradingList(null, null, null, null, null, null, null, null, null)

        } else {
            filter = FilteringTradingList(null, null, null, null, null, null, null, null, null)
        }


        refreshCards()
    }

    /**
     * 刷新卡片布局
     */
    private fun refreshCards() {
        //构建支出区域适配器
        buildOutcomeTagAdapter()
        //构建收入区域适配器
        buildIncomeTagAdapter()

        // Rebuilds both adapters and the full card set around the current filter, reusing the
        // select listeners from rebuildCards. Those listeners are always set when a type card is
        // added, because the type lists fill only in showTransType, which calls rebuildCards.
        mCards.clear()
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()


        mCards.add(createTradeTimeCard())
        mCards.add(createStartDateCard())
        mCards.add(createEndDateCard())
        mCards.add(createMoneyCard())
        if (mIncomeTransTypes.size > 0) {
            mCards.add(createIncomeCard(mIncomeTagAdapter))
        }
        if (mOutcomeTransTypes.size > 0) {
            mCards.add(createOutcomeCard(mOutcomeTypeTagAdapter))
        }
        mCards.add(createRemarkCard())
        addCards(mCards)
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()

    }


    /**
     * 选择收入卡片
     */
    private fun createIncomeCard(adapter: TagAdapter<String>): Card {
        // The provider receives the adapter, the income type list and the filter; tag selections
        // reach filter.selectIncomeTypeIndex through mIncomeOnSelectListener.
        return Card.Builder(context!!)
                .withProvider(IncomeCardProvider(10.0f, -1, adapter,
                        mIncomeTransTypes, filter))
                .setLayout(R.layout.card_account_pay_flowlayout)
                .setTitle("收入")
                .setTitleColor(R.color.text_light_dark)
                .setOnSelectListener(mIncomeOnSelectListener)
                .endConfig()
                .build()
    }


    /**
     * 选择支出卡片
     */
    private fun createOutcomeCard(adapter: TagAdapter<String>): Card {

        // Outgoing counterpart using TagListCard and its own layout; selections go to
        // filter.selectOutcomeTypeIndex.
        return Card.Builder(context!!)
                .withProvider(TagListCard(0.0f, -1, adapter,
                        mOutcomeTransTypes, filter))
                .setLayout(R.layout.card_account_pay_flowlayout_trading_list)
                .setTitle("支出")
                .setTitleColor(R.color.text_light_dark)
                .setOnSelectListener(mOutcomeTypeOnSelectListener)
                .endConfig()
                .build()
    }


    /**
     * 交易时间
     */
    private fun createTradeTimeCard(): Card {


        // Header card for the trading-time section; it is given no filter.
        return Card.Builder(context!!)
                .withProvider(TimeRangeCardProvider<String>())
                .setLayout(R.layout.card_account_date_flowlayout_for_trade_list)
                .setTitle(R.string.tv_select_trading_time)
                .setTitleColor(R.color.text_light_dark)
                .endConfig()
                .build()
    }

    /**
     * 选择开始时间
     */
    private fun createStartDateCard(): Card {

        // The stored time uses dashes, but the card shows the slash form, matching what the picker
        // callback writes through setDescription. The tag is what mFilterViewAction matches on.
        val displayStartTime = if (!filter.displayStartTime.isNullOrEmpty()) {
            filter.displayStartTime!!.replace("-", "/")
        } else filter.displayStartTime
        return Card.Builder(BaseApplication.context!!)
                .setTag("card_select_start_date")
                .withProvider(selectStartDateCommonCardProvider)
                .setTitle(getString(R.string.tv_select_start_date))
                .setTitleColor(R.color.text_normal)
                .setDescription(displayStartTime)
                .setDescriptionColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
    }

    /**
     * 选择结束时间
     */
    private fun createEndDateCard(): Card {

        // End-date counterpart of createStartDateCard, tagged "card_select_end_date".
        val displayEndTime = if (!filter.displayEndTime.isNullOrEmpty()) {
            filter.displayEndTime!!.replace("-", "/")
        } else filter.displayEndTime
        return Card.Builder(BaseApplication.context!!)
                .setTag("card_select_end_date")
                .withProvider(selectEndDateCommonCardProvider)
                .setTitle(getString(R.string.tv_select_end_date))
                .setTitleColor(R.color.text_normal)
                .setDescription(displayEndTime)
                .setDescriptionColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
    }

    /**
     * 金额区间卡片
     */
    private fun createMoneyCard(): Card {

        // The provider gets both amount watchers, which feed beginAccount and endAccount, along
        // with the filter.
        return Card.Builder(context!!)
                .withProvider(AmountRangeCard(mBeginAccountWatcher, mEndAccountWatcher, filter))
                .setLayout(R.layout.card_account_money_section)
                .endConfig()
                .build()
    }

    /**
     * 备注信息卡片
     */
    private fun createRemarkCard(): Card {

        // The remark card is handed the filter object directly.
        return Card.Builder(context!!)
                .withProvider(RemarkCard2(filter))
                .setLayout(R.layout.card_account_remark_section)
                .endConfig()
                .build()
    }

    /**
     * result.first is a status code where "000" means success, second is an error message and
     * third is the type data. Both lists are cleared first, so repeated answers do not duplicate
     * types.
     */
    override fun showTransType(result: Triple<String, String, GetTransTypeInfo>) {
        mIncomeTransTypes.clear()
        mOutcomeTransTypes.clear()
        if (result.first == "000") {
            //成功
            val dataInTransType = result.third?.inTransType
            // A missing in or out list leaves the matching list empty, which later hides its card.
            dataInTransType?.forEach {
                mIncomeTransTypes.add(it)
            }
            val dataOutTransType = result.third?.outTransType
            dataOutTransType?.forEach {
                mOutcomeTransTypes.add(it)
            }
            rebuildCards()
        } else {
            //失败
            val b = result.second
            // A null or empty message falls back to a generic text.
            if (b.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), "数据异常", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireActivity(), b, Toast.LENGTH_SHORT).show()
            }
            // The host activity is finished 500 ms later; activity?. makes this do nothing if the
            // fragment is no longer attached.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    activity?.finish()
                }
            }, 500)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
