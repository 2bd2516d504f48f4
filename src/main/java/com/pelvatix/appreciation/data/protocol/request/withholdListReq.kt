package com.pelvatix.appreciation.data.protocol.request

/**
 * Same filters as withholdSummaryReq plus paging; pageNo is required, pageSize is nullable.
 */
data class withholdListReq(
    var groupID: Long,
    var settleID: Long,
    var shopIDList: MutableList<Int>?,
    var businessType: MutableList<Int>?,
    var startDate: Int?,
    var endDate: Int?,
    var withholdStatus: MutableList<Int>?,
    var pageNo: Int,
    var pageSize: Int?
)
