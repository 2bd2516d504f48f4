package com.pelvatix.accout.data.protocol.request

/**
 * 退款查询
 */
data class RefundQueryReq(
    val orderKey: String//订单编号
)
