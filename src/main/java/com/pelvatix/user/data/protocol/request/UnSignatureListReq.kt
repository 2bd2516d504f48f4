package com.pelvatix.user.data.protocol.request

/**
 * Request data with one perSettleID and a list of businessNo strings.
 */
data class UnSignatureListReq(
    val perSettleID: Long,
    val businessNoList: List<String>
)
