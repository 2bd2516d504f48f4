/*
 * Virtual account check result: nullable Long settle and group ids, plus company and settle names.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class VirtualAccountCheckRes(
    val settleID: Long?,
    val companyName: String?,
    val groupID: Long?,
    val settleName: String?
) : Serializable
