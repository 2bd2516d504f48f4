/*
 * Holds the withdrawal fields plus an optional password, remark and verification type.
 */
package com.pelvatix.accout.data.protocol.request

data class WithdrawMoneyWithPasswordReq(
    val volume: String,
    val fee: String?,
    val transType: Int?,
    val password: String?,
    val remark: String?,
    val verifyType: Int?
)
