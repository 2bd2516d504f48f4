/*
 * Request data registering a push token; branch is its only nullable field.
 */
package com.pelvatix.user.data.protocol.request

data class RegisterPushTokenReq(
    val pushPlatform: Int,
    val pushToken: String,
    val platform: String,
    val branch: String?
)
