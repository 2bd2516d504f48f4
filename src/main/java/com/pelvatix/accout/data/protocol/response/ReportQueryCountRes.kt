/*
 * Holds a report count response: an optional summary of totals plus per-pay-way payment and refund
 * breakdowns, with every value kept as a nullable string.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class ReportQueryCountRes(
    val summary: Summary?,
    val paymentList: List<Payment>?,
    val refundList: List<Refund>?
) : Serializable{
    /**
     * The nested types also implement Serializable, because Java serialization of the outer object
     * writes these fields too.
     */
    data class Summary(
        val totalAmount: String?,
        val feeAmount: String?,
        val payAmount: String?,
        val refundAmount: String?,
        val payCount: String?,
        val refundCount: String?
    ) : Serializable

    data class Payment(
        val payWayType: String?,
        val payMethodName: String?,
        val tradeAmount: String?,
        val tradeCount: String?,
        val percentage: String?
    ) : Serializable

    data class Refund(
        val payWayType: String?,
        val payMethodName: String?,
        val tradeAmount: String?,
        val tradeCount: String?,
        val percentage: String?
    ): Serializable
}
