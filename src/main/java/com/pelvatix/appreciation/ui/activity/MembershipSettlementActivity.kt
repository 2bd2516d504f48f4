/*
 * Shows a paged list of pending transfer plans for the user's settlement and lets the user start a
 * transfer on one of them. Pages are requested through showEmpty, which reads the group and settle
 * IDs from the injected userProvider, and arrive in showWaitTransferPlans, which replaces or
 * appends rows in the inner Adapter depending on pageIndex. A row's transfer button asks the
 * presenter to check the security code; showCodeCheckResult then opens a notice, shows a freeze
 * alert or opens a password dialog whose input is AES-encrypted with the stored access token and
 * passed to batchTransfer. showBatchTransformResult opens the pay result screen with the response.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.WaitTransferPlanListNew
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.WaitTransferPlanPresenter
import com.pelvatix.appreciation.presenter.view.TransferPlanView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.pagerlistview.BasePageListView.OnPageListener
import com.pelvatix.base.widgets.pagerlistview.BasePageListView.PageState
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_membership_settlement.*
import java.math.BigDecimal

/**
 * Opened through this ARouter path; userProvider is set by the companion ISyringe class when
 * ARouter injects this activity.
 */
@Route(path = "/hualalapay_appreciation/membership_settlement")
class MembershipSettlementActivity : BaseMvpActivity<WaitTransferPlanPresenter>(), TransferPlanView, OnPageListener {

    /**
     * Every request asks for 20 rows.
     */
    private var pageSize = 20
    /**
     * One-based page number: reset to 1 on resume and raised by onLoadMore, it decides whether a
     * response replaces or extends the rows.
     */
    private var pageIndex = 1
    /**
     * Copied from the last response that carried hasMore; onLoadMore only asks for another page
     * while it is true.
     */
    private var hasMore = false
    private var adapter: Adapter? = null
    /**
     * Result of the last security check: 0 opens the refund notice, 2 shows the freeze alert, and
     * 1 or any other value opens the password dialog. A null or unlisted state keeps the previous
     * value, so the first check starts from the password branch.
     */
    private var securityState = 1

    /**
     * Exposed as a plain field so the ARouter injector can assign it; it is never set inside this
     * class.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
    /**
     * Kept so a dialog that is still showing can be dismissed before a new one replaces it and
     * after a password has been entered.
     */
    var passwordDialog: PasswordDialog?=null

    /**
     * Builds the component that injects the presenter, then registers this activity as its view;
     * presenter calls only reach this screen after this step.
     */
    override fun initView() {
        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because initViews looks up views in it.
        setContentView(R.layout.activity_membership_settlement)
        initViews()
    }

    /**
     * Queries the page at pageIndex with pageSize rows for the settle's group and settle IDs; when
     * userProvider or its settle is null no request is made.
     */
    fun showEmpty() {
        userProvider?.settle?.let{
            val settleId = it.settleID.toLong()
            val groupId = it.groupID.toLong()
            if (settleId != null && groupId != null) {
                presenter.queryWaitTransferPlan(pageIndex, pageSize, groupId, settleId)
            }
        }
    }

