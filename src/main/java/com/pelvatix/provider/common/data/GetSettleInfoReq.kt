package com.pelvatix.provider.common.data

/**
 * Asks for one settle unit of a group.
 */
data class GetSettleInfoReq(
    val settleID: Int?,
    val groupID: Int?
)
