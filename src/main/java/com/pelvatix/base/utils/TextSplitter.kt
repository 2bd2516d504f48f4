package com.pelvatix.base.utils

/**
 * Takes the amounts out of an announcement, such as "微信收款12.50元" → ["12.50"], in order.
 */
object TextSplitter {
    private val amount = Regex("\\d+(\\.\\d+)?")

    private val money = Regex("(0|[1-9]\\d*)(\\.\\d{1,2})?")

    /** True for a plain amount of money: no leading zeros, at most two decimals. */
    fun isRuleMoney(text: String): Boolean = money.matches(text)

    fun split(text: String): Array<String> = amount.findAll(text).map { it.value }.toList().toTypedArray()
}
