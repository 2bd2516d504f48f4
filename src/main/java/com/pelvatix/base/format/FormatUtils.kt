package com.pelvatix.base.format

/**
 * The money formats of BaseExtensionsKt, for callers that reach them through an object.
 */
object FormatUtils {
    fun formatMoney(amount: String?): String = amount.formatMoney()

    fun formatMoneyTwoDecimals(amount: String?): String = amount.formatMoneyTwoDecimals()

    fun parseDateToMillis(date: String?): String = date.parseDateToMillis()

    fun formatTimestampMillis(millis: String?, format: String): String = millis.formatTimestampMillis(format)
}
