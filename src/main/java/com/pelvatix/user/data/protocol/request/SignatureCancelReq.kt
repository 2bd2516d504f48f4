package com.pelvatix.user.data.protocol.request

/**
 * Request data with two Long settle ids and an agreementNo.
 */
data class SignatureCancelReq(
    val peeSettleID: Long,
    val perSettleID: Long,
    val agreementNo: String
)
