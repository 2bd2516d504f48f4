/*
 * Refund request in which refundAmount is a String rather than a number, and verifyType is an Int.
 */
package com.pelvatix.accout.data.protocol.request

data class NewRefundReq(
    val orderKey: String,
    val password: String,
    val refundAmount: String,
    val verifyType: Int

)
