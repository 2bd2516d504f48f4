package com.pelvatix.base.utils

import java.math.BigDecimal

/**
 * Money sums and rates as the recharge screens show them, in exact decimals.
 */
object AmountCalculator {

    /** The sum of two amounts, as a plain decimal string. */
    fun add(amount: String, other: String): String = BigDecimal(amount).add(BigDecimal(other)).toPlainString()

    /** A rate such as 0.006 as a percentage, "0.6%". */
    fun formatRate(rate: Double): String = BigDecimal(rate.toString()).movePointRight(2).stripTrailingZeros().toPlainString() + "%"
}
