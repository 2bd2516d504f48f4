/*
 * Shows a withdrawal notice's title and body from WithdrawNoticeNew. When a field is null, its
 * TextView is left untouched. The body is indented by placing two ideographic spaces (U+3000)
 * before each line.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.WithdrawNoticeNew

/**
 * 提现告示信息卡片类
 */
class WithdrawNoticeCard(withdrawNotice: WithdrawNoticeNew) : CardProvider<WithdrawNoticeCard>() {

    private val withdrawNotice: WithdrawNoticeNew?

    init {
        this.withdrawNotice = withdrawNotice
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)

        if (withdrawNotice != null) {

            //title
            if (withdrawNotice!!.festivalTitle != null) {
                view.findViewById<TextView>(R.id.mPutForwardtitleTv).text =
                    withdrawNotice!!.festivalTitle
            }

            //content
            if (withdrawNotice!!.festivalContent != null) {
                if (withdrawNotice!!.festivalContent!!.contains("\n")) {
                    //换行
                    val stringBuilder = StringBuilder()
                    val split = withdrawNotice!!.festivalContent!!.split("\n")
                    for (value in split) {
                        stringBuilder.append("\u3000\u3000" + value + "\n")
                    }
                    view.findViewById<TextView>(R.id.mPutForwardContentTv).text =
                        stringBuilder.toString()
                } else {
                    //没有换行
                    view.findViewById<TextView>(R.id.mPutForwardContentTv).text =
                        "\u3000\u3000" + withdrawNotice!!.festivalContent!!
                }
            }

        }
    }

}
