/*
 * Request body for getCode; receiveAmount is sent as text, and casherID and label may be null.
 */
package com.pelvatix.receive.data.protocol.request

data class GetCodeReq(
        val receiveAmount: String,
        val shopID: Long,
        val groupID: Long,
        val casherID: Long?,
        val label: String?
)
