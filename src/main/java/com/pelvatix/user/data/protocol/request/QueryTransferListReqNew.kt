/*
 * Request data for a page of transfers; pageNo and pageSize may be null.
 */
package com.pelvatix.user.data.protocol.request

data class QueryTransferListReqNew(
    val groupID: Long,
    val settleID: Long,
    val planID: String,
    val planType: Int,
    val pageNo: Int?,
    val pageSize: Int?
)
