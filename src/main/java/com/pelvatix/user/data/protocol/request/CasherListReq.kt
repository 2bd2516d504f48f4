/*
 * Request data naming one shop by its Long shopID.
 */
package com.pelvatix.user.data.protocol.request

data class CasherListReq(
    val shopID: Long
)
