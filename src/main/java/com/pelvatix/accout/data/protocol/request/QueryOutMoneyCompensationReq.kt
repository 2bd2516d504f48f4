package com.pelvatix.accout.data.protocol.request

//可疑交易
data class QueryOutMoneyCompensationReq(
    val groupID: String?, //商户id
    val settleUnitID: String?,//门店id
    val transCreateBeginTime: String?,//开始日期
    val transCreateEndTime: String?,//结束日期
    val pageNo: String?,//页数
    val pageSize: String?//页大小
)
