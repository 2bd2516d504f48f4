/*
 * Request data holding two integer values, a settle ID and a type.
 */
package com.pelvatix.accout.data.protocol.request

data class ShopInfoListReq(
    val settleID: Int,
    val type: Int
)
