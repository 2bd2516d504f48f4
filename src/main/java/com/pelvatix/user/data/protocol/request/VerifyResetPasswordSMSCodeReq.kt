package com.pelvatix.user.data.protocol.request

/**
 * Request data pairing a mobile number with a code, both required.
 */
data class VerifyResetPasswordSMSCodeReq(
    val mobile: String,
    val code: String
)
