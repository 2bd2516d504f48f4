/*
 * Loads the withholding agreements page by page through SignaturePresenter and shows them in a
 * paged list view. Each time the tab becomes visible, and whenever an opened detail screen returns
 * result 200, the list is cleared and fetched again from page 1. The shared fields pageIndex and
 * hasMore carry paging state between the load-more callback, the request and the presenter's
 * answer. showNewList uses pageIndex to decide whether an answer replaces the rows or is appended
 * to them.
 */
package com.pelvatix.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.NewListResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.NewListView
import com.pelvatix.user.presenter.SignaturePresenter
import com.pelvatix.user.ui.activity.NoSignAutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.ServiceDetailActivity
import com.pelvatix.user.ui.adapter.WithholdSignAdapter
import com.kennyc.view.MultiStateView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_membership_sign_list.*

/**
 * The withholding tab of the auto-deduction screen: the agreements other settle units hold on this
 * one, those waiting for a signature first. A row opens the signing screen or the agreement's
 * detail; either one answering 200 reloads the list from page 1.
 */
class WithholdSignListFragment : BaseMvpFragment<SignaturePresenter>(),
        BasePageListView.OnPageListener,
        NewListView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_membership_sign_list, container, false)
    }

    // Stays null unless something injects it; loadData then sends no request.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    // One-based page counter: reload sets it back to 1, and onLoadMore raises it just before the
    // next request.
    private var pageIndex = 1

    // Sent unchanged with every request, so page 3 asks for rows 41 to 60.
    private var pageSize = 20

    // Only an answer that carries a non-null hasMore updates it, so otherwise the previous page's
    // value is kept.
    private var hasMore: Boolean = false

    private var adapter: WithholdSignAdapter? = null

    // The injected presenter must be in place before setView, and setView is what routes the
    // presenter's answers back to showNewList and showNewListMore.
    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)
        mPresenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment has no context, so no adapter or listeners are set up.
        val context = context ?: return
        adapter = WithholdSignAdapter(context)
        mListView.adapter = adapter
        mListView.setOnPageListener(this)
        mListView.emptyView = mEmptyLL
        mFloatingTV.visibility = View.GONE
        mListView.setOnItemClickListener { _, _, position, _ ->
            val data = adapter?.getItemData(position) ?: return@setOnItemClickListener
            // The row is looked up before the fast-click check, so a row that no longer exists
            // ends the handler first.
            if (FastClickUtils.isFastClick()) return@setOnItemClickListener
            // signType 1 opens the no-sign detail screen; any other value opens the service detail
            // screen.
            val intent = if (data.signType == 1) {
                Intent(context, NoSignAutoDeductionDetailActivity::class.java).putExtra("membership_no_sign_data", data)
            } else {
                Intent(context, ServiceDetailActivity::class.java).putExtra("service_detail_data", data)
            }
            // onActivityResult reloads only when it sees this same request code 1010.
            startActivityForResult(intent, 1010)
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) reload()
    }

    private fun reload() {
        // Clearing the rows first keeps the previous list from showing while page 1 loads.
        adapter?.setData(null)
        adapter?.notifyDataSetChanged()
        pageIndex = 1
        loadData()
    }

    // Nothing is requested until the session knows its settle unit.
    fun loadData() {
        // The Int settleID is widened to Long for the query.
        val settleId = userProvider?.settle?.settleID ?: return
        mPresenter.querySignatureList(settleId.toLong(), pageSize, pageIndex)
    }

    override fun showNewList(result: NewListResponse) {
        result.hasMore?.let { hasMore = it }
        val data = result.list
        if (data != null) {
            mListView.setState(BasePageListView.PageState.STATE_IDLE)
            // Page 1 replaces the rows and later pages append, so 20 rows plus a second page of 20
            // gives 40.
            if (pageIndex == 1) adapter?.setData(data) else adapter?.addItems(data)
            adapter?.notifyDataSetChanged()
        } else {
            // An answer with no list is treated as the end of the data, and the current rows stay
            // as they are.
            mListView.setState(BasePageListView.PageState.STATE_FINISH)
        }
        mMultiStateView.viewState = if (adapter?.count ?: 0 == 0) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
    }

    override fun showNewListMore(result: NewListResponse) {
        // Follow-up pages go through the same path; pageIndex alone decides between replacing and
        // appending.
        showNewList(result)
    }

    override fun onLoadMore(page: Int) {
        // The page argument is not used; the fragment's own pageIndex is what the request sends.
        if (hasMore) {
            pageIndex++
            loadData()
            mListView.setState(BasePageListView.PageState.STATE_LOADING)
        } else {
            mListView.setState(BasePageListView.PageState.STATE_FINISH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 reloads; other results leave the list as it was.
        if (requestCode == 1010 && resultCode == 200) reload()
    }
}
