package com.pelvatix.user.data.protocol.request

/**
 * Request data with a shopID, name, mobile and code, all required.
 */
data class UpdateShopInfoReq(
    val shopID: String,
    val name: String,
    val mobile: String,
    val code: String
)
