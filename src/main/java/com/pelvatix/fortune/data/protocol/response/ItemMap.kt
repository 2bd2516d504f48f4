/*
 * A plain key–value pair of two non-null strings, compared by value.
 */
package com.pelvatix.fortune.data.protocol.response

data class ItemMap(
    val key: String,
    val value: String
)
