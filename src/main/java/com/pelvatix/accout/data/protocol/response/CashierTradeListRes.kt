/*
 * Holds one cashier trade record as a Kotlin data class, so equality, hashing, copy and toString
 * come from every constructor property. It implements java.io.Serializable, so an instance can go
 * through standard Java object serialization as a single value.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * Only thirdOrderNo is a var; every other property is fixed at construction. Only transAmount and
 * transSalesCommission are non-null. Amounts come in two forms (refundAmt, payAmt and fee as
 * String; transAmount and payAmount as Float), and times are Long except tranTime. No
 * serialVersionUID is declared, so changing the properties changes the computed one.
 */
data class CashierTradeListRes(
        val refundAmt: String?,
        val orderNo: String?,
        val fee: String?,
        val shopName: String?,
        val transTypeName: String?,
        val trdPayWayCode: Int?,
        val transAmount: Float,
        val transSalesCommission: String,
        val payWayName: String?,
        val payOrderKey: String?,
        val orderTime: Long?,
        val orderKey: String?,
        val transType: Int?,
        val tranNo: String?,
        val payAmt: String?,
        val tranTime: String?,
        var thirdOrderNo: String?,
        val tranParty: String?,
        val payMethod: String?,
        val channelName: String?,
        val businessType: String?,
        val payStatus: Int?,
        val settleBody: String?,
        val action: Int?,
        val actionTime: Long?,
        val authCode: String?,
        val casherMobile: String?,
        val casherName: String?,
        val createTime: Long?,
        val devSn: String?,
        val devType: String?,
        val facName: String?,
        val finishTime: Long?,
        val groupID: Long?,
        val groupName: String?,
        val id: Long?,
        val mobile: String?,
        val payAmount: Float?,
        val payOrderNo: String?,
        val payTransNo: String?,
        val payUserID: String?,
        val posID: Long?,
        val qrCodeURL: String?,
        val refundCasherMobile: String?,
        val refundCasherName: String?,
        val refundStartTime: Long?,
        val refundSuccessTime: Long?,
        val settleID: Long?,
        val settleName: String?,
        val shopID: Long?,
        val shopKeeper: String?,
        val tradeNo: String?,
        val refundOrderNo: String?,
        val refundTradeNo: String?,
        val refundFailReason: String?
) : Serializable {
}
