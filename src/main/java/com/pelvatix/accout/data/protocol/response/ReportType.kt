/*
 * Names three report kinds: pay income, pay count and pay method.
 */
package com.pelvatix.accout.data.protocol.response

enum class ReportType {
    PAY_INCOME,
    PAY_NUM,
    PAY_METHOD
}
