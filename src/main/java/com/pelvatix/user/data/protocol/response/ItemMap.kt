package com.pelvatix.user.data.protocol.response

/**
 * One label/value row of the settings and shop-owner cards.
 */
data class ItemMap(
    val key: String,
    val value: String
)
