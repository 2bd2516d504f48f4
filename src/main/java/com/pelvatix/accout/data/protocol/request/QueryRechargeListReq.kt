package com.pelvatix.accout.data.protocol.request

/**
 * 充值列表
 */
data class QueryRechargeListReq(
    val pageNo: Int,
    val pageSize: Int
)
