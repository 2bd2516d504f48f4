/*
 * Shows a paged list of contracts and opens a detail screen for a tapped one. Arguments fix the
 * contract type and list mode, loadData asks the presenter for page pageIndex, and the presenter
 * answers through showContractList, which replaces the adapter's items on page 1 and appends them
 * on later pages. onLoadMore advances the page, while becoming visible with items shown, or coming
 * back from the detail screen with result 200, clears the items and reloads from page 1.
 */
package com.pelvatix.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractListResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ContractListPresenter
import com.pelvatix.user.mvp.view.ContractListView
import com.pelvatix.user.ui.activity.ContractDetailActivity
import com.pelvatix.user.ui.adapter.ContractListAdapter
import com.kennyc.view.MultiStateView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_contract_list.*
import kotlin.Pair

class ContractListFragment: BaseMvpFragment<ContractListPresenter>(), BasePageListView.OnPageListener, ContractListView {

    /**
     * Read from the "tpye" argument; "myContractList" makes loadData pass 1 as the second query
     * argument, any other value passes null.
     */
    private var type=""
    /**
     * Read from "pay_contract_type"; stays -1 without arguments, and Bundle.getInt gives 0 if
     * arguments exist but lack the key.
     */
    private var contractType = -1
    /**
     * Page numbers start at 1: page 1 replaces the adapter's items, any higher page appends to
     * them.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * Copied from the second value of each presenter result.
     */
    private var hasMore = false
    private var loadingMore = false
    private var pendingRefresh = false
    var adapter: ContractListAdapter? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contract_list, container, false)
    }

    /**
     * The presenter must get this view after injection, so its callbacks reach showContractList.
     */
    override fun initInjector() {
        val appComponent = UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
        appComponent.inject(this)
        presenter.setView(this)
    }

    /**
     * Arguments are read before super builds the view, so type and contractType are set before any
     * load; without arguments the defaults stay.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            contractType = getInt("pay_contract_type")
            type = getString("tpye")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListView()
    }

    /**
     * With items shown, they are cleared and page 1 is reloaded; with no adapter or no items,
     * loadData runs with whatever pageIndex currently holds, for example 2 after one onLoadMore.
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            loadingMore = false
            adapter?.let {
                if(it.items!=null){
                    if(it.items.size>0){
                        pageIndex = 0
                        it.items.clear()
                        it.notifyDataSetChanged()
                        if (loadingMore) {
                            mListView.setState(BasePageListView.PageState.STATE_IDLE)
                        } else {
                            pageIndex = 1
                            loadData()
                        }
                    }else{
                        loadData()
                    }
                }else{
                    loadData()
                }
            }?:loadData()
        }
    }

    /**
     * Needs an attached context; without one the adapter stays null and the list gets no adapter
     * or click handling.
     */
    private fun initListView() {

        context?.apply {
            adapter = ContractListAdapter(this)
            mListView.setAdapter(adapter)
            mListView.setOnPageListener(this@ContractListFragment)

            mListView.setEmptyView(mEmptyLL)
            mListView.setOnItemClickListener(object :AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    try {
                        if (adapter != null) {
                            // The tapped contract goes to the detail screen under
                            // "pay_contract_data" with type under "tpye", and request code 1008
                            // lets onActivityResult match the reply; any exception is printed and
                            // the click ignored.
                            val item = adapter!!.getItemData(position) as ContractListResponse.Contract?
                            if(item!=null&&context!=null) {
                                val intent = Intent(context, ContractDetailActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("pay_contract_data",item)
                                bundle.putString("tpye",type)
                                intent.putExtras(bundle)
                                startActivityForResult(intent,1008)
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })


        }
    }

    /**
     * Requests pageSize rows for pageIndex; with a null presenter nothing is sent.
     */
    fun loadData() {
        if (type!!.equals("myContractList")) {
            presenter?.queryContractList(contractType,1, pageSize, pageIndex)
        } else {
            presenter?.queryContractList(contractType,null, pageSize, pageIndex)
        }
    }

    /**
     * A null list marks the pager finished; otherwise page 1 replaces the items and later pages
     * return the pager to idle and append. For example, page 2 with 20 rows after a first page of
     * 20 leaves 40 items and shows content; zero items shows the empty state.
     */
    override fun showContractList(result: Pair<ContractListResponse, Boolean>) {
        adapter?.let {
            if (result.second != null) {
                hasMore = result.second!!
            }
            if (result.first != null) {
                result.first!!.fContractLists?.let { dataList ->
                    if (pageIndex == 1) {
                        it.setItems(result.first!!.fContractLists!!)
                        it.notifyDataSetChanged()
                    } else {
                        mListView.setState(BasePageListView.PageState.STATE_IDLE)
                        it.addItems(result.first!!.fContractLists!!)
                        it.notifyDataSetChanged()
                    }
                } ?: run {
	                mListView.setState(BasePageListView.PageState.STATE_FINISH)
                }
            } else {
	            mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }
            if (it.getCount() === 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY)
            } else {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    /**
     * The index rises before the request, so after page 1 the call asks for page 2; the pager then
     * shows loading until showContractList resets it.
     */
    override fun onLoadMore(count: Int) {
        pageIndex++
        loadData()
        mListView.setState(BasePageListView.PageState.STATE_LOADING)
        loadingMore = true
        pendingRefresh = true
    }

    /**
     * Only request 1008 with result 200 reacts: the shown items are cleared and page 1 is loaded
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1008 && resultCode == 200){
            pendingRefresh = false
            pageIndex = 0
            adapter?.let {
                if(it.items!=null&&it.items.size>0){
                    it.items.clear()
                    it.notifyDataSetChanged()
                }
            }
            if (pendingRefresh) {
                mListView.setState(BasePageListView.PageState.STATE_IDLE)
            } else {
                pageIndex = 1
                loadData()
            }
        }
    }

    /**
     * Only delegates to the base class; no extra cleanup happens here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
