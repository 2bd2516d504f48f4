/*
 * Holds one settlement row: date, channel, trade and refund amounts and counts, and a pay method
 * list, all non-null.
 */
package com.pelvatix.accout.data.protocol.response

import com.pelvatix.provider.common.data.PayMethod

data class SettleTransaction(
    val tranDate: String,
    val channeName: String,
    val tranAmt: String,
    val tranCount: String,
    val payMethodList: List<PayMethod>,
    val refundAmt: String,
    val refundCount: String
)
