package com.pelvatix.user.data.protocol.request

/**
 * Request data with two Long settle ids and a businessNo.
 */
data class SignatureConfirmReq(
    val perSettleID: Long,
    val peeSettleID: Long,
    val businessNo: String
)
