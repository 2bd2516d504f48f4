/*
 * Shows one membership card transaction as two cards of label and value rows on a material list
 * screen. onCreate sets up the header and, when transID is present, asks the presenter for the
 * detail. The presenter answers through showCrmTransDetail. That method builds an amounts list and
 * an information list, skipping each field that is null or empty, then wraps each list in a card
 * with buildDetailCard and passes both to setMaterialCards. initView injects the presenter and
 * sets its view, and initHeaderAndLoad depends on that.
 */
package com.pelvatix.fortune.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.CrmTransDetailRes
import com.pelvatix.fortune.data.protocol.response.ItemMap
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.CrmTransDetailPresenter
import com.pelvatix.fortune.contract.CrmTransDetailView
import com.pelvatix.fortune.ui.adapter.ItemMapAdapter
import com.kotlin.base.widgets.HeaderBar
import java.math.BigDecimal
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/membership_transfer_detail")
class MembershipTransferDetaiActivity : BaseFortuneWhiteMaterialListViewMvpActivity<CrmTransDetailPresenter>(), CrmTransDetailView {

    /**
     * Nothing is shown when crmTransDetail is null. Rows in each card appear in the order of the
     * add calls.
     */
    override fun showCrmTransDetail(tradingDetail: CrmTransDetailRes) {
        if(tradingDetail.crmTransDetail!=null){
            //获得页面用到的数据
            var linkMapList = ArrayList<ItemMap>()
            if(!tradingDetail.crmTransDetail.consumptionAmount.isNullOrEmpty())
            // Amounts of at least 1 go through formatMoneyTwoDecimals and smaller ones through
            // formatMoney. For example, "12.5" compares as 1 and takes the first branch, while
            // "0.8" compares as -1 and takes the second. The comparison is numeric, so "1.00"
            // counts as 1.
            if(BigDecimal(tradingDetail.crmTransDetail.consumptionAmount).compareTo(BigDecimal("1"))>=0){
                linkMapList.add(ItemMap("账单金额（元）", formatMoneyTwoDecimals(tradingDetail.crmTransDetail.consumptionAmount)))
            }else{
                linkMapList.add(ItemMap("账单金额（元）", formatMoney(tradingDetail.crmTransDetail.consumptionAmount)))
            }

            if(!tradingDetail.crmTransDetail.cashAmount.isNullOrEmpty())
            // The cash value uses the same threshold of 1 as the bill amount.
            if(BigDecimal(tradingDetail.crmTransDetail.cashAmount).compareTo(BigDecimal("1"))>=0) {
                linkMapList.add(ItemMap("现金卡值（元）", formatMoneyTwoDecimals(tradingDetail.crmTransDetail.cashAmount)))
            }else{
                linkMapList.add(ItemMap("现金卡值（元）", formatMoney(tradingDetail.crmTransDetail.cashAmount)))
            }

            if(!tradingDetail.crmTransDetail.giftAmount.isNullOrEmpty())
            // The gift value uses the same threshold of 1 as well.
            if(BigDecimal(tradingDetail.crmTransDetail.giftAmount).compareTo(BigDecimal("1"))>=0) {
                linkMapList.add(ItemMap("赠送卡值（元）", formatMoneyTwoDecimals(tradingDetail.crmTransDetail.giftAmount)))
            }else{
                linkMapList.add(ItemMap("赠送卡值（元）", formatMoney(tradingDetail.crmTransDetail.giftAmount)))
            }

            //第二个列表
            var linkMapList2 = ArrayList<ItemMap>()
            if(!tradingDetail.crmTransDetail.transTime.isNullOrEmpty()){
                linkMapList2.add(ItemMap("交易时间", formatTime(tradingDetail.crmTransDetail.transTime!!)))
            }
            if(!tradingDetail.crmTransDetail.cardNO.isNullOrEmpty())
            linkMapList2.add(ItemMap("卡号", tradingDetail.crmTransDetail.cardNO!!))
            if(!tradingDetail.crmTransDetail.cardTypeName.isNullOrEmpty())
                linkMapList2.add(ItemMap("卡类别", tradingDetail.crmTransDetail.cardTypeName!!))
            if(!tradingDetail.crmTransDetail.customerName.isNullOrEmpty())
                linkMapList2.add(ItemMap("会员姓名", tradingDetail.crmTransDetail.customerName!!))
            if(!tradingDetail.crmTransDetail.customerMobile.isNullOrEmpty())
                linkMapList2.add(ItemMap("手机号", tradingDetail.crmTransDetail.customerMobile!!))
            if(!tradingDetail.crmTransDetail.transType.isNullOrEmpty()) {
                // The five listed codes map to fixed labels. Any other non-empty code keeps this
                // fallback label.
                var transType = "其他"
                if (tradingDetail.crmTransDetail.transType == "22") {
                    transType = "退菜返充值"
                } else if (tradingDetail.crmTransDetail.transType == "30") {
                    transType = "消费"
                } else if (tradingDetail.crmTransDetail.transType == "41") {
                    transType = "消费类调账"
                } else if (tradingDetail.crmTransDetail.transType == "43") {
                    transType = "OPEN-API消费类调账"
                } else if (tradingDetail.crmTransDetail.transType == "90") {
                    transType = "消费退款"
                }
                linkMapList2.add(ItemMap("交易类型",transType))
            }
            if(!tradingDetail.crmTransDetail.transID.isNullOrEmpty())
                linkMapList2.add(ItemMap("交易流水号", tradingDetail.crmTransDetail.transID!!))
            if(!tradingDetail.crmTransDetail.posOrderNo.isNullOrEmpty())
                linkMapList2.add(ItemMap("账单号", tradingDetail.crmTransDetail.posOrderNo!!))

            // The amounts card always comes first and the information card second, even when one
            // of the lists has no rows.
            var cards = ArrayList<Card>()
            cards.add(buildDetailCard(linkMapList))
            cards.add(buildDetailCard(linkMapList2))
            setMaterialCards(cards)
        }
    }

