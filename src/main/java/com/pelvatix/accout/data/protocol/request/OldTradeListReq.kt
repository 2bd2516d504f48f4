package com.pelvatix.accout.data.protocol.request

import java.util.ArrayList

//--老的消费明细交易list
data class OldTradeListReq(
    val page : Int,                   //页数
    val payType : String?,       //支付方式
    val startTime : String?,      //开始日期
    val endTime : String?,      //结束日期
    val shopID : Long?,          //门店code
    val beginAccount : String?,      //开始金额
    val endAccount : String?,        //结束金额
    val transType : String?,             //交易类型
    val outTradeTypeArr : String?,       //外部交易类型
    val cashierMobiles : ArrayList<String>?,      //收银员手机号码
    val remark : String?             //交易状态
)
