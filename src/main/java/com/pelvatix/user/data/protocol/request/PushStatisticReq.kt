/*
 * Request data carrying a brand string and an Int type.
 */
package com.pelvatix.user.data.protocol.request

data class PushStatisticReq(
    val brand: String,
    val type: Int
)
