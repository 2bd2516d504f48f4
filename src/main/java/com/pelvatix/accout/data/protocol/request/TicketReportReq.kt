/*
 * Ticket report filter data; groupID must be given, every other field may be null.
 */
package com.pelvatix.accout.data.protocol.request

data class TicketReportReq(
    val groupID: Long,
    val settleUnitID: Long?,
    val shopID: Long?,
    val mobile: String?,
    val casherMobile: String?,
    val startDate: String?,
    val endDate: String?
)
