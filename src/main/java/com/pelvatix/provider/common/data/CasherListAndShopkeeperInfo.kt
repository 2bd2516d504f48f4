package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * A shop's shopkeeper and cashiers (/casherListAndShopkeeper); the trade filter offers them as
 * cashier tags (the shopkeeper first, then the cashiers whose status is 1).
 */
data class CasherListAndShopkeeperInfo(
    val shopInfo: ShopInfo?,
    val casherList: List<Casher>?
) : Serializable {

    data class ShopInfo(val shopkeeper: String?, val mobile: String?) : Serializable

    data class Casher(val casherName: String?, val mobile: String?, val status: Int?) : Serializable
}
