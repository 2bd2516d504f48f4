package com.pelvatix.fortune.data.protocol.request

/**
 * 权益充值 req
 */
data class EquityRechargeReq(
    val orderInfo: String,
    val orderAmount: String,
    val accountNo: String,
    val accountName: String,
    val bizType: String,
    val subBizType: String,
    val productID: String?,
    val productCategoryID: String?,
    val productName: String?,
    val productPrice: String?,
    val productNumber: String?,
    val productUnit: String?,
    val productPacketValue: String?
)
