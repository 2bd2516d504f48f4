package com.pelvatix.fortune.data.protocol.request

/**
 * 询问是否对被选择的餐饮集团绑定虚拟账户的实体类
 */
data class VirtualAccountCheckReq(
    val currentSettleID: Long, //当前餐饮集团账号
    val settleID: Long //被询问绑定虚拟账户餐饮集团账号
)
