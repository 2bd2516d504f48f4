/*
 * Shows the signed amount of one settlement or transfer entry in a material-list card. render
 * parses the entry's amount into a BigDecimal and picks the negative or positive string template
 * from transType. It then formats the amount one of two ways depending on whether it is at least
 * 1. A null entry or a null transType leaves the amount view as the base render left it.
 */
package com.pelvatix.fortune.ui.card

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.R

import java.math.BigDecimal

/**
 * The entry may be null, in which case render only runs the base CardProvider rendering.
 */
class TradingDetailCard @JvmOverloads constructor(private val tradingDetail: WithdrawTransferListResNew.SettleDetailList?):CardProvider<TradingDetailCard>(){
    @SuppressLint("StringFormatInvalid")
    override fun render(view: View, card: Card) {
        super.render(view, card)
        if(tradingDetail!=null){
            // A null or empty amount string counts as zero; a non-empty string that is not a valid
            // decimal makes the BigDecimal constructor throw NumberFormatException out of render.
            var accountMoney = BigDecimal("0")
            if(!tradingDetail.accountMoney.isNullOrEmpty()){
                accountMoney = BigDecimal(tradingDetail.accountMoney!!)
            }

            // With no transaction type the code cannot pick a sign, so the amount text is not
            // written at all.
            if (tradingDetail.transType != null) {
                when(tradingDetail.transType!!) {
                    in 200..299 -> {    // 出款
                        // An amount of exactly 1 counts as large and uses the two-decimal
                        // formatter; 0.99 uses formatMoney instead.
                        if (accountMoney >= BigDecimal("1")) {
                            view.findViewById<TextView>(R.id.mAccoutDetailMoneyTv).text = String.format(context.getString(R.string.tv_negative), accountMoney.toString().formatMoneyTwoDecimals())
                        }else{
                            view.findViewById<TextView>(R.id.mAccoutDetailMoneyTv).text = String.format(context.getString(R.string.tv_negative), accountMoney.toString().formatMoney())
                        }
                    }
                    else -> {   // 入款
                        view.findViewById<TextView>(R.id.mAccoutDetailMoneyTv).text = String.format(context.getString(R.string.tv_positive), accountMoney.toString())
                        if (accountMoney >= BigDecimal("1")) {
                            view.findViewById<TextView>(R.id.mAccoutDetailMoneyTv).text = String.format(context.getString(R.string.tv_positive), accountMoney.toString().formatMoneyTwoDecimals())
                        }else{
                            view.findViewById<TextView>(R.id.mAccoutDetailMoneyTv).text = String.format(context.getString(R.string.tv_positive), accountMoney.toString().formatMoney())
                        }
                    }
                }
            }
        }
    }

}
