/*
 * Holds one non-null url string carried by an upload response.
 */
package com.pelvatix.appreciation.data.protocol.response

data class AppUploadResponse(val url:String)
