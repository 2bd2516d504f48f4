/*
 * Carries a payment query's required date range and optional shop.
 */
package com.pelvatix.accout.data.protocol.request

/**
 * Only shopID may be null.
 */
data class QueryPayReqData(
    val beginDate: String,         //开始日期
    val endDate: String,           //截止日期
    val shopID: String?           //门店
)
