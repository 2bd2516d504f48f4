package com.pelvatix.base.data.protocol

import java.io.Serializable

/**
 * A paged answer: the envelope of BaseRespone with the page's data and its paging info.
 */
data class BasePageRespone<out T, out P>(
        val code: String,
        val msg: String,
        val data: T,
        val pageResult: P
) : Serializable
