/*
 * Shows a paged list of equity recharge records. Each row sits under a year-month title taken from
 * its createStamp and gets an icon and account label looked up in a comma-separated config string.
 * getItemView reuses a ViewHolder kept in the row view's tag and compares each record's month with
 * the previous record's to decide whether the title shows. It then fills in the name, time, amount
 * with its unit, and status. Every row uses the same layout, and getItemViewType repeats the same
 * month comparison. Exceptions during binding and type lookup are printed and otherwise ignored,
 * which can leave a row partly filled.
 */
package com.pelvatix.home.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes
import java.math.BigDecimal

/**
 * 购买记录的适配器
 */
class BuyHistoryListAdapter(context: Context, businessCodeName: String) : PagerListAdapter<EquityRechargeRecordRes.Records>(context) {
    /**
     * These are the two values getItemViewType returns; the layout itself does not change with
     * them.
     */
    private val normalViewType: Int = 0 //普通条目
    private val headerViewType: Int = 1 //标题栏条目

    /**
     * Holds entries of the form code=icon=unitLabel, which getItemView splits with
     * StringListUtils.splitByComma and then on '=', matching the code against each record's
     * subBizType.
     */
    private val businessCodeConfig: String = businessCodeName

    /**
     * Appends after the current items; nothing is cleared or checked for duplicates.
     */
    fun addItems(items: List<EquityRechargeRecordRes.Records>) {
        datas.addAll(items)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.card_buy_history_item
    }

    /**
     * Returns headerViewType when this record's month equals the previous record's, and also for
     * position 0, a missing previous record or stamp, a missing own stamp, or any exception. It
     * returns normalViewType only when both months are known and differ.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val billDate = (getItem(position) as EquityRechargeRecordRes.Records).createStamp

            if (null != billDate) {
                val billDateFormat = formatDate(billDate)
                return if (position > 0) {
                    if ((getItem(position - 1) != null) && ((getItem(position - 1) as EquityRechargeRecordRes.Records).createStamp != null)) {
                        val lastPosDate = formatDate((getItem(position - 1) as EquityRechargeRecordRes.Records).createStamp!!)
                        if (lastPosDate == billDateFormat) {
                            return headerViewType
                        } else {
                            return normalViewType
                        }
                    } else {
                        return headerViewType
                    }
                } else {
                    return headerViewType
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return headerViewType
    }

    /**
     * Binds one record into the recycled row view and returns that same view.
     */
    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        var viewHolder: ViewHolder? = null
        // The holder is cached in the view's tag so findViewById runs once per row view rather
        // than on every bind.
        if (convertView.tag != null) {
            viewHolder = convertView.tag as ViewHolder
        }
        if (viewHolder == null) {
            viewHolder = ViewHolder(convertView)
            convertView.tag = viewHolder
        }

