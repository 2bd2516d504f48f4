/*
 * Holds a nullable name and mobile alongside a non-null integer type.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class CashierDataRes(
        val name: String?,
        val mobile: String?,
        val type: Int
) : Serializable
