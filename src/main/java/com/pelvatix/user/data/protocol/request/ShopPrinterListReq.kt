/*
 * Immutable pair of group and shop IDs, both declared non-null.
 */
package com.pelvatix.user.data.protocol.request

data class ShopPrinterListReq(
    val groupID: String,
    val shopID :String
)
