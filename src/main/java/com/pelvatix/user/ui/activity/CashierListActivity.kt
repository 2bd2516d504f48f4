/*
 * Shows the cashiers of one store and decides whether the user may open the add-cashier screen.
 * The store and user provider come in as router-injected fields. Each onResume asks the presenter
 * for two things: the cashier list for the store and the settle record. The presenter answers
 * through showCasherList and showSettle, in no fixed order. The settle record is kept in `settle`,
 * and both add buttons (the bottom one and the title-bar icon) read it at tap time. CashierAdapter
 * binds each row and sends edit, activate and delete actions back to the presenter or to other
 * routed screens.
 */
package com.pelvatix.user.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.view.ExpandableHeightListView
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.SwipeLayout
import com.pelvatix.base.widgets.SwipeLayoutManager
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.CasherSettleView
import com.pelvatix.user.presenter.CasherPresenter
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.VerifyCashierButton

@Route(path = "/hualalapay_user/cashier_list")
class CashierListActivity : BaseMvpActivity<CasherPresenter>(), CasherSettleView {


    /**
     * 账号主体注册信息
     */

    var settle: Settle? = null
        /**
         * Only showSettle writes this. It stays null until the first settle response arrives, and
         * a tap on either add button before then shows the "try again later" toast instead of
         * navigating.
         */
        private set

    /**
     * Its userType decides both which settle IDs loadCashiers sends and which branch of the
     * add-cashier gate runs. Its own settle supplies the IDs when userType is not 2.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Arrives through the route extras. When it is null, loadCashiers sends no request, so neither
     * the list nor the settle record ever loads.
     */
    @JvmField
    @Autowired(name = "store")
    var store: Shop? = null

    /**
     * Replaced by a new CashierAdapter on every non-empty list result rather than updated in
     * place.
     */
    private var cashierAdapter: BaseAdapter? = null

    /**
     * The presenter is a field filled by this inject call, so setView has to come after it, and
     * any use of the presenter has to come after both.
     */
    override fun initView() {
        //  注入依赖
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }


    /**
     * Only builds the views here. Data loading is left to onResume, so it also runs again each
     * time the screen comes back into view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_list)
        initViews()
    }


    /**
     * Sets up the title bar and the add-button gate, and ties the swipe-to-delete rows to list
     * scrolling. The title-bar add icon starts hidden and is shown only once a non-empty list
     * arrives.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.mTitleTv).setText(R.string.tv_cashier_title)
        findViewById<ImageView>(R.id.mRightIV).visibility = View.GONE
        findViewById<ImageView>(R.id.mLeftIv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mLoginSettleBt).setOnClickListener {

            //添加收银员之前确保支付报备审核通过
            if (settle != null) {
                // Adding a cashier is allowed at once when processStatus is 3. Otherwise, a
                // userType other than 2 gets the guidance dialog, and userType 2 must pass the
                // report check below. A null settle shows a toast and does not open the add
                // screen.
                if (settle!!.processStatus != 3) {
                    // For a userType other than 2, the report list is never checked and the user
                    // only sees the guidance dialog.
                    if (userProvider?.userType != 2) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2")
                                .navigation()
                    } else {
                        // A null report list and an empty report list get the same toast. Only a
                        // non-empty list reaches the payment-method scan.
                        if (settle!!.reportList == null) {
                            Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        } else {
                            if (settle!!.reportList!!.isEmpty()) {
                                Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            } else {
                                // One passing report on either channel is enough. Example: [ALIPAY
                                // "40", WEIXINPAY "10"] sets alipayPass, so the add screen opens.
                                // Entries with any other payMethod are ignored.
                                var alipayPass = false
                                var wechatPass = false
                                for (item in settle!!.reportList!!) {
                                    if (item.payMethod == "ALIPAY") {
                                        if (item.reportStatus == "40") {
                                            alipayPass = true
                                        }
                                    } else if (item.payMethod == "WEIXINPAY") {
                                        if (item.reportStatus == "40") {
                                            wechatPass = true
                                        }
                                    }
                                }
                                if (alipayPass || wechatPass) {
                                    // A handle_cashier_type of 0 marks an add. The row's edit
                                    // button sends 1 along with the cashier's details.
                                    ARouter.getInstance().build("/hualalapay_user/add_cashier")
                                            .withSerializable("store", store)
                                            .withInt("handle_cashier_type", 0)
                                            .navigation()
                                } else {
                                    Toast.makeText(this, "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                } else {
                    ARouter.getInstance().build("/hualalapay_user/add_cashier")
                            .withSerializable("store", store)
                            .withInt("handle_cashier_type", 0)
                            .navigation()
                }
            } else {
                Toast.makeText(this, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        //关闭当前已展开的删除按钮
        SwipeLayoutManager.getInstance().closeCurrent()
        //ListView滑动Item时，隐藏Delete按钮
        findViewById<ExpandableHeightListView>(R.id.listView).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Only a touch-driven scroll closes the open swipe row. Fling and idle state
                // changes leave it as it is.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    SwipeLayoutManager.getInstance().closeCurrent()
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }
        })
    }

    /**
     * Reloading here means the list and the settle record are fetched again after returning from
     * the add or edit screen. The stored sendMessageCount is reset to 0 on every resume.
     */
    override fun onResume() {
        super.onResume()
        loadCashiers()
        PreferenceStore.putInt("sendMessageCount", 0)
    }

