/*
 * Pairs the current settle ID with the single settle ID being queried.
 */
package com.pelvatix.fortune.data.protocol.request

data class VirtualAccountQueryReq(
        val currentSettleID: Long,
        val settleID: Long
)
