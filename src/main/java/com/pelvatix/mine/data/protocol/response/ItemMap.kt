/*
 * Holds one key-value pair that ItemMapAdapter shows as a list row.
 */
package com.pelvatix.mine.data.protocol.response

data class ItemMap(
    val key: String,
    val value: String
)
