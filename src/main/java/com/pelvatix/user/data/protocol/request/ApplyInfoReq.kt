/*
 * Request data carrying one image address as imageURL, which is required.
 */
package com.pelvatix.user.data.protocol.request

data class ApplyInfoReq(
    val imageURL: String
)
