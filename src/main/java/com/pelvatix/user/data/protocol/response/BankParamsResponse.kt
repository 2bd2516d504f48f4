package com.pelvatix.user.data.protocol.response

/**
 * The banks that queryAllBankParam finds for a name.
 */
data class BankParamsResponse(val records: List<BankParams>?) {
    data class BankParams(val bankName: String?, val bankCode: String?)
}
