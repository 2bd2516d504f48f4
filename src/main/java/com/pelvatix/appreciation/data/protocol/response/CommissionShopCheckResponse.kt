/*
 * Serializable shop check result: nullable Long settle and group ids, Int growth and openShop.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CommissionShopCheckResponse(
        val settleID: Long?,
        val groupID: Long?,
        val growth: Int?,
        val openShop: Int?
) : Serializable
