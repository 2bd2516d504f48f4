/*
 * Request body for getCasherInfo, looking up a cashier by the mobile value.
 */
package com.pelvatix.receive.data.protocol.request

data class CasherInfoReq(
        val mobile: String
)
