/*
 * Fee rate as a Double, with fee and limits kept as strings; Serializable.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class FeeRate(
    val feeRate: Double,//费率
    val maxFee: String,//最大限额
    val fee: String,//费用
    val minFee: String//最小限额
): Serializable
