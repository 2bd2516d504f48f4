/*
 * Holds one page of recharge records as a record list plus a hasMore flag for whether further
 * records exist. Both the outer class and each nested record implement Serializable, so the whole
 * object can go through Java serialization.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

/**
 * records is non-null, but hasMore is nullable, so a missing flag comes through as null rather
 * than false and callers must decide how to treat it.
 */
data class EquityRechargeRecordRes(
        val records: ArrayList<Records>,
        val hasMore: Boolean?
) : Serializable {

    /**
     * Every field is a nullable String, including amounts, prices, timestamps and statuses, so any
     * parsing or comparison is left to callers. This type must be Serializable because serializing
     * the outer class also writes every element of the list.
     */
    data class Records(
            val action: String?,
            val actionTime: String?,
            val id: String?,
            val groupID: String?,
            val groupName: String?,
            val settleID: String?,
            val settleName: String?,
            val accountNo: String?,
            val accountName: String?,
            val orderKey: String?,
            val transNo: String?,
            val amount: String?,
            val orderTotalMoney: String?,
            val accountAmt: String?,
            val createStamp: String?,
            val thirdOrderNo: String?, //第三方流水号
            val balanceUnit: String?,
            val orderStatus: String?,
            val payChannelName: String?, //第三方渠道名称
            val payOrderKey: String?,
            val transType: String?, //交易类型
            val bizType: String?, //业务类型
            val subBizType: String?, //业务子类型
            val status: String?,
            val productID: String?,
            val productCategoryID: String?,
            val productName: String?,
            val productPrice: String?,
            val productNumber: String?,
            val orderInfo: String?,
            val productUnit: String?,
            val productPacketValue: String?
    ) : Serializable
}
