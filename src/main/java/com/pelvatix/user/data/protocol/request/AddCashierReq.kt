/*
 * Request data adding a cashier to a shop; groupName, shopLogoUrl and tradeLimit are nullable.
 */
package com.pelvatix.user.data.protocol.request

data class AddCashierReq(
    val casherName: String,
    val casherMobile: String,
    val refundLimit: Int,
    val groupID: Long,
    val groupName: String?,
    val shopID: Long,
    val shopName: String,
    val shopLogoUrl: String?,
    val tradeLimit: Int?
)
