/*
 * Wraps one non-null limited string; unlike most responses here, it is not Serializable.
 */
package com.pelvatix.fortune.data.protocol.response

data class LimitQueryRes(
    val limited: String
)
