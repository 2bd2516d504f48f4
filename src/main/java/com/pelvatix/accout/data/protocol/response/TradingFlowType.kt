/*
 * Defines three trading flow categories: all, income and expenditure.
 */
package com.pelvatix.accout.data.protocol.response

enum class TradingFlowType {
    ALL,
    INCOME,
    EXPENDITURE//支出类型
}
