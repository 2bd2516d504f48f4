/*
 * Holds histogram points, each pairing an order time with its order amount.
 */
package com.pelvatix.accout.data.protocol.response

data class ReportQueryHistogramRes(
    val histograms: List<Histograms>?
) {

    data class Histograms(
        val orderTime: String?,
        val orderAmount: String?
    )
}
