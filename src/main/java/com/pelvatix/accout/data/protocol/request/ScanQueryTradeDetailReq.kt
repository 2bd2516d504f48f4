/*
 * Request data pairing a required pay order number with an optional order key.
 */
package com.pelvatix.accout.data.protocol.request

data class ScanQueryTradeDetailReq(
    /**支付单号**/
    val payOrderNo: String,
    val orderKey: String?,
)
