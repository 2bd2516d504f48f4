package com.pelvatix.user.data.protocol.request

/**
 * Request data carrying one required phone number.
 */
data class SmsVerifyReq(
    val phone: String
)
