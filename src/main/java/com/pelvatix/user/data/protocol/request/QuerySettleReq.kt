/*
 * Request data for one page of a settle search by phone and keyword.
 */
package com.pelvatix.user.data.protocol.request

data class QuerySettleReq(
    val phone: String,
    val page: Int,
    val keyword: String
)
