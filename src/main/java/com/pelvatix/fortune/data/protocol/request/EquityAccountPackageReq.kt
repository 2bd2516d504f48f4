package com.pelvatix.fortune.data.protocol.request

/**
 *  权益账户-查询权益包列表  req
 */
data class EquityAccountPackageReq(
    val businessCode: String,
    val subBusinessCode: String
)
