/*
 * Holds a payment order's result: key, numbers, times, status, total and optional per-payment-way
 * details, all nullable and mutable.
 */
package com.pelvatix.receive.data.protocol.response

import java.io.Serializable

data class NewPayResult(
    var orderKey: String?,
    var payOrderNo: String?,
    var orderTime: String?,
    var payStatus : String?,
    var finishTime : String?,
    var orderTotal : String?,
    var orderDetailDataList : List<OrderDetailResData>?
) : Serializable {
    /**
     * Must stay Serializable, or serializing a NewPayResult holding details fails.
     */
    data class OrderDetailResData (
        var payWayType: String?,
        // 该笔支付订单的 交易失败原因
        var failCause: String?
    ) : Serializable
}
