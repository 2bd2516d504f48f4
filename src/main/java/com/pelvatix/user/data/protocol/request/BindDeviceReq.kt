/*
 * Immutable holder of nullable group, shop, casher and device-key values, compared by value.
 */
package com.pelvatix.user.data.protocol.request

data class BindDeviceReq(
    val groupID: String?,
    val groupName :String?,
    val shopID: String?,
    val shopName :String?,
    val casherID :String?,
    val casherName :String?,
    val deviceKey: String?
)
