/*
 * Shows a paged list of accounts for the current user's settle entity and lets the user add,
 * delete or pick one. Each load goes through loadAccountList to the presenter, which calls
 * showVirtualAccountPage to replace page 1 or append later pages. pageNumber is shared state:
 * onResume and a successful delete reset it to 1, and onLoadMore raises it. pageFrom chooses the
 * mode: "TransferWalletAccountActivity" is picking mode, where a tap returns the settle ID with
 * result code 200 and finishes. Other values open the transfer history instead.
 */
package com.pelvatix.fortune.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.JustifyTextView
import com.pelvatix.base.widgets.SwipeLayout
import com.pelvatix.base.widgets.SwipeLayoutManager
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.contract.VirtualAccountPageView
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.presenter.VirtualAccountManagePresenter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_wallet_account_list.*

import kotlin.jvm.JvmField

/**
 * ARouter opens this screen by this path, and the add-account and search screens are reached by
 * sibling paths.
 */
@Route(path = "/hualalapay_transfer/wallet_account_list")
class WalletAccountListActivity : BaseMvpActivity<VirtualAccountManagePresenter>(),
        BasePageListView.OnPageListener,
        VirtualAccountPageView {

    /**
     * While this provider or its settle is null, loadAccountList and the delete confirmation both
     * do nothing, because each reads it through ?.settle?.let.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Holds the last non-null hasMore from the server and gates onLoadMore; a response with null
     * hasMore leaves it unchanged.
     */
    private var hasMore = false
    private var adapter: Adapter? = null
    /**
     * Defaults to empty, which means browsing mode. Only the exact value
     * "TransferWalletAccountActivity" turns on picking mode.
     */
    @Autowired(name = "pageFrom")
    @JvmField
    var pageFrom = ""
    /**
     * A value of 1 makes the next response replace the adapter data; any higher value makes it
     * append.
     */
    private var pageNumber = 1
    private var pageSize = 20

    /**
     * The presenter must have its view set here before any load, since results come back through
     * the VirtualAccountPageView methods.
     */
    override fun initView() {
        DaggerFortuneComponent.builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectWalletAccountListActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used by showEmpty resolve only after the layout is set, so
        // this order matters.
        setContentView(R.layout.activity_wallet_account_list)
        showEmpty()
    }


    /**
     * Queries again on every return to this screen, for example after adding an account, starting
     * again from page 1.
     */
    override fun onResume() {
        super.onResume()
        pageNumber = 1
        loadAccountList()
    }

    /**
     * Runs once from onCreate and wires the title, search entry, add button, adapter and list
     * listeners; the data itself comes later from onResume.
     */
    private fun showEmpty() {
        mHeaderBar.setTitleText(R.string.walletAccountTitle)
        mSearchMangermentTv.setText(R.string.search_account_name_id)
        mNextBn.setOnClickListener(AddAccountClickListener)

        mSearchMangermentTv.onClick {
            // When choosing for a transfer, the search screen reports its choice back here
            if (pageFrom == "TransferWalletAccountActivity") {
                val intent = Intent(this, ChoiceAccountActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("pageFrom", "TransferWalletAccountActivity")
                intent.putExtras(bundle)
                startActivityForResult(intent, 1111)
            } else {
                ARouter.getInstance().build("/hualalapay_transfer/choice_account_list").navigation()
            }
        }
        adapter = Adapter(this@WalletAccountListActivity)
        listView.setAdapter(adapter)
        listView.setOnPageListener(this)
        // Closes any row left swiped open by the shared SwipeLayoutManager.
        SwipeLayoutManager.getInstance().closeCurrent()
        listView.setOnScrollListener(AccountListScrollListener())
        // mItemLl is hidden in picking mode, matching the row icons hidden in getItemView.
        if (pageFrom == "TransferWalletAccountActivity") {
            mItemLl.visibility = View.GONE
        } else {
            mItemLl.visibility = View.VISIBLE
        }
    }

    private fun loadAccountList() {
        // The settle ID is converted to Long and the second filter argument is null; the page
        // comes back through showVirtualAccountPage.
        userProvider?.settle?.let { presenter.queryVirtualAccounts(it.settleID.toLong(), null, pageNumber, pageSize) }
    }

    /**
     * Example: page 1 returns 20 items with hasMore true, so the state becomes IDLE and the
     * adapter holds those 20. Page 2 then returns 5 with hasMore false, so the state becomes
     * FINISH and 25 rows show. An empty list on any page sets FINISH and hides mNotEmptyLL. A null
     * list leaves the rows as they are.
     */
    override fun showVirtualAccountPage(result: VirtualAccountListRes) {
        result.hasMore?.let {
            hasMore = it
            if (hasMore) {
                listView.state = BasePageListView.PageState.STATE_IDLE
            } else {
                listView.state = BasePageListView.PageState.STATE_FINISH
            }
        }

        val dataList = result.accountList
        dataList?.let {
            if (dataList != null && !dataList.isEmpty()) {
                val size = dataList.size

                if (size > 0) {
                    if (adapter != null) {
                        // Page 1 replaces rather than appends, so a reload from onResume or after
                        // a delete does not duplicate rows.
                        if (pageNumber == 1) {
                            adapter!!.setData(dataList)
                            adapter!!.notifyDataSetChanged()

                        } else {
                            if (hasMore) listView.state = BasePageListView.PageState.STATE_IDLE
                            adapter!!.appendItems(dataList)
                            adapter!!.notifyDataSetChanged()
                        }
                        mNotEmptyLL.visibility = View.VISIBLE
                    }

                } else {
                    listView.state = BasePageListView.PageState.STATE_FINISH
                    mNotEmptyLL.visibility = View.GONE
                }
            } else {
                listView.state = BasePageListView.PageState.STATE_FINISH
                mNotEmptyLL.visibility = View.GONE
            }
        }
    }

    /**
     * The pageNumber argument is ignored; the activity's own counter is advanced and used instead.
     */
    override fun onLoadMore(pageNumber: Int) {
        if (hasMore) {
            this.pageNumber++
            loadAccountList()
            listView.state = BasePageListView.PageState.STATE_LOADING
        } else {
            listView.state = BasePageListView.PageState.STATE_FINISH
        }
    }

    /**
     * A true value is handled as a finished delete: a toast is shown, the rows are cleared and
     * page 1 is requested again. A false value does nothing.
     */
    override fun setPageLoading(loading: Boolean) {
        if (loading) {
            val toast = Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT)
            toast.show()

            // Drop the shown accounts and load them again after a delete
            if (adapter != null) {
                adapter!!.datas.clear()
                adapter!!.notifyDataSetChanged()
            }
            pageNumber = 1
            loadAccountList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1111 is the request code used when the search screen is opened in picking mode. Any
        // result code is accepted as long as data is present.
        if (requestCode == 1111 && data != null) {
            // Hand the chosen settle ID on to the caller
            val settleID = data.getStringExtra("settle_data_info") as String
            val intent = Intent()
            intent.putExtra("settle_data_info", settleID)
            // Uses the same result code 200 as a direct row tap in picking mode, so the caller
            // sees one contract either way.
            setResult(200, intent)
            finish()
        }
    }

    /**
     * Closes the open swipe row as soon as the user starts dragging the list, so only one row
     * stays revealed.
     */
    class AccountListScrollListener : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                SwipeLayoutManager.getInstance().closeCurrent()
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }
    }

    /**
     * A single shared listener that only navigates, so it keeps no reference to the activity.
     */
    private object AddAccountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/hualalapay_transfer/add_account_setttle").navigation()
        }
    }

    /**
     * An inner class so that row bindings can read pageFrom and call presenter, setResult and
     * finish on the activity.
     */
    inner class Adapter(context: Context) : PagerListAdapter<VirtualAccountListRes.AccountList>(context) {

        /**
         * Adds rows without notifying the list; callers follow it with notifyDataSetChanged, as
         * showVirtualAccountPage does.
         */
        fun appendItems(dataList: List<VirtualAccountListRes.AccountList>) {
            this.datas.addAll(dataList)
        }

        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.item_wallet_account_listview
        }

        /**
         * The ViewHolder is kept in the row's tag, so a recycled row skips the findViewById
         * lookups. Every field is rewritten on each bind because recycled views keep the old row's
         * values.
         */
        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {

            return with(convertView) {
                var holder: ViewHolder? = null
                if (convertView.tag != null) {
                    holder = convertView.tag as ViewHolder
                }
                if (holder == null) {
                    holder = ViewHolder(this)
                    tag = holder
                }
                val item = getItemData(position)
                if (item != null) {
                    if (pageFrom == "TransferWalletAccountActivity") {
                        holder.settleIcon.visibility = View.GONE
                    } else {
                        holder.settleIcon.visibility = View.VISIBLE
                    }
                    val bean = getItemData(position) as VirtualAccountListRes.AccountList
                    // Example: settleID 123 and settleName "A" give "【ID:123】 A". A null settleID
                    // gives a leading space followed by the name.
                    holder.accountText.text = "${bean.settleID?.let { "【ID:" + it.toLong() + "】" } ?: ""} ${bean.settleName ?: ""}"
                    bean.companyName?.apply {
                        holder.shopNameText.text = this
                    } ?: run { holder.shopNameText.text = "" }
                    // The group ID is shown as a whole number after its label, and the field is
                    // cleared when the ID is null.
                    bean.groupID?.apply {
                        holder.groupIdText.text = "集团ID：" + this.toLong().toString()
                    } ?: run { holder.groupIdText.text = "" }
                    with(this) {
                        // A fresh dialog is built on each bind, so it always captures this row's
                        // bean. On confirm, a one-element list with the row's settleID is sent
                        // together with the current settle ID. Completion then returns through
                        // setPageLoading.
                        val dailog = AlertDialog.Builder(this@Adapter.context)
                                .setMessage("您是否要删除选中的账务主体？")
                                .setPositiveButton(R.string.dailog_exit_btn_confirm, DialogInterface.OnClickListener { _, _ ->
                                    userProvider?.settle?.let { settle ->
                                        val settleIds = ArrayList<Long>()
                                        bean.settleID?.apply {
                                            settleIds.add(bean.settleID)
                                            presenter.unbindVirtualAccounts(settle.settleID.toLong(), settleIds)
                                        }
                                    }

                                })
                                .setNegativeButton(R.string.dailog_exit_btn_cancel, DialogInterface.OnClickListener { di, _ ->
                                    di.dismiss()
                                })
                                .create()
                        (holder.swipeLayout.deleteView as RelativeLayout).getChildAt(0).setOnClickListener(DeleteDialogClickListener(dailog))

                        holder.settleItemLayout.setOnClickListener {
                            // Empty pageFrom and any non-picking value both open the history with
                            // record_type "2"; only picking mode returns the ID instead.
                            if (pageFrom.isNullOrEmpty()) {
                                bean.settleID?.apply {
                                    ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                                            .withString("record_type_id", bean.settleID.toString())
                                            .withString("record_type", "2")
                                            .navigation()
                                }
                            } else {
                                if (pageFrom == "TransferWalletAccountActivity") {
                                    bean.settleID?.apply {
                                        val intent = Intent()
                                        intent.putExtra("settle_data_info", bean.settleID.toString())
                                        setResult(200, intent)
                                        finish()
                                        // Leaves the click handler right after finishing, so
                                        // nothing else runs for this tap.
                                        return@setOnClickListener
                                    }
                                } else {
                                    bean.settleID?.apply {
                                        ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                                                .withString("record_type_id", bean.settleID.toString())
                                                .withString("record_type", "2")
                                                .navigation()
                                    }
                                }
                            }

                        }
                    }
                }

                return this
            }
        }

        /**
         * Closes the swipe row before showing the dialog. Button colors are set after show(), once
         * the dialog's buttons exist.
         */
        private inner class DeleteDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
            override fun onClick(p0: View?) {
                SwipeLayoutManager.getInstance().closeCurrent()
                dialog.show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF722C"))
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#454545"))
            }
        }

        /**
         * Looks up each row view once per inflated row; the casts depend on
         * item_wallet_account_listview holding these ids with these types.
         */
        private inner class ViewHolder(view: View) {
            val swipeLayout: SwipeLayout = view.findViewById<View>(R.id.swipelayout) as SwipeLayout
            val settleItemLayout: RelativeLayout = view.findViewById<View>(R.id.mSettleItemRl) as RelativeLayout
            val settleIcon: ImageView = view.findViewById<View>(R.id.mLookSettleIv) as ImageView
            val accountText: JustifyTextView = view.findViewById<View>(R.id.mAccountTv) as JustifyTextView
            val shopNameText: TextView = view.findViewById<View>(R.id.mShopNameTv) as TextView
            val groupIdText: TextView = view.findViewById<View>(R.id.mGroupIdTv) as TextView

        }
    }

}
