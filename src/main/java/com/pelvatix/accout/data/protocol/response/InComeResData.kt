/*
 * Income summary with nullable totals and an optional, nullable list of rows.
 */
package com.pelvatix.accout.data.protocol.response

data class InComeResData(
    val list: kotlin.collections.List<List>?,
    val totalAmount: String?,
    val maxAmount: String?,
    val averageAmount: String?,
    val changePercent: String?
) {
    /**
     * This nested List hides Kotlin's List inside the class, so the field above names
     * kotlin.collections.List in full.
     */
    data class List(
        val sumTranAmt: String?,
        val sumTranCount: String?,
        val payWayType: String?,
        val orderTime: String?,
    )
}
