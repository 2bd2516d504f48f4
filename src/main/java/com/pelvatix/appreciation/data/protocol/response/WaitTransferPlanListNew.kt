/*
 * Describes a page of plans awaiting transfer, each with an amount total and a bill count, plus a
 * flag for further pages.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class WaitTransferPlanListNew(
    val list: List<TransferInfo>?,
    val hasMore: Boolean?
) : Serializable {
    data class TransferInfo(
        val totalAmount: Double?,
        val billCount: Long?,
        val planID: String?,
        val planType: Int?,
        val planCode: String?,
        val planName: String?
    ): Serializable
}
