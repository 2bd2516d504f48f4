/*
 * Shows a paged list of settlement contract or plan records fetched through the injected
 * presenter, with a floating date header pinned above the list rows. The `source` and `fromSource`
 * route extras choose both the header title in setupViews and which presenter query loadData
 * sends. Results return through showSettlementList or showSettlementPlanList, which replace the
 * adapter data when `page` is 1 and append otherwise. The presenter is injected and bound only in
 * initView, so every query depends on that having happened first, while onLoadMore and
 * onActivityResult change `page` and call loadData again.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.presenter.SettlementContractListPresenter
import com.pelvatix.appreciation.presenter.view.SettlementView
import com.pelvatix.appreciation.ui.membershiphistory.MembershipHistoryAdapter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_membership_history_list.*

/**
 * 会员列表
 *
 */
@Route(path="/hualalapay_appreciation/membership_list")
class MembershipHistoryListActivity : BaseMvpActivity<SettlementContractListPresenter>(), SettlementView, BasePageListView.OnPageListener{


    // Filled in by ARouter and supplies the settle and group IDs; while it is null, loadData sends
    // no query.
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    // Created in setupViews; until then it is null, so every callback reaches it through a
    // null-safe let.
    var adapter: MembershipHistoryAdapter?  = null
        private set

    // 1-based page index sent with each query; the response handlers clear existing rows only when
    // it is 1.
    private var page = 1

    private var pageSize = 20

    // Overwritten by each response only when that response's hasMore is non-null; onLoadMore reads
    // it to decide whether to request another page.
    private var hasMore = false

    // Last measured height of the floating header, compared with the next row's top to push the
    // header upward.
    private var floatingHeight = 0f

    // Index of the first visible item whose createTime last set the floating header text.
    private var currentPosition = 0

    // Read only when `source` lacks "receipt": true selects the V2 query, false the plain query,
    // and null sets no title and sends no query.
    @JvmField
    @Autowired(name = "from_source")
    var fromSource: Boolean ?= false

    // Passed only to querySettlementContractListV2 and never changed here.
    private var recordType = 2

    // When it contains "receipt" it is split on hyphens, and the second token decides both the
    // title and the plan type sent by loadData.
    @JvmField
    @Autowired(name =  "source")    //来源
    var source:String ?= ""

    override fun initView() {

        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_history_list)

