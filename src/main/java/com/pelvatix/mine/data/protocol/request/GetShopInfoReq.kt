/*
 * Carries the group and shop IDs used to fetch one shop's details.
 */
package com.pelvatix.mine.data.protocol.request

data class GetShopInfoReq(
    val groupID: String,
    val shopID: String
)
