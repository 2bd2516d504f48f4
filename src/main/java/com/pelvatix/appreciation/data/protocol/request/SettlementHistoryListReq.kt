/*
 * Same paging fields as SettlementContractListReq but without transType, used by
 * settlementPlanList.
 */
package com.pelvatix.appreciation.data.protocol.request

data class SettlementHistoryListReq(
    val groupID: Long,
    val settleID: Long,
    val pageSize: Int?,
    val pageNo: Int?
)
