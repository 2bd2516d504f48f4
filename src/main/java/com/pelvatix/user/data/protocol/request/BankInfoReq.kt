/*
 * Request data carrying one bank account number, which is required.
 */
package com.pelvatix.user.data.protocol.request

data class BankInfoReq(
    val bankAccount: String
)
