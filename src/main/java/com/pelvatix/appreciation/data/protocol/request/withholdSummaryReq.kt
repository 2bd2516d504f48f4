/*
 * Same group, settle, list and date fields as withholdListReq, without pageNo or pageSize.
 */
package com.pelvatix.appreciation.data.protocol.request

data class withholdSummaryReq(
    var groupID: Long,
    var settleID: Long,
    var shopIDList: List<Int>?,
    var businessType: List<Int>?,
    var startDate: Int?,
    var endDate: Int?,
    var withholdStatus: List<Int>?
)
