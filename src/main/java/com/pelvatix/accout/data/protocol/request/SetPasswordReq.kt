/*
 * Request data carrying a single non-null password string.
 */
package com.pelvatix.accout.data.protocol.request

data class SetPasswordReq(
    val password : String
)
