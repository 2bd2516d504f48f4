/*
 * Holds a withdrawal amount with an optional fee and transaction type.
 */
package com.pelvatix.accout.data.protocol.request

data class WithdrawMoneyReq(
    val volume: String,
    val fee: String?,
    val transType : Int?
)
