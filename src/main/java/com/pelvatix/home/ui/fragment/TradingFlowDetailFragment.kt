/*
 * Shows the detail screen for one account transaction, passed in through the fragment arguments.
 * Dependency injection wires the presenter and registers this fragment as its view. Once the view
 * exists, the fragment sets up the header and asks the presenter for the full detail, keyed by
 * order numbers, type and a stored settlement id. The presenter answers through showTradingDetail.
 * That call turns the returned record into a title card and a list card of label/value rows, which
 * are appended to the material list. Missing or empty fields mostly just drop their row, while a
 * few money rows always appear, defaulting to zero.
 */
package com.pelvatix.home.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TradingDetailPresenter
import com.pelvatix.accout.contract.TradingDetailView
import com.pelvatix.accout.ui.adapter.FeeItemAdapter
import com.pelvatix.accout.ui.card.TradingDetailTitleCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.fragment_accout_white_material_list.*
import java.math.BigDecimal

class TradingFlowDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<TradingDetailPresenter>(), TradingDetailView {

    /**
     * Assigned from the "trading_detail" argument in loadTradingDetail; the cards are built from
     * the presenter's result, not from this field.
     */
    private var tradingDetailInfo: TradingDetailNew.TradingDetailInfo? = null

    /**
     * Loading waits until after super.onViewCreated, since it touches mHeaderBar and presenter,
     * which must already be set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTradingDetail()
    }

    /**
     * The component's showTradingFlowDetail injects this fragment, which fills presenter. setView
     * must therefore come after build(), or it would run on an uninjected presenter.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder().activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showTradingFlowDetail(this)
        presenter.setView(this)
    }

    /**
     * Sets the header title, shows the back view, then starts the detail query; without arguments
     * nothing is requested and no cards appear.
     */
    private fun loadTradingDetail() {
        mHeaderBar.setTitleText(R.string.tv_title_detial)
        mHeaderBar.leftView.visibility = View.VISIBLE

        arguments?.run {
            val tradingDetailBean = getSerializable("trading_detail") as TradingDetailNew.TradingDetailInfo
            if (tradingDetailBean is TradingDetailNew.TradingDetailInfo) {
                tradingDetailInfo = tradingDetailBean
                val orderNo = tradingDetailBean.payOrderKey
                val trdOrderNo = tradingDetailBean.trdMyOrderNo
                val transType = tradingDetailBean.transType
                // The channel is the "settleId" int read from PreferenceStore, sent to the
                // presenter as a decimal string.
                val queryChannel = PreferenceStore.instance.getInt("settleId").toString()
                // transType is converted with toString, so a null type is sent as the text "null".
                presenter.queryInOutComeDetail(orderNo, trdOrderNo, transType.toString(), queryChannel)
            }
        }
    }

    /**
     * Title card built from the whole record by TradingDetailTitleCard; context!! throws if the
     * fragment is detached.
     */
    private fun buildTitleCard(tradingDetailInfo: TradingDetailNew.TradingDetailInfo): Card {
        return Card.Builder(context!!).withProvider(TradingDetailTitleCard(tradingDetailInfo))
                .setLayout(R.layout.card_accout_detail_title)
                .endConfig()
                .build()
    }

    /**
     * Wraps the label/value rows in a list card: FeeItemAdapter renders each ItemMap with
     * card_common_item, inside a layout without dividing lines.
     */
    private fun buildDetailCard(cardList: MutableList<ItemMap>): Card {
        val feeItemAdapter = FeeItemAdapter(context!!, cardList, R.layout.card_common_item)
        return Card.Builder(context!!).withProvider(ListCardProvider())
                .setLayout(R.layout.card_common_list_no_dividing_line)
                .setAdapter(feeItemAdapter)
                .endConfig()
                .build()
    }

