/*
 * Request holding a beginDate and endDate pair as non-null strings.
 */
package com.pelvatix.accout.data.protocol.request

data class InComeReqData(
    val beginDate: String,
    val endDate: String,
)
