package com.pelvatix.provider.common.data

import java.io.Serializable
import java.math.BigInteger

/**
 * The trade-list filter that the filter screen hands back to the trade list. Every field is nullable.
 */
data class FilteringAccount(
    var selectTypeIndex: String?,
    var selectTransactionDateIndex: Int?,
    var startTime: String?,
    var endTime: String?,
    var displayStartTime: String?,
    var displayEndTime: String?,
    var beginAccount: BigInteger?,
    var endAccount: BigInteger?,
    var shopId: String?,
    var shopName: String?,
    var selectPaymethodIndex: String?,
    var selectTransTypeIndex: String?,
    var cashierList: String?,
    var cashierPhoneList: String?,
    var selectCashierIndex: String?,
    var remark: String?
) : Serializable {
    var timeescribe: String? = null
}
