/*
 * One-callback contract that receives a list of Shop records.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Shop

interface ShopListOnlyView : BaseView {
    fun showShopList(result: List<Shop>)
}
