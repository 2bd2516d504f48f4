/*
 * Holds a nullable list of name and mobile entries alongside start and end times, group, shop and
 * time-unit fields.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class CashierInfo(
        val list: List<CashierInfoList>?,
        val startTime: String?,
        val endTime: String?,
        val groupID: String?,
        val shopID: String?,
        val timeUnit: Int?,
        val shopName : String?  //门店名称
) : Serializable {

    /**
     * Also Serializable, since Java serialization of the outer object writes each list entry too.
     */
    data class CashierInfoList(
            val casherMobile: String?,
            val casherName: String?
    ) : Serializable

}
