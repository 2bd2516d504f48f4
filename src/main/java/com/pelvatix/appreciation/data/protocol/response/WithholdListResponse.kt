/*
 * Holds a paged list of withhold rows: hasMore flags further pages, and each row carries group,
 * settle and shop IDs with names, bill totals, withheld amount and status fields.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class WithholdListResponse(
        val hasMore: Boolean?,
        val list: List<Withholds>?
) : Serializable {
    /**
     * Every property is nullable, so callers must handle any missing field; the type and status
     * fields are raw Int values with no mapping here.
     */
    data class Withholds(val groupID: Long?, val groupName: String?, val settleID: Long?,
                         val settleName: String?, val shopID: Long?, val shopName: String?,
                         val billAmount: Double?, val billCount: Long?, val withholdAmount: Double?,
                         val businessType: Int?, val businessName: String?, val chargeType: Int?,
                         val withholdStatus: Int?, val withholdDate: Long?) : Serializable
}
