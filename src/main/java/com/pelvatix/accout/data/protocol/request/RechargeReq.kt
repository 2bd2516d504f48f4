package com.pelvatix.accout.data.protocol.request

/**
 * 储值
 */
data class RechargeReq(
    val rechargeTotal: String,//储值金额，单位元
    val terminalIP: String,//ip地址
    val empInfo: String,//操作员信息
    val payWayType: String,//支付方式 01 :现金 02:微信 03:支付宝 04:其他 05:checkout银行卡 06:cashloadbank 银行卡充值 07:银联 08:工行卡充值 09:农行卡充值 10:中行卡充值 11:建行卡充值 12:光大卡充值 13:民生卡充值 14:招行卡充值 HLLFRONT00000000000002:心意卡充值
    val remark: String?,//备注
    val memberAcctType: String?,//充值账户类型，为方便传输，拼在一起属性1#属性2#属性3 如：1#1#BankCarTest 介绍： 3 资金账户 5 通宝账户
    val memberAcctNo: String?,//充值账户信息，为方便传输，拼在一起属性1#属性2#属性3
    val memberAcctName: String?
)
