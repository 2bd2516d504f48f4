package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

/**
 * {
"orderKey": "(required)string - 订单唯一标识",
"refundOrderNo": "(required)string - 退款订单号",
"payOrderNo": "(required)string - 支付平台单号",
"refundAmount": "(required)string - 退款金额，单位：人民币 分",
"orderTotal": "(required)string - 支付订单总金额，单位：人民币 分"
}
 */
data class RefundRes(
        val orderKey : String? ,
        val payOrderNo : String ? ,
        val orderTotal : String ? ,
        val refundAmount : String? ,
        val refundOrderNo : String?
) : Serializable
