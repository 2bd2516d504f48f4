package com.pelvatix.user.data.protocol.response

/**
 * A contract's detail: the payee and payer names, and the contract itself (its first element),
 * with the accounts that signing and refusing send back.
 */
data class ContractDetailResponse(
    val creditCompanyName: String?,
    val creditSettleName: String?,
    val debitCompanyName: String?,
    val fContractLists: List<Contract?>?
) {
    data class Contract(
        val contractCode: String?,
        val contractName: String?,
        val status: Int?,
        val totalAmount: Double?,
        val franchiseeName: String?,
        val shopName: String?,
        val signatory: String?,
        val signedDateTime: String?,
        val expiredDateTime: String?,
        val createTime: String?,
        val remark: String?,
        val projectDetails: String?,
        val debitAccountID: String?,
        val debitAccountName: String?,
        val creditAccountID: String?,
        val creditAccountName: String?
    )
}
