/*
 * Holds the reply to adding an order as one immutable value that Java serialization can write.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 * All eleven fields are nullable Strings, totals and dates included.
 */
data class AddOrderRes(
        val payChannelName: String?,
        val transOrderType: String?,
        val contractCode: String?,
        val transOrderTotalMoney: String?,
        val transOrderProductSumTotalMoney: String?,
        val buyerOrgID: String?,
        val buyerOrgName: String?,
        val transOrderSignedDate: String?,
        val transOrderTriggerJSON: String?,
        val prePayInfo: String?,
        val tranNo: String?
) : Serializable
