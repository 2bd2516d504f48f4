package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * One fee line of a withholding bill's payment details: name, charge type, instalment of period
 * and the amount charged.
 */
data class BillDetailResponse(
    val itemName: String?,
    val chargeType: Int,
    val instalment: Int,
    val period: Int,
    val fee: String?
) : Serializable
