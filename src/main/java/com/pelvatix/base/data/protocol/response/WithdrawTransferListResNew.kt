/*
 * Holds one response that carries a list of settlement details, a list of per-date totals, paging
 * fields and one separate detail record. The outer class and both nested classes implement
 * java.io.Serializable, so the whole graph can go through Java serialization.
 */
package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * Only transCountList and tradeDetail are non-null, so code building this in Kotlin must supply
 * both. The other three may be null and need null checks before use.
 */
data class WithdrawTransferListResNew(
    val settleDetailList: List<SettleDetailList>?,
    val transCountList: List<SransCountList>,
    val hasMore: Boolean?,
    val lastItemID: String?,
    val tradeDetail: SettleDetailList,
) : Serializable {
    /**
     * Every field but orderKey is nullable. Money values such as transAmount and transPoundage are
     * kept as strings, while times like createTime are Long.
     */
    data class SettleDetailList(
        val transSettleRate: String?,
        val actionTime: Long?,
        val payWayName: String?,
        val saveMoneySetID: String?,
        val bearerType: Int?,
        val transSalesCommission: String?,
        val transPoundageRemark: String?,
        val trdMyOrderNo: String?,
        val accountMoney: String?,
        val checkStatus: Int?,
        val orderTime: Long?,
        val outUserName: String?,
        val transTypeName: String?,
        val transStatus: Int?,
        val transStatusName: String?,
        val payOrderKey: String?,
        val empRemark: String?,
        val transCreateTime: String?,
        val groupID: Long?,
        val shopOpratorInfo: String?,
        val transAfterBalance: String?,
        val transSuccessTime: Long?,
        val outUserID: String?,
        val trdTransAmount: String?,
        val checkRemark: String?,
        val invoiceTotal: String?,
        val transAmount: String?,
        val transType: Int?,
        val checkTime: Long?,
        val createTime: Long?,          //  订单提交时间
        val settleUnitID: Long?,
        val userType: Int?,
        val payStatus: String?,
        val transPoundage: String?,     // 交易手续费
        val orderKey: String,           //订单号
    ) : Serializable

    /**
     * Each entry pairs a transDate with incoming and outgoing amounts and counts. inTransCounts is
     * a Long while outTransCounts is a String.
     */
    data class SransCountList(
        val inTransAmount: String?,
        val inTransCounts: Long?,
        val outTransAmount: String?,
        val outTransCounts: String?,
        val transDate: Int?,
        val transSalesCommission: String?,
    ) : Serializable
}
