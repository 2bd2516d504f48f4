/*
 * Shows a filter screen for appreciation records, where the user picks a start day, an end day, a
 * store, payment statuses and transaction types, then hands the choices back to the calling
 * activity. All choices live in one mutable FilteringAppreciation held in filterData, which the
 * date picker callback, the tag select listeners and the card builders all read or write. initView
 * must run first: it loads any filterData passed in arguments, creates the picker, listeners, card
 * providers and tag adapters, and only then builds six cards in a fixed order. Reset and
 * updateFilterData replace filterData and rebuild every card through reloadCards.
 */
package com.pelvatix.appreciation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.ContractDetailPresenter
import com.pelvatix.appreciation.presenter.view.ContractListView
import com.pelvatix.appreciation.ui.card.SegmentingLineCard
import com.pelvatix.appreciation.ui.card.StatusFilterCard
import com.pelvatix.appreciation.ui.card.TransTypeFilterCard
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.kotlin.base.widgets.HeaderBar
import com.umeng.analytics.MobclickAgent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Acts as the ContractListView for the injected ContractDetailPresenter, while the list of cards
 * comes from the base class through addCards.
 */
class FilteringAppreciationFragment : BaseAppreciationWithBtnMaterialListViewMvpFragment<ContractDetailPresenter>(), ContractListView {

    /**
     * Assigned in initView before either tag adapter is built, because each adapter's getView
     * inflates its tag layouts through it.
     */
    private lateinit var mInflater: LayoutInflater
    /**
     * Status tag values 1 to 4; the select listener stores zero-based positions, so value 1 is
     * position 0.
     */
    private lateinit var mStautsList: List<Int>
    private lateinit var mStautsTagAdapter: TagAdapter<Int>
    private lateinit var mStautsOnTagClickListener: TagFlowLayout.OnTagClickListener
    private lateinit var mStautsSelectListener: TagFlowLayout.OnSelectListener
    /**
     * Transaction type tag values 1 to 10, stored by the select listener as positions 0 to 9.
     */
    private lateinit var mTransTypeList: List<Int>
    private lateinit var mTransTypeTagAdapter: TagAdapter<Int>
    private lateinit var mTransTypeOnTagClickListener: TagFlowLayout.OnTagClickListener
    private lateinit var mTransTypeOnSelectListener: TagFlowLayout.OnSelectListener
    private lateinit var mTimePicker: TimePickerView
    /**
     * The date and store card providers are created once and reused by every rebuild, so the
     * picker callback can update a subtitle on the same instance the list is showing.
     */
    private lateinit var selectStartDateCommonCardProvider: LogoCard
    private lateinit var selectEndDateCommonCardProvider: LogoCard
    private lateinit var chooseStoreCommonCardProvider: LogoCard
    private lateinit var mFilterViewAction: ViewAction
    /**
     * Holds the cards of the current build; reloadCards clears it before adding a fresh set.
     */
    private val cards: MutableList<Card> = mutableListOf()
    // 1 = picking the start date, 2 = picking the end date
    private var selectingDateType: Int = 1

    /**
     * Starts with all eight fields null. An empty filter fails the confirm checks until both
     * dates, a status and a type are chosen.
     */
    private var filterData = FilteringAppreciation(null, null, null, null, null, null, null, null)

