/*
 * Request data for one page of contracts by status; myContract is nullable.
 */
package com.pelvatix.user.data.protocol.request

data class ContractListReq(
    val status: Int,
    val myContract: Int?,
    val pageSize: Int,
    val pageNo: Int
)
