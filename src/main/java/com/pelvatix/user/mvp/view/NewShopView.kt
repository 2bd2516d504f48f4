/*
 * One-callback contract that receives a NewShop result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.NewShop

interface NewShopView : BaseView {
    fun showNewShop(result: NewShop)
}
