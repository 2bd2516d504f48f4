package com.pelvatix.user.data.protocol.request

/**
 * Request data with a phone and a loginType that may be null.
 */
data class SmsCodeReq(
    val phone: String,
    val loginType: Int?
)
