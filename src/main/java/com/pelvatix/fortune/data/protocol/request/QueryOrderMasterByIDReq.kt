/*
 * Wraps a single nullable string as an immutable request value.
 */
package com.pelvatix.fortune.data.protocol.request

data class QueryOrderMasterByIDReq(
    val contractCode: String?
)
