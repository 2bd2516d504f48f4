package com.pelvatix.base.data.protocol

import java.io.Serializable

/**
 * The version-check server's reply envelope.
 */
data class BaseVersionRespone<out T>(
        val code: String,
        val msg: String,
        val data: T
): Serializable
