/*
 * Binds each bank card row: logo, name on a background coloured by bank, an account-type label, a
 * section title and a masked account number. The base adapter calls convert for each row with the
 * item and its position. convert also reads the previous entry of cards to set the title's
 * visibility, so cards must be the list being displayed, in display order.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvatix.base.data.protocol.response.CardInfoListResponse.CardInfoList
import com.pelvatix.base.ui.adapter.BasePositionAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.kotlin.base.common.ImageLoader

class BankCardAdapter(mContext: Context, private var cards: List<CardInfoList>, layoutId: Int)
    : BasePositionAdapter<CardInfoList>(mContext, cards, layoutId) {


    override fun convert(holder: ViewHolder, t: CardInfoList, position: Int) {
        if (!t.bankLogo.isNullOrEmpty()) {
            ImageLoader.loadRoundedImageLarge(mContext, t.bankLogo!!, holder.convertView.findViewById<View>(R.id.mBankLogoIv) as ImageView, R.drawable.bank_p)
        }
        if (!t.bankName.isNullOrEmpty()) {
            holder.convertView.findViewById<TextView>(R.id.mBankName).text = t.bankName
            holder.convertView.findViewById<RelativeLayout>(R.id.mBankRl).setBackgroundResource(getBankColor(t.bankName!!))
        } else {
            holder.convertView.findViewById<TextView>(R.id.mBankName).text = "XX银行"
            holder.convertView.findViewById<RelativeLayout>(R.id.mBankRl).setBackgroundResource(R.drawable.bank_item_bg_yellow)
        }
    
        // isBankMasterCard equal to "1" marks a withdrawal card; any other value, null included,
        // takes the transfer-card branch. Here codes 1, 3 and 2 map to the corporate, private
        // non-legal-person and legal-person labels, and any other code gets the unknown label.
        if (t.isBankMasterCard=="1") {
            if (!t.accountType.isNullOrEmpty()) {
                var bankType = "未知账户类型"
                if (t.accountType == "1") {
                    bankType = "对公账户"
                } else if (t.accountType == "3") {
                    bankType = "对私非法人账户"
                } else if (t.accountType == "2") {
                    bankType = "法人账户"
                }
                holder.convertView.findViewById<TextView>(R.id.mBankType).text = bankType
            } else {
                holder.convertView.findViewById<TextView>(R.id.mBankType).text = "未知账户类型"
            }
            holder.convertView.findViewById<TextView>(R.id.mTitle).text="提现卡"
        }else {
            // Transfer cards use the same labels, but code 2 maps to private non-legal-person and
            // 3 to legal-person.
            if (!t.accountType.isNullOrEmpty()) {
                var bankType = "未知账户类型"
                if (t.accountType == "1") {
                    bankType = "对公账户"
                } else if (t.accountType == "2") {
                    bankType = "对私非法人账户"
                } else if (t.accountType == "3") {
                    bankType = "法人账户"
                }
                holder.convertView.findViewById<TextView>(R.id.mBankType).text = bankType
            } else {
                holder.convertView.findViewById<TextView>(R.id.mBankType).text = "未知账户类型"
            }
            holder.convertView.findViewById<TextView>(R.id.mTitle).text="转账卡"
        }
        
        
        // The title works as a section header. It shows on the first row and wherever
        // isBankMasterCard differs from the previous row, so cards should be grouped by that flag;
        // flags 1,1,0 show titles on rows 0 and 2. With a single card the title's visibility is
        // left as it is.
        if (cards.size>1) {
            if (position>0) {
                if (cards[position].isBankMasterCard==cards[position-1].isBankMasterCard) {
                    holder.convertView.findViewById<TextView>(R.id.mTitle).visibility=View.GONE
                } else {
                    holder.convertView.findViewById<TextView>(R.id.mTitle).visibility=View.VISIBLE
                }
            } else {
                holder.convertView.findViewById<TextView>(R.id.mTitle).visibility=View.VISIBLE
            }
        }
       

        if (!t.accountNo.isNullOrEmpty()) {
            // Over seven characters, the first and last four show with masked groups between, e.g.
            // 1234567890123456 becomes 1234 **** **** 3456; shorter numbers show unmasked.
            if (t.accountNo!!.length > 7) {
                val former = t.accountNo!!.substring(0, 4)
                val last = t.accountNo!!.substring(t.accountNo!!.length - 4, t.accountNo!!.length)
                holder.convertView.findViewById<TextView>(R.id.mBankNo).text = "$former **** **** $last"
            } else {
                holder.convertView.findViewById<TextView>(R.id.mBankNo).text = t.accountNo
            }
        } else {
            holder.convertView.findViewById<TextView>(R.id.mBankNo).text = "**** **** **** ****"
        }
    }

    /**
     * Matches substrings of the bank name, testing the groups in this order so the first matching
     * group wins; unmatched names get yellow.
     */
    private fun getBankColor(bankName: String): Int {
        return if (bankName.contains("中国银行") || bankName.contains("招商银行") || bankName.contains("工商银行")
                || bankName.contains("华夏银行") || bankName.contains("中信银行")) {//红色
            R.drawable.bank_item_bg_red

        } else if (bankName.contains("交通银行") || bankName.contains("建设银行")) { //蓝
            R.drawable.bank_item_bg_blue

        } else if (bankName.contains("农业银行") || bankName.contains("民生银行") || bankName.contains("邮政银行")) {//绿
            R.drawable.bank_item_bg_green
        } else {
            R.drawable.bank_item_bg_yellow
        }
    }

}
