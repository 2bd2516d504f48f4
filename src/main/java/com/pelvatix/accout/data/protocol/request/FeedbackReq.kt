/*
 * Mutable data holder with three required string fields for a feedback request.
 */
package com.pelvatix.accout.data.protocol.request

data class FeedbackReq(
    var content: String,
    var appVersion: String,
    var brand: String
)
