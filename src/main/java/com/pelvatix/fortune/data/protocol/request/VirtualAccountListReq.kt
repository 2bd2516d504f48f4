/*
 * Holds the current settle ID plus an optional keyword and optional paging values.
 */
package com.pelvatix.fortune.data.protocol.request

data class VirtualAccountListReq(
        val currentSettleID: Long,
        val keyword: String?,
        val pageNo: Int?,
        val pageSize: Int?
)
