package com.pelvatix.user.data.protocol.request

/**
 * Request data updating cashier id's details; shopLogoUrl and tradeLimit may be null.
 */
data class UpdateCasherReq(
    val casherName: String,
    val casherMobile: String,
    val refundLimit: Int,
    val id: Long,
    val shopID: Long,
    val shopName: String,
    val shopLogoUrl: String?,
    val tradeLimit: Int?
)
