/*
 * Bundles eleven nullable string fields into one immutable request value; as a data class it gets
 * generated equals, hashCode, toString and copy.
 */
package com.pelvatix.fortune.data.protocol.request

data class GetInOutComeListReq(
    val settleUnitID: String?,
    val transType: String?,
    val startTime: String?,
    val endTime: String?,
    val beginAccount: String?,
    val endAccount: String?,
    val empRemark: String?,
    val lastItemID: String?,
    val pageNo: String?,
    val peeSettleID: String?,
    val groupType: String?
)
