/*
 * Adds a CasherTradeStat summary, which holds amount and count as strings, to nullable cashier
 * trade records and a hasMore flag.
 */
package com.pelvatix.accout.data.protocol.response

data class CashierPrintDetailRes(
        val casherTradeList: List<CashierTradeList>?,
        val casherTradeStat: CasherTradeStat?,
        val hasMore: Boolean?
) {

    /**
     * This type is separate from CashierListDetailRes.CashierTradeList despite identical fields,
     * so the two aren't interchangeable.
     */
    data class CashierTradeList(
            val payAmount: String?,
            val payOrderNo: String?,
            val createTime: String?,
            val payMethod: String?
    )

    data class CasherTradeStat(
            val casherMobile: String?,
            val tradeAmount: String?,
            val casherName: String?,
            val tradeCount: String?
    )
}
