/*
 * Transfer fee quote; total amount and fee arrive as non-null strings, not numbers.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class TransferMoneyFeeRes(
    val totalAmount: String, //转账总金额
    val transPoundage: String//手续费
) : Serializable
