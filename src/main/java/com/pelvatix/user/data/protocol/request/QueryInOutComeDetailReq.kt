/*
 * Immutable holder of four nullable strings; data class equality compares all four.
 */
package com.pelvatix.user.data.protocol.request

data class QueryInOutComeDetailReq(
    val payOrderKey: String?,
    val trdMyOrderNo :String?,
    val transType :String?,
    val settleUnitID :String?
)
