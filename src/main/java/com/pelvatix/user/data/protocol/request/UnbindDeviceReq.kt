/*
 * Group and shop IDs are required; only the device ID may be null.
 */
package com.pelvatix.user.data.protocol.request

data class UnbindDeviceReq(
    val groupID:String,
    val shopID :String,
    val deviceID:String?
)
