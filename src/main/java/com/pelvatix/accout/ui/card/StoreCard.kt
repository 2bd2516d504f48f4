/*
 * Fills a store card's two text views with the given store name and ID, after the base provider
 * has done its own binding in super.render.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R

/**
 * 我的：门店卡片，显示门店名称与门店ID；其下的入口由卡片的动作处理。
 */
class StoreCard(private val name: String?, private val shopId: String?) : CardProvider<StoreCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        // A null name or ID is shown as empty text, so a reused view never keeps an earlier
        // store's value.
        view.findViewById<TextView>(R.id.mStoreNameTv).text = name ?: ""
        view.findViewById<TextView>(R.id.mStoreIdTv).text = shopId ?: ""
    }
}
