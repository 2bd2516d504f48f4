/*
 * Request data with one required messageToken string and no other fields.
 */
package com.pelvatix.user.data.protocol.request

data class AKeyLoginReq(
    val messageToken: String
)
