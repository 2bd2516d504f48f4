/*
 * Lets the user pick a start and an end day for filtering a compensation list and hands the chosen
 * range back to the calling activity as its result. setupViews loads the incoming
 * FilteringCompensationList, builds one shared date picker and the three cards, and wires the
 * reset and confirm buttons. Clicking a date card sets pickerType and opens the picker at the
 * stored day. The picker callback then writes into filteringList the field that pickerType selects
 * and refreshes that card's subtitle. Reset replaces filteringList with an empty one and rebuilds
 * every card from it.
 */
package com.pelvatix.accout.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.AccoutListPresenter
import com.pelvatix.accout.contract.NoopView
import com.pelvatix.accout.ui.card.TimeRangeCardProvider
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.provider.common.data.FilteringCompensationList
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import com.umeng.analytics.MobclickAgent
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Uses the presenter only to complete injection; all of the filtering state lives in this fragment
 * and goes back through the activity result.
 */
class FilteringCompensationListFragment : BaseAccoutWithBtnMaterialListViewMvpFragment<AccoutListPresenter>(),
    NoopView {
    private lateinit var inflater: LayoutInflater
    /**
     * Only one picker serves both date cards, so which field a pick updates depends on pickerType
     * at the moment the user confirms.
     */
    private lateinit var timePicker: TimePickerView
    /**
     * Kept as a field so the picker callback can change the subtitle of the card already on
     * screen, and so that each card rebuild reuses the same provider.
     */
    private lateinit var selectStartDateProvider: LogoCard
    private lateinit var selectEndDateProvider: LogoCard
    /**
     * Mirrors the adapter's contents; refreshCards clears both and refills them in the same order.
     */
    private val cards = mutableListOf<Card>()
    /**
     * The card click listener sets this just before the picker opens. Any value other than 1 or 2
     * makes the picker callback ignore the selection.
     */
    private var pickerType: Int = 1 //1:选择开始日期，2：结束日期
    private lateinit var filterViewAction: ViewAction
    /**
     * Holds each bound in two forms: a dashed display string and a 14-digit timestamp string.
     * Arguments or resetFilter replace the whole object.
     */
    private var filteringList: FilteringCompensationList = FilteringCompensationList(null, null, null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews looks everything up through view, so it must run after the base class has
        // created the view.
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Without arguments the empty default stays. With arguments, the cast is non-nullable, so
        // the key has to hold a FilteringCompensationList.
        arguments?.let {
            filteringList = it.getSerializable("filtering_account_trading_list") as FilteringCompensationList
        }
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_filtering_account)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().visibility = View.VISIBLE

        inflater = LayoutInflater.from(context!!)

        //时间选择器
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are 0-based, so 11 here is the twelfth month. This sets the earliest day
        // the picker allows.
        startDate.set(2022, 11, 1)//设置最小时间
        // Builds three strings from the chosen day: a slashed form for the subtitle, a dashed form
        // stored for reopening the picker, and a compact timestamp used for filtering and for the
        // range check.
        timePicker = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?, position: Int) {
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val mon = calendar.get(Calendar.MONTH) // 0-11
                    val year = calendar.get(Calendar.YEAR)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val yearStr = "$year"
                    val month = mon + 1
                    var monthStr = "$month"
                    var dayStr = "$day"
                    // Zero-padding keeps the timestamp at a fixed 14 digits, so comparing the
                    // strings as numbers matches day order. For example, month 3 and day 5 become
                    // 03 and 05.
                    if (month < 10) {
                        monthStr = "0$month"
                    }
                    if (day < 10) {
                        dayStr = "0$day"
                    }
                    val displayDate = "$yearStr/$monthStr/$dayStr"
                    val date = "$yearStr-$monthStr-$dayStr"
                    when (pickerType) {
                        1 -> {
                            filteringList.displayStartTime = date
                            // A start bound covers the day from 000000, and an end bound in the
                            // other branch runs to 235959. Picking the same day for both therefore
                            // still gives start below end.
                            filteringList.startTime = "$yearStr$monthStr${dayStr}000000"
                            selectStartDateProvider.setSubtitle(displayDate)
                            // setSubtitle only changes the provider, so the adapter has to be told
                            // to redraw the card.
                            view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                        }
                        2 -> {
                            filteringList.displayEndTime = date
                            filteringList.endTime = "$yearStr$monthStr${dayStr}235959"
                            selectEndDateProvider.setSubtitle(displayDate)
                            view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setRangeDate(startDate, selectedDate)// 起始终止年月日设定
            .build()
        // Created once here. The create*Card methods attach these same instances on every rebuild,
        // which keeps the callback's references valid after a reset.
        selectStartDateProvider = LogoCard(0, 1.0f, true)
        selectEndDateProvider = LogoCard(0, 1.0f, true)

        view!!.findViewById<Button>(R.id.mResetBn).setOnClickListener {
            resetFilter()
        }
        // Validates the range, records an analytics event, and returns the filter to the previous
        // screen.
        view!!.findViewById<Button>(R.id.mDetermineBn).setOnClickListener {
//            判断起始时间不能大于结束时间
            if (!filteringList.startTime.isNullOrEmpty() && !filteringList.endTime.isNullOrEmpty()){
                // Example: start 20240310000000 and end 20240305235959 give end < start, so a
                // toast is shown and the screen stays open.
                if (filteringList.endTime!!.toLong()<filteringList.startTime!!.toLong()){
                    Toast.makeText(
                        requireActivity(),
                        R.string.tv_date_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }
            MobclickAgent.onEvent(context, "filter")
            val i = Intent()
            // The result uses the same key the filter was read from in the arguments.
            i.putExtra("filtering_account_trading_list", filteringList as Serializable)
            // Sets RESULT_OK before finishing, so the caller receives the filter in its result
            // callback.
            activity!!.setResult(Activity.RESULT_OK, i)
            activity!!.finish()
        }
        //卡片事件监听
        filterViewAction = ViewAction(BaseApplication.context!!)
            .setListener(object : OnActionListener {
                override fun onActionClicked(view: View, card: Card?) {
                    when {
                        card?.tag == "card_select_start_date" -> {
                            pickerType = 1
                            filteringList?.let {
                                // With no stored start day, the picker opens on today. Otherwise
                                // it opens on the stored day.
                                if (it.displayStartTime.isNullOrEmpty()) {
                                    val calendar = Calendar.getInstance()
                                    timePicker.setDate(calendar)
                                    timePicker.show()
                                } else {
                                    var year: String
                                    var month: String
                                    var day: String
                                    val startTimeString = it.displayStartTime
                                    // Accepts either dash or slash separators. Any text after a
                                    // space in the day part is dropped, and a leading zero is
                                    // removed from month and day, so 03 becomes 3.
                                    if (startTimeString!!.contains("-")) {
                                        year = startTimeString!!.split("-")[0]
                                        month = startTimeString!!.split("-")[1]
                                        if (month[0].toString().contains("0")) {
                                            month = month.substring(1)
                                        }
                                        day = startTimeString!!.split("-")[2].split(" ")[0]
                                        if (day[0].toString().contains("0")) {
                                            day = day.substring(1)
                                        }
                                    } else {
                                        year = startTimeString!!.split("/")[0]
                                        month = startTimeString!!.split("/")[1]
                                        if (month[0].toString().contains("0")) {
                                            month = month.substring(1)
                                        }
                                        day = startTimeString!!.split("/")[2].split(" ")[0]
                                        if (day[0].toString().contains("0")) {
                                            day = day.substring(1)
                                        }
                                    }
                                    val calendar = Calendar.getInstance()
                                    // The month is shifted back to 0-based for Calendar. A stored
                                    // month of 03 is passed as 2.
                                    calendar.set(
                                        year.toInt(),
                                        month.toInt() - 1,
                                        day.toInt(),
                                        0,
                                        0
                                    )
                                    timePicker.setDate(calendar)
                                    timePicker.show()
                                }
                            }
                        }
                        // Mirrors the start branch but reads displayEndTime (held in
                        // startTimeString) and sets the time to 23:59.
                        card?.tag?.equals("card_select_end_date") == true -> {
                            pickerType = 2
                            filteringList?.let {
                                if (it.displayEndTime.isNullOrEmpty()) {
                                    val calendar = Calendar.getInstance()
                                    timePicker.setDate(calendar)
                                    timePicker.show()
                                } else {
                                    var year: String
                                    var month: String
                                    var day: String
                                    val startTimeString = it.displayEndTime
                                    if (startTimeString!!.contains("-")) {
                                        year = startTimeString!!.split("-")[0]
                                        month = startTimeString!!.split("-")[1]
                                        if (month[0].toString().contains("0")) {
                                            month = month.substring(1)
                                        }
                                        day = startTimeString!!.split("-")[2].split(" ")[0]
                                        if (day[0].toString().contains("0")) {
                                            day = day.substring(1)
                                        }
                                    } else {
                                        year = startTimeString!!.split("/")[0]
                                        month = startTimeString!!.split("/")[1]
                                        if (month[0].toString().contains("0")) {
                                            month = month.substring(1)
                                        }
                                        day = startTimeString!!.split("/")[2].split(" ")[0]
                                        if (day[0].toString().contains("0")) {
                                            day = day.substring(1)
                                        }
                                    }
                                    val calendar = Calendar.getInstance()
                                    calendar.set(
                                        year.toInt(),
                                        month.toInt() - 1,
                                        day.toInt(),
                                        23,
                                        59
                                    )
                                    timePicker.setDate(calendar)
                                    timePicker.show()
                                }
                            }
                        }
                    }
                }
            })
        // Card order is trade time, then start date, then end date; refreshCards repeats the same
        // order.
        cards.add(createTradeTimeCard())
        cards.add(createStartDateCard())
        cards.add(createEndDateCard())
        addCards(cards)
    }

    override fun initInjector() {
        // Builds the component from the activity component with a new AccoutModule and passes this
        // fragment to showFilteringCompensationList. Only after that is this fragment given to the
        // presenter as its view.
        AccoutComponentImpl
            .builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()
            .showFilteringCompensationList(this)
        presenter.setView(this)
    }

    private fun resetFilter() {
        val loginType = PreferenceStore.getInt("loginType")
        // Both loginType branches build the same empty filter, so a reset always clears both
        // bounds whatever the login type.
        filteringList = if (loginType == 3) {
            FilteringCompensationList(null, null, null, null)
        } else {
            FilteringCompensationList(null, null, null, null)
        }
        refreshCards()
    }

    /**
     * Clearing the adapter before re-adding keeps it from holding the old cards twice. The rebuilt
     * date cards take their subtitles from the current filteringList, which is empty after a
     * reset.
     */
    private fun refreshCards() {
        cards.clear()
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        cards.add(createTradeTimeCard())
        cards.add(createStartDateCard())
        cards.add(createEndDateCard())
        addCards(cards)
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
    }

    //创建交易时间card
    private fun createTradeTimeCard(): Card {
        // This card has no tag or action, so clicking it never reaches the date picker listener.
        return Card.Builder(context!!)
            .withProvider(TimeRangeCardProvider<String>())
            .setLayout(R.layout.card_account_date_flowlayout_for_trade_list)
            .setTitle(R.string.tv_select_trading_time)
            .setTitleColor(R.color.text_light_dark)
            .endConfig()
            .build()
    }

    /**
     * The subtitle shows the stored dashed day with slashes, for example 2024-03-05 as 2024/03/05.
     * A null or empty value is passed through as is.
     */
    private fun createStartDateCard(): Card {
        val startDate = filteringList.displayStartTime
        return Card.Builder(BaseApplication.context!!)
            .setTag("card_select_start_date")
            .withProvider(selectStartDateProvider)
            .setTitle(getString(R.string.tv_select_start_date))
            .setTitleColor(R.color.text_normal)
            .setSubtitle(if (startDate.isNullOrEmpty()) startDate else startDate!!.replace("-", "/"))
            .setSubtitleColor(R.color.text_normal)
            .setLayout(R.layout.card_common_filtering_account)
            .addAction(R.id.mItemLl, filterViewAction)
            .endConfig()
            .build()
    }

    /**
     * Same as createStartDateCard but for the end bound; its tag selects the pickerType 2 branch
     * of the listener.
     */
    private fun createEndDateCard(): Card {
        val endDate = filteringList.displayEndTime
        return Card.Builder(BaseApplication.context!!)
            .setTag("card_select_end_date")
            .withProvider(selectEndDateProvider)
            .setTitle(getString(R.string.tv_select_end_date))
            .setTitleColor(R.color.text_normal)
            .setSubtitle(if (endDate.isNullOrEmpty()) endDate else endDate!!.replace("-", "/"))
            .setSubtitleColor(R.color.text_normal)
            .setLayout(R.layout.card_common_filtering_account)
            .addAction(R.id.mItemLl, filterViewAction)
            .endConfig()
            .build()
    }

    companion object {
    }
}
