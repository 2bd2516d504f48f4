/*
 * Renders one fee row from a Rate.fee item: a payment method label and a commission value whose
 * format depends on commissionModel. A non-empty payMethodName wins over the numeric payMethod
 * code. Model 1 treats commissionRate as a fraction shown as a percentage; any other model treats
 * it as an amount with the tv_yuan string appended.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.Rate

class RateListAdapter(mContext: Context, datas: List<Rate.fee>, layoutId: Int) : BaseListAdapter<Rate.fee>(mContext, datas, layoutId) {
    override fun convert(holder: ViewHolder, t: Rate.fee) {
        //支付方式
        if (t.payMethodName.isNullOrEmpty()) {
            // Codes 30, 40, 50, 60, 73, 74 and 80 each select a string resource; any other code
            // leaves the label's text unchanged.
            when (t.payMethod){
                30 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_yue)
                40 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_chongzhi)
                50 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_weixin)
                60 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_zhifubao)
                80 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_yinlian)
                73 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_kuaijie)
                74 -> holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = mContext.getString(R.string.tv_paymethod_kuaijie_app)
            }

        } else {
            holder.convertView.findViewById<TextView>(R.id.mPayMothodTv).text = t.payMethodName
        }

        // commissionRate is a string, so toFloat throws NumberFormatException when it is non-empty
        // but not a number.
        if(t.commissionModel == 1){
            if (t.commissionRate.isNullOrEmpty()) {
                holder.convertView.findViewById<TextView>(R.id.mRateTv).text = ""

            } else {
                // The fraction is multiplied by 100, so "0.5" shows as 50.0%; a value equal to
                // zero is then overwritten with a bare "0".
                holder.convertView.findViewById<TextView>(R.id.mRateTv).text = "${(t.commissionRate!!.toFloat()) * 100}%"
                if (t.commissionRate!!.toFloat() == 0f) {
                    holder.convertView.findViewById<TextView>(R.id.mRateTv).text = "0"
                    holder.convertView.findViewById<TextView>(R.id.mRateTv).setTextColor(Color.parseColor("#666666"))
                } else holder.convertView.findViewById<TextView>(R.id.mRateTv).setTextColor(Color.parseColor("#666666"))
            }
        }else{
            if (t.commissionRate.isNullOrEmpty()) {
                holder.convertView.findViewById<TextView>(R.id.mRateTv).text = ""

            } else {
                // Amounts of 1 or more go through formatMoneyTwoDecimals, nonzero amounts below 1
                // go through formatMoney, and zero shows as a bare "0" in grey; negative values
                // also fall into the formatMoney branch.
                if (t.commissionRate!!.toFloat() >= 1){
                    holder.convertView.findViewById<TextView>(R.id.mRateTv).text = "${t.commissionRate?.let { formatMoneyTwoDecimals(it) }}${mContext.getString(R.string.tv_yuan)}"
                }else{
                    if (t.commissionRate!!.toFloat() == 0f){
                        holder.convertView.findViewById<TextView>(R.id.mRateTv).text = "0"
                        holder.convertView.findViewById<TextView>(R.id.mRateTv).setTextColor(Color.parseColor("#666666"))
                    }else holder.convertView.findViewById<TextView>(R.id.mRateTv).text = "${t.commissionRate?.let { formatMoney(it) }}${mContext.getString(R.string.tv_yuan)}"
                }
            }
        }
    }
}