        try {
            if (getItem(position) != null) {
                val billDate = (getItem(position) as EquityRechargeRecordRes.Records).createStamp

                if (null != billDate) {
                    val billDateFormat = formatDate(billDate)
                    // From position 1 onward, the title is hidden when the month matches the
                    // previous record's and is shown with this record's month otherwise.
                    if (position > 0) {
                        if ((getItem(position - 1) != null) && ((getItem(position - 1) as EquityRechargeRecordRes.Records).createStamp != null)) {
                            val lastPosDate = formatDate((getItem(position - 1) as EquityRechargeRecordRes.Records).createStamp!!)
                            if (lastPosDate == billDateFormat) {
                                viewHolder.getDateTitleLayout().visibility = View.GONE
                            } else {
                                viewHolder.getDateTitleLayout().visibility = View.VISIBLE
                                viewHolder.getDateText().text = billDateFormat
                            }
                        }
                    } else {
                        // The first row always shows its month title.
                        viewHolder.getDateText().text = formatDate(billDate)
                        viewHolder.getDateTitleLayout().visibility = View.VISIBLE
                    }
                }

                //日期标题栏消费点击事件，不做处理
                viewHolder.getDateTitleLayout().setOnClickListener { }

                //动态加载icon和账户类型
                val businessName = (getItem(position) as EquityRechargeRecordRes.Records).subBizType
                if (businessName != null) {
                    if (businessCodeConfig.isNotEmpty()) {
                        // Each entry is split on '=', and index 1 is loaded as the icon while
                        // index 2 becomes the label. For example, an entry code=u=次 matching
                        // subBizType code gives the label 次账户, and an entry code=u= clears the
                        // label, because Kotlin's split keeps the trailing empty part.
                        val businessCode = StringListUtils.splitByComma(businessCodeConfig)
                        for (item in businessCode) {
                            val array = item.split("=")
                            // Every matching entry is applied in turn, so with duplicate codes the
                            // last one wins. Glide shows equity_account_default_icon both while
                            // loading and on error.
                            if (array[0] == businessName) {
                                //加载icon
                                Glide.with(context!!).load(array[1])
                                    .placeholder(R.drawable.equity_account_default_icon)
                                    .error(R.drawable.equity_account_default_icon)
                                    .into(viewHolder.getIconView())
                                //加载账户类型
                                val unitLabel = array[2]
                                viewHolder.getAccountTypeView().text = if (unitLabel.isNotEmpty()) {
                                    "${unitLabel}账户"
                                } else {
                                    ""
                                }
                            }
                        }
                    }
                }

                val accountName = (getItem(position) as EquityRechargeRecordRes.Records).accountName
                if (accountName != null) {
                    viewHolder.getAccountNameView().text = accountName
                }

                val settleTime = (getItem(position) as EquityRechargeRecordRes.Records).createStamp
                if (settleTime != null) {
                    viewHolder.getTimeView().text = settleTime
                }

                //金额单位 1=张，2=条，3=元
                var unit = ""
                // unit stays empty for a null or unrecognised balanceUnit, which sends the amount
                // down the money-formatting path below.
                val unitType = (getItem(position) as EquityRechargeRecordRes.Records).balanceUnit
                if (unitType != null) {
                    if (unitType == "1") {
                        unit = "张"
                    } else if (unitType == "2") {
                        unit = "条"
                    } else if (unitType == "3") {
                        unit = "元"
                    }
                }

                //订单状态 1003 - 成功
                val status = (getItem(position) as EquityRechargeRecordRes.Records).orderStatus
                // A null orderStatus leaves the status view untouched. 1003 sets the success text
                // but makes the view invisible, and any other value shows 状态未知 in the color parsed
                // from the fixed hex string.
                if (status != null) {
                    if (status == "1003") {
                        viewHolder.getStatusView().text = "充值成功"
                        viewHolder.getStatusView().visibility = View.INVISIBLE
                    } else {
                        viewHolder.getStatusView().text = "状态未知"
                        viewHolder.getStatusView().visibility = View.VISIBLE
                        viewHolder.getStatusView().setTextColor(Color.parseColor("#FA554A"))
                    }
                }

                //金额
                if ((getItem(position) as EquityRechargeRecordRes.Records).accountAmt.isNullOrEmpty()) {
                    // With no amount, count units show 0, and any other unit, including none,
                    // shows 0.00.
                    if (unit == "条" || unit == "张" || unit == "笔"){
                        viewHolder.getNumView().text = "0"
                        viewHolder.getNumUnitView().text = unit
                    }else{
                        viewHolder.getNumView().text = "0.00"
                        viewHolder.getNumUnitView().text = unit
                    }
                } else {
                    (getItem(position) as EquityRechargeRecordRes.Records).accountAmt?.let {
                        if (unit == "条" || unit == "张" || unit == "笔") {
                            // Count units drop everything after the decimal point instead of
                            // rounding, so 12.50 shows as 12.
                            if (it.contains(".")) {
                                val array = it.split(".")
                                viewHolder.getNumView().text = array[0]
                            } else {
                                viewHolder.getNumView().text = it
                            }
                            viewHolder.getNumUnitView().text = unit
                        } else {
                            //按金额是否不小于1选择格式化方式
                            val isLarge = BigDecimal(it).compareTo(BigDecimal("1")) >= 0
                            // BigDecimal throws on a non-numeric amount, and the outer catch
                            // absorbs it. Amounts of 1 or more use formatMoneyTwoDecimals and
                            // smaller ones use formatMoney; 1.00 counts as 1 or more because
                            // compareTo ignores scale.
                            if (isLarge) {
                                viewHolder.getNumView().text = formatMoneyTwoDecimals(it)
                            } else {
                                viewHolder.getNumView().text = formatMoney(it)
                            }
                            viewHolder.getNumUnitView().text = unit
                        }
                    }
                }
            }
            //最后一条数据分隔线不显示
            if (datas.size - 1 == position) {
                // Only the row at the last index of datas hides its divider, and this check runs
                // even when the item itself is null.
                viewHolder.getDividerView().visibility = View.GONE
            } else {
                viewHolder.getDividerView().visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView

    }

    /**
     * Looks up the ten child views once when the holder is created, and the getters simply return
     * them.
     */
    private inner class ViewHolder(convertView: View) {
        private val dateTitleLayout: RelativeLayout = convertView.findViewById(R.id.mDateTitleRL)
        private val dateText: TextView = convertView.findViewById(R.id.mData)
        private val iconView: ImageView = convertView.findViewById(R.id.mIconIV)
        private val accountTypeView: TextView = convertView.findViewById(R.id.mAccountType)
        private val numView: TextView = convertView.findViewById(R.id.mNum)
        private val numUnitView: TextView = convertView.findViewById(R.id.mNumUnit)
        private val accountNameView: TextView = convertView.findViewById(R.id.mAccountName)
        private val timeView: TextView = convertView.findViewById(R.id.mTimeTv)
        private val dividerView: View = convertView.findViewById(R.id.mDivider)
        private val statusView: TextView = convertView.findViewById(R.id.mStatus)

        fun getDateText(): TextView {
            return dateText
        }

        fun getDateTitleLayout(): RelativeLayout {
            return dateTitleLayout
        }

        fun getIconView(): ImageView {
            return iconView
        }

        fun getNumView(): TextView {
            return numView
        }

        fun getAccountNameView(): TextView {
            return accountNameView
        }

        fun getAccountTypeView(): TextView {
            return accountTypeView
        }

        fun getTimeView(): TextView {
            return timeView
        }

        fun getNumUnitView(): TextView {
            return numUnitView
        }

        fun getDividerView(): View {
            return dividerView
        }

        fun getStatusView(): TextView {
            return statusView
        }
    }

    /**
     * Turns a stamp laid out as YYYY-MM… into YYYY年MM月, so two stamps in the same month compare
     * equal in the title logic. Empty strings and strings of five characters or fewer come back
     * unchanged.
     */
    fun formatDate(dateTime: String): String {
        var result = dateTime
        if (!dateTime.isNullOrEmpty() && dateTime.length > 5){
            result = dateTime.substring(0, 4) + "年" + dateTime.substring(5, 7) + "月"
        }
        return result
    }
}
