/*
 * Serializable, mutable trading filter: display and raw time range, a BigInteger account range,
 * income and outcome type indexes held as strings, and a remark.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable
import java.math.BigInteger

data class FilteringTradingList(
    var displayStartTime: String?,
    var displayEndTime: String?,
    var startTime: String?,
    var endTime: String?,

    var beginAccount: BigInteger?,
    var endAccount: BigInteger?,

    var selectIncomeTypeIndex: String?,
    var selectOutcomeTypeIndex: String?,

    var remark: String?
) : Serializable
