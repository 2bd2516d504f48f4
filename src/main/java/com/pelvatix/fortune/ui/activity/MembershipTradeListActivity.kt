/*
 * Shows a paged list of membership card transactions for one planID and billKey, and opens the
 * detail screen when a row is tapped. onCreate sets the layout, wires the list view, adapter and
 * page listener, and then asks the presenter for page one. The presenter answers through
 * showCrmTransList, which replaces or appends rows depending on pageNo. Scrolling calls
 * onLoadMore, which moves to the next page only while the last response said hasMore. initView
 * injects the presenter and sets its view, and requestTransList relies on that.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.CrmTransListRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.CrmTransListPresenter
import com.pelvatix.fortune.contract.CrmTransListView
import com.pelvatix.fortune.ui.adapter.MembershipTradeListAdapter
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.activity_membership_trade_list.*
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/membership_trade_list")
class MembershipTradeListActivity : BaseMvpActivity<CrmTransListPresenter>(), BasePageListView.OnPageListener, CrmTransListView{


    /**
     * Runs when the presenter delivers a page. On page one the rows replace the adapter data. On
     * later pages they are appended and the list goes back to idle, so more paging can fire. A
     * null transList marks the list finished, and a null hasMore keeps the previous value.
     */
    override fun showCrmTransList(result: CrmTransListRes) {

        if(adapter!=null) {
            if(result.hasMore!=null)hasMore = result.hasMore
            if(result.transList!=null) {
                if(result.transList!=null) {
                    if(pageNo==1L){
                        adapter!!.setData(result.transList)
                        adapter!!.notifyDataSetChanged()
                    }else{
                        //不是首页，追加数据
                        mListView.state = BasePageListView.PageState.STATE_IDLE
                        adapter!!.addItems(result.transList)
                        adapter!!.notifyDataSetChanged()
                    }
                }else{
                    mListView.state = BasePageListView.PageState.STATE_FINISH
                }
            }else{
                mListView.state = BasePageListView.PageState.STATE_FINISH
            }
            // The view state is chosen from the count after the merge. For example, page one with
            // zero rows gives count 0 and the empty view, while an empty page two after ten
            // earlier rows gives count 10 and keeps the content view.
            if (adapter!!.count == 0){
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
            }else{
                mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    @JvmField
    @Autowired(name = "planID")
    var planID: String? = ""

    @JvmField
    @Autowired(name = "billKey")
    var billKey: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_trade_list)
        initView6()
        requestTransList()
    }



    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(ServiceAdapter())
                .build().injectMembershipTradeListActivity(this)
        presenter.mView= this
    }

    var adapter: MembershipTradeListAdapter?=null
    private fun initView6() {
        mHeaderBar.setTitleText("会员卡结算明细")
        adapter = MembershipTradeListAdapter(this)
        mListView.adapter = adapter
        mListView.setOnPageListener(this)
        mListView.emptyView = mEmptyLL
        mListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    if (adapter != null) {
                        // If the item is of any other type, the cast throws. The catch below only
                        // prints it, and no navigation happens.
                        var trans = adapter!!.getItem(position) as CrmTransListRes.CrmTrans
                        if (trans != null) {
                            ARouter.getInstance().build("/hualalapay_transfer/membership_transfer_detail")
                                    .withSerializable("trading_detail", trans)
                                    .withString("transID", trans.transID)
                                    .navigation()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    private fun requestTransList() {
        // When either key is null or empty, no request is sent and the list stays as it was set
        // up.
        if (!planID.isNullOrEmpty() && !billKey.isNullOrEmpty()) {
            presenter.loadCrmTransList(planID!!, billKey!!, pageNo, 10L)
        }
    }

    /**
     * While this is true, the next onLoadMore call is ignored. Every call clears it, so at most
     * one call is skipped.
     */
    private var skipNextLoad: Boolean = false;
    /**
     * Page index starting at 1. showCrmTransList treats 1 as a replace and any higher page as an
     * append.
     */
    private var pageNo:Long = 1
    private var hasMore:Boolean = false
    override fun onLoadMore(page: Int) {
        if (!skipNextLoad) {
            if (hasMore) {
                // The page argument is not used; this field decides. Example: after page 1 reports
                // hasMore, pageNo becomes 2 and rows 11 to 20 are requested.
                pageNo += 1
                requestTransList()
                mListView.state = BasePageListView.PageState.STATE_LOADING
            } else {
                mListView.state = BasePageListView.PageState.STATE_FINISH
            }
        }
        skipNextLoad = false
    }

}
