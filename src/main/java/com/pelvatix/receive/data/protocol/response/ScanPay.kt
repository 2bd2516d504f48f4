/*
 * Holds a scan payment's status and pay order number, non-null but reassignable.
 */
package com.pelvatix.receive.data.protocol.response

data class ScanPay(
    var payStatus: String,//支付状态
    var payOrderNo: String
)
