/*
 * Shows a paged list of settlement contracts with a floating label that follows the first visible
 * row. loadData asks the presenter for page pageIndex, using the settle and group IDs from
 * userProvider. showSettlementContracts then replaces the adapter's rows on page 1 and appends
 * them on later pages, while hasMore controls whether onLoadMore requests another page. Becoming
 * visible, or returning from a detail screen with result 200, clears the rows and reloads from
 * page 1. The presenter is injected in initInjector, and the adapter is created in onViewCreated.
 * userProvider must already be set, or loadData requests nothing.
 */
package com.pelvatix.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettlementContractPresenter
import com.pelvatix.user.mvp.view.SettlementContractView
import com.pelvatix.user.ui.activity.AutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.ProjectDetailActivity
import com.pelvatix.user.ui.adapter.SettlementContractAdapter
import com.kennyc.view.MultiStateView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_membership_sign_list.*

class MembershipSignListFragment: BaseMvpFragment<SettlementContractPresenter>(),
        BasePageListView.OnPageListener,
        SettlementContractView {

    // The view is inflated with attachToRoot false because the fragment framework attaches the
    // returned view to its container itself.
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_membership_sign_list, container, false)
    }

    // Filled by the ARouter injector from the same route path. @JvmField makes it a plain field
    // that the injector can assign.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    // The page number is 1-based, and showSettlementContracts treats the value 1 as "replace the
    // list" rather than "append".
    private var pageIndex = 1

    // Sent to the presenter with each request.
    private var pageSize = 20

    // Updated from each response and checked by onLoadMore before it requests the next page.
    private var hasMore: Boolean = false

    private var adapter: SettlementContractAdapter? = null

    // mPresenter is only available after build().inject(this), so setView has to come after it.
    override fun initInjector() {

        UserComponent
                .builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)

        mPresenter.setView(this)

    }

    // The list setup uses the synthetic view references, which need the inflated view, so it runs
    // here rather than earlier.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListView()
    }

    // Only the branch with existing rows resets pageIndex to 1. With a null or empty adapter,
    // loadData requests whatever page pageIndex currently holds.
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible){
            if (adapter != null){
                val data = adapter!!.datas
                if (data != null){
                    if (data.size > 0){
                        pageIndex = 0
                        adapter!!.datas.clear()
                        adapter!!.notifyDataSetChanged()
                        pageIndex = 1
                        loadData()
                    }else{
                        loadData()
                    }
                }else{
                    loadData()
                }
            }else{
                loadData()
            }
        }
    }

    // Returns null until initListView has run with an attached context.
    fun getAdapter(): SettlementContractAdapter? {
        return adapter
    }

    // Without a context the adapter stays null, so the later null checks skip list updates and
    // click handling.
    private fun initListView(){
        if (context == null){
            return
        }
        adapter = SettlementContractAdapter(context!!)
        mListView.setAdapter(adapter)
        mListView.setOnPageListener(this)
        mListView.setEmptyView(mEmptyLL)

        // Repeated fast taps are ignored. Both detail screens receive the tapped row under
        // "membership_sign_data" and use request code 1010, which onActivityResult checks.
        mListView.setOnItemClickListener { parent, view, position, id ->
            if (!FastClickUtils.isFastClick()) {
                try {
                    if (adapter != null) {
                        val data = adapter!!.getItemData(position) as SettlementContractListResponseNew.List?
                        if (data != null) {
                            if (context == null) {
                                return@setOnItemClickListener
                            }
                            // Any value other than "1", including null, opens
                            // AutoDeductionDetailActivity.
                            if (data.autoTransfer == "1") {
                                val intent = Intent(context, ProjectDetailActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("membership_sign_data", data)
                                intent.putExtras(bundle)
                                startActivityForResult(intent, 1010)
                            } else {
                                val intent = Intent(context, AutoDeductionDetailActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("membership_sign_data", data)
                                intent.putExtras(bundle)
                                startActivityForResult(intent, 1010)
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The floating label is recalculated on every scroll callback.
        mListView.setOnScrollListener(object: AbsListView.OnScrollListener{

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (adapter != null) {
                    // The label is hidden when the list is empty, and the rest of the method is
                    // skipped.
                    if (adapter!!.count == 0){
                        mFloatingTV.visibility = View.GONE
                    }else{
                        mFloatingTV.visibility = View.VISIBLE
                    }
                    if (mFloatingTV.visibility != View.VISIBLE) {
                        return
                    }
                    // When the item after floatingPosition has view type 0, the label is pushed up
                    // by the amount it overlaps the second child. For example, a height of 40 and
                    // a second child top of 25 give translationY -15, while a top of 50 gives 0.
                    floatingHeight = mFloatingTV.height.toFloat()
                    if (adapter!!.getItemViewType(floatingPosition + 1) == 0) {
                        val secondView = mListView.getChildAt(1)
                        if (secondView != null) {
                            if (secondView.top <= floatingHeight) {
                                mFloatingTV.translationY = -(floatingHeight - secondView.top.toFloat())
                            } else {
                                mFloatingTV.translationY = 0F
                            }
                        }
                    }

                    // An autoTransfer value other than "0" or "1" leaves the label text unchanged.
                    try {

                        // While the top row is position 0, the label is taken from that row on
                        // every scroll, because the position-change branch below does not run for
                        // it.
                        if (floatingPosition == 0) {
                            val data = adapter!!.getItem(floatingPosition) as SettlementContractListResponseNew.List
                            if (data != null) {

                                when (data.autoTransfer) {
                                    "0" -> {
                                        mFloatingTV.text = "未开通自动扣款的方案"
                                    }
                                    "1" -> {
                                        mFloatingTV.text = "已开通自动扣款的方案"
                                    }
                                }
                            }
                        }

                        // When the first visible row changes, the label position is updated, its
                        // offset is cleared and its text is taken from the new row.
                        if (floatingPosition != firstVisibleItem) {
                            floatingPosition = firstVisibleItem
                            mFloatingTV.translationY = 0F

                            val data = adapter!!.getItem(firstVisibleItem) as SettlementContractListResponseNew.List

                            if (data != null) {
                                when (data.autoTransfer) {
                                    "0" -> {
                                        mFloatingTV.text = "未开通自动扣款的方案"
                                    }
                                    "1" -> {
                                        mFloatingTV.text = "已开通自动扣款的方案"
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }

        })

    }

    // If either ID is null, no request is made and the list keeps its current state.
    fun loadData(){
        val settleId = userProvider?.settle?.settleID
        val groupId = userProvider?.settle?.groupID
        if (settleId != null && groupId != null){
            mPresenter.loadSettlementContractList(groupId.toLong(), settleId.toLong(), pageSize, pageIndex)
        }
    }

    //悬浮标题对应的列表位置
    private var floatingPosition:Int = 0

    //悬浮标题的高度
    private var floatingHeight:Float = 0F

    // hasMore keeps its previous value when the response leaves it null.
    override fun showSettlementContracts(result: SettlementContractListResponseNew) {
        if (adapter != null){
            result.hasMore?.let { hasMore = it }
            val data = result.list
            if (data != null) {
                // Page 1 replaces the adapter's rows, and any later page appends to them.
                if (pageIndex == 1) {
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    adapter!!.setData(data)
                    adapter!!.notifyDataSetChanged()
                }else{
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    adapter!!.addDatas(data)
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                // A null list marks paging as finished but leaves the existing rows in place.
                mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }

            // The empty or content state is chosen from the adapter count after the update, so an
            // appended page never shows the empty state while earlier rows exist.
            if (adapter!!.count == 0){
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            }else{
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    // nextPage is ignored and the fragment's own pageIndex is advanced instead. For example, after
    // page 1 with hasMore true, the request is for page 2.
    override fun onLoadMore(nextPage: Int) {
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
        // 200 is compared literally, so a detail screen finishing with Activity.RESULT_OK (-1)
        // does not trigger a reload.
        if (requestCode == 1010 && resultCode == 200){
            pageIndex = 0
            if (adapter != null){
                val data = adapter!!.datas
                if (data != null){
                    if (data.size > 0){
                        adapter!!.datas.clear()
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
            // The rows are cleared before this point, so the page-1 response replaces them rather
            // than appending to stale data.
            pageIndex = 1
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
