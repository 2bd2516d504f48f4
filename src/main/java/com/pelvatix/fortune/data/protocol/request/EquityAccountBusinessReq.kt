/*
 * Request body for equityAccountBusiness, carrying the group and settle IDs as Ints.
 */
package com.pelvatix.fortune.data.protocol.request

data class EquityAccountBusinessReq(
    val groupID: Int,
    val settleID: Int
)