        setupViews()
    }

    private fun setupViews() {
        // For example, "receipt-daikou" splits to ["receipt", "daikou"], and index 1 matches, so
        // the first title is used.
        if (!source.isNullOrEmpty() && source!!.contains("receipt")) {
            var arr = source?.split("-")
            if (arr != null && arr.get(1) == "daikou") {
                findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("我的收款-扣收平台")
            } else {
                findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("我的收款-分账平台")
            }
        } else {
            fromSource?.let {
                if (it) {
                    findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("扣款记录")
                } else {
                    findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("历史记录")
                }
            }
        }
        adapter = MembershipHistoryAdapter(this)
        mListView.setAdapter(adapter)

        mListView.setOnPageListener(this)
        // The list shows mEmptyLL whenever the adapter has no items.
        mListView.emptyView = mEmptyLL

        mListView.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!FastClickUtils.isFastClick()) {
                    try {
                        adapter?.let {
                            // Any exception from this cast or from parsing planType as an integer
                            // is caught below and only printed.
                            val element = it.getItemData(position) as SettlementContractListResponse.List
                            element?.let {
                                // Navigation happens only when both planID and planType are
                                // non-empty; planID is sent under the key "plantId".
                                if (!element.planID.isNullOrEmpty() && !element.planType.isNullOrEmpty()) {
                                    ARouter.getInstance().build("/hualalapay_user/auto_dec_record_list")
                                            .withString("plantId",element.planID)
                                            .withString("source",source)
                                            .withInt("planType",Integer.parseInt(element.planType!!)).navigation()
                                }

                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        })
        mListView.setOnScrollListener(object :AbsListView.OnScrollListener{
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                adapter?.let {
                    // The floating header is hidden for an empty list, and the rest of the handler
                    // is skipped.
                    var count  = it.getCount()
                    if (count == 0) {
                        mFloatingTV.visibility = View.GONE
                    } else {
                        mFloatingTV.visibility = View.VISIBLE
                    }
                    if (mFloatingTV.visibility != View.VISIBLE)
                        return
                    //当前列表项头部文字view高度
                    floatingHeight = mFloatingTV.height.toFloat()
                    //获取当前显示的列表标题头部信息
                    if (it.getItemViewType(currentPosition + 1) == 0) {
                        var childAt = mListView.getChildAt(1)
                        childAt.let {
                            //当列表容器的下一个标题头部将要接触当前显示的列表标题头部时，调整由下到上滚动
                            if (it != null) {
                                var top = it.top.toFloat()
                                // For example, floatingHeight 40 and top 25 give translationY -15,
                                // so the incoming header pushes the floating one up by the
                                // overlap.
                                if (top <= floatingHeight) {
                                    mFloatingTV.translationY = -(floatingHeight - top)
                                } else {
                                    //否则初始化标题头部的位置
                                    mFloatingTV.translationY = 0f
                                }

                            }
                        }
                    }

                    try {
                        //调整第一项滑动时日期的判断
                        if (currentPosition == 0) {
                            var element = it.getItem(currentPosition) as SettlementContractListResponse.List
                            element?.let {
                                it.createTime?.let {
                                    mFloatingTV.text = formatDate(it.toString())
                                }
                            }
                        }
                        //当滑动到的view不是当前的头部标题View时，更换
                        if (currentPosition != firstVisibleItem) {
                            currentPosition = firstVisibleItem
                            //初始化标题头部的位置
                            mFloatingTV.translationY = 0f
                            val element = it.getItem(firstVisibleItem) as SettlementContractListResponse.List
                            element?.let {
                                it.createTime?.let {
                                    mFloatingTV.text = formatDate(it.toString())
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

        })
        // Requests the first page, since `page` starts at 1.
        loadData()

    }

    fun loadData() {
        // Each ID is null when the provider or its settle is missing, and every query branch below
        // then sends nothing.
        var settleId = userProvider?.let { it.settle?.settleID?.toLong() }
        var groupId = userProvider?.let { it.settle?.groupID?.toLong() }

        if (!source.isNullOrEmpty() && source!!.contains("receipt")) {
            var arr = source?.split("-")

            // Both branches call queryContractPlanList with the same arguments except the last: 2
            // for "daikou", 1 otherwise.
            if (arr != null && arr.get(1) == "daikou") {
                if (settleId != null && groupId != null) {
                    presenter.queryContractPlanList(groupId, settleId,pageSize, page, 2)
                }
            } else {
                if (settleId != null && groupId != null) {
                    presenter.queryContractPlanList(groupId, settleId,pageSize, page, 1)
                }
            }

            // Returning here keeps receipt sources from reaching the fromSource queries.
            return
        }

        fromSource?.let {
            if (settleId != null && groupId != null) {
                if (it) {
                    presenter.querySettlementContractListV2(groupId, settleId, pageSize, page, recordType)
                } else {
                    presenter.querySettlementContractList(groupId, settleId, pageSize, page)
                }

            }
        }
    }

    // A null list changes no rows and marks paging finished. Afterwards viewState is 2 when the
    // adapter is empty and 0 otherwise.
    override fun showSettlementList(result: SettlementContractListResponse) {
        adapter?.let {
            result.hasMore?.let { hasMore = it }
            if (result != null && result.list != null) {
                if (page == 1) {
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    it.datas.clear()
                    it.addDatas(result.list!!)
                    it.notifyDataSetChanged()
                } else {
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    it.addDatas(result.list!!)
                    it.notifyDataSetChanged()
                }
            } else {
                mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }
            if (it.getCount() === 0) {
                mMultiStateView.viewState = 2
            } else {
                mMultiStateView.viewState = 0
            }
        }
    }

    // Same flow as showSettlementList, but reads `plans` instead of `list`.
    override fun showSettlementPlanList(result: SettlementContractListResponse) {
        adapter?.let {
            result.hasMore?.let { hasMore = it }
            if (result != null && result.plans != null) {
                if (page == 1) {
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    it.datas.clear()
                    it.addDatas(result.plans!!)
                    it.notifyDataSetChanged()
                } else {
                    mListView.setState(BasePageListView.PageState.STATE_IDLE)
                    it.addDatas(result.plans!!)
                    it.notifyDataSetChanged()
                }
            } else {
                mListView.setState(BasePageListView.PageState.STATE_FINISH)
            }
            if (it.getCount() === 0) {
                mMultiStateView.viewState = 2
            } else {
                mMultiStateView.viewState = 0
            }
        }
    }

    // `page` is incremented before loadData so the request asks for the next page; the loading
    // state is set after the request is sent.
    override fun onLoadMore(position: Int) {
        if (hasMore) {
            page++
            loadData()
            mListView.setState(BasePageListView.PageState.STATE_LOADING)
        } else {
            mListView.setState(BasePageListView.PageState.STATE_FINISH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On request code 1010 with result 200, the rows are cleared and `page` goes from 0 back
        // to 1, so the reload replaces data instead of appending.
        if (requestCode == 1010 && resultCode == 200) {
            page = 0
            adapter?.let {
                if ((it.datas) != null && it.datas.size > 0) {
                    it.datas.clear()
                    it.notifyDataSetChanged()
                }
            }
            page ++
            loadData()
        }
    }

    // Reads the first eight characters as four-digit year, two-digit month and two-digit day,
    // joined with the unit characters and dropping anything after them. For example, "12345678"
    // becomes "1234", "56", "78". Strings of seven or fewer characters are returned unchanged.
    fun formatDate(date : String) : String {
        if (date.length > 7) {
            var year = date.substring(0,4)
            var  month  = date.substring(4,6)
            var day = date.substring(6,8)
            return year + "年" + month + "月" + day + "日"
        }
        return date
    }
}
