/*
 * Transfer type and page number are required, while page size and relation settle unit ID may be
 * null.
 */
package com.pelvatix.fortune.data.protocol.request

data class WithdrawTransferListReq(
        val transType: Int, // 转账类型
        val pageNo: Int,
        val pageSize: Int?,
        val relationSettleUnitID: Long?
)
