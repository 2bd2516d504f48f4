/*
 * Request data for one contract's detail; myContract may be null.
 */
package com.pelvatix.user.data.protocol.request

data class ContractDetailReq(
    val contractID: String,
    val myContract: Int?
)
