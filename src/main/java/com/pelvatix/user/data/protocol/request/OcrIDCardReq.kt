/*
 * Request data with one image string and the side it shows.
 */
package com.pelvatix.user.data.protocol.request

data class OcrIDCardReq(
    val image: String,
    val side: String
)
