package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * The shop that the shift receipt is printed for, as the shop pickers hand it back.
 */
data class NewTradeFlowingPrinter(
    var shopId: Int? = null,
    var shopName: String? = null,
    var mobile: String? = null
) : Serializable
