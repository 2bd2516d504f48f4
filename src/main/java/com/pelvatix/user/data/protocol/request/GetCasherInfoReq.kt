/*
 * Request data looking up a cashier by phone number.
 */
package com.pelvatix.user.data.protocol.request

data class GetCasherInfoReq(
    val phone: String
)
