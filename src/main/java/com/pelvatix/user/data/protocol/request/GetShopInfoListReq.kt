/*
 * Request data listing shops by Int settleID and Int type.
 */
package com.pelvatix.user.data.protocol.request

data class GetShopInfoListReq(
    val settleID: Int,
    val type: Int
)
