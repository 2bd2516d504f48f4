/*
 * Serializable result pairing a sign status string with an optional nested Withhold notice amount
 * limit.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CommissionContractCheckResponse(
    val withhold: Withhold?,
    val signStatus: String?
) : Serializable{
    data class Withhold(
            val noticeAmountLimit: String?
    ) : Serializable
}
