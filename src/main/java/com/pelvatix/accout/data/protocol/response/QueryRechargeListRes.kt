package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/***
 *  "recharges": [
        {
            "createTime": "(datetime) 2021-12-12 10:10:00",
            "orderKey": "(string)",
            "payOrderNo": "(string)",
            "rechargeTotal": "(double) 1000.00",
            "payStatus": "(string) PAY_ORDER_SUCSS",
            "payWayType": "(string) PAY_WECHAT_WALLET",
            "expireTime": "(datetime) 2021-12-12 10:10:00",
            "memberAcctType": "(string) ACCOUNT_TYPE_SVALUE",
            "memberAcctNo": "(string)",
            "memberAcctName": "(string) 微信支付"
        }
    ],
    "hasMore": "(bool)false"
 *
 * */
data class QueryRechargeListRes(
        val recharges: List<Recharges>?,
        val hasMore: Boolean

) : Serializable {

    /**
     * One recharge record. Every field is nullable, so a key missing from the response reads as
     * null. Times stay as text such as "2021-12-12 10:10:00", and rechargeTotal is a Double such
     * as 1000.00.
     */
    data class Recharges(
            val createTime: String?,
            val orderKey: String?,
            val payOrderNo: String?,
            val rechargeTotal: Double?,
            val payStatus: String?,
            val payWayType: String?,
            val expireTime: String?,
            val memberAcctType: String?,
            val memberAcctNo: String?,
            val memberAcctName: String?
    ) : Serializable
}
