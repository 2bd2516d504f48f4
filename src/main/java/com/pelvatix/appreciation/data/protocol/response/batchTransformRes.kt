/*
 * Holds the result of a batch transfer: how many items were transferred, how many failed, and one
 * record per failed item. Every field is nullable, so callers must handle a missing count or list.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

/**
 * 批量转结 response
 */
data class batchTransformRes(
    val transferCount: Long?,
    val failureCount: Long?,
    val failureList: List<FailureList>?
) : Serializable {

    /**
     * Also implements Serializable because serializing the outer object writes each list element,
     * and a non-serializable entry would make that fail.
     */
    data class FailureList(
        val action: Long?,
        val actionTime: Long?,
        val createTime: Long?,
        val id: Long?,
        val perGroupID: Long?,
        val perGroupName: String?,
        val perSettleID: String?,
        val perSettleName: String?,
        val peeGroupID: Long?,
        val peeGroupName: String?,
        val peeSettleID: Long?,
        val peeSettleName: String?,
        val planID: String?,
        val planCode: String?,
        val billKey: String?,
        val billAmount: Double?,
        val billStatus: Int?,
        val feeMode: Long?,
        val autoTransfer: Long?,
        val billPerformTime: Long?,
        val failReason: String?,
        val payOrderKey: Long?,
        val transType: Long?
    ) : Serializable
}
