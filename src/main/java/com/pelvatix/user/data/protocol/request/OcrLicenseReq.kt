/*
 * Request data carrying one image string, which is required.
 */
package com.pelvatix.user.data.protocol.request

data class OcrLicenseReq(
    val image: String
)
