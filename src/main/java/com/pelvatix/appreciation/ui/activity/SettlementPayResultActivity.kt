/*
 * Shows the result of a settlement payment. onCreate inflates the layout and calls showEmpty,
 * which reads payResult to pick one of two panels. A zero or missing failure count shows the
 * success panel. Any other count shows a list of failed items through the inner
 * FailureListAdapter. Tapping a failed row asks the injected presenter for that item's detail.
 * showInOutcomeDetail receives a WithdrawTransferListResNew and routes to the detail screen with
 * its tradeDetail.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.presenter.view.InOutcomeView
import com.pelvatix.appreciation.presenter.InOutcomeDetailPresenter
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_settlement_pay_result.*
import org.jetbrains.anko.textColor

@Route(path = "/hualalapay_appreciation/membership_pay_result")
class SettlementPayResultActivity : BaseMvpActivity<InOutcomeDetailPresenter>(), InOutcomeView {

    /**
     * Filled from the intent's "payResult" extra by the generated Autowired injector. It stays
     * null when the extra is absent, and showEmpty then treats the failure count as 0.
     */
    @Autowired(name = "payResult") @JvmField var payResult: batchTransformRes? = null

    /**
     * Created only on the failure path of showEmpty. Row clicks reach it through adapter!!.
     */
    private var adapter: FailureListAdapter? = null

    /**
     * Builds the component and injects this activity, so presenter exists before setView links it
     * back to this InOutcomeView.
     */
    override fun initView() {
        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_pay_result)

        showEmpty()

}

    /**
     * Chooses the panel from failureCount alone, not from the size of failureList. For example, a
     * failure count of 2 with an empty list shows the failure panel with no rows.
     */
    fun showEmpty() {
        var failureCount = payResult?.failureCount
        // A null payResult or failureCount becomes 0, which selects the success panel.
        failureCount = failureCount ?: 0
        if (failureCount == 0L) {
            mSuccessLL.visibility = View.VISIBLE
            mFailLL.visibility = View.GONE
            mHeaderBar.setRightText("完成")
            mHeaderBar.rightView.textColor = (Color.parseColor("#CFAA6F"))
            mHeaderBar.rightView.setOnClickListener { _ ->
                finish()
            }
            // On success the transfer button opens the transfer history list through the shared
            // TransferListClickListener.
            mTransferBn.setOnClickListener(TransferListClickListener)
        } else {
            mSuccessLL.visibility = View.GONE
            mFailLL.visibility = View.VISIBLE

            // A new adapter replaces any earlier one each time showEmpty runs, so rows from a
            // previous call are dropped.
            adapter = FailureListAdapter(this)
            mListView.adapter = adapter

            val list = payResult?.failureList
            // The list is filled only when it has at least one entry. A null or empty failureList
            // leaves the adapter empty.
            if (null != list && list.size > 0) {
                adapter!!.datas.clear()
                adapter!!.addDatas(list)
                adapter!!.notifyDataSetChanged()
            }
        }

        // The left header button closes the screen on both paths.
        mHeaderBar.leftView.setOnClickListener {
            finish()
        }
    }

        /**
         * Routes to the transfer detail screen, passing the trade detail as a serializable extra
         * and the type string "2".
         */
        override fun showInOutcomeDetail(result: WithdrawTransferListResNew) {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_detail")
                    .withSerializable("transfer_history_detail_info", result.tradeDetail)
                    .withString("transfer_history_detail_info_type", "2")
                    .navigation()
        }



    /**
     * Inner class, so it can reach the activity's adapter and presenter from row click handlers.
     */
    inner class FailureListAdapter(context: Context) : PagerListAdapter<batchTransformRes.FailureList>(context) {

        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.pay_fail_list_item
        }

        /**
         * Caches the row's child views in the convertView tag, so a reused row is not searched
         * again.
         */
        private inner class ViewHolder(convertView: View) {
            val layoutItem = convertView.findViewById(R.id.mItemLL) as RelativeLayout
            val settleNameView = convertView.findViewById(R.id.mSettleName) as TextView
            val settleIdView= convertView.findViewById(R.id.mSettleID) as TextView
            val moneyView = convertView.findViewById(R.id.mMoney) as TextView
            val failReasonView = convertView.findViewById(R.id.mFailReason) as TextView
        }

        /**
         * Reuses the holder stored in the tag when there is one. Otherwise it creates one and
         * stores it.
         */
        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            var holder: ViewHolder? = null
            if (convertView.tag != null) {
                holder = convertView.tag as ViewHolder
            }
            if (holder == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            }

            // The listener captures position and is replaced on every bind, so a recycled row
            // opens the item it now shows. The query runs only when payOrderKey and transType are
            // both non-null. The settle id comes from the "settleId" preference.
            holder.layoutItem.setOnClickListener {
                val item = adapter!!.getItemData(position)
                val settleId = PreferenceStore.getInt("settleId").toString()
                if (item != null && item.payOrderKey != null && item.transType != null) {
                    presenter.queryInOutcomeDetail(item.payOrderKey.toString(),
                            null, item.transType.toString(), settleId)
                }
            }

            //数据
            val item = getItemData(position)
            if (null != item) {
                val settleName = item.peeSettleName
                // Null fields are cleared, so a recycled row does not keep the old text for that
                // field.
                if (settleName != null) {
                    holder.settleNameView.setText(settleName)
                } else {
                    holder.settleNameView.setText("")
                }

                val settleId = item.peeSettleID
                if (settleId != null) {
                    holder.settleIdView.setText("ID:" + settleId.toString())
                } else {
                    holder.settleIdView.setText("")
                }

                val money = item.billAmount
                if (money != null) {
                    // Amounts of at least 1 use formatMoneyTwoDecimals and smaller amounts use
                    // formatMoney, both prefixed with "¥". For example, 1.0 compares as 0, so it
                    // takes the first branch, while 0.99 compares as -1 and takes the second.
                    if (money.toDouble().toBigDecimal().compareTo("1".toBigDecimal()) >= 0) {
                        holder.moneyView.setText("¥" + money.toDouble().toString().formatMoneyTwoDecimals())
                    } else {
                        holder.moneyView.setText("¥" + money.toDouble().toString().formatMoney())
                    }
                } else {
                    holder.moneyView.setText("")
                }

                val failReason= item.failReason
                if (failReason != null) {
                    holder.failReasonView.setText(failReason)
                } else {
                    holder.failReasonView.setText("")
                }
            }

            return convertView
        }
    }
}
