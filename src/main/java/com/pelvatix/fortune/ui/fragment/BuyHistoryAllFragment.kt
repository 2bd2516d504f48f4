/*
 * Shows a paged list of recharge records, keeps a floating month label in step with the top
 * visible row, and opens a detail screen when a row is tapped. onCreateView reads the bizType and
 * businessCodeName arguments. onViewCreated then builds the list and asks the presenter for page
 * 1. The presenter answers through showRechargeRecords, which replaces the adapter data on page 1
 * and appends it on later pages. The list's load-more callback raises pageNum and queries again
 * only while the last response reported more data.
 */
package com.pelvatix.fortune.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.EquityRechargeRecordPresenter
import com.pelvatix.fortune.contract.EquityRechargeRecordView
import com.pelvatix.home.ui.adapter.BuyHistoryListAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kennyc.view.MultiStateView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_buy_history_all_list.*
import kotlin.jvm.JvmField

class BuyHistoryAllFragment : BaseMvpFragment<EquityRechargeRecordPresenter>(), BasePageListView.OnPageListener, EquityRechargeRecordView {

    /**
     * Filled by ARouter by route name. Its settle group and settle IDs go into every query.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    var adapter: BuyHistoryListAdapter? = null
        private set
    /**
     * Taken from the latest response, and only when that response sets it. onLoadMore checks it
     * before asking for another page.
     */
    private var hasMore: Boolean = false
    private var floatingHeight: Float = 0.toFloat()
    /**
     * The first visible position last used to set the floating label. The label text is rewritten
     * only when the top row moves away from it.
     */
    private var currentPosition: Int = 0
    /**
     * Page 1 replaces the adapter contents. Any higher page appends to them.
     */
    private var pageNum: Int = 1
    /**
     * When empty, queries are sent with no biz type filter.
     */
    private var bizType:String=""
    /**
     * Comma-separated entries of the form code=iconUrl. The adapter gets it, and the click handler
     * searches it.
     */
    var businessCodeName=""
        private set

