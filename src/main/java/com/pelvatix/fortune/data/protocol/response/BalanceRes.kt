/*
 * Serializable balance reply; every field may be null, and amounts arrive as text.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class BalanceRes (
        val withdrawAmount: String?,
        val settleUnitID: Long?,
        val settleType: String?
) : Serializable
