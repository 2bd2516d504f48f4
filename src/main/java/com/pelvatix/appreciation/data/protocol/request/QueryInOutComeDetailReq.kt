/*
 * Body for queryInOutComeDetail, with all four identifiers optional strings.
 */
package com.pelvatix.appreciation.data.protocol.request

data class QueryInOutComeDetailReq(
    val payOrderKey: String?,
    val trdMyOrderNo: String?,
    val transType: String?,
    val settleUnitID: String?
)
