/*
 * Holds a list of transfer bill records and a hasMore flag, both nullable; the nested bill type
 * also implements Serializable so the whole object graph can be Java-serialized.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class QueryWaitTransferBillRes(
    val list: List<TransferBillInfo>?,
    val hasMore: Boolean?
) : Serializable {
    /**
     * Every field is nullable, so each needs a null check before use; billAmount is a Double,
     * while the group and settle IDs and createTime are Long.
     */
    data class TransferBillInfo(
        val id: Long?,
        val perGroupID: Long?,
        val perGroupName: String?,
        val perSettleID: Long?,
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
        val autoTransfer: Long?,
        val createTime: Long?
    ) : Serializable
}
