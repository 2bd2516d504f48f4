/*
 * Renders a store header card showing the shop's name as text and its logo as a small rounded
 * image. The image is loaded through ImageLoader using the context given at construction, with
 * icon_store passed as the last argument.
 */
package com.pelvatix.user.ui.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.R
import com.kotlin.base.common.ImageLoader

class StoreLogoCard(private val mCtx: Context,
                    private val shopInfo: Shop) : CardProvider<StoreLogoCard>() {


    override fun render(view: View, card: Card) {
        super.render(view, card)

        //商家名称
        view.findViewById<TextView>(R.id.mStoreName)
                .text = shopInfo.shopName

        //商家logo图标
        ImageLoader.loadRoundedImageSmall(mCtx,
                shopInfo.shopLogoUrl,
                view.findViewById<ImageView>(R.id.mStoreLogoIv),
                R.drawable.icon_store)

    }


}
