/*
 * Wraps a single nullable integer state and is Serializable.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class CodeCheckRes(
        val state: Int?
    ):Serializable
