package com.pelvatix.base.format

/**
 * The money formats of BaseExtensionsKt, for callers that reach them through an object.
 */
object FormatUtils {
    fun formatMoney(amount: String?): String = amount.formatMoney()

    fun formatMoneyTwoDecimals(amount: String?): String = amount.formatMoneyTwoDecimals()
}
