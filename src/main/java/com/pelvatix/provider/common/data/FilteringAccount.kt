package com.pelvatix.provider.common.data

import java.io.Serializable
import java.math.BigInteger

/**
 * The trade-list filter that the filter screen hands back to the trade list: the chosen index lists
 * (pay methods, refund states, pay or refund), the time range (as shown, then in epoch seconds),
 * shop, amount range, cashiers and remark, and the label of the time range. Every field is nullable.
 */
data class FilteringAccount(
    var selectPaymethodIndex: String?,
    var selectTransactionDateIndex: Int?,
    var displayStartTime: String?,
    var displayEndTime: String?,
    var startTime: String?,
    var endTime: String?,
    var shopId: Int?,
    var beginAccount: BigInteger?,
    var endAccount: BigInteger?,
    var shopName: String?,
    var selectTransTypeIndex: String?,
    var selectTypeIndex: String?,
    var selectCashierIndex: String?,
    var cashierList: ArrayList<String>?,
    var cashierPhoneList: ArrayList<String>?,
    var remark: String?,
    var timeescribe: String? = null
) : Serializable
