/*
 * Request data carrying one required Long id.
 */
package com.pelvatix.user.data.protocol.request

data class SendCasherSMSReq(
    val id: Long
)
