package com.pelvatix.base.data.net.response

/**
 * The shop to look up, by its group and shop ids.
 */
data class ShopInfoReq(
    val groupID: String,
    val shopID: String
)