    /**
     * Builds every row in a fixed display order and then adds two cards: title first, rows second.
     * A null record adds nothing. Money strings go through BigDecimal, so a non-numeric value
     * throws NumberFormatException here.
     */
    private fun buildDetailItems(tradeDetailInfo: TradingDetailNew.TradingDetailInfo?) {
        if (tradeDetailInfo != null) {
            val cardList: ArrayList<Card> = ArrayList()

            // An empty or null transAmount leaves this at 0, and the trading-amount row below
            // still shows it.
            var payMoney = BigDecimal("0")
            if (!tradeDetailInfo.transAmount.isNullOrEmpty()) {
                payMoney = BigDecimal(tradeDetailInfo.transAmount!!)
            }

            //各种服务费的总和
            var totalServerFee = BigDecimal("0")
            if (!tradeDetailInfo.transSalesCommission.isNullOrEmpty()) {
                totalServerFee = BigDecimal(tradeDetailInfo.transSalesCommission!!)
            }

            //Items
            val listItems = ArrayList<ItemMap>()
            var tradingDetailItem: ItemMap? = null
            val transType = tradeDetailInfo.transType
            // The counterpart row depends on the type: 203 uses outUserName alone, 115 and 215
            // need both relationSettleUnitName and relationSettleUnitID, and any other type needs
            // outUserName and outUserID. With a null type there is no counterpart row.
            if (transType != null) {
                when (transType) {
                    203 -> {
                        //提现
                        if (!tradeDetailInfo.outUserName.isNullOrEmpty()) {
                            tradingDetailItem = ItemMap("提现账户", tradeDetailInfo.outUserName!!)
                            listItems.add(tradingDetailItem)
                        }
                    }
                    115, 215 -> {
                        if (!tradeDetailInfo.relationSettleUnitID.isNullOrEmpty()) {
                            if (!tradeDetailInfo.relationSettleUnitName.isNullOrEmpty()) {
                                // Value is name followed by the id in parentheses, e.g. name "A"
                                // and id "7" give "A(ID:7)".
                                tradingDetailItem = ItemMap("对方账户", tradeDetailInfo.relationSettleUnitName + "(ID:${tradeDetailInfo.relationSettleUnitID})")
                                listItems.add(tradingDetailItem)
                            }
                        }
                    }
                    else -> {
                        //其他
                        if (!tradeDetailInfo.outUserName.isNullOrEmpty()) {
                            if (!tradeDetailInfo.outUserID.isNullOrEmpty()) {
                                tradingDetailItem = ItemMap("对方账户", tradeDetailInfo.outUserName + "(ID:${tradeDetailInfo.outUserID})")
                                listItems.add(tradingDetailItem)
                            }
                        }
                    }
                }
            }

            if (!tradeDetailInfo.shopName.isNullOrEmpty()) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_deal_shop_name), tradeDetailInfo.shopName!!)
                listItems.add(tradingDetailItem)
            }

            if (!tradeDetailInfo.transTypeName.isNullOrEmpty()) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_accout_type), tradeDetailInfo.transTypeName!!)
                listItems.add(tradingDetailItem)
            }

            // Amounts of 1 or more use formatMoneyTwoDecimals and smaller ones use formatMoney;
            // e.g. 12.3 takes the first path and 0.5 the second. The same threshold repeats for
            // every money row below.
            if (payMoney >= BigDecimal("1")) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_deal_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(payMoney.toString())))
            } else {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_deal_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(payMoney.toString())))
            }
            // Added unconditionally, so the trading amount row is always present.
            listItems.add(tradingDetailItem)

            var arrivalAccountMoney = BigDecimal("0")
            if (!tradeDetailInfo.accountMoney.isNullOrEmpty()) {
                arrivalAccountMoney = BigDecimal(tradeDetailInfo.accountMoney!!)
            }

            when {
                // The row label depends on the type. Any type from 200 to 299, e.g. 215, gets
                // tv_charge_off_money_account, and both inner branches produce that same row. Type
                // 115, other types and a null type all get tv_earning_money.
                transType != null && transType in 200..299 -> {
                    if (tradeDetailInfo.transType == null || tradeDetailInfo.transType != 201) {
                        if (arrivalAccountMoney >= BigDecimal("1")) {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_charge_off_money_account), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(arrivalAccountMoney.toString())))
                        } else {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_charge_off_money_account), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(arrivalAccountMoney.toString())))
                        }
                        listItems.add(tradingDetailItem)
                    } else {
                        if (arrivalAccountMoney >= BigDecimal("1")) {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_charge_off_money_account), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(arrivalAccountMoney.toString())))
                        } else {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_charge_off_money_account), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(arrivalAccountMoney.toString())))
                        }
                        listItems.add(tradingDetailItem)
                    }
                }
                transType != null && tradeDetailInfo.transType == 115 -> {
                    if (arrivalAccountMoney >= BigDecimal("1")) {
                        tradingDetailItem = ItemMap(context!!.getString(R.string.tv_earning_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(arrivalAccountMoney.toString())))
                    } else {
                        tradingDetailItem = ItemMap(context!!.getString(R.string.tv_earning_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(arrivalAccountMoney.toString())))
                    }
                    listItems.add(tradingDetailItem)
                }
                else -> {
                    if (arrivalAccountMoney >= BigDecimal("1")) {
                        tradingDetailItem = ItemMap(context!!.getString(R.string.tv_earning_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(arrivalAccountMoney.toString())))
                    } else {
                        tradingDetailItem = ItemMap(context!!.getString(R.string.tv_earning_money), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(arrivalAccountMoney.toString())))
                    }
                    listItems.add(tradingDetailItem)
                }
            }

            //到账后商账户余额
            if (!tradeDetailInfo.transAfterBalance.isNullOrEmpty()) {
                // Unlike the other money rows, the balance is not wrapped in
                // tv_positive_without_symbols; the row is skipped when transAfterBalance is empty.
                val tranAfterBalance = BigDecimal(tradeDetailInfo.transAfterBalance)
                if (tranAfterBalance >= BigDecimal("1")) {
                    tradingDetailItem = ItemMap(context!!.getString(R.string.tv_after_balance), formatMoneyTwoDecimals(tranAfterBalance.toString()))
                } else {
                    tradingDetailItem = ItemMap(context!!.getString(R.string.tv_after_balance), formatMoney(tranAfterBalance.toString()))
                }
                listItems.add(tradingDetailItem)
            }

            // The service fee row is always added, taken from transSalesCommission or 0 when that
            // is empty.
            if (totalServerFee >= BigDecimal("1")) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_deal_sales), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(totalServerFee.toString())))
            } else {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_deal_sales), String.format(context!!.getString(R.string.tv_positive_without_symbols), formatMoney(totalServerFee.toString())))
            }
            listItems.add(tradingDetailItem)

            if (!tradeDetailInfo.transStatusName.isNullOrEmpty()) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_state), tradeDetailInfo.transStatusName!!)
                listItems.add(tradingDetailItem)
            }
            // A reason row from checkRemark appears only for status "提现失败" with type 203, or
            // "转账失败" with type 205, and only when checkRemark is non-empty.
            if (!tradeDetailInfo.transStatusName.isNullOrEmpty() && tradeDetailInfo.transType != null) {
                if (tradeDetailInfo.transStatusName == "提现失败") {
                    if (tradeDetailInfo.transType == 203) {
                        if (!tradeDetailInfo.checkRemark.isNullOrEmpty()) {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_reason), tradeDetailInfo.checkRemark!!)
                            listItems.add(tradingDetailItem)
                        }
                    }
                }
                if (tradeDetailInfo.transStatusName == "转账失败") {
                    if (tradeDetailInfo.transType == 205) {
                        if (!tradeDetailInfo.checkRemark.isNullOrEmpty()) {
                            tradingDetailItem = ItemMap(context!!.getString(R.string.tv_reason), tradeDetailInfo.checkRemark!!)
                            listItems.add(tradingDetailItem)
                        }
                    }
                }
            }
            if (!tradeDetailInfo.orderKey.isNullOrEmpty()) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_order_number), tradeDetailInfo.orderKey!!)
                listItems.add(tradingDetailItem)
            }
            if (!tradeDetailInfo.payOrderKey.isNullOrEmpty()) {
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_order_pay), tradeDetailInfo.payOrderKey!!)
                listItems.add(tradingDetailItem)
            }
            if (tradeDetailInfo.transCreateTime != null) {
                //交易创建时间
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_sponsor_time), formatTime(tradeDetailInfo.transCreateTime!!))
                listItems.add(tradingDetailItem)
            }
            // The arrival time row needs a status containing "成功" and a non-null transSuccessTime,
            // which is converted with toString before formatting.
            if (!tradeDetailInfo.transStatusName.isNullOrEmpty() && tradeDetailInfo.transStatusName?.contains("成功")!! && tradeDetailInfo.transSuccessTime != null) {
                //交易成功时间
                tradingDetailItem = ItemMap(context!!.getString(R.string.tv_to_account_time), formatTime(tradeDetailInfo.transSuccessTime!!.toString()))
                listItems.add(tradingDetailItem)
            }
            if (!tradeDetailInfo.empRemark.isNullOrEmpty()) {
                // This label comes from BaseApplication.context instead of the fragment's context,
                // so it does not depend on the fragment being attached.
                tradingDetailItem = ItemMap(BaseApplication.context!!.getString(R.string.tv_to_account_remark), tradeDetailInfo.empRemark!!)
                listItems.add(tradingDetailItem)
            }
            //构建card
            cardList.add(buildTitleCard(tradeDetailInfo))
            cardList.add(buildDetailCard(listItems))
            addCards(cardList)
        }
    }

    /**
     * Presenter callback with the query result; a null tradeDetail renders nothing.
     */
    override fun showTradingDetail(result: TradingDetailNew) {
        buildDetailItems(result.tradeDetail)
    }

    /**
     * Reads the first 14 characters as 4-2-2-2-2-2 digit groups and drops anything beyond them.
     * For example, "12345678901234" becomes "1234/56/78 90:12:34". Strings of 13 characters or
     * fewer are returned unchanged.
     */
    fun formatTime(timeStr: String): String {
        return if (timeStr.isNotEmpty() && timeStr.length > 13) {
            val sbBuilder = StringBuilder()
            val s1 = timeStr.substring(0, 4)
            val s2 = timeStr.substring(4, 6)
            val s3 = timeStr.substring(6, 8)
            val s4 = timeStr.substring(8, 10)
            val s5 = timeStr.substring(10, 12)
            val s6 = timeStr.substring(12, 14)
            sbBuilder.append(s1).append("/").append(s2).append("/").append(s3)
                    .append(" ").append(s4).append(":").append(s5).append(":").append(s6)
            sbBuilder.toString()
        } else {
            timeStr
        }
    }

    /**
     * Only delegates to the base class; no extra cleanup happens here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
