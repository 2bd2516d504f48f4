/*
 * Request data pairing a phone number with a code, both required.
 */
package com.pelvatix.user.data.protocol.request

data class LoginReq(
    val phone: String,
    val code: String
)
