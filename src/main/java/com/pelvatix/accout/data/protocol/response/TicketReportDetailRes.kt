package com.pelvatix.accout.data.protocol.response

/**
 * Both fields are nullable, so a missing list or flag stays null instead of becoming empty or
 * false.
 */
data class TicketReportDetailRes(
    val list: MutableList<List>?,
    val hasMore: Boolean?
) {
    /**
     * Inside this class, List names this nested type and hides kotlin.collections.List, so
     * MutableList<List> holds these rows. Amounts and times are kept as strings.
     */
    data class List(
        val groupID: String?,// 集团ID
        val settleUnitID: String?,// 结算主体ID
        val sellerCode: String?,// 卖家编码
        val sellerName: String?,// 卖家名称
        val orderKey: String?,// 订单主键
        val payOrderNo: String?,// 支付订单号
        val myOrderNo: String?,// 内部订单号
        val orderTotal: String?,// 订单金额
        val outTradeType: String?,// 支付通道
        val payWayType: String?,// 支付方式
        val payWayCode: String?,// 付款方式代码
        val payMethod: String?,// 支付类型
        val orderTime: String?,// 下单时间
        val finishTime: String?,// 完成时间
        val payStatus: String?,// 支付状态
        val payThirdNo: String?,// 第三方交易流水号
        val paySerialNo: String?,// 支付流水号
        val refundTotal: String?,// 退款金额
        val refundStatus: String?,// 退款状态
        val settleMerchantNo: String?,// 结算商户号
        val storeMerchantNo: String?,// 门店商户号
        val extra: String?,
        val settleStatus: String?,// 入账状态
        val settleTime: String?,// 入账时间
        val channelAccount: String?,// 渠道商户号
        val channelCode: String?,// 渠道编码
        val payTransExtra: String?,
        val transSubjects: String?,
        val failCode: String?,// 失败编码
        val failCause: String?,// 失败原因
        val transType: String?,// 交易类型
        val refundOrderKey: String?,// 退款订单主键
        val outTradeTypeArr: String?,
    )
}
