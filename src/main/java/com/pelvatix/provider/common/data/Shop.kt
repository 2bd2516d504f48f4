/*
 * Serializable shop record whose ids, URLs and names are read-only, except shopName, shopkeeper,
 * mobile and verificationCode, which can be reassigned; only mobile may be null.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

data class Shop(
    val groupID: Int,
    val groupName: String,
    val qrCodeUrl: String,
    val settleID: Int,
    val settleName: String,
    val shopID: Int,
    val shopLogoUrl: String,
    var shopName: String,
    var shopkeeper: String,
    var mobile: String?,
    var verificationCode: String
) : Serializable
