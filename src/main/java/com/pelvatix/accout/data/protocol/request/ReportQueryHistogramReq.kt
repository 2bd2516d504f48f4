package com.pelvatix.accout.data.protocol.request

/**
 * 交易统计柱状图
 */
data class ReportQueryHistogramReq(
    val groupID: Int,//集团ID
    val settleID: Int,//settleUnitID
    val shopID: Int?,//门店信息
    val startTime: String,//起始时间
    val endTime: String,//结束时间
    val timeUnit: Int//时间维度 日：3 周：4 月：5
)
