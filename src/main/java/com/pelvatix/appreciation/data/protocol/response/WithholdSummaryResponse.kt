/*
 * Holds nullable withhold totals: withheld, billed and failed amounts as Double, plus the bill
 * count as Long.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class WithholdSummaryResponse(
                                   val withholdAmount: Double?, val billAmount: Double?
                                   , val billCount: Long?,  val failWithholdAmount:Double?
) : Serializable
