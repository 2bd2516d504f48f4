/*
 * Request data giving a Long id together with a password.
 */
package com.pelvatix.user.data.protocol.request

data class OpenAutoTransferReq(
    val id: Long,
    val password: String
)
