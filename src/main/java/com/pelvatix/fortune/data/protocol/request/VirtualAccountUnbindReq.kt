/*
 * Pairs the current settle ID with a list of settle IDs, sent together.
 */
package com.pelvatix.fortune.data.protocol.request

data class VirtualAccountUnbindReq(
        val currentSettleID: Long,
        val settleIDList: List<Long>
)
