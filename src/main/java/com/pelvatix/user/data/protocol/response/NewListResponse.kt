package com.pelvatix.user.data.protocol.response

import java.io.Serializable

/**
 * A page of withholding agreements between a payee (pee) and a payer (per) settle unit: signType 1
 * is waiting for the payer's signature, any other is signed.
 */
data class NewListResponse(
        val hasMore: Boolean?,
        val list: kotlin.collections.List<List>?
) : Serializable {
    data class List(
            val signType: Int?,
            val peeSettleName: String?,
            val peeSettleID: Long?,
            val peeSettleUnitID: Long?,
            val perSettleName: String?,
            val perSettleID: Long?,
            val perSettleUnitID: Long?,
            val agreementNo: String?,
            val businessNo: String?,
            val sceneType: String?,
            val openTime: Long?
    ) : Serializable
}
