/*
 * Holds nullable paging, non-null group, settle and plan IDs, and an integer plan type.
 */
package com.pelvatix.appreciation.data.protocol.request

data class queryWaitTransferBillReqNew(
    var pageNo: Int?,
    var pageSize: Int?,
    var groupID: Long,
    var settleID: Long,
    var planID: String,
    var planType: Int
)
