package com.pelvatix.user.data.protocol.response

/**
 * The POS devices of a shop (/pos/list): how many there are, how many are active, and each one.
 */
class Pos(
    val deviceCount: Int = 0,
    val activeDeviceCount: Int = 0,
    val list: kotlin.collections.List<List>? = null
) {
    /** One device: its serial number, shop, bind state (1 bound, 2 active) and dates (yyyyMMdd...). */
    class List(
        val devSn: String? = null,
        val shopName: String? = null,
        val bindType: Int = 0,
        val bindTime: Long? = null,
        val activeTime: Long? = null
    )
}
