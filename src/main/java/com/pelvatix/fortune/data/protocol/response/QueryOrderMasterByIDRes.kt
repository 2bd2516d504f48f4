/*
 * Order lookup result carrying contract code, pay channel name, order title and payment status,
 * all nullable strings.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class QueryOrderMasterByIDRes(
    val contractCode: String?,//电子合同编号
    val payChannelName: String?,
    val transOrderTitle: String?,
    val transOrderPayStatus: String?//支付状态
) : Serializable
