/*
 * Lets the user search equity accounts for the business passed in through the router and hands the
 * chosen account back with setResult before finishing. The names the user picked are kept per
 * business code under the "searchHistoryRecord" preference and shown as a history list while the
 * search box is empty. Typing resets pageNum to 1 and asks the presenter for a page, which comes
 * back in showEquityAccountList; onLoadMore fetches the next pages. keyword, pageNum, hasMore and
 * selectedAccountName are shared by the text watcher, both adapters and the presenter callback.
 * Tapping a history name queries it without a page number and picks the matching row once the last
 * page arrives.
 */
package com.pelvatix.fortune.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.HighlightUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountListRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.EquityAccountListPresenter
import com.pelvatix.fortune.contract.EquityAccountListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_select_equity_list.*

@Route(path = "/hualalapay_transfer/select_equity_account_list")
class SelectEquityAccountListActivity : BaseMvpActivity<EquityAccountListPresenter>(),BasePageListView.OnPageListener,EquityAccountListView {


    // Current search text, sent by requestSearch and used by SearchAdapter to highlight matches in
    // account names.
    var keyword: String = ""
        get() = field
    // Taken from the last response and kept unchanged when the response has no value; onLoadMore
    // only requests another page while it is true.
    private var hasMore: Boolean = false
    private var resultAdapter: SearchAdapter?=null
    private var historyAdapter: BaseAdapter?=null
    // 1 means the next response replaces the adapter data, and higher values mean it is appended;
    // it goes back to 1 on every new keyword or history tap.
    private var pageNum: Int = 1
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider:PelvatixUserProvider?=null
    // Supplies businessCode and subBusinessCode for every request; when it is null both are sent
    // as empty strings.
    @Autowired(name = "equity_account_business")
    @JvmField
    var equityAccountBusiness:EquityAccountBusinessRes?=null
    // Set only in loadHistory and used as the key of the history records; while it is empty,
    // history is neither shown nor saved.
    var businessCode:String = ""
        get() = field
    // Non-empty only after a history name is tapped, and cleared by any text change, so automatic
    // selection happens only for history queries.
    var selectedAccountName:String = ""

    // Joins with "&" and puts nothing before the first item, so ["A","B"] gives "A&B" and an empty
    // list gives "".
    fun join(list: List<String>): String {
        val stringBuilder = StringBuilder()
        var first = true
        for (item in list) {
            if (first) {
                first = false
            } else {
                stringBuilder.append("&")
            }
            stringBuilder.append(item)
        }
        return stringBuilder.toString()
    }
    // Reverses join, so "A&B" gives ["A","B"]; a string with no "&", including "", comes back as a
    // one-element list.
    fun split(strs:String):List<String>{
        val list = mutableListOf<String>()
        val str = strs.split("&")
        for (st in str) {
            list.add(st)
        }
        return list
    }

