/*
 * Receives a shop list and, separately, a Settle paired with a single Shop.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop

interface SettleShopListView : BaseView {
    fun showShopList(result: List<Shop>)
    fun showSettleShop(settle: Settle, shop: Shop)
}
