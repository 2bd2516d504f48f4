package com.pelvatix.accout.data.protocol.request

/**
 * 获取充值手续费费率
 */
data class QueryRechargeFeeReq(
    val payWayType: String//请求类型 1：现金 2：微信 3：支付宝 4：其他 5:checkout银行卡 6：cashloadbank 银行卡充值 7：银联 8：工行卡充值 9：农行卡充值 10：中行卡充值 11：建行卡充值 12：光大卡充值 13：民生卡充值 14：招行卡充值
)
