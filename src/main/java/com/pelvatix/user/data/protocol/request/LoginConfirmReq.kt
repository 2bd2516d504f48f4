/*
 * Request data confirming a login; settleID, shopID and casherID may be null.
 */
package com.pelvatix.user.data.protocol.request

data class LoginConfirmReq(
    val loginType: Int,
    val groupID: Int,
    val deviceID: String,
    val settleID: Int?,
    val shopID: Int?,
    val casherID: Int?
)
