/*
 * Request holding nullable settle and group ids, without a Serializable marker.
 */
package com.pelvatix.provider.common.data

data class QueryBalanceWithSettleIDReq(
    val settleId: Int?,
    val groupId: Int?
)
