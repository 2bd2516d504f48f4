/*
 * Callback contract extending BaseView with one entry point that hands over a combined
 * CasherListAndShopkeeperInfo object.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo

interface CasherShopkeeperView : BaseView {
    fun showCasherShopkeeper(casherListAndShopkeeperInfo: CasherListAndShopkeeperInfo)
}
