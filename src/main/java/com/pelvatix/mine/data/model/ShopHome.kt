/*
 * Shop-level counterpart of Home for MineHomeView.showShopHome, with the same message, banners,
 * volume and settle data but no authorization or loan-right result.
 */
package com.pelvatix.mine.data.model

import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.home.data.protocol.response.Message
import com.pelvatix.home.data.protocol.response.MethodResData
import com.pelvatix.provider.common.data.Settle

data class ShopHome(
        var msg: Message,
        val banners: List<AdBanner>,
        var tradingVolume: MethodResData,
        var settle: Settle
)
