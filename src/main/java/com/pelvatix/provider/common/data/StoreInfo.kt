package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * A chosen store (or cashier) that the pickers hand back: its id, its name, and the report's
 * time the screen last set on it. Every field is nullable.
 */
data class StoreInfo(
    var shopId: Int?,
    var shopName: String?,
    var time: String?
) : Serializable
