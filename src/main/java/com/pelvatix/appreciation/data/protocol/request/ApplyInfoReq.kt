/*
 * Carries one non-null image URL as a request body.
 */
package com.pelvatix.appreciation.data.protocol.request

data class ApplyInfoReq(val imageURL: String)