    /**
     * The query runs on every resume from page one, so the list is reloaded from its first page.
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 1
        showEmpty()
    }

    private fun initViews() {
        // The header's right text opens the membership list through MembershipListNavigator.
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.membership_settlement_title)
        findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("历史记录")
        findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setTextColor(Color.parseColor("#CD8D28"))
        findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setOnClickListener(MembershipListNavigator)
        // Once the user has closed the notice, the flag stored at its close button keeps it hidden
        // on later visits.
        if (PreferenceStore.getBoolean("NotShowNotice")){
            findViewById<RelativeLayout>(R.id.mNoticeRL).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.mCancelIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                findViewById<RelativeLayout>(R.id.mNoticeRL).visibility = View.GONE
                PreferenceStore.putBoolean("NotShowNotice",true)
            }
        })
        // The adapter is attached before the page listener, so load-more callbacks always find
        // rows to extend.
        adapter = Adapter(this)
        mMembershipSettlementList.setAdapter(adapter)
        mMembershipSettlementList.setOnPageListener(this)
    }

    override fun showWaitTransferPlans(result: WaitTransferPlanListNew) {
        // When hasMore is null the previous hasMore and list state are kept.
        val resultHasMore = result.hasMore
        if (resultHasMore != null) {
            hasMore = resultHasMore
            if (hasMore) {
                mMembershipSettlementList.setState(PageState.STATE_IDLE)
            } else {
                mMembershipSettlementList.setState(PageState.STATE_FINISH)
            }
        }
        // A null list changes nothing. An empty list marks paging finished and, on page one, clears
        // the rows and shows the empty view.
        result.list?.let {
            if (it.isNotEmpty()) {
                if (it.size > 0) {
                    adapter?.let { adapter ->

                        if (pageIndex == 1) {
                            adapter.datas.clear()
                            adapter.addDatas(it)
                            adapter.notifyDataSetChanged()
                        } else {
                            if (hasMore) {
                                mMembershipSettlementList.setState(PageState.STATE_IDLE)
                            }
                            adapter.addItems(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Any page that brings rows switches back from the empty view to the list.
                    showPlanList()
                } else {
                    mMembershipSettlementList.setState(PageState.STATE_FINISH)
                }
            } else {
                mMembershipSettlementList.setState(PageState.STATE_FINISH)
                // Only page one clears; an empty later page keeps the rows already loaded and only
                // stops paging.
                if (pageIndex == 1) {
                    adapter?.datas?.clear()
                    adapter?.notifyDataSetChanged()
                    mMembershipSettlementList.visibility = View.GONE
                    mEmptyLL.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showPlanList() {
        mMembershipSettlementList.visibility = View.VISIBLE
        mEmptyLL.visibility = View.GONE
    }

    /**
     * Called by the page list when more rows are wanted; pageIndex is raised before the query so
     * the response is appended rather than replacing the rows.
     */
    override fun onLoadMore(dy: Int) {
        if (hasMore) {
            pageIndex++
            showEmpty()
            // Set after the request is issued; showWaitTransferPlans moves the state on to idle or
            // finished when the response arrives.
            mMembershipSettlementList.setState(PageState.STATE_LOADING)
        } else {
            mMembershipSettlementList.setState(PageState.STATE_FINISH)
        }
    }

    override fun showBatchTransformResult(result: batchTransformRes) {
        // The whole response is passed under the key payResult for the result screen.
        ARouter.getInstance().build("/hualalapay_appreciation/membership_pay_result")
                .withSerializable("payResult", result).navigation()
    }

