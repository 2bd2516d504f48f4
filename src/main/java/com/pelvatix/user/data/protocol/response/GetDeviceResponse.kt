/*
 * Wraps a nullable list of device entries, each holding five nullable strings.
 */
package com.pelvatix.user.data.protocol.response

import java.io.Serializable

data class GetDeviceResponse(val deviceList :List<DeviceList>?):Serializable{
    /**
     * Nested entry type, Serializable like its wrapper.
     */
    data class DeviceList(
        val deviceType:String?,
        val channel :String?,
        val casherID:String?,
        val casherName :String?,
        val deviceID :String?):Serializable
}
