/*
 * Holds one payment order as returned in a response, with its payment, settlement and refund
 * details, plus a list of the refunds made against it. Both classes are plain data classes, so
 * equality, hashing, copy and toString all go by field values. They carry no logic; callers read
 * the fields and must handle absent values themselves.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * Every field is a nullable String, including amounts, times and statuses, so callers must check
 * for null and parse numbers or dates before using them. Implementing Serializable lets the whole
 * record travel through Java serialization.
 */
data class NewPayTerminal(
    val casherName: String?,
    val settleStatus: String?,
    /**
     * 渠道账户
     */
    val channelAccount: String?,
    /**
     * 商户名字
     */
    val sellerName: String?,
    val payRemark: String?,
    /**
     * 收银员电话
     */
    val casherMobile: String?,
    /**
     * 商户编码
     */
    val sellerCode: String?,
    val companyID: String?,
    val payWayType: String?,
    /**
     * 订单时间
     */
    val orderTime: String?,
    val payMethod: String?,
    val refundTime: String?,
    val refundRemark: String?,
    val settleUnitID: String?,
    val settleMerchantNo: String?,
    val payOrderKey: String?,
    /**
     * 渠道代码
     */
    val channelCode: String?,
    val orderKey: String?,
    val finishTime: String?,
    val settleTime: String?,
    /**
     * 退款收银员手机号
     */
    val refundCasherMobile: String?,
    val payOrderNo: String?,
    val settleUserID: String?,
    /**
     * 退款收银员名字
     */
    val refundCasherName: String?,
    val refundOrderKey: String?,
    val orderTotal: String?,
    val settleSpMerchantNo: String?,
    val outTradeType: String?,
    val payStatus: String?,
    val payThirdNo: String?,
    val refundInfo: List<RefundInfo>?,
    /**
     * 支付终端编码
     */
    val paymentPos: String?,
    /**
     * 退款终端
     */
    val refundPos: String?,
    val refundStatus: String?,
    /**
     * 退款金额
     */
    val refundAmount: String?,
    /**
     * 订单金额
     */
    val orderAmount: String?,
    val payWayCode: String?,
    /**
     * 支付类型名称
     */
    val payWayTypeName: String?,
    val payMethodName: String?,
    val ableRefundAmount: String?
) : Serializable {
    /**
     * Must stay Serializable: the outer record holds a list of these, and serializing the outer
     * record with a non-serializable entry would throw NotSerializableException.
     */
    data class RefundInfo(
        val orderKey: String?,
        val payOrderNo: String?,
        val refundTime: String?,
        /**
         * 渠道账户
         */
        val channelAccount: String?,
        /**
         * 商户名字
         */
        val sellerName: String?,
        /**
         * 退款状态
         */
        val refundStatus: String?,
        val sellerCode: String?,
        val refundOrderKey: String?,
        val payWayType: String?,
        /**
         * 订单时间
         */
        val orderTime: String?,
        /**
         * 订单金额
         */
        val orderAmount: String?,
        val refundRemark: String?,
        val settleUnitID: String?,
        val payOrderKey: String?,
        /**
         * 退款金额
         */
        val refundAmount: String?
    ) : Serializable
}