    // Injects the presenter through the Dagger component, then binds this activity so presenter
    // results come back to showEquityAccountList.
    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(ServiceAdapter()).build().injectSelectEquityAccountListActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window rather than resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_select_equity_list)
        // Must run after setContentView, because the synthetic view properties need the inflated
        // layout.
        initViews()
    }

    private fun initViews() {
        mHeaderBar.setTitleText(getString(R.string.tv_title_select_equity_account_list))
        // Runs before the search adapter is set so it can pick the list that is visible at first.
        loadHistory()
        resultAdapter = SearchAdapter(this)
        mSearchListView.setAdapter(resultAdapter)
        mSearchListView.setOnPageListener(this)

        mSearchMangermentEv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each non-empty change starts a fresh search from page 1 and hides the results until
            // the response shows them; clearing the text shows the history list again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectedAccountName = ""
                if (!s.isNullOrEmpty()){
                    keyword = s.toString()
                    pageNum = 1
                    showSearchList()
                    mDeleteIV.visibility = View.VISIBLE
                    mSearchListView.visibility = View.GONE
                    requestSearch()
                }else{
                    showHistoryList()
                    mDeleteIV.visibility = View.INVISIBLE
                }
            }
        })
        mDeleteIV.setOnClickListener {
            // Setting empty text fires onTextChanged with empty input, which switches back to the
            // history list.
            mSearchMangermentEv.setText("")
        }

        selectedAccountName = ""
    }

    // Reads the stored records, keeps the part after "=" of the last record whose key equals
    // businessCode, and shows history only if that part is non-empty. Example: for code B1 and
    // stored records "B0=X" and "B1=A&C", the history shows A and C.
    private fun loadHistory() {
        equityAccountBusiness?.businessCode?.let {
            businessCode = it
        }
        var businessSubCode = ""

        // With no business code nothing is read and the visibility from the layout stays as it is.
        if (businessCode.isNotEmpty()){
            val searchHistoryRecord =
                    PreferenceStore.getString("searchHistoryRecord")
            if (!searchHistoryRecord.isNullOrEmpty()) {

                // each record is "businessCode=name1&name2"
                val businessRecord = StringListUtils.splitByComma(searchHistoryRecord) as ArrayList<String>
                for (data in businessRecord) {
                    val infos = data.split("=")
                    if (infos[0] == businessCode) {
                        businessSubCode = infos[1]
                    }
                }
                if (businessSubCode.isNotEmpty()){
                    val historyList = split(businessSubCode) as ArrayList<String>
                    if (historyList.size > 0) {
                        showHistoryList()
                        historyAdapter = HistoryAdapter(this,historyList,R.layout.item_search_history_list)
                        mHistoryListView.adapter = historyAdapter
                    } else {
                        showSearchList()
                    }
                }else{
                    showSearchList()
                }
            }else{
                showSearchList()
            }

        }

    }

    // History and search list are mutually exclusive, and both hide the empty view.
    private fun showHistoryList() {
        mHistoryListView.visibility = View.VISIBLE
        mSearchListView.visibility = View.GONE
        mEmptyLL.visibility = View.GONE
    }

    private fun showSearchList() {
        mHistoryListView.visibility = View.GONE
        mSearchListView.visibility = View.VISIBLE
        mEmptyLL.visibility = View.GONE
    }

    // datas is the list the adapter was built with; removeItem changes it in place and saveKeyword
    // writes it back to storage.
    inner class HistoryAdapter constructor(context: Context, val datas: MutableList<String>, layoutId: Int) : BaseListAdapter<String>(context, datas, layoutId) {
        override fun convert(holder: AdapterViewHolder, result: String, position: Int) {
            if (result.isNotEmpty()){
                holder.setText(R.id.mHistoryNameTv,result)
            }

            // Deletes the name from the list first, then rewrites the stored record from what
            // remains, so the order of these two calls matters.
            holder.getView<ImageView>(R.id.mDelIV).setOnClickListener {
                removeItem(this,result)
                saveKeyword(this)
            }

            // Sets selectedAccountName before querying so that showEquityAccountList can return
            // the matching account on its own; the page argument is null here.
            holder.getView<LinearLayout>(R.id.mItem).setOnClickListener {
                if (!result.isNullOrEmpty()){
                    selectedAccountName = result
                    keyword = result
                    pageNum = 1
                    var businessCode = ""
                    var businessSubCode = ""
                    equityAccountBusiness?.let {
                        businessCode = it.businessCode ?: ""
                        businessSubCode = it.subBusinessCode ?: ""
                    }

                    userProvider?.let {
                        it.settle?.let {
                            val settleId = it.settleID
                            val groupId = it.groupID
                            presenter.loadEquityAccountList(it.groupID,it.settleID,businessCode,businessSubCode,result,null,null)
                        }
                    }
                }

            }

            // Hides the divider under the last row only.
            if (datas.size-1 == position){
                holder.getView<View>(R.id.mDivider).visibility = View.GONE
            }else{
                holder.getView<View>(R.id.mDivider).visibility = View.VISIBLE
            }

        }

    }

    // Removes every record for businessCode and appends one rebuilt from the adapter list. Nothing
    // is written when the stored value is empty. Deleting the only name leaves "B1=", which
    // loadHistory then treats as having no history.
    private fun saveKeyword(adapter: HistoryAdapter) {

        val searchHistoryRecord =
                PreferenceStore.getString("searchHistoryRecord")
        if (!searchHistoryRecord.isNullOrEmpty()) {

            val businessRecord = StringListUtils.splitByComma(searchHistoryRecord) as ArrayList<String>
            val iterator = businessRecord.iterator()
            while (iterator.hasNext()) {
                val data = iterator.next()
                val infos = data.split("=")
                if (infos[0] == businessCode) {
                    iterator.remove()
                }
            }

            val businessSubCode = join(adapter.datas)
            businessRecord.add("$businessCode=$businessSubCode")
            PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(businessRecord)!!)
        }
    }

    // Removes every entry equal to item, not just the first, and then refreshes the list.
    private fun removeItem(historyAdapter: HistoryAdapter,item:String?) {
        if (!item.isNullOrEmpty()){
            if (historyAdapter.datas.size > 0){
                val dataIte = historyAdapter.datas.iterator()
                while (dataIte.hasNext()){
                    val next = dataIte.next()
                    if (next == item){
                        dataIte.remove()
                    }
                }
                historyAdapter.setData(historyAdapter.datas)
                historyAdapter.notifyDataSetChanged()
            }
        }
    }

    // Called by the presenter with one page of search results.
    override fun showEquityAccountList(result: EquityAccountListRes) {
        result.hasMore?.let {
            hasMore = it
        }
        if (result.list != null && result.list!!.size > 0){
            // The first page replaces the rows and later pages are appended.
            if (pageNum == 1){
                resultAdapter?.setData(result.list)
                resultAdapter?.notifyDataSetChanged()
            }else{
                // Ends the loading state that onLoadMore set before the request.
                mSearchListView.state = BasePageListView.PageState.STATE_IDLE
                resultAdapter?.appendItems(result.list!!)
                resultAdapter?.notifyDataSetChanged()
            }
            mSearchListView.visibility = View.VISIBLE
            // 加载完,自己选中
            if (!hasMore && selectedAccountName.isNotEmpty()){
                // Every loaded row whose accountName equals the tapped history name is put in the
                // result and finishes the activity.
                resultAdapter?.datas?.let {
                    for (item in it){
                        if (item?.accountName == selectedAccountName){
                            val intent = Intent()
                            intent.putExtra("equity_equity_account", item)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
                // If no row matches, the list stays hidden and the empty view is not shown.
                mSearchListView.visibility = View.GONE
            }else{
                mEmptyLL.visibility = View.GONE
                mSearchListView.visibility = View.VISIBLE
            }

        }else{
            // An empty or null page marks paging finished, and on the first page shows the empty view.
            mSearchListView.state = BasePageListView.PageState.STATE_FINISH
            // Only a first page with no rows shows the empty view; an empty later page keeps the
            // rows already loaded.
            if (pageNum == 1){
                mEmptyLL.visibility = View.VISIBLE
                mSearchListView.visibility = View.GONE
            }
        }
    }

    // Returns a new list with item first, followed by all of list. For example, [A,C] with D gives
    // [D,A,C].
    private fun prependItem(list: ArrayList<String>, item: String): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        arrayList.add(item)
        if (list.size > 0){
            for ((index,li) in list.withIndex()){
                arrayList.add(list.get(index))
            }
        }
        return arrayList
    }
    // Returns item followed by at most the first 9 entries of list, so the result never has more
    // than 10. For example, ten stored names plus a new one drop the last of the ten.
    private fun capItems(list: ArrayList<String>, item:String): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        arrayList.add(item)
        if (list.size > 0){
            for ((index,li) in list.withIndex()){
                if (index < 9){
                    arrayList.add(list.get(index))
                }
            }
        }
        return arrayList
    }




    // pageNum is increased before requestSearch so that the request asks for the next page.
    override fun onLoadMore(i: Int) {
        if (hasMore){
            pageNum++
            requestSearch()
            mSearchListView.state = BasePageListView.PageState.STATE_LOADING
        }else {
            mSearchListView.state = BasePageListView.PageState.STATE_FINISH
        }
    }

    // No request is sent when userProvider or its settle is null; the group and settle IDs come
    // from that settle.
    private fun requestSearch() {
        var businessCode = ""
        var businessSubCode = ""
        equityAccountBusiness?.let {
            businessCode = it.businessCode ?: ""
            businessSubCode = it.subBusinessCode ?: ""
        }

        userProvider?.let {
            it.settle?.let {
                val settleId = it.settleID
                val groupId = it.groupID
                presenter.loadEquityAccountList(it.groupID,it.settleID,businessCode,businessSubCode,keyword,pageNum,null)
            }
        }
    }

    // Shows search results in pages; tapping a row saves its name to history and returns the row.
    inner class SearchAdapter(context:Context):PagerListAdapter<EquityAccountListRes.List?>(context){
        override fun getItemLayoutRes(i: Int): Int {
            return R.layout.item_search_list
        }

        /**
         * Reuses the ViewHolder stored in the view's tag, creating and tagging one only when it is
         * missing.
         */
        override fun getItemView(i: Int, convertView: View, parent: ViewGroup): View {
            var viewHolder : ViewHolder? = null
            if (convertView.getTag() != null){
                viewHolder = convertView.getTag() as ViewHolder
            }
            if (viewHolder == null){
                viewHolder = ViewHolder(convertView)
                convertView.setTag(viewHolder)
            }

            // The history update runs before the result is set, so the name is saved even though
            // the activity finishes right after.
            viewHolder!!.layout.setOnClickListener {
                var accountCode = getItemData(i)?.accountName ?: ""

                // History is only updated when the screen was opened with a business code.
                if (businessCode.isNotEmpty()){
                    val searchHistoryRecord =
                            PreferenceStore.getString("searchHistoryRecord")
                    if (!searchHistoryRecord.isNullOrEmpty()) {

                        // Removes the existing record for this business so the rebuilt one is
                        // appended at the end of the stored list.
                        val businessRecord = StringListUtils.splitByComma(searchHistoryRecord) as ArrayList<String>
                        var businessSubCode = ""
                        val iterator = businessRecord.iterator()
                        while (iterator.hasNext()) {
                            val data = iterator.next()
                            val infos = data.split("=")
                            if (infos[0] == businessCode) {
                                businessSubCode = infos[1]
                                iterator.remove()
                            }
                        }

                        if (businessSubCode.isNotEmpty()){
                            val subCodes = split(businessSubCode)
                            val splits = subCodes as ArrayList<String>
                            // A name that is already in history causes no write, so its position
                            // does not change.
                            if (!splits.contains(accountCode)) {
                                if (splits.size == 0) {
                                    splits.add(accountCode)
                                    val businessSubCode = join(splits)
                                    businessRecord.add("$businessCode=$businessSubCode")
                                    PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(businessRecord)!!)
                                } else if (1 <= splits.size && 9 >= splits.size) {
                                    val prependItems = prependItem(splits, accountCode)
                                    val businessSubCode = join(prependItems)
                                    businessRecord.add("$businessCode=$businessSubCode")
                                    PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(businessRecord)!!)

                                } else {
                                    // With 10 or more names the new one is put first and only the
                                    // first 9 older names are kept.
                                    val capItems = capItems(splits, accountCode)
                                    val businessSubCode = join(capItems)
                                    businessRecord.add("$businessCode=$businessSubCode")
                                    PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(businessRecord)!!)
                                }
                            }
                        }else{
                            // Other businesses have records but this one has none, so a record
                            // with this single name is appended.
                            val arrayListOf = arrayListOf<String>()
                            arrayListOf.add(accountCode)
                            val businessSubCode = join(arrayListOf)
                            businessRecord.add("$businessCode=$businessSubCode")
                            PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(businessRecord)!!)
                        }

                    } else {
                        // Nothing is stored yet, so the whole value becomes one record, for
                        // example "B1=A".
                        val arrayListOf = arrayListOf<String>()
                        arrayListOf.add(accountCode)
                        val businessSubCode = join(arrayListOf)
                        val addJson = ArrayList<String>()
                        addJson.add("$businessCode=$businessSubCode")
                        PreferenceStore.putString("searchHistoryRecord", StringListUtils.joinWithComma(addJson)!!)
                    }
                }


                // The tapped row is returned under the key "equity_equity_account", the same key
                // used by the automatic selection.
                getItemData(i)?.let {
                    val intent = Intent()
                    intent.putExtra("equity_equity_account", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            // Names that contain the keyword get it highlighted in the set colour; other names are
            // shown plainly.
            if (getItemData(i)?.accountName != null){
                val accountName = getItemData(i)?.accountName
                if (accountName!!.contains(keyword)){
                    viewHolder.nameView.setText(HighlightUtils.getInstance().highlight(accountName,keyword,Color.parseColor("#cfaa6f")))

                }else{
                    viewHolder.nameView.setText(accountName)
                }
            }

            // Same rule as in the history list: the last row has no divider.
            if (datas.size-1 == i){
                viewHolder.divider.visibility = View.GONE
            }else{
                viewHolder.divider.visibility = View.VISIBLE
            }

            return convertView
        }

        /**
         * Caches the three views of a row so they are looked up only once for each recycled view.
         */
        private inner class ViewHolder constructor(convertView:View){
            val layout:LinearLayout
            val nameView:TextView
            val divider:View
            init {
                layout = convertView.findViewById<View>(R.id.mItemLL) as LinearLayout
                nameView = convertView.findViewById<View>(R.id.mSearchNameTv) as TextView
                divider = convertView.findViewById<View>(R.id.mDivider) as View
            }
        }

        /**
         * Adds the rows without refreshing the list, so the caller calls notifyDataSetChanged
         * afterwards.
         */
        public fun appendItems(items: List<EquityAccountListRes.List>){
            datas.addAll(items)
        }
    }
}
