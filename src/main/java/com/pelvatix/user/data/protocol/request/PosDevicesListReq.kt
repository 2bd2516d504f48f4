/*
 * Request data listing the devices of one shop by Long shopID.
 */
package com.pelvatix.user.data.protocol.request

data class PosDevicesListReq(
    val shopID: Long
)
