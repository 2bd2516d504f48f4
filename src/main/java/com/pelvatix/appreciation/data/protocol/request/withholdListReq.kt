/*
 * Holds non-null group and settle IDs, optional shop, business-type and status lists, an optional
 * integer date range, and paging.
 */
package com.pelvatix.appreciation.data.protocol.request

data class withholdListReq(
    var groupID: Long,
    var settleID: Long,
    var shopIDList: List<Int>?,
    var businessType: List<Int>?,
    var startDate: Int?,
    var endDate: Int?,
    var withholdStatus: List<Int>?,
    var pageNo: Int,
    var pageSize: Int?
)
