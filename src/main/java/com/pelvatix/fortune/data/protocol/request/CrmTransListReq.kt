package com.pelvatix.fortune.data.protocol.request

/**
 * 单据转账列表
 */
data class CrmTransListReq(
    val planID: String,
    val billKey:String,
    val pageNo: Long,
    val pageSize: Long
)
