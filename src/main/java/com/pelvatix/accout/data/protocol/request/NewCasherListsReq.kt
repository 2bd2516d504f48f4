/*
 * Request keyed by a required Long shopID, with an optional Int status.
 */
package com.pelvatix.accout.data.protocol.request

data class NewCasherListsReq(
    val shopID: Long,
    val status: Int?,
)
