package com.pelvatix.user.data.protocol.response

import java.io.Serializable

/**
 * A page of the plans a settle unit pays under, each with whether auto deduction is open
 * (autoTransfer "1") or not ("0").
 */
data class SettlementContractListResponseNew(
        val hasMore: Boolean?,
        val list: kotlin.collections.List<List>?
) : Serializable {
    data class List(
            val id: String?,
            val settleName: String?,
            val settleID: String?,
            val planID: String?,
            val planName: String?,
            val planCode: String?,
            val planType: String?,
            val autoTransfer: String?,
            val openTime: String?
    ) : Serializable
}
