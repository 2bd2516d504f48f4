package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The amount that may be withdrawn (queryWithdrawalMoney).
 */
data class AmountCash(val amount: String?) : Serializable
