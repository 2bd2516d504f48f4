/*
 * Identifies a trade by a required pay order number, with optional order and refund keys.
 */
package com.pelvatix.accout.data.protocol.request

data class TradeDetailReq(
    /**支付单号**/
    val payOrderNo: String,
    /**消费单号**/
    val orderKey: String?,
    /**退款单号**/
    val refundOrderKey: String?
)
