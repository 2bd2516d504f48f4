package com.pelvatix.accout.data.protocol.request

/**
 * 退款请求
 */
data class RefundReq(
    val orderKey: String,//订单编号
    val password: String,//撤销密码
    val orderType: String?//撤销类型
)
