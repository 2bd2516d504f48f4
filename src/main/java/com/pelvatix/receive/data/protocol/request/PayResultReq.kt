/*
 * Request body for queryPayResult; both fields are mutable and may be null.
 */
package com.pelvatix.receive.data.protocol.request

data class PayResultReq(
        var payOrderNo: String?,
        var orderKey: String?
)