    /**
     * initView reads view!! many times, so it can only run here, once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Injection must finish before setView, since presenter is only assigned by inject.
     */
    override fun initInjector() {
        AppreciationComponent
                .builder()
                .activityComponent(activityComponent)
                .appreciationServiceModule(AppreciationServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Replaces the whole filter object, not single fields, and redraws every card from it.
     */
    fun updateFilterData(filteringAccount: FilteringAppreciation) {
        filterData = filteringAccount
        reloadCards()
    }

    private fun initView(){
        // When arguments exist, they must hold a FilteringAppreciation under filterData, because
        // the result is cast to a non-null type.
        arguments?.apply {
            val data = getSerializable("filterData")
            filterData = data as FilteringAppreciation
        }
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_filtering_appreciation)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        mInflater = LayoutInflater.from(context!!)
        // The picker range runs from three months before now, passed as the first bound, to one
        // day before now, so today and later days can't be picked.
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.DAY_OF_MONTH, -1)
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.MONTH, -3)
        // The six flags turn on only the first three fields, and the callback reads only year,
        // month and day from the chosen date.
        mTimePicker = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?, type: Int) {
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    var month: Int = calendar.get(Calendar.MONTH)
                    val year: Int = calendar.get(Calendar.YEAR)
                    var day: Int = calendar.get(Calendar.DATE)
                    // Calendar.MONTH is zero-based, so one is added before formatting.
                    month += 1
                    val monthStr = if (month < 10) "0$month" else "$month"
                    val dayStr = if (day < 10) "0$day" else "$day"
                    // The same day is kept in three forms. For month 5 and day 7 the results are
                    // Y/05/07 with a trailing space for the subtitle, Y-05-07 for display, and
                    // Y0507 for comparing dates.
                    val selectDate = "$year/$monthStr/$dayStr "
                    val addDateStr = "$year-$monthStr-$dayStr"
                    val selectingDateStr = "$year$monthStr$dayStr"
                    // Set by the card that opened the picker, so one picker serves both date
                    // cards.
                    when (selectingDateType) {
                        1 -> {
                            filterData.displayStartTime = addDateStr
                            filterData.startDate = selectingDateStr
                            selectStartDateCommonCardProvider.setSubtitle(selectDate)
                            // The subtitle is set on the shared provider, so the adapter must be
                            // told to redraw or the old text stays on screen.
                            view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                        }
                        2 -> {
                            filterData.displayEndTime = addDateStr
                            filterData.endDate = selectingDateStr
                            selectEndDateCommonCardProvider.setSubtitle(selectDate)
                            view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).setRangeDate(endDate, startDate).build()

        // every tag accepts clicks
        mStautsOnTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }
        mTransTypeOnTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }
        // Turns the selected positions into a comma-ended string, for example positions 0 and 2
        // become "0,2,". An empty selection stores an empty string.
        mStautsSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: Set<Int>?) {
                var str = ""
                for (index in selectPosSet!!) {
                    str += "$index,"
                }
                filterData.selectStatusIndex = str
            }
        }
        mTransTypeOnSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: Set<Int>?) {
                var str = ""
                for (index in selectPosSet!!) {
                    str += "$index,"
                }
                filterData.selectTransTypeIndex = str
            }
        }
        // The provider arguments differ only in the float value.
        selectStartDateCommonCardProvider = LogoCard(0, 0f, true)
        selectEndDateCommonCardProvider = LogoCard(0, 1f, true)
        chooseStoreCommonCardProvider = LogoCard(0, 10f, true)

        // Reset clears every choice and rebuilds the cards, without closing the screen.
        view!!.findViewById<Button>(R.id.mResetBn).setOnClickListener {  resetFilter() }
        // Checks run in a fixed order and the first failure shows a toast and stops: start day,
        // end day, date order, status, then type.
        view!!.findViewById<Button>(R.id.mDetermineBn).setOnClickListener {
            if (filterData.startDate.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), R.string.tv_select_at_least_start_data, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (filterData.endDate.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), R.string.tv_select_at_least_end_data, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!filterData.startDate.isNullOrEmpty() && !filterData.endDate.isNullOrEmpty()) {
                // The dates are yyyyMMdd strings, so their numeric order matches calendar order.
                // For example Y0507 is less than Y0612, so that pair passes.
                if (filterData.endDate!!.toLong() < filterData.startDate!!.toLong()) {
                    Toast.makeText(requireActivity(), R.string.tv_date_hint, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Any digit 0 to 3 in the string means at least one status position is selected. The
            // empty string left by clearing all tags fails this check.
            if (filterData.selectStatusIndex != null) {
                if (!(filterData.selectStatusIndex!!.contains("0") ||
                                filterData.selectStatusIndex!!.contains("1") ||
                                filterData.selectStatusIndex!!.contains("2") ||
                                filterData.selectStatusIndex!!.contains("3"))) {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_status, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else {
                Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_status, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (filterData.selectTransTypeIndex != null) {
                // Positions 0 to 9 are single digits, so any digit in the string means at least
                // one type is selected.
                if (!(filterData.selectTransTypeIndex!!.contains("0") ||
                                filterData.selectTransTypeIndex!!.contains("1") ||
                                filterData.selectTransTypeIndex!!.contains("2") ||
                                filterData.selectTransTypeIndex!!.contains("3") ||
                                filterData.selectTransTypeIndex!!.contains("4") ||
                                filterData.selectTransTypeIndex!!.contains("5") ||
                                filterData.selectTransTypeIndex!!.contains("6") ||
                                filterData.selectTransTypeIndex!!.contains("7") ||
                                filterData.selectTransTypeIndex!!.contains("8") ||
                                filterData.selectTransTypeIndex!!.contains("9"))) {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_type, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else {
                Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_type, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Logs an analytics event named filter only after every check has passed.
            MobclickAgent.onEvent(context, "filter")

            // Returns the filter to the caller as a serializable extra under filterData with
            // RESULT_OK, then closes the host activity.
            val intent = Intent()
            intent.putExtra("filterData", filterData)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
        // One action serves all three clickable cards. It tells them apart by the tag set in each
        // card builder.
        mFilterViewAction = ViewAction(BaseApplication.context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(view: View?, card: Card?) {
                when (card?.tag) {
                    "card_select_start_date" -> {
                        // Must be set before the picker opens, because the picker callback reads
                        // it to decide which field to fill.
                        selectingDateType = 1
                        // With no earlier start day the picker opens on the current date.
                        // Otherwise it opens on the stored day.
                        if (filterData.displayStartTime.isNullOrEmpty()) {
                            val calendar = Calendar.getInstance()
                            mTimePicker.setDate(calendar)
                            mTimePicker.show()
                        } else {
                            var year: String
                            var month = ""
                            var date = ""
                            // The stored day may use - or / as its separator. Either way it is
                            // split into year, month and day, and one leading zero is dropped, so
                            // 05 becomes 5.
                            if (filterData.displayStartTime!!.contains("-")) {
                                year = filterData.displayStartTime!!.split("-")[0]
                                month = filterData.displayStartTime!!.split("-")[1]
                                if (month[0].toString().contains("0")) {
                                    month = month.substring(1)
                                }
                                date = filterData.displayStartTime!!.split("-")[2]
                                if (date[0].toString().contains("0")) {
                                    date = date.substring(1)
                                }
                            } else {
                                year = filterData.displayStartTime!!.split("/")[0]
                                month = filterData.displayStartTime!!.split("/")[1]
                                if (month[0].toString().contains("0")) {
                                    month = month.substring(1)
                                }
                                date = filterData.displayStartTime!!.split("/")[2]
                                if (date[0].toString().contains("0")) {
                                    date = date.substring(1)
                                }
                            }
                            val calendar = Calendar.getInstance()
                            // One is taken off the month again, because Calendar months are
                            // zero-based.
                            calendar.set(year.toInt(), month.toInt() - 1, date.toInt())
                            mTimePicker.setDate(calendar)
                            mTimePicker.show()
                        }
                    }
                    "card_select_end_date" -> {
                        // Same steps as the start card, but it reads and prepares displayEndTime.
                        selectingDateType = 2
                        if (filterData.displayEndTime.isNullOrEmpty()) {
                            val calendar = Calendar.getInstance()
                            mTimePicker.setDate(calendar)
                            mTimePicker.show()
                        } else {
                            var year: String
                            var month = ""
                            var date = ""
                            if (filterData.displayEndTime!!.contains("-")) {
                                year = filterData.displayEndTime!!.split("-")[0]
                                month = filterData.displayEndTime!!.split("-")[1]
                                if (month[0].toString().contains("0")) {
                                    month = month.substring(1)
                                }
                                date = filterData.displayEndTime!!.split("-")[2]
                                if (date[0].toString().contains("0")) {
                                    date = date.substring(1)
                                }
                            } else {
                                year = filterData.displayEndTime!!.split("/")[0]
                                month = filterData.displayEndTime!!.split("/")[1]
                                if (month[0].toString().contains("0")) {
                                    month = month.substring(1)
                                }
                                date = filterData.displayEndTime!!.split("/")[2]
                                if (date[0].toString().contains("0")) {
                                    date = date.substring(1)
                                }
                            }
                            val calendar = Calendar.getInstance()
                            calendar.set(year.toInt(), month.toInt() - 1, date.toInt())
                            mTimePicker.setDate(calendar)
                            mTimePicker.show()
                        }
                    }
                    "card_choose_store" -> {
                        // Opens the store chooser with the current filter and request code 1003,
                        // so the caller can match the result.
                        ARouter.getInstance()
                                .build("/hualalapay_user/choose_store")
                                .withSerializable("filterData", filterData as Serializable)
                                .navigation(activity, 1003)
                    }
                }
            }
        })

        // The tag adapters must exist before the status and type cards are built, since those
        // builders take them as arguments.
        initTransTypeTags()
        initStatusTags()
        cards.add(buildTradingTimeCard())
        cards.add(buildStartDateCard())
        cards.add(buildEndDateCard())
        cards.add(buildChooseStoreCard())
        cards.add(buildStatusCard(mStautsTagAdapter))
        cards.add(buildTransTypeCard(mTransTypeTagAdapter))
        addCards(cards)
    }

    /**
     * Builds a new adapter each time it is called, so a rebuilt card never shares tag state with
     * the old one.
     */
    private fun initTransTypeTags() {
        mTransTypeList = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        mTransTypeTagAdapter = object : TagAdapter<Int>(mTransTypeList) {
            override fun getView(parent: FlowLayout?, position: Int, item: Int?): View {
                val tvItem: View = mInflater.inflate(R.layout.adapter_trans_type_item_for_appre, parent, false)
                // The shown label comes from the item value 1 to 10, while selection is reported
                // by position. Item 3, for example, is position 2.
                if (item != null) {
                    when (item) {
                        1 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("微信小程序自营外卖")
                        2 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("微信小程序自提")
                        3 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("微信小程序堂食")
                        4 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("微信餐厅外卖")
                        5 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("支付宝小程序自营外卖")
                        6 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("支付宝小程序自提")
                        7 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("支付宝小程序堂食")
                        8 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("智能储值")
                        9 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("美团外卖")
                        10 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText("饿了么外卖")
                    }
                }
                return tvItem
            }

            // A selected tag gets the checked background and accent text. unSelected below puts
            // back the gray border and dark text.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.appre_label_checked)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.setTextColor(Color.parseColor("#CD8D28"))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.setTextColor(Color.parseColor("#555555"))
            }
        }
    }

    /**
     * Same pattern as the type tags, but with four values and labels from string resources.
     */
    private fun initStatusTags() {
        mStautsList = listOf(1, 2, 3, 4)
        mStautsTagAdapter = object : TagAdapter<Int>(mStautsList) {
            override fun getView(parent: FlowLayout?, position: Int, item: Int?): View {
                val tvItem: View = mInflater.inflate(R.layout.adapter_status_item_for_appre, parent, false)
                if (item != null) {
                    when (item) {
                        1 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText(getString(R.string.tv_payment_status_success))
                        2 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText(getString(R.string.tv_payment_status_fail))
                        3 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText(getString(R.string.tv_payment_status_offline_withhold))
                        4 -> tvItem.findViewById<TextView>(R.id.mPayMethodTv).setText(getString(R.string.tv_payment_status_no_deduction))
                    }
                }
                return tvItem
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.appre_label_checked)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.setTextColor(Color.parseColor("#CD8D28"))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.setTextColor(Color.parseColor("#555555"))
            }
        }
    }

    /**
     * A new, all-null filter object takes the place of the old one, so the cards show no dates,
     * store or selections.
     */
    private fun resetFilter() {
        filterData = FilteringAppreciation(null, null, null, null, null, null, null, null)
        reloadCards()
    }

    /**
     * Rebuilds every card from the current filterData, in the same order as initView.
     */
    private fun reloadCards() {
        // New adapters are made first, so the status and type cards below get fresh instances.
        initStatusTags()
        initTransTypeTags()
        cards.clear()
        // Clears the list adapter as well as the local list. Otherwise addCards would put the new
        // cards after the old ones.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        cards.add(buildTradingTimeCard())
        cards.add(buildStartDateCard())
        cards.add(buildEndDateCard())
        cards.add(buildChooseStoreCard())
        cards.add(buildStatusCard(mStautsTagAdapter))
        cards.add(buildTransTypeCard(mTransTypeTagAdapter))
        addCards(cards)
        // Makes the list redraw once all six new cards have been added.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
    }

    /**
     * The provider gets the adapter and the current filterData. The select listener writes chosen
     * positions back into filterData.
     */
    private fun buildStatusCard(adapter: TagAdapter<Int>): Card {
        return Card.Builder(context!!)
                .withProvider(StatusFilterCard(10f, -1, adapter, filterData))
                .setLayout(R.layout.card_account_pay_flowlayout_with_bottom_for_appre)
                .setTitle(R.string.tv_status)
                .setTitleColor(R.color.text_light_dark)
                .setSelectListener(mStautsSelectListener)
                .endConfig()
                .build()
    }

    /**
     * Same as the status card, but for transaction types and with its own select listener and
     * layout.
     */
    private fun buildTransTypeCard(adapter: TagAdapter<Int>): Card {
        return Card.Builder(context!!)
                .withProvider(TransTypeFilterCard(0f, -1, adapter, filterData))
                .setLayout(R.layout.card_account_pay_flowlayout_for_appre)
                .setTitle(R.string.tv_payment_type)
                .setTitleColor(R.color.text_light_dark)
                .setSelectListener(mTransTypeOnSelectListener)
                .endConfig()
                .build()
    }

    /**
     * A header card with only a title and no action, shown above the two date cards.
     */
    private fun buildTradingTimeCard(): Card {
        return Card.Builder(context!!)
                .withProvider(SegmentingLineCard<String>())
                .setLayout(R.layout.card_account_date_flowlayout_for_appre)
                .setTitle(R.string.tv_select_trading_time)
                .setTitleColor(R.color.text_light_dark)
                .endConfig()
                .build()
    }

    /**
     * Shows the stored start day with / in place of -, for example Y-05-07 becomes Y/05/07. A null
     * or empty value is passed on as it is.
     */
    private fun buildStartDateCard(): Card {
        val addDateStr: String?
        if (filterData.displayStartTime.isNullOrEmpty()) {
            addDateStr = filterData.displayStartTime
        } else {
            addDateStr = filterData.displayStartTime!!.replace("-", "/")
        }
        return Card.Builder(BaseApplication.context!!)
                .setTag("card_select_start_date")
                .withProvider(selectStartDateCommonCardProvider)
                .setTitle(getString(R.string.tv_select_start_date))
                .setTitleColor(R.color.text_normal)
                .setSubtitle(addDateStr)
                .setSubtitleColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
    }

    /**
     * Works like the start date card, but reads displayEndTime and uses the end date tag and
     * provider.
     */
    private fun buildEndDateCard(): Card {
        val addDateStr: String?
        if (filterData.displayEndTime.isNullOrEmpty()) {
            addDateStr = filterData.displayEndTime
        } else {
            addDateStr = filterData.displayEndTime!!.replace("-", "/")
        }
        return Card.Builder(BaseApplication.context!!)
                .setTag("card_select_end_date")
                .withProvider(selectEndDateCommonCardProvider)
                .setTitle(getString(R.string.tv_select_end_date))
                .setTitleColor(R.color.text_normal)
                .setSubtitle(addDateStr)
                .setSubtitleColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
    }

    /**
     * The subtitle shows filterData.shopName, which stays null until a store has been chosen or
     * passed in.
     */
    private fun buildChooseStoreCard(): Card {
        return Card.Builder(BaseApplication.context!!)
                .setTag("card_choose_store")
                .withProvider(chooseStoreCommonCardProvider)
                .setTitle(getString(R.string.tv_choose_store))
                .setTitleColor(R.color.common_black)
                .setSubtitle(filterData.shopName)
                .setSubtitleColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
    }

    companion object {

    }
}
