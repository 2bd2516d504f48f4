/*
 * Ticket report filters plus page number and size; only groupID is non-null, every other field may
 * be null.
 */
package com.pelvatix.accout.data.protocol.request

data class TicketReportDetailReq(
    val groupID: Long,
    val settleUnitID: Long?,
    val shopID: Long?,
    val mobile: String?,
    val casherMobile: String?,
    val startDate: String?,
    val endDate: String?,
    val pageNo: Long?,
    val pageSize: Long?,
)
