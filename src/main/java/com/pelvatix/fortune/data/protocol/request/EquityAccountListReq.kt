package com.pelvatix.fortune.data.protocol.request

/**
 * 权益账户 req
 */
data class EquityAccountListReq(
    val groupID: Int,
    val settleID: Int,
    val businessCode: String,//业务码
    val subBusinessCode: String,//子业务码
    val keyword: String?,
    val pageNo: Int?,
    val pageSize: Int?
)
