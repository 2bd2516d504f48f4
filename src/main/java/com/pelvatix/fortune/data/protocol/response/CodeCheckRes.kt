/*
 * Serializable reply to a code check, carrying only a nullable integer state.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class CodeCheckRes(
        val state: Int?
) : Serializable