    override fun showCodeCheckResult(code: CodeCheckRes, planID: String, planType: Int) {
        code.state?.let {
            if (it == 0 ){
                securityState = 0
            }else if (it == 1){
                securityState = 1
            }else if (it == 2){
                securityState = 2
            }
        }

        if (securityState == 0){
            // Opens the refund notice with type 1.
            ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type",1).navigation()
        }else if (securityState == 2){
            // the security password is frozen
            val passwordFreezeDialog = PasswordAlertDialog(this@MembershipSettlementActivity, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",null, getString(R.string.tv_cancel),EmptyButtonListener)
            passwordFreezeDialog.show()
        }else{
            // Dismisses an open dialog before creating a new one, so two password dialogs never
            // stack.
            if (passwordDialog!=null && passwordDialog!!.isShowing){
                passwordDialog!!.dismiss()
            }
            passwordDialog = PasswordDialog(this@MembershipSettlementActivity)
            // Each password entry sends a single-item list holding this plan's ID to batchTransfer
            // along with planType.
            passwordDialog!!.setInputListener(object : PasswordDialog.PasswordInputListener {
                override fun onPasswordInput(password: String) {
                    try {
                        adapter?.let {
                            val billIDs = ArrayList<String>()
                            billIDs.add(planID)
                            if (billIDs.size > 0) {
                                // the password is sent encrypted with the access token
                                var decodeKey = ""
                                // With an empty password or no stored token, decodeKey stays empty
                                // and is still sent.
                                if (password.isNotEmpty()) {
                                    val token = PreferenceStore.getString("accessToken")
                                    if (!token.isNullOrEmpty()) {
                                        decodeKey = EncryptionUtils.aesEncrypt(password, token)
                                    }
                                }
                                presenter.batchTransfer(billIDs, null, decodeKey, planType)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Closed after every submission, whatever the outcome of the transfer request.
                    if (passwordDialog != null && passwordDialog!!.isShowing) {
                        passwordDialog!!.dismiss()
                    }
                }
            })
            passwordDialog!!.show()
        }
    }

    /**
     * Inner class so its click listeners can call the activity's presenter directly.
     */
    inner class Adapter(context: Context) : PagerListAdapter<WaitTransferPlanListNew.TransferInfo>(context){

        /**
         * Appends without notifying; showWaitTransferPlans calls notifyDataSetChanged afterwards.
         */
        fun addItems(items : List<WaitTransferPlanListNew.TransferInfo>){
            datas.addAll(items)
        }

        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.membership_settlement_list_item
        }

        /**
         * Reuses the ViewHolder stored in the row's tag, or creates one on first use, then rebinds
         * both click listeners to the current position on every call.
         */
        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var convertView = convertView

            var holder: ViewHolder? = null
            if (convertView.tag != null) {
                holder = convertView.tag as ViewHolder
            }else{
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }
            holder.itemLayout.setOnClickListener(object  : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // FastClickUtils drops repeated taps; the detail screen is opened only when
                    // the row has a planType, passing the ID and type under the keys plantId and
                    // plantType.
                    if (!FastClickUtils.isFastClick()) {
                        val data = adapter!!.getItemData(position)
                        if (data != null && data != null) {
                            if (data.planType != null) {
                                ARouter.getInstance().build("/hualalapay_appreciation/membership_settlement_detail")
                                        .withString("plantId", data.planID)
                                        .withInt("plantType", data.planType!!)
                                        .navigation()
                            }
                        }
                    }
                }
            })
            getItemData(position)?.let { viewData ->
                holder.planNameText.text = ""
                viewData.planName?.let {
                    holder.planNameText.text = "方案: " + it
                }
                viewData.planType?.let {
                    // Type 0 gets the yellow settlement styling; every other type gets the green
                    // styling.
                    when (it) {
                        0 -> {
                            holder.planNameFlag.setImageResource(R.drawable.border_corner_all_yellow)
                            holder.typeText.setBackgroundResource(R.drawable.corner_settlement_item_yellow_bg)
                            holder.typeText.text ="结算"
                            holder.typeText.setTextColor(Color.parseColor("#D9AF6C"))
                        }
                        else -> {
                            holder.planNameFlag.setImageResource(R.drawable.border_corner_all_green)
                            holder.typeText.setBackgroundResource(R.drawable.corner_settlement_item_green_bg)
                            holder.typeText.text ="分账"
                            holder.typeText.setTextColor(Color.parseColor("#37C275"))
                        }
                    }
                }
                holder.planIdText.text = ""
                viewData.planCode?.let {
                    holder.planIdText.text =  "编号: " + it
                }
                holder.statusText.text = "待转账"
                holder.countText.text = ""
                viewData.billCount?.let {
                    holder.countText.text = "共" + it + "笔"
                }
                holder.moneyText.text = ""
                viewData.totalAmount?.let{
                    // Amounts of 1 or more go through formatMoneyTwoDecimals and smaller ones
                    // through formatMoney: 1 uses the first, 0.5 the second.
                    var result = BigDecimal(it.toString())
                    if (result.compareTo(BigDecimal("1")) >= 0) {
                        holder.moneyText.text = "\u00a5" + formatMoneyTwoDecimals(it.toString())
                    } else {
                        holder.moneyText.text = "\u00a5" + formatMoney(it.toString())
                    }
                }
                // Runs only when the plan has a non-empty ID and a type, then asks the presenter
                // to check the security code for this plan.
                holder.transferButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val planId = viewData.planID
                        if (!planId.isNullOrEmpty() && viewData.planType != null){
                            presenter.checkSecurityCode(viewData.planID!!,viewData.planType!!)
                        }
                    }
                })
            }
            return convertView
        }

        /**
         * Looks up the row's views once per inflated layout; getItemView keeps it in the view's
         * tag for reuse.
         */
        private inner class ViewHolder(convertView: View) {
            val itemLayout =  convertView.findViewById(R.id.mItemLL) as LinearLayout
            val planIdText = convertView.findViewById(R.id.mPlanID) as TextView
            val planNameText = convertView.findViewById(R.id.mPlanNameTv) as TextView
            val planNameFlag = convertView.findViewById(R.id.mPlanNameFlag) as ImageView
            val typeText = convertView.findViewById(R.id.mType) as TextView
            val statusText = convertView.findViewById(R.id.mStatusTV) as TextView
            val countText = convertView.findViewById(R.id.mCountNumTv) as TextView
            val moneyText = convertView.findViewById(R.id.mMoneyTv) as TextView
            val transferButton = convertView.findViewById(R.id.mTransferBn) as Button

        }

    }

    /**
     * Stateless, so a single shared instance serves the header; opens the membership list with
     * from_source set to false.
     */
    object MembershipListNavigator: View.OnClickListener{
        override fun onClick(p0: View?) {
            ARouter.getInstance().build("/hualalapay_appreciation/membership_list")
                    .withBoolean("from_source",false).navigation()
        }
    }

    /**
     * Used for the freeze alert, where the confirm action does nothing.
     */
    object EmptyButtonListener:PasswordAlertDialog.ConfirmListener{
        override fun onClick3(p0: View?) {

        }
    }
}
