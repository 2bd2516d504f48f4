package com.pelvatix.user.data.protocol.request

/**
 * Request data for one page by settleID; pageSize and pageNo are nullable.
 */
data class SignatureListReq(
    val settleID: Long,
    val pageSize: Int?,
    val pageNo: Int?
)
