/*
 * Paged query body in which page size and number may be null, but the IDs and transType are
 * required.
 */
package com.pelvatix.appreciation.data.protocol.request

data class SettlementContractListReq(
    val groupID: Long,
    val settleID: Long,
    val pageSize: Int?,
    val pageNo: Int?,
    val transType: Int
)
