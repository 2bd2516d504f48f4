/*
 * Immutable request value of four nullable strings, with generated equality and copy.
 */
package com.pelvatix.fortune.data.protocol.request

data class QueryInOutComeDetailReq(
    val payOrderKey: String?,
    val trdMyOrderNo: String?,
    val transType: String?,
    val settleUnitID: String?
)
