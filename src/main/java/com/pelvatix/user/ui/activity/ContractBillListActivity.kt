/*
 * Shows the bills of one contract as a paged list, with contractId and the "tpye" value taken from
 * ARouter extras. The type value is handed to the list adapter. onCreate sets up the list, then
 * showEmpty requests page pageIndex of size pageSize. showContractBillList replaces the items for
 * page 1 and appends them for later pages, and it records whether more pages exist. onLoadMore
 * raises pageIndex and requests again only while hasNextPage is true. The multi-state view shows
 * the empty state whenever the adapter holds no items.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ContractBillPresenter
import com.pelvatix.user.mvp.view.ContractBillListView
import com.pelvatix.user.ui.adapter.ContractBillListItemDataAdapter
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.activity_contract_bill_list.*
import kotlin.jvm.JvmField

/**
 **合同账单列表界面
 */
@Route(path = "/hualalapay_user/contract_bill_list")
class ContractBillListActivity :
    BaseMvpActivity<ContractBillPresenter>(),
    BasePageListView.OnPageListener, ContractBillListView {


    /**
     * Set from the Boolean half of each response; onLoadMore reads it to decide between fetching
     * and finishing.
     */
    private var hasNextPage = false
    /**
     * Counts from 1, so the first request asks for page 1; each onLoadMore with more pages adds
     * one before requesting.
     */
    private var pageIndex = 1
    private var pageSize = 20
    private var billAdapter: ContractBillListItemDataAdapter? = null


    @Autowired(name = "contract_id")
    @JvmField
    var contractId: String? = ""

    @JvmField
    @Autowired(name = "tpye")
    var type: String? = ""

    override fun initView() {
        UserComponent
            .builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)

        presenter.setView(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_bill_list)
        initListView()
        showEmpty()
    }

    private fun initListView() {
        mHeaderBar.setTitleText(R.string.tv_title_contract_bill_list)
        billAdapter = ContractBillListItemDataAdapter(type ?: "", this)
        mListView.adapter = billAdapter
        mListView.setOnPageListener(this)
        mListView.emptyView = mEmptyLL

    }

    fun showEmpty() {
        // When contractId is null or empty no request is sent, so the list stays empty.
        if (!contractId.isNullOrEmpty()) {
            presenter.queryContractBillList(
                contractId!!,
                pageSize,
                pageIndex)
        }

    }

    /**
     * first carries the bill response and second carries the more-pages flag.
     */
    override fun showContractBillList(result: Pair<ContractBillListResponse, Boolean>) {
        billAdapter?.run {
            result.second?.let { hasNextPage = result.second!! }
            result.first?.let {
                if (result.first.fBillList != null) {
                    // Page 1 replaces the adapter contents and later pages append to them. For
                    // example, two full pages of 20 leave the adapter holding 40 bills.
                    if (pageIndex == 1) {
                        billAdapter!!.setItems(result.first.fBillList!!)
                        billAdapter!!.notifyDataSetChanged()
                    } else {
                        // Clears the loading state that onLoadMore set before this page was
                        // requested.
                        mListView.state = BasePageListView.PageState.STATE_IDLE
                        billAdapter!!.addItems(result.first.fBillList!!)
                        billAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    // A response without fBillList marks the list as finished, so no further page
                    // is offered.
                    mListView.state = BasePageListView.PageState.STATE_FINISH
                }
            }

            result.first ?: let { mListView.state = BasePageListView.PageState.STATE_FINISH }
            // The view state is chosen by the adapter's total count, not by this page alone.
            if (billAdapter!!.count == 0) {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            } else {
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }

    }


    /**
     * The index argument is unused; the page number comes from pageIndex.
     */
    override fun onLoadMore(index: Int) {
        if (hasNextPage) {
            pageIndex += 1
            showEmpty()
            // The loading state is set after the request is sent, and the response sets it back to
            // idle.
            mListView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            mListView.state = BasePageListView.PageState.STATE_FINISH
        }
    }


}
