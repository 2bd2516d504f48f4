/*
 * Request data setting a contract's status, with both account ids and the credit account name.
 */
package com.pelvatix.user.data.protocol.request

data class UpdateContractStatusReq(
    val contractID: String,
    val contractCode: String,
    val status: Int,
    val debitAccountID: String,
    val creditAccountID: String,
    val creditAccountName: String
)
