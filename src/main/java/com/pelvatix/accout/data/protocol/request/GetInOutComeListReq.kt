/*
 * Request data whose eleven fields are all nullable strings, so any can be left null; values such
 * as pageNo and the times are sent as text.
 */
package com.pelvatix.accout.data.protocol.request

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