    /**
     * Slices the timestamp at fixed positions. An input shaped "YYYYMMDDhhmmss" becomes
     * "YYYY/MM/DD hh:mm:ss", and characters past the fourteenth are dropped. An input of 13 or
     * fewer characters gives an empty result.
     */
    fun formatTime(time: String): String {
        try {
            // yyyyMMddHHmmss -> yyyy/MM/dd HH:mm:ss
            var ans = ""
            if (!time.isNullOrEmpty() && time.length > 13) {
                var year = time.substring(0, 4)
                var month = time.substring(4, 6)
                var day = time.substring(6, 8)
                var hour = time.substring(8, 10)
                var minute = time.substring(10, 12)
                var second = time.substring(12, 14)

                ans = year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second
            }
            return ans
        }catch (e:Exception){
            return time
        }
    }

    /**
     * initHeaderAndLoad finds views by id and calls the presenter, so it comes after
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHeaderAndLoad()
    }

    /**
     * Set from the "transID" extra by the ARouter injector; the list screen supplies it when a row
     * is tapped. If it stays empty, no detail is requested and no cards appear.
     */
    @JvmField
    @Autowired(name = "transID")
    var transID: String? = ""

    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(ServiceAdapter())
                .build().injectMembershipTransferDetaiActivity(this)
        // This lets the presenter send its result to showCrmTransDetail.
        presenter.mView= this
    }

    private fun initHeaderAndLoad() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("会员卡结算明细")
        findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().visibility = View.VISIBLE
        if (!transID.isNullOrEmpty()) {
            presenter.loadCrmTransDetail(transID!!)
        }
        findViewById<RelativeLayout>(R.id.mRL).setBackgroundColor(Color.parseColor("#f5f5f5"))
    }

    // Builds one card that lists the given rows
    private fun buildDetailCard(list: MutableList<ItemMap>): Card {
        // Each row is drawn with card_membership_detail_item. Both the adapter and the card use
        // BaseApplication.context, and the !! throws if it is null.
        var itemMapAdapter = ItemMapAdapter(BaseApplication.context!!, list, R.layout.card_membership_detail_item)
        return Card.Builder(BaseApplication.context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_membership_transfer_detail)
                .setAdapter(itemMapAdapter)
                .endConfig()
                .build()
    }
}
