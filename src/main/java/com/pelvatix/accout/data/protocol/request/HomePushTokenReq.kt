/*
 * Request with an Int pushPlatform and three strings, of which only brand may be null.
 */
package com.pelvatix.accout.data.protocol.request

data class HomePushTokenReq(
    val pushPlatform: Int,
    val pushToken: String,
    val platform: String,
    val brand: String?
)
