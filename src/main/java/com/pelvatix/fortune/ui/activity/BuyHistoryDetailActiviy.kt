/*
 * Shows the details of one equity-account recharge record, handed in through the router as
 * records, as two cards in a MaterialListView. onCreate sets the layout and calls showEmpty, which
 * titles the header and calls fillRecordItems only when records is present. That method turns each
 * non-empty record field into a label/value ItemMap in a fixed order, formatting amounts and
 * mapping codes to display text through describeStatus and describePayChannel. It then builds a
 * header card from the whole record plus iconUrl and a list card from the items, and appends both
 * to the list's adapter.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes.Records
import com.pelvatix.fortune.data.protocol.response.ItemMap
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.SettlePresenter
import com.pelvatix.fortune.contract.FortuneBaseView
import com.pelvatix.fortune.ui.adapter.ItemMapAdapter
import com.pelvatix.fortune.ui.card.EquityRecordCard
import com.kotlin.base.widgets.HeaderBar
import java.math.BigDecimal

/**
 * 购买记录详情（权益账户充值）
 */
@Route(path = "/hualalapay_transfer/buy_history_detail")
class BuyHistoryDetailActiviy : BaseMvpActivity<SettlePresenter>(), FortuneBaseView {


    /**
     * Filled from the router extra named "EquityRechargeRecorder"; while it is null, only the
     * header title is set and no cards are added.
     */
    @Autowired(name = "EquityRechargeRecorder")
    @JvmField
    var records : Records? =null

    /**
     * Passed to EquityRecordCard for the header card; it stays an empty string when the caller
     * supplies no "icon_url" extra.
     */
    @Autowired(name = "icon_url")
    @JvmField
    var iconUrl : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_history_detail)
        showEmpty()
    }

    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectBuyHistoryDetailActiviy(this)
        // The view is attached only after injection, because presenter is assigned by the
        // component.
        presenter.setView(this)
    }

    private fun showEmpty() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        mHeaderBar.setTitleText(R.string.tv_title_buy_history_detail)

        records?.run {
            fillRecordItems(this)
        }

    }

    /**
     * 账户信息
     */
    private fun buildInfoCard(records: Records): Card {
        return Card
                .Builder(this)
                .withProvider(EquityRecordCard(records,iconUrl))
                .setLayout(R.layout.card_buy_history_detail_title)
                .endConfig()
                .build()
    }

    /*
     * list
     */
    private fun buildListCard(data: MutableList<ItemMap>): Card {
        val adapter = ItemMapAdapter(this,data, R.layout.card_common_item)
        return Card
                .Builder(this)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_common_list_buty_history_detail)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    /**
     * MaterialListView 装载cardlist
     */
    protected fun showCards(cards: List<Card>) {
        val mListView = findViewById<MaterialListView>(R.id.mMaterialListView)
        // Appends rather than replaces, so each call adds the given cards after any cards already
        // shown.
        mListView.adapter.addAll(cards)
    }

    private fun fillRecordItems(records : Records){
        val itemList = arrayListOf<ItemMap>()
        // Amounts of at least 1 use formatMoneyTwoDecimals and smaller ones use formatMoney, both
        // after a "¥" prefix; for example "12" takes the first branch and "0.5" the second. A
        // string that BigDecimal cannot parse throws here.
        if(!records.orderTotalMoney.isNullOrEmpty()){
            var value = "¥"
            if(BigDecimal(records.orderTotalMoney).compareTo(BigDecimal("1")) >= 0){
                value += records.orderTotalMoney.formatMoneyTwoDecimals()
            }else{
                value += records.orderTotalMoney.formatMoney()
            }
            itemList.add(ItemMap("实付金额",value))

        }

        // The entry row needs both an amount and a unit code. Codes "1", "2" and "3" map to 张, 条
        // and 元, and any other code leaves the unit empty, so the amount is formatted as money
        // with no suffix.
        if(!records.accountAmt.isNullOrEmpty() && !records.balanceUnit.isNullOrEmpty()){
            var value = ""
            var unit = ""
            when(records.balanceUnit){
                "1"->unit = "张"
                "2"->unit = "条"
                "3"->unit = "元"
            }

            if(!records.accountAmt.isNullOrEmpty()){
                // Count units drop everything after the first dot without rounding, so amount
                // "5.80" with code "1" gives "5张". Money amounts follow the same at-least-1 rule
                // as the paid amount; for example "0.30" with code "3" uses formatMoney followed
                // by 元.
                if(unit == "张" || unit == "条" || unit == "笔"){
                    value = "${records.accountAmt.split(".")[0]+unit}"
                }else{
                    if(BigDecimal(records.accountAmt).compareTo(BigDecimal("1")) >= 0){
                        value = "${records.accountAmt.formatMoneyTwoDecimals() + unit}"
                    }else{
                        value = "${records.accountAmt.formatMoney() + unit}"
                    }
                }
            }else{
                if(unit == "张" || unit == "条" || unit == "笔"){
                   value = "0" + unit
                }else{
                    value = "0.00"+unit
                }
            }
            itemList.add(ItemMap("权益账户入账",value))

        }
        if(!records.accountName.isNullOrEmpty()){
            itemList.add(ItemMap("权益账户名称",records.accountName!!))
        }
        if(!records.accountNo.isNullOrEmpty()){
            itemList.add(ItemMap("权益账户ID",records.accountNo!!))
        }
        if(!records.createStamp.isNullOrEmpty()){
            val value = records.createStamp
            itemList.add(ItemMap("订单时间",value!!))
        }

        if(!records.thirdOrderNo.isNullOrEmpty()){
            itemList.add(ItemMap("订单号",records.thirdOrderNo!!))
        }
        if(!records.payOrderKey.isNullOrEmpty()){
            itemList.add(ItemMap("支付订单号",records.payOrderKey!!))
        }
        // Status and pay channel are shown as mapped text, so unrecognised codes appear as 未知
        // rather than the raw value.
        if(!records.orderStatus.isNullOrEmpty()){
            var value = describeStatus(records.orderStatus!!)
            itemList.add(ItemMap("状态",value))
        }
        if(!records.payChannelName.isNullOrEmpty()){
            var value = describePayChannel(records.payChannelName!!)
            itemList.add(ItemMap("支付方式",value))
        }

        // The info card goes first so the record header sits above the detail rows; if no field
        // was filled, the list card is built with no rows.
        val cardList = arrayListOf<Card>(buildInfoCard(records), buildListCard(itemList))

        showCards(cardList)
    }

    /**
     * 支付渠道名称转为显示文字
     */
    private fun describePayChannel(payChannel: String): String {
        // Only these three exact strings are recognised; matching is case-sensitive and anything
        // else yields 未知.
        return when (payChannel) {
            "WEIXIN_APP" -> "微信支付"
            "ALIPAY_QRCODE" -> "支付宝"
            "账务主体余额" -> "账务主体余额支付"
            else -> "未知"
        }
    }

    /**
     * 订单状态码转为显示文字
     */
    fun describeStatus(status: String): String {
        // Only status code "1003" has a label; every other status shows 未知.
        return if (status == "1003") "充值成功" else "未知"
    }
}