    /**
     * Sends two independent presenter requests. Because the replies are separate callbacks, the
     * list can appear while settle is still null.
     */
    private fun loadCashiers() {

        if (store != null) {
            val shopCode = store!!.shopID
            presenter.queryCasherList(store!!.shopID.toLong())
            // A userType of 2 takes the settle and group IDs from the store itself. Any other
            // userType takes them from the provider's settle record.
            if (userProvider?.userType != 2) {
                presenter.querySettleInfo(userProvider?.settle?.settleID!!, userProvider?.settle?.groupID!!)
            } else {
                val settleGroupID = store!!.settleID
                val settleID = store!!.groupID
                presenter.querySettleInfo(store!!.settleID, store!!.groupID)
            }
        }
    }

    /**
     * Each call rebuilds the adapter and resets the title to include the count, for example three
     * cashiers give "收银员(3)". The title-bar icon's click listener is set again each time, so it
     * replaces the previous one.
     */
    override fun showCasherList(cashierList: List<CasherInfoResponse>) {
        if (cashierList.size > 0) {
            findViewById<LinearLayout>(R.id.mEmptyCashiersLL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mNotEmptyLL).visibility = View.VISIBLE
            cashierAdapter = CashierAdapter(this, cashierList, R.layout.item_cashier_listview)
            findViewById<ExpandableHeightListView>(R.id.listView).setAdapter(cashierAdapter)
            findViewById<TextView>(R.id.mTitleTv).text = "收银员(${cashierList.size})"
            findViewById<ImageView>(R.id.mRightIV).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mRightIV).setOnClickListener {
                // This copies the gate from the bottom button, including the toast shown for a
                // null settle.
                if (settle != null) {
                    if (settle!!.processStatus != 3) {
                        if (userProvider?.userType != 2) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "2")
                                    .navigation()
                        } else {
                            if (settle!!.reportList == null) {
                                Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            } else {
                                if (settle!!.reportList!!.isEmpty()) {
                                    Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                } else {
                                    var alipayPass = false
                                    var wechatPass = false
                                    for (item in settle!!.reportList!!) {
                                        if (item.payMethod == "ALIPAY") {
                                            if (item.reportStatus == "40") {
                                                alipayPass = true
                                            }
                                        } else if (item.payMethod == "WEIXINPAY") {
                                            if (item.reportStatus == "40") {
                                                wechatPass = true
                                            }
                                        }
                                    }
                                    if (alipayPass || wechatPass) {
                                        ARouter.getInstance().build("/hualalapay_user/add_cashier")
                                                .withSerializable("store", store)
                                                .withInt("handle_cashier_type", 0)
                                                .navigation()
                                    } else {
                                        Toast.makeText(this, "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    } else {
                        ARouter.getInstance().build("/hualalapay_user/add_cashier")
                                .withSerializable("store", store)
                                .withInt("handle_cashier_type", 0)
                                .navigation()
                    }
                } else {
                    Toast.makeText(this, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }

        } else {
            // The empty branch restores the plain title and swaps which of the two panels is
            // visible. It does not change the title-bar icon.
            findViewById<TextView>(R.id.mTitleTv).text = "收银员"
            findViewById<LinearLayout>(R.id.mEmptyCashiersLL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mNotEmptyLL).visibility = View.GONE
        }
    }

    /**
     * A false flag shows nothing; only true shows the "sent" toast.
     */
    override fun showFirstFlag(firstFlag: Boolean) {
        if (firstFlag) {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On true, the list reloads before the toast shows. That call also fetches the settle record
     * again.
     */
    override fun showSecondFlag(secondFlag: Boolean) {
        if (secondFlag) {
            loadCashiers()
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only stores the record; nothing is redrawn. The next tap on an add button reads the new
     * value.
     */
    override fun showSettle(result: Settle) {
        settle = result
    }

    /**
     * An inner class so that rows can reach the activity's presenter, store and string resources
     * directly.
     */
    inner class CashierAdapter(context: Context, datas: List<CasherInfoResponse>, layoutId: Int) : BaseListAdapter<CasherInfoResponse>(context, datas, layoutId) {

        /**
         * Runs for every row that is bound, so each branch below that sets nothing leaves whatever
         * the reused row view showed before.
         */
        override fun convert(holder: AdapterViewHolder, result: CasherInfoResponse, position: Int) {
            // A null or empty name is written as "" so a recycled row does not keep another
            // cashier's name.
            if (result.casherName.isNullOrEmpty()) {
                holder.setText(R.id.mCashierNameTv, "")
            } else {
                holder.setText(R.id.mCashierNameTv, result.casherName)
            }

                //status状态：0-未激活，1-已激活，2-已失效
                if (result.status != null && ((result.status == 0 || result.status == 1) || result.status == 2)) {
                    if (result.status == 0) {
                        holder.setImageResource(R.id.mCashierStatusIv, R.drawable.devices_unactive_img)
                    } else if (result.status == 1) {
                        holder.setImageResource(R.id.mCashierStatusIv, R.drawable.devices_active_img)
                    } else if (result.status == 2) {
                        holder.setImageResource(R.id.mCashierStatusIv, R.drawable.lose_efficacy_img)
                    }
                }


                if (result.mobile.isNullOrEmpty()) {
                    holder.setText(R.id.mCashierPhoneNumTv, "")
                } else {
                    holder.setText(R.id.mCashierPhoneNumTv, result.mobile)
                }

                // Only refundLimit 0 or 1 sets the label and its color. Any other value leaves
                // both as they were.
                if (result.refundLimit != null && (result.refundLimit == 0 || result.refundLimit == 1)) {
                    if (result.refundLimit == 0) {
                        holder.setText(R.id.mRefundLimitStatus, getString(R.string.tv_cashier_refund_limit_close))
                        holder.setTextColor(R.id.mRefundLimitStatus, Color.parseColor("#666666"))
                    } else if (result.refundLimit == 1) {
                        holder.setText(R.id.mRefundLimitStatus, getString(R.string.tv_cashier_refund_limit_open))
                        holder.setTextColor(R.id.mRefundLimitStatus, Color.parseColor("#CFAA6F"))
                    }
                }




                //收银员状态及按钮显示
                if (result.status != null) {
                    // Status 2 hides the divider and the whole button panel. Status 0 shows the
                    // activate button and status 1 hides it. A null status changes no visibility.
                    if (result.status != 2) {
                        holder.setVisible(R.id.mDivider, true)
                        holder.setVisible(R.id.mBtnsRL, true)
                        if (result.status == 0) {
                            holder.setVisible(R.id.mActiveBtn, true)
                        } else if (result.status == 1) {
                            holder.setVisible(R.id.mActiveBtn, false)
                        }
                    } else {
                        holder.setVisible(R.id.mDivider, false)
                        holder.setVisible(R.id.mBtnsRL, false)
                    }
                }

                //点击编辑
                holder.setOnClickListener(R.id.mEditBtn, View.OnClickListener {
                    // Editing needs both id and tradeLimit. The refund permission passed is true
                    // only for refundLimit 1, so a refundLimit of 0 or null sends false.
                    if (result.id != null && result.tradeLimit != null) {
                        ARouter.getInstance().build("/hualalapay_user/add_cashier")
                                .withSerializable("store", store)
                                .withString("cashier_phone", result.mobile)
                                .withString("cashier_name", result.casherName)
                                .withLong("cashier_id", result.id!!.toLong())
                                .withInt("handle_cashier_type", 1)
                                .withInt("handle_account_list_type", result.tradeLimit!!.toInt())
                                .withBoolean("handle_refund_permission", result.refundLimit != null && result.refundLimit == 1)
                                .navigation()
                    } else {
                        Toast.makeText(this@CashierListActivity, "出现异常，暂不能编辑", Toast.LENGTH_SHORT).show()
                    }
                })

                //收银员激活按钮绑定判断是否显示
                holder.getView<VerifyCashierButton>(R.id.mActiveBtn).bindItemView(holder.getConvertView())
                // A tap hands the row's convert view to the button's performActiveClick. The SMS
                // request itself comes from the onClick of the listener set just below.
                holder.setOnClickListener(R.id.mActiveBtn, View.OnClickListener { holder.getView<VerifyCashierButton>(R.id.mActiveBtn).performActiveClick(holder.getConvertView()) })
                //收银员激活按钮点击事件
                val verifyButton = holder.getView<VerifyCashierButton>(R.id.mActiveBtn)
                // The listener is set again on each bind, so it always refers to this row's
                // result. A null id sends no SMS.
                verifyButton?.setOnVerifyBtnClick(object : VerifyCashierButton.CashierClickListener{
                    override fun onClick() {
                        if (result.id != null) {
                            presenter.sendCasherSMS(result.id!!.toLong())
                        }
                    }
                })

                // Built on every bind with this row's name in the message. Confirming it asks the
                // presenter to delete the cashier by id.
                val deleteDialog = AlertDialog.Builder(this.context)
                        .setMessage("确定要删除收银员${result.casherName}?")
                        .setPositiveButton(R.string.dailog_exit_btn_confirm) { _, _ -> presenter.deleteCasher(result.id!!.toLong()) }
                        .setNegativeButton(R.string.dailog_exit_btn_cancel) { dialog, _ -> dialog.dismiss() }
                        .create()

                //滑动Item之后Delete按钮，删除当前Item
                val swipeLayout = holder.getView<View>(R.id.swipelayout) as SwipeLayout
                // The swipe layout's delete view is expected to be a RelativeLayout whose first
                // child is the delete target.
                val deleteLl = swipeLayout.deleteView as RelativeLayout
                deleteLl.getChildAt(0).setOnClickListener {
                    // Closes the open swipe row before the dialog appears. The button colors are
                    // set after show(), because AlertDialog only has its buttons once it is shown.
                    // BUTTON1 and BUTTON2 are the positive and negative buttons.
                    SwipeLayoutManager.getInstance().closeCurrent()
                    deleteDialog.show()
                    deleteDialog.getButton(DialogInterface.BUTTON1).setTextColor(Color.parseColor("#FF722C"))
                    deleteDialog.getButton(DialogInterface.BUTTON2).setTextColor(Color.parseColor("#454545"))
                }
        }
    }
}
