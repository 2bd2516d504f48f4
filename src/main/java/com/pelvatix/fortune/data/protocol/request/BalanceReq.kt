package com.pelvatix.fortune.data.protocol.request

/**
 * 查询余额接口
 */
data class BalanceReq(
    val settleType: String
)
