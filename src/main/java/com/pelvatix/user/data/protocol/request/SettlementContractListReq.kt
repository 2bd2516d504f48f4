/*
 * Request data for a page by groupID and settleID; the paging fields are nullable.
 */
package com.pelvatix.user.data.protocol.request

data class SettlementContractListReq(
    val groupID: Long,
    val settleID: Long,
    val pageSize: Int?,
    val pageNo: Int?
)
