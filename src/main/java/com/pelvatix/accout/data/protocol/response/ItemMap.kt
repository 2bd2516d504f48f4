/*
 * A non-null key and value string pair that data classes compare by content.
 */
package com.pelvatix.accout.data.protocol.response

data class ItemMap(
    val key: String,
    val value: String
)
