/*
 * Data class holding nullable page number, page size and keyword, so any of them can be left
 * unset.
 */
package com.pelvatix.appreciation.data.protocol.request

data class commissionShopListReq(
    var pageNo: Int?,
    var pageSize: Int?,
    var keyword: String?
)
