package com.pelvatix.base.data.net.response

/**
 * One trade as its receipt prints it. Each field may be missing, and a missing one is not printed.
 */
data class TicketDetailResponse(
    val orderTotal: String?,
    val payWayType: String?,
    val payRemark: String?,
    val payOrderNo: String?,
    val orderKey: String?,
    val orderTime: String?,
    val casherName: String?,
    val sellerName: String? = null,
    val sellerCode: String? = null,
    val outTradeType: String? = null,
    val shopLogoUrl: String? = null,
    val refundAmount: String? = null,
    val refundOrderNo: String? = null,
    val refundTime: String? = null,
    val refundCasherName: String? = null
)
