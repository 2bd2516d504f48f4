package com.pelvatix.user.data.protocol.response

import java.io.Serializable

/**
 * A page of the deductions (or receipts) of a plan, with the totals of each month they fall in.
 * createTime is yyyyMMddHHmmss; byMonth starts with yyyyMM.
 */
data class QueryTransferListResponse(
        val hasMore: Boolean?,
        val transferList: MutableList<TransferList>?,
        val transferGroup: MutableList<TransferGroup>?
) : Serializable {
    data class TransferList(
            val payOrderKey: String?,
            val billKey: String?,
            val planID: String?,
            val transType: String?,
            val transAmount: Double?,
            val transStatus: Int?,
            val createTime: Long?
    ) : Serializable

    data class TransferGroup(
            val byMonth: String?,
            val monthTransAmount: Double?,
            val monthTransCharge: Double?
    ) : Serializable
}
