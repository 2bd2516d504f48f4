/*
 * Payment-method summary with nullable totals and a non-null list of rows.
 */
package com.pelvatix.accout.data.protocol.response

data class MethodResData(
    val totalAmount: String?,
    val payCount: String?,
    val refundCount: String?,
    val list: kotlin.collections.List<List>
) {
    /**
     * Each row keeps counts, amounts and percentages as nullable strings; the name hides Kotlin's
     * List, so the field above is fully qualified.
     */
    data class List(
        val payWayType: String?,
        val sumTranCount: String?,
        val sumTranAmt: String?,
        val payCount: String?,
        val refundCount: String?,
        val payTypeParam: String?,
        val countPercent: String?,
        val amountPercent: String?
    )
}
