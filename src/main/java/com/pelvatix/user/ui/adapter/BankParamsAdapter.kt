/*
 * Shows each bank parameter's name in a list row; a null bankName skips the assignment, so the
 * text view keeps its layout default or text from an earlier bind.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.BankParamsResponse

/**
 * 描述： 银行卡列表
 */
class BankParamsAdapter(mContext: Context, datas: MutableList<BankParamsResponse.BankParams>, layoutId: Int) :
    BaseListAdapter<BankParamsResponse.BankParams>(mContext, datas, layoutId) {

    override fun convert(holder: ViewHolder, t: BankParamsResponse.BankParams) {
        if (t.bankName != null) {
            holder.convertView.findViewById<TextView>(R.id.mBankNameTv).text = t.bankName
        }
    }
}
