package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * One page of the trade list (`/v4/getTradeList`, `/v3/getTradeList`): the totals of the filtered
 * trades and the page's orders.
 */
data class NewTradeListRes(
        val hasMore: Boolean,
        val totalAmount: String?,
        val payCount: String?,
        val refundAmount: String?,
        val refundCount: String?,
        val payOrderMasterList: List<PayOrderInfoList>?
) : Serializable {

    /**
     * One order as the list shows it and hands it on to the detail screens.
     */
    data class PayOrderInfoList(
            val orderKey: String?,
            val myOrderNo: String?,
            val payOrderNo: String?,
            val groupID: String?,
            val channelAccount: String?,
            val sellerName: String?,
            val orderTotal: String?,
            val sellerCode: String?,
            val payWayType: String?,
            val orderTime: String?,
            val transType: String?,
            val outTradeType: String?,
            val settleUnitID: String?,
            val refundOrderKey: String?,
            val finishTime: String?,
            val settleTime: String?,
            val transSubjects: String?,
            val refundTotal: String?,
            val refundStatus: String?,
            val paySerialNo: String?,
            val refundMyOrderNo: String?,
            val payMethod: String?,
            val payThirdNo: String?,
            val payTransExtra: String?,
            val channelCode: String?,
            val payStatus: String?
    ) : Serializable
}
