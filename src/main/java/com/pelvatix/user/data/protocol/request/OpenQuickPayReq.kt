/*
 * Request data with eight required fields covering settle, shop, group, phone, code and keeper.
 */
package com.pelvatix.user.data.protocol.request

data class OpenQuickPayReq(
    val settleID: Int,
    val shopID: Int,
    val shopName: String,
    val groupID: Int,
    val groupName: String,
    val phone: String,
    val code: String,
    val keeperName: String
)
