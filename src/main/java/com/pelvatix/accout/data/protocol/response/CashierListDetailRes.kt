/*
 * Holds cashier trade records, whose amount, order number, time and method are all nullable
 * strings, plus a hasMore flag.
 */
package com.pelvatix.accout.data.protocol.response

data class CashierListDetailRes(
        val casherTradeList: List<CashierTradeList>?,
        val hasMore: Boolean?
) {
    data class CashierTradeList(
            val payAmount: String?,
            val payOrderNo: String?,
            val createTime: String?,
            val payMethod: String?
    )
}
