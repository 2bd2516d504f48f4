/*
 * Nullable paging plus non-null group and settle IDs; queryWaitTransferBillReqNew adds the plan
 * fields.
 */
package com.pelvatix.appreciation.data.protocol.request

data class queryWaitTransferPlanReq(
    var pageNo: Int?,
    var pageSize: Int?,
    var groupID: Long,
    var settleID: Long
    )
