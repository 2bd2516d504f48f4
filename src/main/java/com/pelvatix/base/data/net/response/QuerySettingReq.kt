/*
 * Holds the single shop ID that a settings query sends.
 */
package com.pelvatix.base.data.net.response

data class QuerySettingReq(
    val shopID: String
)
