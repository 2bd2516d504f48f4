/*
 * Shows a paged list of recharge records. initView wires the presenter to this activity, and
 * onResume, onRefresh and onLoadMore ask it for a page through queryList. The presenter answers
 * through showRechargeList. That method starts a fresh adapter on page 1 and appends rows for
 * later pages. The shared page and hasMore fields carry the paging position between a request and
 * its response.
 */
package com.pelvatix.accout.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RechargeListView
import com.pelvatix.accout.data.protocol.response.QueryRechargeListRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.RechargeListPresenter
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.base.widgets.refreshlist.XListView
import com.pelvatix.base.widgets.refreshlist.XListViewFooter
import kotlinx.android.synthetic.main.activity_charge_record_list.*

@Route(path = "/hualalapay_accout/charge_record_list")
class ChargeRecordListActivity : BaseMvpActivity<RechargeListPresenter>() , RechargeListView, XListView.XListViewListener{
    override fun initView() {
        // Builds the component from the base activityComponent and a new AccoutModule and passes
        // this activity to it, then registers the activity as the presenter's view so results
        // arrive in showRechargeList.
        AccoutComponentImpl
            .builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()
            .showChargeRecordList(this)
        presenter.setView(this)
    }

    // One-based page number of the next request; reset to 1 on resume and refresh, and advanced
    // only in onLoadMore.
    private var page = 1

    private var pageSize = 10

    // Copied from the last response; decides whether a load-more request is sent or the footer
    // shows no more.
    private var hasMore = false

    private var adapter:ChargeRecordAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_record_list)
        initListView()
    }

    override fun onResume() {
        super.onResume()

        // Queries on every resume, starting again from the first page with the current
        // pageSize.
        page = 1
        queryList()
    }


    private fun queryList(){

        presenter.loadRechargeList(page ,pageSize);
    }

    private fun initListView(){

        adapter = ChargeRecordAdapter(this)
        listView.setAdapter(adapter)
        listView.setOnOff(false)
        listView.setXListViewListener(this@ChargeRecordListActivity)
        // Pull-to-load starts disabled; mEmptyLL is shown while the adapter holds no rows.
        listView.setPullLoadEnable(false)
        listView.setEmptyView(mEmptyLL)
    }

    override fun showRechargeList(result: QueryRechargeListRes) {
        // A first-page response replaces the adapter, dropping earlier rows. For later pages, rows
        // are added to the existing ones, so page 2 follows page 1's ten rows.
        if(page == 1){
            adapter = ChargeRecordAdapter(this)
            listView.setAdapter(adapter)
        }
        adapter?.apply {
            result.hasMore
            hasMore = result.hasMore
           result.recharges?.let {
               // Rows are only appended for a non-empty list; an empty or null list adds
               // nothing, though hasMore is still updated.
               if(it.size>0){
                   adapter!!.addDatas(it)
                   adapter!!.notifyDataSetChanged()
               }
           }
        }

    }

    override fun onRefresh() {
        page = 1
        queryList()
        // stopRefresh is called right after the request is issued, not when showRechargeList runs.
        listView?.stopRefresh()
    }
    override fun onLoadMore(v: XListViewFooter?) {
        if(hasMore){
            page++
            queryList()
        }else{
            v?.showNoMore()
        }

        // The load-more indicator is cleared after one second whether or not a request was sent.
        Handler().postDelayed(Runnable {
            listView?.stopLoadMore()
        }, 1000)
    }

    inner class ChargeRecordAdapter(context: Context): PagerListAdapter<QueryRechargeListRes.Recharges>(context){
        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.item_charge_record_list
        }

        @SuppressLint("SetTextI18n")
        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs once
            // per row view.
            var viewHolder = convertView.getTag() as ViewHolder?
            if(viewHolder == null){
                viewHolder = ViewHolder(convertView)
                convertView.setTag(viewHolder)
            }
            // Clearing all four fields stops a recycled row from keeping values that this item
            // lacks.
            viewHolder!!.moneyView.text = ""
            viewHolder!!.statusView.text = ""
            viewHolder!!.timeView.text = ""
            viewHolder!!.accountView.text = ""
            // A failure on one row is logged here and the row is still returned, keeping any text
            // set so far.
            try {
                if(getItemData(position)!= null){
                    (getItemData(position) as QueryRechargeListRes.Recharges)?.let { recharge ->
                        val rechargeTotal = recharge.rechargeTotal
                        rechargeTotal?.let {
                            // Amounts of 1 or more use the two-decimal formatter and smaller ones
                            // use formatMoney, so 12 takes the first branch and 0.5 the second.
                            if(it.toDouble() >= 1){
                                viewHolder!!.moneyView.text = "¥ " + formatMoneyTwoDecimals(it?.toString())
                            }else{
                                viewHolder!!.moneyView.text = "¥ " + formatMoney(it?.toString())
                            }
                        }
                        val payStatus = recharge.payStatus
                        payStatus?.let {
                            // Only codes 0, 1 and 3 have labels; any other code shows the unknown
                            // label, and a null code leaves it blank.
                            if(it == "0"){
                                viewHolder!!.statusView.text = "已提交"
                            }else if(it == "1"){
                                viewHolder!!.statusView.text = "已充值"
                            }else if(it == "3"){
                                viewHolder!!.statusView.text = "已过期"
                            }else{
                                viewHolder!!.statusView.text = "未知状态"
                            }
                        }

                        val createTime = recharge.createTime
                        createTime?.let {
                            viewHolder!!.timeView.text = formatTime(it)
                        }
                        val memberAcctNo = recharge.memberAcctNo
                        memberAcctNo?.let {
                            // DEBIT and PUBLIC_ACCOUNT each get their own label and any other type
                            // keeps the default one; the label is shown before the account number,
                            // separated by a space.
                            var type = "未知"
                            if(recharge.memberAcctType == "DEBIT"){
                                type = "对私"
                            }else if(recharge.memberAcctType == "PUBLIC_ACCOUNT"){
                                type = "对公"
                            }
                            viewHolder!!.accountView.text = type +" "+it
                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            return convertView
        }
    }

    // Turns a yyyyMMddHHmm... timestamp into "MM/dd HH:mm"
    fun formatTime(time:String):String{
        if(time.length==0) return ""
        try {
            // At least 12 characters are needed. Characters 4–5, 6–7, 8–9 and 10–11 give month,
            // day, hour and minute, and anything after index 11 is ignored. Shorter non-empty
            // strings come back unchanged.
            if(time.length > 11){
                val month = time.substring(4, 6);
                val data = time.substring(6, 8);
                val hour = time.substring(8, 10);
                val ms = time.substring(10,12);
                return month +"/"+data +" "+hour+":"+ms
            }else{
                return time
            }
        }catch (e:Exception){
            return time
        }

    }


    // Holds the four text views of one row layout, looked up when the row view is first bound.
    private class ViewHolder(convertView: View) {
        public val moneyView:TextView = convertView.findViewById(R.id.mMoney)
        public val statusView:TextView = convertView.findViewById(R.id.mStatus)
        public val timeView:TextView = convertView.findViewById(R.id.mTime)
        public val accountView:TextView = convertView.findViewById(R.id.mAccount)
    }
}
