/*
 * Transfer request whose volume and fee are strings; password, remark and verifyType may be null.
 */
package com.pelvatix.accout.data.protocol.request

data class TransferMoneyReq(
    val volume: String,
    val bankAccount: String,
    val fee: String,
    val transType: Int,
    val password: String?,
    val remark: String?,
    val verifyType : Int?
)
