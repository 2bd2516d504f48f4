package com.pelvatix.accout.data.protocol.response

/**
 * 统计类数据
 */
data class StatisticsData(
    val payWayType: String?,
    val tradeAmount: String?,    //占比金额
    val tradeCount: String?,     // 数量
    val percentage: String?      // 占比
)
