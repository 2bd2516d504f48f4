/*
 * Request data naming by its Long id the transfer to close.
 */
package com.pelvatix.user.data.protocol.request

data class CloseAutoTransferReq(
    val id: Long
)
