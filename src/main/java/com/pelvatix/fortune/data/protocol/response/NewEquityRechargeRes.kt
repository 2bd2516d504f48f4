/*
 * Recharge result with nullable recharge number, prepay info and transaction number strings.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class NewEquityRechargeRes(
    val rechargeNo: String?,
    val prePayInfo: String?,
    val tranNo: String?
) : Serializable
