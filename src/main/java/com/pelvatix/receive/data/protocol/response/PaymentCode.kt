/*
 * Pairs a receive code with its order key, both non-null and read-only.
 */
package com.pelvatix.receive.data.protocol.response

data class PaymentCode(
    val receiveCode: String,
    val orderKey: String
)
