package com.pelvatix.base.utils

/**
 * Takes the amounts out of an announcement, such as "微信收款12.50元" → ["12.50"], in order.
 */
object TextSplitter {
    private val amount = Regex("\\d+(\\.\\d+)?")

    fun split(text: String): Array<String> = amount.findAll(text).map { it.value }.toList().toTypedArray()
}
