package com.pelvatix.fortune.data.protocol.request

/**
 *  查询预充值记录  req
 */
data class EquityRechargeRecordReq(
    val pageNo: Int,
    val pageSize: Int?,
    val subBizType: String?,
    val createUser: String?,
    val groupID: String?
)
