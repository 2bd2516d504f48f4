/*
 * Carries the phone, page number and search keyword for a shop-list query.
 */
package com.pelvatix.mine.data.protocol.request

data class QueryShopListReq(
    val phone: String,
    val page: Int,
    val keyword: String
)
