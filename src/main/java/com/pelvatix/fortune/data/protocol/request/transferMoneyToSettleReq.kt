package com.pelvatix.fortune.data.protocol.request

/**
 * 转账到结算主体
 */
data class transferMoneyToSettleReq(
        val totalAmount: String, // 金额
        val actualAmount: String, // 实际到账金额
        val transPoundage: String, // 手续费
        val poundageBy: String, // 手续费承担方
        val payeeSettleUnitID: String,
        val password: String, // 密码
        val shopOperatorInfo: String?,
        val empRemark: String?
)
