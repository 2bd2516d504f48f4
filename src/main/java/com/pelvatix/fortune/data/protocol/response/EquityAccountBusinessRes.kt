package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 * Description:账户所属权益
 */
data class EquityAccountBusinessRes(
        val id: String?,
        val businessName: String?,
        val iconUrl: String?,
        val balanceUnit: String?,
        val businessCode: String?,
        val subBusinessCode: String?
) : Serializable
