package com.pelvatix.base.data.protocol.request

/**
 * The push token that a phone maker's push service gave this device, and which maker it is.
 */
data class ManuPushTokenReq(
    val manufacturer: String,
    val pushToken: String
)