    /**
     * Setting a click listener makes the floating label clickable, so taps on it are consumed
     * instead of reaching the list rows below.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            //不处理
        }
    }

    /**
     * Binds the presenter to this view. This must happen before requestData uses mPresenter.
     */
    override fun initInjector() {
        DaggerFortuneComponent.builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectBuyHistoryAllFragment(this)
        mPresenter.setView(this)
    }


    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_history_all_list, group , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListView()
        requestData()
    }

    /**
     * Arguments are read before the base view is built, so businessCodeName is already set when
     * initListView hands it to the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        arguments?.let {
            val bundle=it
            bizType=bundle.getString("bizType")
            businessCodeName=bundle.getString("businessCodeName")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }
    private fun initListView() {
        adapter = BuyHistoryListAdapter(context!!,businessCodeName)
        mListView.adapter=adapter
        mListView.setBottomContent("没有更多购买记录")
        mListView.setOnPageListener(this)
        mListView.emptyView = mEmptyLL
        mFloatingTV.setOnClickListener(NoOpClickListener)
        // The whole handler is wrapped in try, so a bad cast or a malformed mapping entry only
        // prints a stack trace.
        mListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                adapter?.let { it ->
                     var iconUrl=""
                    val recorder = it.getItem(position) as EquityRechargeRecordRes.Records
                    recorder?.let {
                        it.subBizType?.let {
                            if(businessCodeName.isNotEmpty()){
                                // Example: with "A=u1,B=u2" and subBizType "B", iconUrl becomes
                                // "u2". A later matching entry overwrites an earlier one. An entry
                                // without "=" throws on index 1.
                                StringListUtils.splitByComma(businessCodeName).forEach {
                                    if(it.split("=")[0] == recorder.subBizType){
                                        iconUrl=it.split("=")[1]
                                    }
                                }

                            }
                        }
                        // Navigation still happens when subBizType is null or nothing matches;
                        // iconUrl is then passed as an empty string.
                        ARouter.getInstance()
                                .build("/hualalapay_transfer/buy_history_detail")
                                .withSerializable("EquityRechargeRecorder", recorder)
                                .withString("icon_url", iconUrl)
                                .navigation()

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            // Hides the month label when the adapter is empty. Otherwise it slides the label up as
            // the next row approaches.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                adapter?.let {
                    if (it.count == 0) {
                        mFloatingTV.visibility = View.GONE
                    } else {
                        mFloatingTV.visibility = View.VISIBLE
                    }

                    if (mFloatingTV.visibility != View.VISIBLE) return

                    floatingHeight = mFloatingTV.height.toFloat()
                    // Only a view type of 0 at the row after currentPosition triggers the push.
                    // The second visible child's top is compared against the label height.
                    // Example: height 40, top 25 gives a translationY of -15.
                    if (it.getItemViewType(currentPosition + 1) == 0) {
                        val view1 = mListView.getChildAt(1)
                        if (view1 != null) {
                            if (view1.top <= floatingHeight) {
                                mFloatingTV.setTranslationY((-(floatingHeight - view1.top)))

                            } else {
                                mFloatingTV.setTranslationY(0f)
                            }
                        }
                    }

                    try {
                        // While currentPosition is still 0, the text is refreshed from item 0 on
                        // every scroll. This covers the first callbacks, where firstVisibleItem
                        // equals currentPosition and the branch below does not run.
                        if (currentPosition == 0) {
                            val item = it.getItem(currentPosition) as EquityRechargeRecordRes.Records
                            val actionTime = item.createStamp
                            actionTime?.let {
                                val s1 = formatMonth(it)
                                mFloatingTV.text = s1
                            }

                        }
                        // When the top row changes, the translation is reset and the label shows
                        // that row's month.
                        if (currentPosition != firstVisibleItem) {
                            currentPosition = firstVisibleItem
                            mFloatingTV.setTranslationY(0f)

                            val item = it.getItem(firstVisibleItem) as EquityRechargeRecordRes.Records
                            val actionTime = item.createStamp
                            actionTime?.let {
                                val s1 = formatMonth(it)
                                mFloatingTV.text = s1
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        })
    }

    /**
     * The second query argument is always null. bizType is sent only when non-empty.
     */
    private fun requestData() {

        val groupId = userProvider?.settle?.groupID
        val settleId=userProvider?.settle?.settleID
        if (bizType.isEmpty()){
            mPresenter.queryEquityRechargeRecords(pageNum, null, null, settleId.toString(),groupId.toString())
        }else {
            mPresenter.queryEquityRechargeRecords(pageNum, null,  bizType, settleId.toString(),groupId.toString())
        }
    }

    /**
     * The list state is set to LOADING after the request is issued, and showRechargeRecords later
     * sets it to IDLE. With no more data, the state goes straight to FINISH.
     */
    override fun onLoadMore(position: Int) {
        if (hasMore) {
            pageNum++
            requestData()
            mListView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            mListView.state = BasePageListView.PageState.STATE_FINISH
        }
    }

    /**
     * Takes characters 0–3 as the year and 5–6 as the month, skipping the separator at index 4.
     * Strings of five characters or fewer come back unchanged. A six-character string throws,
     * because substring(5, 7) needs a length of at least seven.
     */
    fun formatMonth(date: String): String {
        var date = date
        if (date.length == 0) return date
        if (date.length > 5) {
            val year = date.substring(0, 4)
            val month = date.substring(5, 7)
            date = "$year" + "年" + month + "月"
        }
        return date
    }

    /**
     * A null records list marks the list FINISH. Only pages after the first set the state back to
     * IDLE. After any response, the multi-state view shows EMPTY when the adapter has no rows and
     * CONTENT otherwise.
     */
    override fun showRechargeRecords(result: EquityRechargeRecordRes) {
        adapter?.let {adapter ->
            result.hasMore?.let { this.hasMore = it }
            result.records?.let {
                if (pageNum == 1) {
                    adapter.setData(result.records?: mutableListOf())
                    adapter.notifyDataSetChanged()
                } else {
                    mListView.state = BasePageListView.PageState.STATE_IDLE
                    adapter!!.addItems(result.records!!)
                    adapter!!.notifyDataSetChanged()
                }
            }?: kotlin.run {
                mListView.state = BasePageListView.PageState.STATE_FINISH
            }
            if(adapter.count==0){
                run {
                    mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
                }
            }else{
                run {
                    mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
