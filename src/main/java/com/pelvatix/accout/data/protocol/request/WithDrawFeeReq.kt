/*
 * Carries a withdrawal amount with the destination account and bank details, all as non-null
 * strings.
 */
package com.pelvatix.accout.data.protocol.request

data class WithDrawFeeReq(
        val volume: String,
        val type: String,
        val accountNo: String,
        val bankName: String,
        val bankId: String,
        val accountType : String
)
