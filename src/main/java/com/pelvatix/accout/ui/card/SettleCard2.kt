/*
 * Shows one settle unit: its name, its ID, a balance line, a switch button and a badge for the
 * unit type. The balance line reads "not open" unless an Alipay or WeChat report entry has the
 * status that marks it open; otherwise it shows the formatted balance or "--", depending on
 * isNormalShow. The switch button appears only when the shop, settle and cashier counts read from
 * PreferenceStore add up to more than one. Nothing is rendered when settle is null. The balance
 * text and the show flag are fixed when the card is built.
 */
package com.pelvatix.accout.ui.card

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.mine.R
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Settle.ReportInfo
import com.kotlin.base.common.PreferenceStore
import java.math.BigDecimal

/**
 * 结算单元卡片，单元类型:1-企业/2-个体/4-小微
 */
class SettleCard2(private val settle: Settle?, isNormalShow: Boolean, private val settleBalance: Double) :
    CardProvider<SettleCard2>() {

    /**
     * Set from isNormalShow in init, so amounts are either always shown or always hidden for the
     * life of the card.
     */
    private val showAmount: Boolean
    /**
     * Double.toString gives for example "1234.5" for 1234.5, or "1.0E7" for 10,000,000; BigDecimal
     * parses both forms.
     */
    private val balanceText: String = settleBalance.toString()
    private val normalShow: Boolean

    init {
        normalShow = isNormalShow
        showAmount = normalShow
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)
        if (settle != null) {

            view.findViewById<TextView>(R.id.mSettleNameTv).text = settle!!.settleName
            // The settle ID is inserted into the tv_settle_id format string.
            view.findViewById<TextView>(R.id.mSettleIdTv).text =
                String.format(context.getString(R.string.tv_settle_id), settle!!.settleID)

            // A null report list and an empty one both lead to the same "not open" text and
            // colour.
            if (settle!!.reportList == null) {

                //not open
                view.findViewById<TextView>(R.id.mSettleBalanceTv).text =
                    context.getString(R.string.tv_not_open)
                view.findViewById<TextView>(R.id.mSettleBalanceTv).setTextColor(Color.parseColor("#FF8441"))

            } else {
                if (settle!!.reportList.isEmpty()) {

                    //not open
                    view.findViewById<TextView>(R.id.mSettleBalanceTv).text =
                        context.getString(R.string.tv_not_open)
                    view.findViewById<TextView>(R.id.mSettleBalanceTv).setTextColor(Color.parseColor("#FF8441"))

                } else {
                    // A channel counts as open when any of its entries has reportStatus "40". Pay
                    // methods other than ALIPAY and WEIXINPAY are ignored, and one open channel is
                    // enough.
                    var aliOpen = false
                    var wxOpen = false
                    for (reportInfo: ReportInfo in settle!!.reportList) {
                        if (reportInfo.payMethod == "ALIPAY") {
                            if (reportInfo.reportStatus == "40") {
                                aliOpen = true
                            }
                        } else if (reportInfo.payMethod == "WEIXINPAY") {
                            if (reportInfo.reportStatus == "40") {
                                wxOpen = true
                            }
                        }
                    }
                    // When a channel is open and amounts are shown, the balance is compared with
                    // BigDecimal. Values of 1 or more, such as "1.0" or "25.3", go through
                    // formatMoneyTwoDecimals, and smaller ones, such as "0.5", go through
                    // formatMoney. compareTo ignores scale, so "1.0" counts as equal to 1. When
                    // amounts are hidden, the text is "--".
                    if (!aliOpen && !wxOpen) {
                        //not open
                        view.findViewById<TextView>(R.id.mSettleBalanceTv).text =
                            context.getString(R.string.tv_not_open)
                        view.findViewById<TextView>(R.id.mSettleBalanceTv).setTextColor(
                            Color.parseColor(
                                "#FF8441"
                            )
                        )
                    } else {
                        //is open

                        if (showAmount) {
                            //显示金额
                            if (balanceText.isNotEmpty() && BigDecimal(balanceText).compareTo(BigDecimal("1"))>=0) {
                                //保留两位小数
                                view.findViewById<TextView>(R.id.mSettleBalanceTv).text =
                                    String.format(
                                        context.getString(R.string.tv_settle_money),
                                        formatMoneyTwoDecimals(balanceText)
                                    )
                            } else {
                                //不保留两位小数
                                view.findViewById<TextView>(R.id.mSettleBalanceTv).text =
                                    String.format(
                                        context.getString(R.string.tv_settle_money),
                                        formatMoney(balanceText)
                                    )
                            }

                            view.findViewById<TextView>(R.id.mSettleBalanceTv).setTextColor(
                                Color.parseColor(
                                    "#666666"
                                )
                            )
                        } else {
                            //隐藏金额
                            view.findViewById<TextView>(R.id.mSettleBalanceTv).text = "--"
                            view.findViewById<TextView>(R.id.mSettleBalanceTv).setTextColor(
                                Color.parseColor(
                                    "#999999"
                                )
                            )
                        }
                    }
                }
            }

            //切换按钮检测
            if ((PreferenceStore.instance.getInt("shopNumbers") + PreferenceStore.instance.getInt("settleNumbers") + PreferenceStore.instance.getInt(
                    "cashierNumbers"
                )) > 1
            ) {

                // The three stored counts are added together. For example, one shop and one
                // cashier give 2, which is more than 1, so the button shows; a total of 1 or 0
                // hides it.
                view.findViewById<ImageView>(R.id.mSwitchBtnIV).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.mSwitchBtnIV).visibility = View.GONE
            }

            // Unit types 1, 2 and 4 each set an icon and the label from the class comment. Any
            // other value hides the whole row, so a recycled view does not keep a badge from an
            // earlier bind.
            if (settle!!.unitType == 1) {
                view.findViewById<LinearLayout>(R.id.mTypeLL).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.mTypeIV).setImageResource(R.drawable.mine_enter_icon)
                view.findViewById<TextView>(R.id.mTypeTV).text = "企业"
            } else if (settle!!.unitType == 2) {
                view.findViewById<LinearLayout>(R.id.mTypeLL).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.mTypeIV).setImageResource(R.drawable.mine_person_icon)
                view.findViewById<TextView>(R.id.mTypeTV).text = "个体"
            } else if (settle!!.unitType == 4) {
                view.findViewById<LinearLayout>(R.id.mTypeLL).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.mTypeIV).setImageResource(R.drawable.mine_xw_icon)
                view.findViewById<TextView>(R.id.mTypeTV).text = "小微"
            }else{
                view.findViewById<LinearLayout>(R.id.mTypeLL).visibility = View.GONE
            }
        }
    }
}
