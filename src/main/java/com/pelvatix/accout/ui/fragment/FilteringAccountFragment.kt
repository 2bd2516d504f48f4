/*
 * Builds a filter screen for account records out of a list of cards, and returns the chosen
 * criteria to the calling activity as a FilteringAccount. The filteringAccount field is the single
 * shared state: tag-selection listeners, the date picker, the money watchers and the presets all
 * write into it, and each card provider reads it when built. Whenever that object or its cashier
 * lists change, the tag adapters and every card are rebuilt in a fixed order so the cards see the
 * current values. The confirm button checks the criteria in sequence, sets the amount bounds, and
 * finishes the activity with the object as a serializable extra. Cashier names come in
 * asynchronously from the presenter and trigger one more rebuild.
 */
package com.pelvatix.accout.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.CasherListPresenter
import com.pelvatix.accout.contract.CasherShopkeeperView
import com.pelvatix.accout.ui.card.TagDateFilterCard
import com.pelvatix.accout.ui.card.TagTypeFilterCard
import com.pelvatix.accout.ui.card.CashierTagCard
import com.pelvatix.accout.ui.card.AccountFilterCard
import com.pelvatix.accout.ui.card.TagFilterCard
import com.pelvatix.accout.ui.card.RemarkCard
import com.pelvatix.accout.ui.card.TimeRangeCard
import com.pelvatix.accout.ui.card.TransTypeCardProvider
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.getToday
import com.pelvatix.base.format.getTodayDate
import com.pelvatix.base.format.getDateOffsetDays
import com.pelvatix.base.format.formatDayBoundary
import com.pelvatix.base.format.parseDateTimeToSeconds
import com.pelvatix.base.format.daysBetween
import com.pelvatix.base.format.dpToPx
import com.pelvatix.base.widgets.pickerview.builder.TimePickerBuilder
import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener
import com.pelvatix.base.widgets.pickerview.view.TimePickerView
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_accout_with_btn_material_list.*

import java.io.Serializable
import java.math.BigInteger
import java.util.ArrayList
import java.util.Calendar

/**
 * Fragment that shows the filter cards and acts as the presenter's view, which receives the
 * cashier and shopkeeper list through showCasherShopkeeper.
 */
class FilteringAccountFragment : BaseAccoutWithBtnMaterialListViewMvpFragment<CasherListPresenter>(), CasherShopkeeperView {


    /**
     * JvmField exposes this as a plain field so the Autowired route can inject it; every use goes
     * through safe calls, so a missing provider only skips cashier loading and the cashier-limit
     * branches.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Set in initView before any tag adapter is created; every adapter's getView inflates its tag
     * views with it.
     */
    private lateinit var mInflater: LayoutInflater
    /**
     * The list fields hold the fixed value codes shown as tags; the adapters turn each code into a
     * label string.
     */
    private lateinit var mPayMethodList: List<Int>
    private var payMethodTagClickListener: TagFlowLayout.OnTagClickListener? = null
    private lateinit var mPayMethodonSelectListener: TagFlowLayout.OnSelectListener
    private lateinit var mPayMethodTagAdapter: TagAdapter<Int>
    private lateinit var mCashierTagAdapter: TagAdapter<String>
    private lateinit var cashierTagClickListener: TagFlowLayout.OnTagClickListener
    private lateinit var mCashierSelectListener: TagFlowLayout.OnSelectListener
    private lateinit var mTypeList: List<Int>
    private lateinit var mTypeTagAdapter: TagAdapter<Int>
    private lateinit var typeTagClickListener: TagFlowLayout.OnTagClickListener
    private lateinit var mTypeOnSelectListener: TagFlowLayout.OnSelectListener
    private lateinit var mTransTypeList: List<Int>
    private lateinit var mTransTypeTagAdapter: TagAdapter<Int>
    private lateinit var transTypeTagClickListener: TagFlowLayout.OnTagClickListener
    private lateinit var mTransTypeOnSelectListener: TagFlowLayout.OnSelectListener
    private lateinit var mTransactionDateList: List<String>
    private lateinit var mTransactionDateTagAdapter: TagAdapter<String>
    private lateinit var mTransactionDateOnTagClickListener: TagFlowLayout.OnTagClickListener
    /**
     * One shared action listener for the start-time, end-time and store-choice views; it tells
     * them apart by view id or card tag.
     */
    private lateinit var mFilterViewAction: ViewAction
    private lateinit var mTimePicker: TimePickerView
    private lateinit var chooseStoreCommonCardProvider: LogoCard
    /**
     * Kept as a field because the time-picker callback updates its start and end labels in place,
     * without a full card rebuild.
     */
    private lateinit var selectDateCardProvider: TimeRangeCard
    /**
     * Reused on every rebuild; it is cleared before new cards are added, so the list never holds
     * duplicates.
     */
    private val cards: MutableList<Card> = mutableListOf()

    /**
     * Raw text of the money field wired to startMoneyTextWatcher. On confirm it becomes endAccount
     * and must not be below endMoney.
     */
    var startMoney: String = ""
    /**
     * Raw text of the money field wired to endMoneyTextWatcher. On confirm it becomes
     * beginAccount, the lower of the two bounds.
     */
    var endMoney: String = ""

    /**
     * 1 means the picker result is written as the start time, 2 as the end time; it is set just
     * before the picker is shown.
     */
    private var dateSelectType = 1

    /**
     * Starts with every field null until initView replaces it from the arguments. Card providers
     * get this reference when built, so replacing the object needs a card rebuild before the cards
     * show it.
     */
    private var filteringAccount = FilteringAccount(null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null)

