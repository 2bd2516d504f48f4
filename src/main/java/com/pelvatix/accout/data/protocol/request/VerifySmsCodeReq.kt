/*
 * Request data wrapping a single SMS code string for verification.
 */
package com.pelvatix.accout.data.protocol.request

data class VerifySmsCodeReq(
    val smsCode : String
)
