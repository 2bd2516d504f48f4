/*
 * Request data for one page of a contract's bills, by contractID.
 */
package com.pelvatix.user.data.protocol.request

data class ContractBillListReq(
    val contractID: String,
    val pageSize: Int,
    val pageNo: Int
)
