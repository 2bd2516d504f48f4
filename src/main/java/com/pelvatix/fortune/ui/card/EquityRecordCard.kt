/*
 * Renders one equity recharge record into a material-list card view: it loads a logo, picks a unit
 * label from the record's balance unit code, then writes the amount either as a whole count with
 * the unit label shown or as a currency-formatted value with the unit label hidden. The card
 * framework calls render with the inflated view, and everything it shows comes from the record and
 * logo url given to the constructor.
 */
package com.pelvatix.fortune.ui.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes
import java.math.BigDecimal

class EquityRecordCard(private val tradingDetail: EquityRechargeRecordRes.Records,private val url:String?):CardProvider<EquityRecordCard>(){
    override fun render(view: View, card: Card) {
        super.render(view, card)
        if(tradingDetail != null){
            // A null or empty url shows a bundled default logo directly; otherwise Glide loads the
            // url and shows a different default icon while loading or on failure.
            if(url.isNullOrEmpty()){
                view.findViewById<ImageView>(R.id.mAccoutDetailLogoIv).setImageResource(R.drawable.default_equiet_account)
            }else{
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.equity_account_default_icon)
                        .error(R.drawable.equity_account_default_icon)
                        .into(view.findViewById<ImageView>(R.id.mAccoutDetailLogoIv))
            }
            // Codes 1, 2 and 3 each map to a unit label; any other code leaves unit empty, which
            // sends the amount to the money branch.
            var unit:String = ""
            when (tradingDetail.balanceUnit){
                "1"->{
                    unit = "\u5f20"
                }
                "2"->{
                    unit = "\u6761"
                }
                "3"->{
                    unit = "\u5143"
                }
            }
            val accountAmt = tradingDetail.accountAmt
            if(!accountAmt.isNullOrEmpty()){
                if(unit=="\u6761" || unit=="\u5f20" ||unit=="\u7b14"){
                    // count units show a whole number with the unit label
                    if(accountAmt.contains(".")){
                        // Keeps only the text before the first dot with no rounding, so 12.50
                        // shows as +12.
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).text = "+"+accountAmt.split(".")[0]
                    }else{
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).text = "+"+accountAmt
                    }
                    view.findViewById<TextView>(R.id.mUnitTv).text = unit
                    view.findViewById<TextView>(R.id.mUnitTv).visibility = View.VISIBLE
                }else{
                    // Amounts of at least 1 use the two-decimal formatter and smaller ones the
                    // other formatter, so 1.5 and 0.5 take different paths; text BigDecimal cannot
                    // parse throws here.
                    if(BigDecimal(accountAmt).compareTo(BigDecimal("1"))>=0){
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).setText("\u00a5" + formatMoneyTwoDecimals(accountAmt))
                    }else{
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).setText("\u00a5" + formatMoney(accountAmt))
                    }
                    view.findViewById<TextView>(R.id.mUnitTv).visibility = View.GONE
                }
            }else{
                // With no amount, count units show +0 with their label, and every other unit shows
                // a zero money value.
                when(unit){
                    "\u6761", "\u5f20", "\u7b14" -> {
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).setText("+0")
                        view.findViewById<TextView>(R.id.mUnitTv).setText(unit)
                        view.findViewById<TextView>(R.id.mUnitTv).visibility = View.VISIBLE
                    }
                    else -> {
                        view.findViewById<TextView>(R.id.mAccountDetailMoneyTv).setText("\u00a50.00")
                        view.findViewById<TextView>(R.id.mUnitTv).visibility = View.GONE
                    }
                }
            }
        }
    }
}
