package com.pelvatix.fortune.data.protocol.request

/**
 *  权益账户详情
 */
data class EquityAccountDetailReq(
    val accountNo: String,
    val type:String
)
