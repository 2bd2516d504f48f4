/*
 * Receives two shop lists as a pair and, separately, a Settle with one Shop.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop

interface ShopSettleView : BaseView {
    fun showShopPair(shops: Pair<List<Shop>, List<Shop>>)
    fun showSettleShop(settle: Settle, shop: Shop)
}
