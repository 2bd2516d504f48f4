package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The logged-in cashier and the shop that the cashier collects for.
 */
data class CasherInfoResponse(
    var id: Int = 0,
    var casherName: String = "",
    var mobile: String = "",
    var groupID: Int = 0,
    var shopID: Int = 0,
    var shopName: String = "",
    var shopLogoUrl: String = "",
    var tradeLimit: Int? = null,
    var status: Int? = null,
    var refundLimit: Int? = null
) : Serializable
