/*
 * Request body for scanPay; orderTotal is sent as text alongside authCode, while casherID and
 * label may be null.
 */
package com.pelvatix.receive.data.protocol.request

data class ScanPayReq(
        var orderTotal: String,
        var authCode: String,
        var terminalIP: String,
        var empInfo: String,
        val shopID: Long,
        val groupID: Long,
        val casherID: Long?,
        val label: String?
)
