/*
 * Has the same four nullable string fields as QueryInOutComeDetailReq, but as a separate type.
 */
package com.pelvatix.fortune.data.protocol.request

data class QueryInOutComeDetailVTReq(
    val payOrderKey: String?,
    val trdMyOrderNo: String?,
    val transType: String?,
    val settleUnitID: String?
)
