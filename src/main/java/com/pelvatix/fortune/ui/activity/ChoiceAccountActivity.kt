/*
 * Shows a searchable, paged list of virtual accounts for the current settlement and reacts when
 * the user taps one. Typing or pressing the search key resets to page 1, clears the adapter and
 * asks the presenter for accounts. The results come back through showAccountList, and scrolling to
 * the end calls onLoadMore for the next page while hasMore is true. keyword, pageNum and hasMore
 * are shared between these paths. A tap either returns the account's settleID to the caller, when
 * opened from TransferWalletAccountActivity, or opens that account's transfer history.
 */
package com.pelvatix.fortune.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.KeyboardUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.VirtualAccountListPresenter
import com.pelvatix.fortune.contract.VirtualAccountListView
import com.pelvatix.fortune.ui.adapter.WalletAccountListItemDataAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_choice_account.*
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/choice_account_list")
class ChoiceAccountActivity : BaseMvpActivity<VirtualAccountListPresenter>(),
    View.OnClickListener,
    BasePageListView.OnPageListener,
    VirtualAccountListView {

    /**
     * Supplies the current settle info; while it is null, requestAccounts sends no query.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Decides what a tap does: "TransferWalletAccountActivity" returns a result, while any other
     * value, empty or null, opens the history page.
     */
    @Autowired(name = "pageFrom")
    @JvmField
    var pageFrom: String? = ""

    // 分页参数相关
    var keyword: String = ""
    /**
     * Reset to 1 by every new search and raised by onLoadMore; showAccountList reads it to choose
     * between replacing and appending rows.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 20
    /**
     * Changed only when a response carries hasMore, so it keeps its last value if the field is
     * missing.
     */
    private var hasMore: Boolean = false

    var adapter: WalletAccountListItemDataAdapter? = null
        private set

    override fun initView() {
        DaggerFortuneComponent.builder()
            .activityComponent(activityComponent)
            .serviceAdapter(ServiceAdapter())
            .build()
            .injectChoiceAccountActivity(this)
        // Attaching the view is needed so the presenter can deliver showAccountList back to this
        // screen.
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choice_account)
        setupViews()
    }

  override  fun onClick(v: View?) {
        when(v?.id){
            R.id.mDeleteSearchIv -> mSearchMangermentEt.text.clear()
            R.id.mCancleTv -> finish()
        }
    }


    private fun setupViews() {
        mDeleteSearchIv.setVisibilityOnTextChange(mSearchMangermentEt, { hasSearchText() })
        mCancleTv.setOnClickListener(this)
        mDeleteSearchIv.setOnClickListener(this)
        mSearchMangermentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke restarts from page 1. Typing "ab" sends one query for "a" and then
            // one for "ab"; clearing the field empties the list without a query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString().trim()
                pageNum = 1
                clearAdapter()
                if (keyword.isNotEmpty()) {
                    requestAccounts()
                }
            }
        })

        mSearchMangermentEt.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Unlike the text watcher, the search key queries even when the keyword is empty.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(v!!)
                    pageNum = 1
                    clearAdapter()
                    requestAccounts()
                    // Returning true consumes the action so the editor does no default handling.
                    return true
                }
                return false
            }
        })
        adapter = WalletAccountListItemDataAdapter(this)
        // Only when opened from the transfer wallet screen is the adapter given a source type.
        if(pageFrom == "TransferWalletAccountActivity"){
            adapter!!.setSourceType("TransferWalletAccountActivity")
        }
        listView.adapter = adapter
        // The empty view appears whenever the adapter holds no rows, for example right after
        // clearAdapter.
        listView.emptyView = mEmptyLL
        listView.setOnPageListener(this)
        listView.onItemClickListener = object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    adapter?.let{
                        // Items without a settleID are ignored in every branch.
                        val item = it.getItem(position) as VirtualAccountListRes.AccountList
                        item?.let {
                            if(!pageFrom.isNullOrEmpty()){
                                if(pageFrom == "TransferWalletAccountActivity"){
                                    item.settleID?.let {
                                        val intent = Intent()
                                        // The settle ID goes back as a string under
                                        // "settle_data_info" with RESULT_OK, and this screen
                                        // closes.
                                        intent.putExtra("settle_data_info", item.settleID.toString())
                                        setResult(Activity.RESULT_OK, intent)
                                        finish()
                                    }
                                }else{
                                    item.settleID?.let {
                                        // Opens the history list filtered by this account, with
                                        // record type "2".
                                        ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                                                .withString("record_type_id", item.settleID.toString())
                                                .withString("record_type", "2")
                                                .navigation()
                                    }
                                }
                            }else{
                                // A missing pageFrom behaves like any other non-transfer source.
                                item.settleID?.let {
                                    ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                                        .withString("record_type_id", item.settleID.toString())
                                        .withString("record_type", "2")
                                        .navigation()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                   // Any failure here, such as a failed cast, is printed and the tap is dropped.
                   e.printStackTrace()
                }
            }
        }
    }
    /**
     * Empties the rows and refreshes, so results from an earlier keyword or page do not linger.
     */
    fun clearAdapter() {
        adapter?.let{
            adapter!!.datas.clear()
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun requestAccounts(){
        // The settle ID is converted to Long. The query uses the current keyword, pageNum and the
        // fixed page size of 20.
        userProvider?.getSettle()?.let { settleInfo ->
            presenter.queryVirtualAccountList(settleInfo!!.settleID.toLong(),keyword, pageNum, pageSize)
        }

    }

    /**
     * Drives the visibility of the delete icon: true only for non-empty text.
     */
    private fun hasSearchText(): Boolean {
        val text = mSearchMangermentEt.text
        return !(text == null || text!!.isEmpty())
    }

    /**
     * Page 1 replaces the rows and later pages append. For example, pageNum 1 with 20 items and
     * hasMore true replaces the list and sets STATE_IDLE. pageNum 2 with an empty list sets
     * STATE_FINISH.
     */
    override fun showAccountList(result: VirtualAccountListRes) {
        result.hasMore?.let{
            hasMore = it
            if(hasMore){
                listView.state = BasePageListView.PageState.STATE_IDLE
            }else{
                listView.state  = BasePageListView.PageState.STATE_FINISH
            }
        }
        result.accountList?.let{ accountList ->
            if(accountList.isNotEmpty()){
                if(accountList.size > 0){
                    adapter?.let{
                        if(pageNum == 1){
                            adapter!!.setData(accountList)
                            adapter!!.notifyDataSetChanged()
                        }else{
                            if(hasMore){
                                listView.state = BasePageListView.PageState.STATE_IDLE
                            }
                            adapter!!.addItems(accountList)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }else{
                    listView.state = BasePageListView.PageState.STATE_FINISH
                }
            }else{
                listView.state = BasePageListView.PageState.STATE_FINISH
            }

        }
    }

    /**
     * The page argument is ignored and pageNum drives paging. The state is set to loading after
     * the request is issued.
     */
    override fun onLoadMore(page: Int) {
        if (hasMore) {
            pageNum++
            requestAccounts()
            listView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            listView.state = BasePageListView.PageState.STATE_FINISH
        }
    }
}
