package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * What a withdrawal or transfer hands to the result page: SUCCESS or FAIL, the amount, the account it went to
 * and its name, the reason of a failure, and whether it went to a bank card or a settle account.
 */
data class TransferPayResult(
        val payStatus: String,
        val amount: String?,
        val settleId: String?,
        val settleName: String?,
        val failReason: String?,
        val type: String
) : Serializable
