package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * The income and expense flow (/v3/getInOutComeList): a page of flow entries with the daily (monthly)
 * totals, and, from /v3/queryInOutComeDetail, one entry's detail. transType 200-299 are expenses,
 * 115 a withdrawal; transStatus 1 is a success.
 */
data class TradingDetailNew(
    val hasMore: Boolean?,
    val lastItemID: String?,
    val settleDetailList: MutableList<TradingDetailInfo>?,
    val transCountList: MutableList<TransCountList>?,
    val tradeDetail: TradingDetailInfo?
) : Serializable {

    data class TradingDetailInfo(
        val payOrderKey: String?,
        val trdMyOrderNo: String?,
        val orderKey: String?,
        val transType: Int?,
        val transTypeName: String?,
        val transStatus: Int?,
        val transStatusName: String?,
        val transAmount: String?,
        val accountMoney: String?,
        val transSalesCommission: String?,
        val transAfterBalance: String?,
        val transCreateTime: String?,
        val transSuccessTime: String?,
        val shopName: String?,
        val outUserID: String?,
        val outUserName: String?,
        val relationSettleUnitID: String?,
        val relationSettleUnitName: String?,
        val checkRemark: String?,
        val empRemark: String?
    ) : Serializable

    data class TransCountList(
        val transDate: String?,
        val inTransAmount: String?,
        val outTransAmount: String?,
        val transSalesCommission: String?
    ) : Serializable
}
