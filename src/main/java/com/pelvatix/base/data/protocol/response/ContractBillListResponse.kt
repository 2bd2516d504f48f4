/*
 * The bill list itself may be null. Each Bill carries its order number, amount, debit and credit
 * account names, finish time and details, all as text.
 */
package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * A page of a contract's withholding bills.
 */
data class ContractBillListResponse(
    val fBillList: List<Bill>?
) : Serializable {
    data class Bill(
        val id: Long?,
        val paymentOrderNo: String?,
        val amount: String?,
        val debitAccountName: String?,
        val creditAccountName: String?,
        val paymentFinishTime: String?,
        val paymentDetails: String?
    ) : Serializable
}
