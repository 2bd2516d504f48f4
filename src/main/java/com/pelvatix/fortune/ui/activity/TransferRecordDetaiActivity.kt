/*
 * Shows the detail of one transfer or withdrawal record as two material cards: a title card and a
 * list of label/value rows. Routing delivers a summary record and a few keys through the intent.
 * showEmpty sets up the header and sends three of the record's fields, plus a stored settleId, to
 * the presenter. The presenter answers through showWithdrawTransferRecords, which turns the
 * response's tradeDetail into rows and cards. The intent's record is therefore only a request key;
 * every displayed value comes from the response. initView must have injected the presenter and set
 * its view before showEmpty runs.
 */
package com.pelvatix.fortune.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.ItemMap
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.QueryInOutComeDetailVTPresenter
import com.pelvatix.fortune.contract.WithdrawTransferRecordsView
import com.pelvatix.fortune.ui.adapter.ItemMapAdapter
import com.pelvatix.fortune.ui.card.TradingDetailCard
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_fortune_white_material_list.*
import org.jetbrains.anko.textColor
import java.math.BigDecimal

/**
 * 转账记录详情
 */
@Route(path = "/hualalapay_transfer/transfer_history_detail")
class TransferRecordDetaiActivity : BaseFortuneWhiteMaterialListViewMvpActivity<QueryInOutComeDetailVTPresenter>(), WithdrawTransferRecordsView {

    /**
     * Only payOrderKey, trdMyOrderNo and transType are read from this, to build the detail
     * request.
     */
    @JvmField
    @Autowired(name = "transfer_history_detail_info")
    var settleDetail: WithdrawTransferListResNew.SettleDetailList? = null

    /**
     * Equal to "1" picks the withdraw-account label for the counterpart name; any other value,
     * null included, picks the reciprocal-account label.
     */
    @Autowired(name = "transfer_history_detail_info_type")
    @JvmField
    var transferType: String? = null

    /**
     * Any non-empty value adds the right header button that opens the membership trade list.
     */
    @Autowired(name = "pageFrom")
    @JvmField var pageFrom: String? = ""
    //planID
    @Autowired(name = "planID")
    @JvmField var planId: String? = ""
    //billKey
    @Autowired(name = "billKey")
    @JvmField var billKey: String? = ""


    /**
     * Builds the Dagger component, injects this activity, then points the presenter's view here so
     * its result reaches showWithdrawTransferRecords.
     */
    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectTransferRecordDetaiActivity(this)

