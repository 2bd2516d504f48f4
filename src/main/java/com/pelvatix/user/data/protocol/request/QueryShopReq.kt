/*
 * Request data for one page of a shop search by phone and keyword.
 */
package com.pelvatix.user.data.protocol.request

data class QueryShopReq(
    val phone: String,
    val page: Int,
    val keyword: String
)
