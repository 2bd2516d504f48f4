package com.pelvatix.fortune.data.protocol.request

/**
 * 单据转账详情
 */
data class CrmTransDetailReq(
    val transID: String
)
