package com.pelvatix.fortune.data.protocol.request

/**
 * 入账费用实体类
 */
data class TransferMoneyFeeReq(
    val transAmount: String, //入账金额
    val poundageType: String //入账方式类型
)
