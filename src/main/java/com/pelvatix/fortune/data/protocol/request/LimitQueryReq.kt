/*
 * Immutable request value pairing two non-null Int IDs with a non-null string.
 */
package com.pelvatix.fortune.data.protocol.request

data class LimitQueryReq(
    val groupID: Int,
    val settleID: Int,
    val transType: String
    )
