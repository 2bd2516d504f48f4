package com.pelvatix.accout.data.protocol.request

//查询对账明细
data class QueryInOutComeDetailVReq(
    val payOrderKey: String?,       //自己平台订单号
    val trdMyOrderNo: String?,       //第三方平台订单号
    val transType: String?,         //交易类型
    val settleUnitID: String?       //结算单元id
)
