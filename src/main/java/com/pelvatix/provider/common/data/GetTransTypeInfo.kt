/*
 * Groups two lists and four single transaction-type entries, all of the nested In type, whose name
 * and values strings are nullable.
 */
package com.pelvatix.provider.common.data

data class GetTransTypeInfo(
    val inTransType: List<In>,
    val outTransType: List<In>,
    val withdrawTransType: In,
    val transferTransType: In,
    val disbursementTransType: In,
    val transferSettleUnitTransType: In
) {
    data class In(
        val transTypeName: String?,
        val transTypeValues: String?
    )
}
