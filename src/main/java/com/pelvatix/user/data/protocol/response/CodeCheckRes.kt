package com.pelvatix.user.data.protocol.response

import java.io.Serializable

/**
 * The state of the security code: 0 not set, 1 usable, 2 frozen until the next day.
 */
data class CodeCheckRes(
        val state: Int?
) : Serializable
