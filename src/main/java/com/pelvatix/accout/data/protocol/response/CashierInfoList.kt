/*
 * Holds cashier entries with shop, time and phone fields; both classes implement Serializable.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class CashierInfoList(val list: kotlin.collections.List<List>) :Serializable {
    /**
     * This nested List shadows Kotlin's List, which is why the outer field spells out
     * kotlin.collections.List.
     */
    data class List(
            val casherMobile: String?,
            val isShopUser: Int?,
            val startTime: Long?,
            val endTime: Long?,
            val groupID: Long?,
            val shopID: Long?,
            val timeUnit: Int?,
            val shopName: String?,
            val mobiles: ArrayList<String?>?
    ):Serializable
}
