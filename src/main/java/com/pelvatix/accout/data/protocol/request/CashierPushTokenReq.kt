/*
 * Request carrying an integer push platform code, a push token, a platform string and an optional
 * brand.
 */
package com.pelvatix.accout.data.protocol.request

data class CashierPushTokenReq(val pushPlatform: Int, val pushToken: String,
                               val platform:String, val brand: String?) {
}
