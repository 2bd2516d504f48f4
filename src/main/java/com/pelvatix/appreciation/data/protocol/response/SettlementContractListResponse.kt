/*
 * Holds one page of settlement contract records plus a flag for whether more pages exist, with
 * every field nullable so missing JSON keys are tolerated.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class SettlementContractListResponse(
    val hasMore: Boolean?,
    val list: kotlin.collections.List<List>?,
    val plans: kotlin.collections.List<List>?
) : Serializable{
    /**
     * Must itself implement Serializable, or serializing the outer response fails on its elements.
     */
    data class List(
        val id: String?,
        val groupID: String?,
        val groupName: String?,
        val settleID: String?,
        val settleName: String?,
        val planID: String?,
        val planType: String?,
        val transType: Int?,
        val planCode: String?,
        val planName: String?,
        val autoTransfer: String?,
        val openTime: String?,
        val createTime: Long?
    ) : Serializable
}
