/*
 * Request data pairing a mobile number with a password, both required.
 */
package com.pelvatix.user.data.protocol.request

data class ResetLoginPasswordReq(
    val mobile: String,
    val password: String
)