    /**
     * Keeps startMoney in step with the input and strips leading zeros from it.
     */
    private val startMoneyTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val inputInfo = s.toString()
            // Removing the first character edits the Editable, which calls afterTextChanged again.
            // Zeros are therefore stripped one by one, for example "007" becomes "07" and then
            // "7". A lone "0" is kept because its length is 1.
            if (s.toString().length > 1 && inputInfo.startsWith("0")) {
                //删除第一位
                s!!.replace(0, 1, "")
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // The text is trimmed here because the confirm step parses the stored string as a
        // BigInteger.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            startMoney = s.trim().toString()
        }

    }

    /**
     * Same zero stripping as startMoneyTextWatcher, but it keeps endMoney updated.
     */
    private val endMoneyTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val inputInfo = s.toString()
            if (s.toString().length > 1 && inputInfo.startsWith("0")) {
                //删除第一位
                s!!.replace(0, 1, "")
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            endMoney = s.trim().toString()
        }

    }

    companion object {

    }

    /**
     * Everything is set up after the base class has created the view, because initView uses the
     * header bar, the buttons and the material list from the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Builds the injection component, which fills mPresenter, and then registers this fragment as
     * its view. setView must come after injection, or mPresenter would not be set yet.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showFilteringAccount(this)
        mPresenter.setView(this)
    }

    /**
     * Replaces the whole filter state. When a shop id is present, the cards are not rebuilt here;
     * the cashier load finishes in showCasherShopkeeper, which rebuilds them with that shop's
     * cashiers. Otherwise the cards are rebuilt at once.
     */
    fun applyFilteringAccount(filteringAccount: FilteringAccount) {
        this.filteringAccount = filteringAccount
        if (this.filteringAccount.shopId != null) {
            // The shop id is converted with toLong, so it must be numeric. The second argument is
            // passed as 1, as in every other cashier load in this class.
            mPresenter.loadCasherList(this.filteringAccount.shopId!!.toLong(), 1)
        } else {
            refreshCards()
        }
    }

    /**
     * Runs once per view: it restores state from the arguments, builds the picker, listeners and
     * tag adapters, adds the first set of cards, and then starts a cashier load when the login
     * type calls for one.
     */
    private fun initView() {
        // When arguments exist, they must hold a FilteringAccount under "filtering_account",
        // because the cast is non-null. Without arguments the all-null default stays.
        arguments?.apply {
            val serializable = getSerializable("filtering_account")
            filteringAccount = serializable as FilteringAccount
        }

        mHeaderBar.setTitleText(R.string.tv_filtering_account)
        mHeaderBar.getLeftView().visibility = View.VISIBLE

        mInflater = LayoutInflater.from(context!!)

        // The picker's range runs from three months before now (endCal) up to now (startCal). The
        // names are reversed compared with the order passed to setRangeDate.
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        endCal.add(Calendar.MONTH, -3)

        // The selection callback formats the chosen moment twice: "yyyy/MM/dd HH:mm" for the card
        // label, and "yyyy-MM-dd HH:mm" for the stored display time and the value that is
        // converted to seconds.
        mTimePicker = TimePickerBuilder(activity, OnTimeSelectListener { date, _, _ ->
            if (date != null) {
                val selCal = Calendar.getInstance()
                selCal.time = date

                // Calendar months count from 0, so 1 is added. A March pick gives 2 + 1 = 3, which
                // is padded to "03" below.
                var selectedMonth = selCal.get(Calendar.MONTH) + 1 //月份为0-11
                val selectedYear = selCal.get(Calendar.YEAR).toString()

                val bySelectedDay = selCal.get(Calendar.DAY_OF_MONTH)
                val selectedhour = selCal.get(Calendar.HOUR_OF_DAY)
                var selectedminute = selCal.get(Calendar.MINUTE)
                var bySelectedMonth = ""
                var selectedDay = ""
                var byselectedMinute = ""
                var timeHour = ""

                // Each field below 10 gets a leading zero so the strings have a fixed width. For
                // example, day 7, hour 9 and minute 5 become "07", "09" and "05", giving "…/03/07
                // 09:05".
                if (selectedMonth < 10) {
                    bySelectedMonth = "0" + selectedMonth
                } else {
                    bySelectedMonth = "" + selectedMonth
                }
                if (bySelectedDay < 10) {
                    selectedDay = "0" + bySelectedDay
                } else {
                    selectedDay = "" + bySelectedDay
                }
                if (selectedhour < 10) {
                    timeHour = "0" + selectedhour
                } else {
                    timeHour = "" + selectedhour
                }

                if (selectedminute < 10) {
                    byselectedMinute = "0" + selectedminute
                } else {
                    byselectedMinute = "" + selectedminute
                }
                val selectedTime = "${selectedYear}/${bySelectedMonth}/${selectedDay} ${timeHour}:${byselectedMinute}"
                val timeParam = "${selectedYear}-${bySelectedMonth}-${selectedDay} ${timeHour}:${byselectedMinute}"
                when (dateSelectType) {
                    1 -> {
                        filteringAccount.displayStartTime = timeParam.toString()
                        // The start gets ":00" and the end gets ":59", so a range that ends at
                        // 18:30 still includes the whole of that last minute once both are turned
                        // into seconds.
                        filteringAccount.startTime = (timeParam + ":00").parseDateTimeToSeconds()
                        // 更新卡片
                        selectDateCardProvider.setStartTime(selectedTime)
                        // Every manual pick is checked against the four preset ranges, so a match
                        // highlights that preset and any other range gets a custom description.
                        updateTransactionDateIndex()
                        mMaterialListView.adapter.notifyDataSetChanged()
                    }
                    2 -> {
                        filteringAccount.displayEndTime = timeParam.toString()
                        filteringAccount.endTime = (timeParam + ":59").parseDateTimeToSeconds()
                        // 更新卡片
                        selectDateCardProvider.setEndTime(selectedTime)
                        updateTransactionDateIndex()
                        mMaterialListView.adapter.notifyDataSetChanged()
                    }
                }
            }
        })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setRangeDate(endCal, startCal)
                .build()

        // These click listeners return true for every tag; selection changes are handled by the
        // OnSelectListener objects below.
        payMethodTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }
        cashierTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }
        transTypeTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }
        typeTagClickListener = TagFlowLayout.OnTagClickListener { _, _, _ -> true }

        // Stores the selected pay-method positions as a comma-terminated string, for example
        // positions {0, 2} give "0,2,". No selection gives "", which the confirm check rejects.
        mPayMethodonSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                var selectedPostion = ""
                selectPosSet?.iterator()?.apply {
                    while (hasNext()) {
                        var v = next()
                        selectedPostion = selectedPostion + "${v}" + ","
                    }
                }
                filteringAccount.selectPaymethodIndex = selectedPostion.toString()
            }

        }

        // Selecting cashiers forces the transaction-type selection to "0", the first trans-type
        // position. The cards are then rebuilt so the trans-type card shows that forced choice.
        mCashierSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                var selectedPostion = ""
                selectPosSet?.iterator()?.apply {
                    while (hasNext()) {
                        var v = next()
                        selectedPostion = selectedPostion + "${v}" + ","
                    }
                }
                filteringAccount.selectCashierIndex = selectedPostion.toString()
                filteringAccount.selectTransTypeIndex = "0"
                refreshCards()
            }

        }

        // The trans-type selection and the cashier selection depend on each other: choosing
        // anything other than position 0 alone clears the cashier selection.
        mTransTypeOnSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                var selectedPostion = ""
                selectPosSet?.iterator()?.apply {
                    while (hasNext()) {
                        var v = next()
                        selectedPostion = selectedPostion + "${v}" + ","
                    }
                }
                filteringAccount.selectTransTypeIndex = selectedPostion.toString()
                // The test fails only when the string contains "0" and none of "1" to "4", which
                // in practice means position 0 alone ("0,"). An empty selection "" passes through
                // the "!contains("0")" branch.
                if (selectedPostion.contains("1") || selectedPostion.contains("2") || selectedPostion.contains("3") || selectedPostion.contains("4") || !selectedPostion.contains("0")) {
                    filteringAccount.cashierList?.apply {
                        if (size > 0) {
                            val cashierPhoneList = filteringAccount.cashierPhoneList
                            if (cashierPhoneList != null && cashierPhoneList.size > 0) {
                                // The selection is cleared and the cards are rebuilt only when
                                // cashier names and phones have both been loaded; otherwise there
                                // is no cashier card to reset.
                                filteringAccount.selectCashierIndex = null
                                refreshCards()
                            }
                        }
                    }
                }
            }

        }


        // Same comma-terminated encoding as the pay methods, for the two-tag type row. The confirm
        // step needs "0" or "1" to appear.
        mTypeOnSelectListener = object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                var selectedPostion = ""
                selectPosSet?.iterator()?.apply {
                    while (hasNext()) {
                        var v = next()
                        selectedPostion = selectedPostion + "${v}" + ","
                    }
                }
                filteringAccount.selectTypeIndex = selectedPostion.toString()
            }

        }
        // A preset tag sets the label, the display range and the second-based range together. The
        // start moves back 0, 2, 6 or 29 days, so "nearly 3 days" covers today and the two days
        // before it.
        mTransactionDateOnTagClickListener = object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                filteringAccount.selectTransactionDateIndex = position

                when (position) {
                    0 -> {
                        filteringAccount.timeescribe = mTransactionDateList[0]
                        // The same Calendar offset is used for the display string and for
                        // getDateOffsetDays, which keeps the label and the stored seconds on the
                        // same day boundary. The last argument is 0 for the start of the range and
                        // 1 for the end.
                        filteringAccount.displayStartTime = formatDayBoundary(Calendar.getInstance(), 0, 0)
                        filteringAccount.displayEndTime = formatDayBoundary(Calendar.getInstance(), 0, 1)


                        filteringAccount.startTime = getToday()
                        filteringAccount.endTime = getTodayDate()
                    }
                    1 -> {
                        filteringAccount.timeescribe = mTransactionDateList[1]
                        filteringAccount.displayStartTime = formatDayBoundary(Calendar.getInstance(), -2, 0)
                        filteringAccount.displayEndTime = formatDayBoundary(Calendar.getInstance(), 0, 1)

                        filteringAccount.startTime = getDateOffsetDays(-2)
                        filteringAccount.endTime = getTodayDate()
                    }
                    2 -> {
                        filteringAccount.timeescribe = mTransactionDateList[2]
                        filteringAccount.displayStartTime = formatDayBoundary(Calendar.getInstance(), -6, 0)
                        filteringAccount.displayEndTime = formatDayBoundary(Calendar.getInstance(), 0, 1)

                        filteringAccount.startTime = getDateOffsetDays(-6)
                        filteringAccount.endTime = getTodayDate()
                    }
                    3 -> {
                        filteringAccount.timeescribe = mTransactionDateList[3]
                        filteringAccount.displayStartTime = formatDayBoundary(Calendar.getInstance(), -29, 0)
                        filteringAccount.displayEndTime = formatDayBoundary(Calendar.getInstance(), 0, 1)

                        filteringAccount.startTime = getDateOffsetDays(-29)
                        filteringAccount.endTime = getTodayDate()
                    }
                }

                // The cards are rebuilt because the date card reads the display times from
                // filteringAccount when it is built.
                refreshCardsOnly()

                // Returning true marks the click as handled.
                return true
            }

        }

        // The providers are created once and reused across rebuilds, so the field reference kept
        // in selectDateCardProvider stays valid for the picker callback.
        selectDateCardProvider = TimeRangeCard()
        chooseStoreCommonCardProvider = LogoCard(0, 10f, true)


        mResetBn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetFilter()
            }

        })

        // Checks run in order and stop at the first failure with a toast: pay method, type, trans
        // type, times, then amounts. The result is posted only when every check passes.
        mDetermineBn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A selection string is accepted if it contains any of the pay-method positions 0
                // to 3; null or "" fails.
                if (filteringAccount.selectPaymethodIndex == null || (!filteringAccount.selectPaymethodIndex!!.contains("0")
                                && !filteringAccount.selectPaymethodIndex!!.contains("1")
                                && !filteringAccount.selectPaymethodIndex!!.contains("2")
                                && !filteringAccount.selectPaymethodIndex!!.contains("3"))) {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_style, Toast.LENGTH_SHORT).show()
                    return
                }
                if (filteringAccount.selectTypeIndex == null || (!filteringAccount.selectTypeIndex!!.contains("0") && !filteringAccount.selectTypeIndex!!.contains("1"))) {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_trans_type, Toast.LENGTH_SHORT).show()
                    return
                }
                // A null trans type means the tag card has never reported a selection. An empty
                // string passes this check but fails the contains test below and falls to the
                // final else.
                if (filteringAccount.selectTransTypeIndex == null) {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_type, Toast.LENGTH_SHORT).show()
                    return
                }
                if (filteringAccount.selectTransTypeIndex!!.contains("0") || filteringAccount.selectTransTypeIndex!!.contains("1") || filteringAccount.selectTransTypeIndex!!.contains("2") || filteringAccount.selectTransTypeIndex!!.contains("3") || filteringAccount.selectTransTypeIndex!!.contains("4")) {
                    if (filteringAccount.startTime == null || filteringAccount.startTime!!.isEmpty()) {
                        Toast.makeText(requireActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (filteringAccount.endTime == null || filteringAccount.endTime!!.isEmpty()) {
                        Toast.makeText(requireActivity(), "请选择结束时间", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Both times are compared as numbers of seconds. For example, an end of 1000
                    // and a start of 2000 is rejected, while equal values pass.
                    if (!filteringAccount.startTime.isNullOrEmpty() && !filteringAccount.endTime.isNullOrEmpty() && filteringAccount.endTime!!.toLong() < filteringAccount.startTime!!.toLong()) {
                        Toast.makeText(requireActivity(), R.string.tv_date_hint, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // startMoney is the upper bound. For example, start "20" with end "100" is
                    // rejected, and start "100" with end "20" passes, giving endAccount 100 and
                    // beginAccount 20.
                    if (endMoney.isNotEmpty() && startMoney.isNotEmpty() && BigInteger(startMoney).compareTo(BigInteger(endMoney)) == -1) {
                        Toast.makeText(requireActivity(), R.string.tv_money_hint, Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (endMoney.isNotEmpty()) {
                        filteringAccount.beginAccount = BigInteger(endMoney)
                    } else {
                        filteringAccount.beginAccount = null
                    }

                    // A blank upper bound is allowed and clears it, but an explicit zero upper
                    // bound is rejected with its own toast.
                    if (startMoney.isNotEmpty()) {
                        if (BigInteger(startMoney).compareTo(BigInteger("0")) == 0) {
                            Toast.makeText(requireActivity(), R.string.tv_max_value_not_zero, Toast.LENGTH_SHORT).show()
                            return
                        }
                        filteringAccount.endAccount = BigInteger(startMoney)
                    } else {
                        filteringAccount.endAccount = null
                    }


                    // Only for login type 1 is the chosen shop stored as "id@name". When there is
                    // no shop id, just "@name" is stored, so the part after "@" is always the shop
                    // name.
                    if (PreferenceStore.getInt("loginType") == 1) {
                        if (filteringAccount.shopId == null) {
                            PreferenceStore.putString("shop_Info", "@" + filteringAccount.shopName)
                        } else {
                            PreferenceStore.putString("shop_Info", filteringAccount.shopId.toString() + "@" + filteringAccount.shopName)
                        }
                    }
                    MobclickAgent.onEvent(getContext(), "filter")
                    val intent = Intent()
                    // The whole criteria object goes back to the caller under the same key
                    // initView reads it from, so the caller can reopen this screen with the same
                    // state.
                    intent.putExtra("filtering_account", filteringAccount as Serializable)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()

                } else {
                    Toast.makeText(requireActivity(), R.string.tv_select_at_least_one_type, Toast.LENGTH_SHORT).show()
                    return
                }

            }

        })

        // Any action click hides the keyboard first, so the picker or the next screen is not
        // covered by a money input that still has focus.
        mFilterViewAction = ViewAction(BaseApplication.context!!).setListener(object : OnActionClickListener {

            override fun onActionClicked(clickedView: View?, parentCard: Card?) {
                hideKeyboard()
                // With no stored display time, the picker opens at the current moment; otherwise
                // the stored "yyyy-MM-dd HH:mm" string is parsed back into the picker.
                when (clickedView?.id) {
                    R.id.mStartTime -> {
                        dateSelectType = 1
                        if (filteringAccount != null) {
                            if (filteringAccount.displayStartTime.isNullOrEmpty()) {
                                val startCal = Calendar.getInstance()
                                mTimePicker.setDate(startCal)
                                mTimePicker.show()
                            } else {
                                applyDateToPicker(filteringAccount.displayStartTime!!)
                            }
                        }
                    }
                    R.id.mEndTime -> {
                        dateSelectType = 2
                        if (filteringAccount != null) {
                            if (filteringAccount.displayEndTime.isNullOrEmpty()) {
                                val startCal = Calendar.getInstance()
                                mTimePicker.setDate(startCal)
                                mTimePicker.show()
                            } else {
                                applyDateToPicker(filteringAccount.displayEndTime!!)
                            }
                        }
                    }
                }
                // The store row is recognised by the tag set in chooseStoreCard. It opens shop
                // selection with the current criteria and request code 1001.
                if (parentCard?.tag == "card_choose_store") {
                    ARouter.getInstance().build("/hualalapay_user/choose_shop")
                            .withSerializable("filtering_account", filteringAccount as Serializable)
                            .navigation(activity, 1001)
                }
            }
        })

        // 支付方式
        initPayMethodTags()
        //交易方式
        initTransTypeTags()
        //交易类型
        initTypeTags()
        // 交易日期
        initTransactionDateTags()
        // 收银员
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            initCashierTags()
        }

        // The cards always go in this order: date, preset dates, money, store (login type 1 only),
        // type, pay method, trans type, cashiers (only when names exist), remark. All three
        // rebuild methods repeat the same sequence.
        cards.add(dateCard())
        cards.add(transactionDateCard(mTransactionDateTagAdapter))
        cards.add(moneyCard())
        if (PreferenceStore.getInt("loginType") == 1) {
            cards.add(chooseStoreCard())
        }
        cards.add(typeCard(mTypeTagAdapter))
        cards.add(payMethodCard(mPayMethodTagAdapter))
        cards.add(transTypeCard(mTransTypeTagAdapter))
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            cards.add(cashierCard(mCashierTagAdapter))
        }
        cards.add(remarkCard())
        addCards(cards)

        // Login type 2 loads the cashiers of the provider's shop. Login type 3 loads them only
        // when the cashier's tradeLimit is 1 and a shop id exists. The result arrives later in
        // showCasherShopkeeper.
        if (PreferenceStore.getInt("loginType") == 2) {
            userProvider?.apply {
                getShop()?.apply {
                    mPresenter.loadCasherList(shopID.toLong(), 1)
                }
            }
        } else if (PreferenceStore.getInt("loginType") == 3) {
            if (userProvider?.casherInfo?.tradeLimit == 1) {
                userProvider?.apply {
                    casherInfo?.apply {
                        val shopID = this.shopID
                        if (shopID != null) {
                            mPresenter.loadCasherList(shopID.toLong(), 1)
                        }
                    }
                }
            }
        }

    }

    /**
     * peekDecorView returns null until the window's decor view exists; in that case nothing is
     * done. Any exception from the system service is caught and printed, so the action still goes
     * on.
     */
    fun hideKeyboard() {
        try {
            if (activity != null) {
                val v = activity!!.window.peekDecorView()
                if (null != v) {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Splits a "yyyy-MM-dd HH:mm" display time into its fields and opens the picker on that
     * moment.
     */
    private fun applyDateToPicker(datetime: String) {
        var selectedYear = "0"
        var bySelectedMonth = "0"
        var bySelectedDay = "0"
        var timeHour = "0"
        var byselectedMinute = "0"

        // Display times written by the picker and the presets use "-", so this branch is the one
        // normally taken.
        if (datetime.contains("-")) {
            selectedYear = datetime.split("-")[0]
            bySelectedMonth = datetime.split("-")[1]
            // A leading zero is dropped from the month and the day. For example, "03" becomes "3",
            // and the toInt calls below read both forms the same.
            if (bySelectedMonth.get(0).toString().contains("0")) {
                bySelectedMonth = bySelectedMonth.substring(1)
            }
            var timestr = datetime.split("-")[2]
            bySelectedDay = timestr.split(" ")[0]
            if (bySelectedDay.get(0).toString().contains("0")) {
                bySelectedDay = bySelectedDay.substring(1)
            }
            var timestr2 = timestr.split(" ")[1]
            if (timestr2.contains(":")) {
                timeHour = timestr2.split(":")[0]
                byselectedMinute = timestr2.split(":")[1]

            }
        } else {

            selectedYear = datetime.split("/")[0]
            bySelectedMonth = datetime.split("-")[1]
            if (bySelectedMonth.get(0).toString().contains("0")) {
                bySelectedMonth = bySelectedMonth.substring(1)
            }
            var timestr = datetime.split("-")[2]
            bySelectedDay = timestr.split(" ")[0]
            if (bySelectedDay.get(0).toString().contains("0")) {
                bySelectedDay = bySelectedDay.substring(1)
            }
            var timestr2 = timestr.split(" ")[1]
            if (timestr2.contains(":")) {
                timeHour = timestr2.split(":")[0]
                byselectedMinute = timestr2.split(":")[1]

            }
        }
        val selectedyear = selectedYear.toInt()

        // The month goes back to Calendar's 0-based form, so "3" becomes 2, the reverse of the +1
        // in the picker callback.
        val selectedMonthValue = bySelectedMonth.toInt() - 1
        val selectedDayValue = bySelectedDay.toInt()
        val selectedminute = byselectedMinute.toInt()
        val selectedhour = timeHour.toInt()

        var calendar = Calendar.getInstance()
        // This call sets year, month, day, hour and minute; the seconds stay as they were on the
        // current-time Calendar.
        calendar.set(selectedyear, selectedMonthValue, selectedDayValue, selectedhour, selectedminute)
        mTimePicker.setDate(calendar)
        mTimePicker.show()
    }


    /**
     * Rebuilds the adapters and all cards from the current filteringAccount after a preset tag
     * click. Its body matches refreshCards.
     */
    private fun refreshCardsOnly() {
        initPayMethodTags()
        //交易方式
        initTransTypeTags()
        //交易类型
        initTypeTags()
        // 交易日期
        initTransactionDateTags()
        // 收银员
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            initCashierTags()
        }
        // Both the local list and the adapter are emptied before new cards are added, otherwise
        // the old cards would stay on screen next to the new ones.
        cards.clear()
        mMaterialListView.adapter.clearAll()

        cards.add(dateCard())
        cards.add(transactionDateCard(mTransactionDateTagAdapter))
        cards.add(moneyCard())
        if (PreferenceStore.getInt("loginType") == 1) {
            cards.add(chooseStoreCard())
        }
        cards.add(typeCard(mTypeTagAdapter))
        cards.add(payMethodCard(mPayMethodTagAdapter))
        cards.add(transTypeCard(mTransTypeTagAdapter))
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            cards.add(cashierCard(mCashierTagAdapter))
        }
        cards.add(remarkCard())
        addCards(cards)
        mMaterialListView.adapter.notifyDataSetChanged()
    }

    /**
     * Decides whether the second-based range matches one of the four presets, and otherwise builds
     * a custom "start～end" description. It does nothing until both times are set.
     */
    private fun updateTransactionDateIndex() {
        if (filteringAccount!!.endTime.isNullOrEmpty() || filteringAccount!!.startTime.isNullOrEmpty()) {
            return
        }

        // The day gap from daysBetween must equal the preset's offset (0, 2, 6 or 29) as well as
        // matching the display strings.
        var days = filteringAccount!!.endTime!!.daysBetween(filteringAccount!!.startTime!!)

        // The names are swapped: startTime holds the display end and endtime holds the display
        // start. The comparisons below rely on this swap.
        var startTime = filteringAccount!!.displayEndTime
        var endtime = filteringAccount!!.displayStartTime
        var nowYear = Calendar.getInstance().get(Calendar.YEAR).toString()

        var nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        var nowMonthAppend = ""
        if (nowMonth < 10) {
            nowMonthAppend = "0" + nowMonth
        } else {
            nowMonthAppend = "" + nowMonth
        }

        var nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var nowDayAppend = ""
        if (nowDay < 10) {
            nowDayAppend = "0" + nowDay
        } else {
            nowDayAppend = "" + nowDay
        }
        var threeDayEndDay = ""

        // Each preset start date is worked out from today with the same offsets as the preset
        // tags, and padded to "yyyy-MM-dd" so it can be compared as a string.
        var nowEnd = Calendar.getInstance()
        nowEnd.add(Calendar.DAY_OF_MONTH, -2)

        var threeDayEndYear = nowEnd.get(Calendar.YEAR).toString()

        var threeDayEndMonth = nowEnd.get(Calendar.MONTH) + 1
        var threeDayEndMonthAppend = ""
        if (threeDayEndMonth < 10) {
            threeDayEndMonthAppend = "0" + threeDayEndMonth
        } else {
            threeDayEndMonthAppend = "" + threeDayEndMonth
        }

        var threeDayEndDays = nowEnd.get(Calendar.DAY_OF_MONTH)
        if (threeDayEndDays < 10) {
            threeDayEndDay = "0" + threeDayEndDays
        } else {
            threeDayEndDay = "" + threeDayEndDays
        }

        var aWeekDayEnd = Calendar.getInstance()
        aWeekDayEnd.add(Calendar.DAY_OF_MONTH, -6)
        var aWeekEndYear = aWeekDayEnd.get(Calendar.YEAR).toString()

        var aWeekEndMonth = aWeekDayEnd.get(Calendar.MONTH) + 1
        var aWeekEndMonthAppend = ""
        if (aWeekEndMonth < 10) {
            aWeekEndMonthAppend = "0" + aWeekEndMonth
        } else {
            aWeekEndMonthAppend = "" + aWeekEndMonth
        }
        var aWeekDays = aWeekDayEnd.get(Calendar.DAY_OF_MONTH)

        var aWeekDay = ""
        if (aWeekDays < 10) {
            aWeekDay = "0" + aWeekDays
        } else {
            aWeekDay = "" + aWeekDays
        }

        var aMonthDayEnd = Calendar.getInstance()
        aMonthDayEnd.add(Calendar.DAY_OF_MONTH, -29)

        var aMonthEndYear = aMonthDayEnd.get(Calendar.YEAR).toString()

        var aMonthEndMonth = aMonthDayEnd.get(Calendar.MONTH) + 1

        var aMonthEndMonthAppend = ""
        if (aMonthEndMonth < 10) {
            aMonthEndMonthAppend = "0" + aMonthEndMonth
        } else {
            aMonthEndMonthAppend = "" + aMonthEndMonth
        }

        var aMonthDays = aMonthDayEnd.get(Calendar.DAY_OF_MONTH)

        var aMonthDay = ""
        if (aMonthDays < 10) {
            aMonthDay = "0" + aMonthDays
        } else {
            aMonthDay = "" + aMonthDays
        }

        // A preset matches only when the display start is that preset's first day at "00:00", the
        // display end is today at "23:59", and the day gap agrees. Any other minute falls through
        // to the custom branch.
        if (endtime == nowYear + "-" + nowMonthAppend + "-" + nowDayAppend + " " + "00:00" && startTime == nowYear + "-" + nowMonthAppend + "-" + nowDayAppend + " " + "23:59" && days == 0) {
            filteringAccount.selectTransactionDateIndex = 0
            filteringAccount.timeescribe = "今天"
        } else if (endtime == threeDayEndYear + "-" + threeDayEndMonthAppend + "-" + threeDayEndDay + " " + "00:00" && startTime == nowYear + "-" + nowMonthAppend + "-" + nowDayAppend + " " + "23:59" && days == 2) {
            filteringAccount.selectTransactionDateIndex = 1
            filteringAccount.timeescribe = "近3天"
        } else if (endtime == aWeekEndYear + "-" + aWeekEndMonthAppend + "-" + aWeekDay + " " + "00:00" && startTime == nowYear + "-" + nowMonthAppend + "-" + nowDayAppend + " " + "23:59" && days == 6) {
            filteringAccount.selectTransactionDateIndex = 2
            filteringAccount.timeescribe = "近7天"
        } else if (endtime == aMonthEndYear + "-" + aMonthEndMonthAppend + "-" + aMonthDay + " " + "00:00" && startTime == nowYear + "-" + nowMonthAppend + "-" + nowDayAppend + " " + "23:59" && days == 29) {
            filteringAccount.selectTransactionDateIndex = 3
            filteringAccount.timeescribe = "近一个月"
        } else {
            // A null index leaves no preset tag highlighted. The description joins both display
            // times with "/" in place of "-", for example "a/b/c 10:00～a/b/d 12:00".
            filteringAccount.selectTransactionDateIndex = null
            var builder = StringBuilder()
            if (!filteringAccount.displayStartTime.isNullOrEmpty()) {
                builder.append(filteringAccount.displayStartTime!!.replace("-", "/"))
            }
            if (!filteringAccount.displayEndTime.isNullOrEmpty()) {
                builder.append("～").append(filteringAccount.displayEndTime!!.replace("-", "/"))
            }
            filteringAccount.timeescribe = builder.toString()
        }
    }

    /**
     * Five trans-type codes map to label strings. The adapter is re-created on every rebuild so
     * the new card gets a fresh adapter.
     */
    private fun initTransTypeTags() {
        mTransTypeList = listOf(1, 2, 3, 4, 5)
        mTransTypeTagAdapter = object : TagAdapter<Int>(mTransTypeList!!) {
            override fun getView(parent: FlowLayout, position: Int, t: Int?): View {
                val view = mInflater.inflate(R.layout.adapter_trans_type_item, parent, false)
                if (t != null) {
                    when (t) {
                        1 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_pelvatix_pay))
                        }
                        2 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_money_box))
                        }
                        3 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_online))
                        }
                        4 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_store))
                        }
                        5 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_money_other))
                        }

                    }
                }
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // Positions 0, 1, 2 and 4 get a 10 dp right margin; position 3 gets none.
                if (position == 0 || position == 1 || position == 2 || position == 4) {
                    layoutParams.rightMargin = 10F.dpToPx()
                    view.layoutParams = layoutParams
                }
                return view
            }

            // The tag library calls these hooks when a tag's state changes; they only change the
            // background and text colour.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#CD8D28"))
                }
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#555555"))
                }
            }

        }
    }

    /**
     * Two type tags. The margin check also lists position 2, but only positions 0 and 1 exist.
     */
    private fun initTypeTags() {
        mTypeList = listOf(1, 2)
        mTypeTagAdapter = object : TagAdapter<Int>(mTypeList!!) {
            override fun getView(parent: FlowLayout, position: Int, t: Int?): View {
                val view = mInflater.inflate(R.layout.adapter_trans_type_item, parent, false)
                if (t != null) {
                    when (t) {
                        1 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_consume))
                        }
                        2 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_trans_type_refuse))
                        }

                    }
                }
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                if (position == 0 || position == 1 || position == 2) {
                    layoutParams.rightMargin = 10F.dpToPx()
                    view.layoutParams = layoutParams
                }
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#CD8D28"))
                }
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#555555"))
                }
            }

        }
    }

    /**
     * Four pay-method codes. Positions 0 to 2 get a right margin, so the fourth tag ends the row
     * without one.
     */
    private fun initPayMethodTags() {
        mPayMethodList = listOf(1, 2, 3, 4)
        mPayMethodTagAdapter = object : TagAdapter<Int>(mPayMethodList!!) {
            override fun getView(parent: FlowLayout, position: Int, t: Int?): View {
                val view = mInflater.inflate(R.layout.adapter_pay_method_item, parent, false)
                if (t != null) {
                    when (t) {
                        1 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_payment_method_zhifubao))
                        }
                        2 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_payment_method_weixin_pay))
                        }
                        3 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_payment_method_union_pay))
                        }
                        4 -> view.findViewById<TextView>(R.id.mPayMethodTv).apply {
                            setText(getString(R.string.tv_payment_method_other))
                        }
                    }
                }

                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                if (position == 0 || position == 1 || position == 2) {
                    layoutParams.rightMargin = 10F.dpToPx()
                    view.layoutParams = layoutParams
                }
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#CD8D28"))
                }
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mPayMethodTv)?.apply {
                    setTextColor(Color.parseColor("#555555"))
                }
            }

        }
    }

    /**
     * Shows the cashier names from filteringAccount. Callers only build this adapter when the list
     * is non-null and non-empty, because of the non-null assertion.
     */
    private fun initCashierTags() {
        mCashierTagAdapter = object : TagAdapter<String>(filteringAccount.cashierList!!) {
            override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                val view = mInflater.inflate(R.layout.adapter_cashier_item, parent, false)
                view.findViewById<TextView>(R.id.mCashierTv).apply {
                    setText(t)
                }

                try {
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    filteringAccount.cashierList?.apply {
                        // Every fourth cashier (positions 3, 7, 11 and so on) gets no right
                        // margin, so these tags are laid out in rows of four.
                        if (this.size > 0 && position % 4 != 3) {
                            layoutParams.rightMargin = 10F.dpToPx()
                            view.layoutParams = layoutParams
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                view?.findViewById<TextView>(R.id.mCashierTv)?.apply {
                    setTextColor(Color.parseColor("#CD8D28"))
                }
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.border_bottom_gray)
                view?.findViewById<TextView>(R.id.mCashierTv)?.apply {
                    setTextColor(Color.parseColor("#555555"))
                }
            }

        }
    }

    /**
     * The four preset labels come from string resources in the same order as the preset click
     * handler's positions 0 to 3.
     */
    private fun initTransactionDateTags() {
        mTransactionDateList = listOf(getString(R.string.tv_today), getString(R.string.tv_nearly_three_days), getString(R.string.tv_nearly_seven_days), getString(R.string.tv_nearly_one_month))
        mTransactionDateTagAdapter = object : TagAdapter<String>(mTransactionDateList) {
            override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                val view = mInflater.inflate(R.layout.adapter_transaction_date_item, parent, false)
                if (t != null) {
                    view.findViewById<TextView>(R.id.mTransactionDateTv).apply {
                        setText(t)
                    }
                }
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                if (position == 0 || position == 1 || position == 2) {
                    layoutParams.rightMargin = 10F.dpToPx()
                    view.layoutParams = layoutParams
                }
                return view
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_checked)
                view?.findViewById<TextView>(R.id.mTransactionDateTv)?.apply {
                    setTextColor(Color.parseColor("#CD8D28"))
                }
            }

            // Unlike the other rows, an unselected date tag uses the label_normal background.
            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.setBackgroundResource(R.drawable.label_normal)
                view?.findViewById<TextView>(R.id.mTransactionDateTv)?.apply {
                    setTextColor(Color.parseColor("#555555"))
                }
            }

        }
    }

    /**
     * Rebuilds filteringAccount with defaults chosen by login type, then redraws every card. For
     * any other login type the object stays as it is, but the cards are still rebuilt.
     */
    private fun resetFilter() {
        if (PreferenceStore.getInt("loginType") == 3) {
            if (userProvider?.casherInfo?.tradeLimit == 1) {
                // Inside apply, this is still the old object, so its cashier names and phones
                // carry over into the new one while every other field is reset.
                filteringAccount.apply {
                    filteringAccount = FilteringAccount(null, null, null, null,
                            null, null, null, null, null, null, "0,1,2,3", null,
                            null, this.cashierList, this.cashierPhoneList, null, getContext()!!.getString(R.string.tv_nearly_three_months))
                }
            } else {
                // For cashiers without the tradeLimit flag, the cashier lists are not kept, so the
                // cashier card disappears after the reset.
                filteringAccount = FilteringAccount(null, null, null, null, null,
                        null, null, null, null, null, "0,1,2,3", null, null, null, null,
                        null, getContext()!!.getString(R.string.tv_nearly_three_months))
            }
        } else if (PreferenceStore.getInt("loginType") == 2) {
            // Login type 2 keeps the loaded cashier lists, the same way as the tradeLimit case, so
            // the shop's cashiers stay available without another load.
            filteringAccount.apply {
                filteringAccount = FilteringAccount(null, null, null, null, null,
                        null, null, null, null, null, null, null, null,
                        this.cashierList, this.cashierPhoneList, null, getContext()!!.getString(R.string.tv_nearly_three_months))
            }
        } else if (PreferenceStore.getInt("loginType") == 1) {
            filteringAccount = FilteringAccount(null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, getContext()!!.getString(R.string.tv_nearly_three_months))
        }

        // The adapters are re-created before the cards, because each card factory takes the
        // current adapter.
        initPayMethodTags()
        //交易方式
        initTransTypeTags()
        //交易类型
        initTypeTags()
        // 交易日期
        initTransactionDateTags()
        // 收银员
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            initCashierTags()
        }
        cards.clear()
        mMaterialListView.adapter.clearAll()

        cards.add(dateCard())
        cards.add(transactionDateCard(mTransactionDateTagAdapter))
        cards.add(moneyCard())
        if (PreferenceStore.getInt("loginType") == 1) {
            cards.add(chooseStoreCard())
        }
        cards.add(typeCard(mTypeTagAdapter))
        cards.add(payMethodCard(mPayMethodTagAdapter))
        cards.add(transTypeCard(mTransTypeTagAdapter))
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            cards.add(cashierCard(mCashierTagAdapter))
        }
        cards.add(remarkCard())
        addCards(cards)
        mMaterialListView.adapter.notifyDataSetChanged()
    }


    /**
     * Shared rebuild used after new state arrives (cashier load, applyFilteringAccount, cashier or
     * trans-type selection). It re-creates the adapters, clears the old cards and adds a full new
     * set in the standard order.
     */
    private fun refreshCards() {
        initPayMethodTags()
        //交易方式
        initTransTypeTags()
        //交易类型
        initTypeTags()
        // 交易日期
        initTransactionDateTags()
        // 收银员
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            initCashierTags()
        }
        cards.clear()
        mMaterialListView.adapter.clearAll()

        cards.add(dateCard())
        cards.add(transactionDateCard(mTransactionDateTagAdapter))
        cards.add(moneyCard())
        if (PreferenceStore.getInt("loginType") == 1) {
            cards.add(chooseStoreCard())
        }
        cards.add(typeCard(mTypeTagAdapter))
        cards.add(payMethodCard(mPayMethodTagAdapter))
        cards.add(transTypeCard(mTransTypeTagAdapter))
        if (filteringAccount.cashierList != null && filteringAccount.cashierList!!.size > 0) {
            cards.add(cashierCard(mCashierTagAdapter))
        }
        cards.add(remarkCard())
        addCards(cards)
        mMaterialListView.adapter.notifyDataSetChanged()
    }

    /**
     * The cashier card gets the current filteringAccount, so it can restore the stored cashier
     * selection, and it reports changes to mCashierSelectListener.
     */
    private fun cashierCard(adapter: TagAdapter<String>): Card {
        val card = Card.Builder(context!!).withProvider(CashierTagCard(10f, -0x1, adapter, filteringAccount))
                .setLayout(R.layout.card_cashier_flowlayout_with_bottom)
                .setTitle("收银人员")
                .setTitleColor(R.color.text_light_dark)
                .setSelectListener(mCashierSelectListener)
                .endConfig()
                .build()
        return card
    }

    private fun payMethodCard(adapter: TagAdapter<Int>): Card {
        val card = Card.Builder(context!!).withProvider(TagFilterCard(10f, -0x1, adapter, filteringAccount))
                .setLayout(R.layout.card_account_pay_flowlayout_with_bottom)
                .setTitle(R.string.tv_payment_method)
                .setTitleColor(R.color.text_light_dark)
                .setOnSelectListener(mPayMethodonSelectListener)
                .endConfig()
                .build()
        return card

    }

    private fun typeCard(adapter: TagAdapter<Int>): Card {
        val card = Card.Builder(context!!).withProvider(TagTypeFilterCard(10f, -0x1, adapter, filteringAccount))
                .setLayout(R.layout.card_account_pay_flowlayout)
                .setTitle(R.string.tv_trans_type)
                .setTitleColor(R.color.text_light_dark)
                .setOnSelectListener(mTypeOnSelectListener)
                .endConfig()
                .build()
        return card
    }

    private fun transTypeCard(adapter: TagAdapter<Int>): Card {
        val card = Card.Builder(context!!).withProvider(TransTypeCardProvider(10f, -0x1, adapter, filteringAccount))
                .setLayout(R.layout.card_account_pay_flowlayout)
                .setTitle(R.string.tv_payment_type)
                .setTitleColor(R.color.text_light_dark)
                .setOnFlowLayoutSelectListener(mTransTypeOnSelectListener)
                .endConfig()
                .build()
        return card
    }


    /**
     * The preset row uses a tag-click listener instead of a select listener, because a click has
     * to recompute dates and rebuild the cards.
     */
    private fun transactionDateCard(adapter: TagAdapter<String>): Card {
        val card = Card.Builder(context!!).withProvider(TagDateFilterCard(0f, 1, adapter, filteringAccount))
                .setLayout(R.layout.card_account_date_flowlayout)
                .setTitle("")
                .setTitleColor(R.color.text_light_dark)
                .setOnTagClickListener(mTransactionDateOnTagClickListener)
                .endConfig()
                .build()
        return card
    }

    /**
     * Converts the stored "yyyy-MM-dd HH:mm" display times to the "yyyy/MM/dd HH:mm" label form
     * used by the picker callback. A null or empty time becomes "", so the builder's non-null
     * assertions hold.
     */
    private fun dateCard(): Card {
        var startDate: String? = ""
        if (!filteringAccount.displayStartTime.isNullOrEmpty()) {
            startDate = filteringAccount.displayStartTime!!.replace("-", "/")
        } else {
            startDate = filteringAccount.displayStartTime
        }
        if (startDate.isNullOrEmpty()) {
            startDate = ""
        }

        var endDate: String? = ""
        if (!filteringAccount.displayEndTime.isNullOrEmpty()) {
            endDate = filteringAccount.displayEndTime!!.replace("-", "/")
        } else {
            endDate = filteringAccount.displayEndTime
        }
        if (endDate.isNullOrEmpty()) {
            endDate = ""
        }
        // Both time views share mFilterViewAction, which tells them apart by view id.
        val card = Card.Builder(BaseApplication.context!!).withProvider(selectDateCardProvider)
                .setLayout(R.layout.card_account_select_date)
                .setTitle(R.string.tv_select_trading_time)
                .setTitleColor(R.color.text_light_dark)
                .setStartTime(startDate!!)
                .setEndTime(endDate!!)
                .addAction(R.id.mEndTime, mFilterViewAction)
                .addAction(R.id.mStartTime, mFilterViewAction)
                .endConfig()
                .build()
        return card
    }

    /**
     * The watchers are passed end first and start first, and this order decides which input
     * updates startMoney and which updates endMoney.
     */
    private fun moneyCard(): Card {
        val card = Card.Builder(context!!).withProvider(AccountFilterCard(endMoneyTextWatcher, startMoneyTextWatcher, filteringAccount))
                .setLayout(R.layout.card_account_money_section)
                .endConfig()
                .build()
        return card
    }

    private fun remarkCard(): Card {
        val card = Card.Builder(context!!).withProvider(RemarkCard(filteringAccount))
                .setLayout(R.layout.card_account_remark_section)
                .endConfig()
                .build()
        return card
    }

    /**
     * The tag set here is what the shared action listener checks before it opens shop selection.
     * The subtitle shows the current shop name, which may be null.
     */
    private fun chooseStoreCard(): Card {
        val card = Card.Builder(BaseApplication.context!!).setTag("card_choose_store").withProvider(chooseStoreCommonCardProvider)
                .setTitle(getString(R.string.tv_choose_store))
                .setTitleColor(R.color.common_black)
                .setSubtitle(filteringAccount.shopName)
                .setSubtitleColor(R.color.text_normal)
                .setLayout(R.layout.card_common_filtering_account)
                .addAction(R.id.mItemLl, mFilterViewAction)
                .endConfig()
                .build()
        return card
    }

    /**
     * Turns the presenter's result into parallel name and phone lists: the shopkeeper first, when
     * both of their fields are present, then every cashier with status 1. Each name and each phone
     * is added only when present, so the two lists can differ in length.
     */
    override fun showCasherShopkeeper(result: CasherListAndShopkeeperInfo) {
        var casherNameList = ArrayList<String>()
        var casherPhoneList = ArrayList<String>()
        if (result.shopInfo != null && !result.shopInfo.mobile.isNullOrEmpty() && !result.shopInfo.shopkeeper.isNullOrEmpty()) {
            casherNameList.add(result.shopInfo.shopkeeper!!)
            casherPhoneList.add(result.shopInfo.mobile!!)
        }
        result.casherList?.apply {
            for (item in this) {
                if (item.status == 1) {
                    if (!item.casherName.isNullOrEmpty()) {
                        casherNameList.add(item.casherName!!)
                    }
                    if (!item.mobile.isNullOrEmpty()) {
                        casherPhoneList.add(item.mobile!!)
                    }
                }
            }
        }
        // Empty results do not replace lists loaded earlier, so a failed or empty load keeps the
        // current cashier card.
        if (casherNameList.size > 0) {
            filteringAccount.cashierList = casherNameList
        }
        if (casherPhoneList.size > 0) {
            filteringAccount.cashierPhoneList = casherPhoneList
        }
        // A rebuild is needed because the cashier card is added only when cashierList is non-empty
        // at build time.
        refreshCards()

    }

}
