/*
 * Wraps one CRM transaction detail for Java serialization, with every field a nullable String, so
 * amounts, times and IDs arrive as text and any of them may be absent.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 * The single property is nullable, so callers must handle a response that carries no detail.
 */
data class CrmTransDetailRes(val crmTransDetail: CrmTransDetail?) : Serializable {
    /**
     * Amounts such as points, gifts and credit payments are Strings and need parsing before any
     * arithmetic; this class must stay Serializable or serializing the wrapper fails.
     */
    data class CrmTransDetail(
            val cardID: String?,
            val transShopID: String?,
            val transShopName: String?,
            val transTime: String?,
            val transID: String?,
            val transType: String?,
            val deductionGiftAmount: String?,
            val cardNO: String?,
            val customerName: String?,
            val customerMobile: String?,
            val deductionMoneyAmount: String?,
            val saveReturnMoneyAmount: String?,
            val saveMoneyAmount: String?,
            val sumAmount: String?,
            val cardTypeID: String?,
            val cardTypeName: String?,
            val groupID: String?,
            val discountAmount: String?,
            val creditPay: String?,
            val posOrderNo: String?,
            val consumptionCanPointAmount: String?,
            val consumptionAmount: String?,
            val cashAmount: String?,
            val pay4creditByCash: String?,
            val deductionPointAmount: String?,
            val deductionPointMoneyAmount: String?,
            val batchCode: String?,
            val linkOrderNo: String?,
            val giveBalancePay: String?,
            val giftAmount: String?,
            val pay4creditByGiven: String?,
            val returnPointAmount: String?
    ) : Serializable
}
