package com.pelvatix.fortune.data.protocol.request

/**
 * 绑定虚拟账户的实体类
 */
data class VirtualAccountBindReq (
    val currentSettleID: Long, //当前餐饮集团账号
    val settleID: Long, //被询问绑定虚拟账户餐饮集团账号
    val settleName: String,
    val groupID: Long, //当前集团ID
    val companyName: String
)