        presenter.view = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showEmpty()
    }

    /**
     * Sets the header and fires the detail request; no rows appear until the presenter calls back.
     */
    private fun showEmpty() {
        mHeaderBar.setTitleText(R.string.fortune_transfer_record_detail_title)

        if (!pageFrom.isNullOrEmpty()){
            mHeaderBar.setRightText("会员卡结算明细")
            mHeaderBar.getRightView().textColor=Color.parseColor("#CFAA6F")
            // The click forwards planId and billKey under the same keys they arrived with.
            mHeaderBar.getRightView().setOnClickListener{
                ARouter.getInstance().build("/hualalapay_transfer/membership_trade_list")
                        .withString("planID", planId)
                        .withString("billKey", billKey)
                        .navigation()
            }
        }


        mHeaderBar.getLeftView().visibility=View.VISIBLE

        val payOrderKey=settleDetail?.payOrderKey
        val trdMyOrderNo=settleDetail?.trdMyOrderNo
        val transType=settleDetail?.transType
        // The stored int is turned into text because the request takes strings.
        val settleId="${PreferenceStore.instance.getInt("settleId")}"
        // A null transType is interpolated as the text "null"; payOrderKey and trdMyOrderNo are
        // passed as they are, null or not.
        presenter.loadInOutComeDetailVT(payOrderKey,trdMyOrderNo,"$transType",settleId)

    }

    /**
     * Wraps the record in a TradingDetailCard provider on the title layout; the `!!` throws if
     * BaseApplication.context is null.
     */
    private fun buildTitleCard(settleDetail:WithdrawTransferListResNew.SettleDetailList?): Card {
        val card = Card.Builder(BaseApplication.context!!)
                .withProvider(TradingDetailCard(settleDetail))
                .setLayout(R.layout.card_fortune_detail_title)
                .endConfig()
                .build()
        return card
    }

    /**
     * Shows the rows through ItemMapAdapter in a list card without dividing lines.
     */
    private fun buildItemsCard(detailItems: MutableList<ItemMap>): Card {

        val adapter = ItemMapAdapter(BaseApplication.context!!,detailItems, R.layout.card_common_item)
        val card = Card.Builder(BaseApplication.context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_common_fortune_list_no_dividing_line)
                .setAdapter(adapter)
                .endConfig()
                .build()
        return card
    }


    /**
     * Collects rows in a fixed order: counterpart, type, amount, account money, commission,
     * status, failure reason, order numbers, times and remark. Most rows are added only when their
     * field is non-empty, and then both cards are published. A null record returns before any card
     * is touched.
     */
    private fun buildDetailItems(settleDetail:WithdrawTransferListResNew.SettleDetailList?) {
        if(settleDetail==null)return
        val detailitems = ArrayList<ItemMap>()

        val toUserName = settleDetail.outUserName

        if (!toUserName.isNullOrEmpty()) {
            if (transferType == "1") {
                detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_withdraw_account)}", toUserName))
            } else {
                detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_reciprocal_account)}", toUserName))
            }
        }

        val fortuneType = settleDetail.transTypeName
        if (!fortuneType.isNullOrEmpty()) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_fortune_type)}", fortuneType))
        }


        val moneyNumber = settleDetail.transAmount
        var money: String? = null
        // Amounts of 1 or more use formatMoneyTwoDecimals, smaller ones use formatMoney: "1" takes
        // the first path, "0.5" the second. A non-numeric string makes BigDecimal throw.
        if (!moneyNumber.isNullOrEmpty()) {
            if (BigDecimal(moneyNumber) >= BigDecimal("1")) {
                money = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals("$moneyNumber"))
            } else {
                money = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney("$moneyNumber"))
            }
        }

        // The amount row is always added; with no transAmount the fallback formats "$moneyNumber",
        // which is "null" or "", through formatMoney.
        val moneyItemMap = ItemMap("${BaseApplication.context!!.getString(R.string.tv_deal_money)}", money ?: String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney("$moneyNumber")))
        detailitems.add(moneyItemMap)


        // An empty accountMoney counts as 0, which is below 1 and so goes through formatMoney.
        var moneyAccount = BigDecimal("0")
        val account = settleDetail.accountMoney
        if (!account.isNullOrEmpty()) {
            moneyAccount = BigDecimal(account)
        }
        var formatAccount: String

        // 201 is tested before the 200..299 range, so it never reaches that branch. Every 2xx
        // value gets the charge-off label with the same 1-or-more threshold whatever transferType
        // holds. 115 gets the earning label with the threshold. Anything else, null included, gets
        // the earning label and always formatMoney.
        when (settleDetail.transType) {
            201 -> {
                if (transferType == "1") {
                    if (moneyAccount.compareTo(BigDecimal("1")) >= 0) {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(moneyAccount.toString()))
                    } else {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                    }

                    detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_charge_off_money)}", formatAccount))

                } else {
                    if (moneyAccount.compareTo(BigDecimal("1")) >= 0) {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(moneyAccount.toString()))
                    } else {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                    }
                    detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_charge_off_money)}", formatAccount))

                }
            }
            in 200..299 -> {
                if (transferType == "1") {
                    if (moneyAccount.compareTo(BigDecimal("1")) >= 0) {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(moneyAccount.toString()))
                    } else {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                    }
                    detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_charge_off_money)}", formatAccount))
                } else {
                    if (moneyAccount.compareTo(BigDecimal("1")) >= 0) {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(moneyAccount.toString()))
                    } else {
                        formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                    }
                    detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_charge_off_money)}", formatAccount))
                }
            }
            115 -> {
                if (moneyAccount.compareTo(BigDecimal("1")) >= 0) {
                    formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals(moneyAccount.toString()))
                } else {
                    formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                }
                detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_earning_money)}", formatAccount))
            }
            else -> {
                formatAccount = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney(moneyAccount.toString()))
                detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_earning_money)}", formatAccount))
            }

        }


        // The commission row appears only when transSalesCommission is non-empty, formatted with
        // the same threshold as the amount.
        val dealMoneyNumber = settleDetail.transSalesCommission
        var dealMoney: String
        if (!dealMoneyNumber.isNullOrEmpty()) {
            if (BigDecimal(dealMoneyNumber) >= BigDecimal("1")) {
                dealMoney = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoneyTwoDecimals("$dealMoneyNumber"))
            } else {
                dealMoney = String.format(BaseApplication.context!!.getString(R.string.tv_positive_without_symbols), formatMoney("$dealMoneyNumber"))
            }
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_deal_sales)}", dealMoney))
        }


        val condition = settleDetail.transStatusName
        if (!condition.isNullOrEmpty()) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_state)}", condition))

        }

        // A reason row is added only for status "提现失败" with transType 203, or "转账失败" with 205.
        // Other status and type pairs add nothing.
        if (!condition.isNullOrEmpty() && settleDetail.transType != null) {

            var respCodeStr = ""
            // With no checkRemark the reason row is still added, with an empty value.
            if (!settleDetail.checkRemark.isNullOrEmpty()) {
                respCodeStr = settleDetail.checkRemark!!
            }

            when {
                condition == "提现失败" -> {
                    when (settleDetail.transType) {
                        203 -> detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_reason)}", respCodeStr))
                        else -> {
                        }
                    }
                }
                condition == "转账失败" -> {
                    when (settleDetail.transType) {
                        205 -> detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_reason)}", respCodeStr))
                        else -> {
                        }
                    }
                }
            }
        }

        // orderKey and payOrderKey each get their own row when non-empty.
        val billCode = settleDetail.orderKey
        if (!billCode.isNullOrEmpty()) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_order_number_transfer_record)}", billCode))
        }
        val payOrderKey = settleDetail.payOrderKey
        if (!payOrderKey.isNullOrEmpty()) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_order_pay)}", payOrderKey))
        }
        // The value is turned into text before formatTime, so only its string form matters.
        if (settleDetail.transCreateTime != null) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_sponsor_time)}", formatTime("${settleDetail.transCreateTime}")))
        }

        //成功时显示到账时间
        if (!condition.isNullOrEmpty()) {
            // The arrival-time row needs a status name containing "成功" and a non-null
            // transSuccessTime.
            if (condition.contains("成功")) {
                if (settleDetail.transSuccessTime != null) {
                    detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_to_account_time)}", formatTime("${settleDetail.transSuccessTime}")))
                }
            }
        }
        if (!settleDetail.empRemark.isNullOrEmpty()) {
            detailitems.add(ItemMap("${BaseApplication.context!!.getString(R.string.tv_transfer_remark)}", settleDetail.empRemark!!))
        }
        // The title card goes first and the row card second.
        val cards = ArrayList<Card>()
        cards.add(buildTitleCard(settleDetail))
        cards.add(buildItemsCard(detailitems))
        setMaterialCards(cards)


    }

    /**
     * The response's tradeDetail, not the intent's settleDetail, is what gets displayed; a null
     * tradeDetail leaves the cards unset.
     */
    override fun showWithdrawTransferRecords(result: WithdrawTransferListResNew) {
        buildDetailItems(result.tradeDetail)
    }

    /**
     * Cuts a "yyyyMMddHHmmss" string into "yyyy/MM/dd HH:mm:ss". Strings of 13 characters or fewer
     * come back unchanged, and characters after the fourteenth are dropped.
     */
    fun formatTime(time: String): String {
        if (time.isNotEmpty() && time.length > 13) {
            val year = time.substring(0, 4)
            val month = time.substring(4, 6)
            val day = time.substring(6, 8)
            val hour = time.substring(8, 10)
            val minute = time.substring(10, 12)
            val second = time.substring(12, 14)
            return "$year/$month/$day $hour:$minute:$second"
        }
        return time
    }
}
