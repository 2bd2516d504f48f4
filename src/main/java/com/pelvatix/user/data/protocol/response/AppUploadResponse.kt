/*
 * Response data holding one non-null url string.
 */
package com.pelvatix.user.data.protocol.response

data class AppUploadResponse(val url: String)
