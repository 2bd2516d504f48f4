/*
 * Holds one page of shop entries plus paging counters; the nested types also implement
 * Serializable, as Java serialization requires across the object graph.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CommissionShopList(
    val refundInfo: List<ShopInfo>?,
    val pageResult: PageResult?
) : Serializable {

    data class ShopInfo(
        val shopImagePath: String?,
        val openStatus: Int?,
        val settleID: String?,
        val groupID: Long?,
        val shopName: String?,
        val shopID: String?,
        val settleName: String?
    ) : Serializable

    /**
     * Unlike the fully nullable ShopInfo fields, these counters are non-nullable Int.
     */
    data class PageResult(
        val pageNo: Int,
        val pageSize: Int,
        val totalPage: Int,
        val totalSize: Int
    ) : Serializable
}
