/*
 * View callbacks for the mine home screen: loading state, theme, the combined Home or ShopHome
 * models, and standalone Shop or Settle results.
 */
package com.pelvatix.mine.presenter.view

import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.mine.data.model.Home
import com.pelvatix.mine.data.model.ShopHome
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop

interface MineHomeView : BaseView {

    fun showCurrentTheme(theme: CurrentThemeRes)

    fun showLoading(show: Boolean)

    fun showHome(home: Home)

    fun showShopHome(home: ShopHome)

    fun showShop(shop: Shop)

    fun showSettle(settle: Settle)
}
