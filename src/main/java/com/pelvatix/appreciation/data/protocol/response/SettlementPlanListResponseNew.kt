/*
 * Carries one page of settlement plan records and a more-pages flag; the fields are nullable, and
 * the nested record is Serializable so the whole object graph serializes.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class SettlementPlanListResponseNew(
    val hasMore: Boolean?,
    val list: kotlin.collections.List<List>?
) : Serializable{
    data class List(
        val id: String?,
        val groupID: String?,
        val groupName: String?,
        val settleID: String?,
        val settleName: String?,
        val planID: String?,
        val planType: String?,
        val planCode: String?,
        val planName: String?,
        val autoTransfer: String?,
        val openTime: String?,
        val createTime: Long?
    ) : Serializable
}
