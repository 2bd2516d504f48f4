package com.pelvatix.user.data.protocol.request

/**
 * Request data naming a shop by String groupID and shopID.
 */
data class ShopInfoReq(
    val groupID: String,
    val shopID: String
)
