package com.pelvatix.user.data.protocol.response

/**
 * The bank that issued an account number.
 */
data class BankInfoResponse(val bankName: String?, val bankCode: String?)
