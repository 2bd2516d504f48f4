package com.pelvatix.base.data.net.response

/**
 * The trade whose receipt is asked for: by its wallet order key, its pay order number or its
 * refund order number, whichever the caller has.
 */
data class TicketDetailReq(
    val orderKey: String?,
    val payOrderNo: String?,
    val refundOrderNo: String?
)
