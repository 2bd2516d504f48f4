/*
 * Carries payment count statistics, reusing InComeResData.List entries and keeping every figure as
 * a nullable string.
 */
package com.pelvatix.accout.data.protocol.response

data class PayCountResData (
     val list: List<InComeResData.List>?,
     val totalCount: String?,
     val maxCount: String?,
     val averageCount: String?,
     val changePercent: String?

)
