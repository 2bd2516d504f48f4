package com.pelvatix.provider.common.data

/**
 * The settle unit's balance (/getSettleBalance), as a decimal text such as "12.30".
 */
data class SettleBalanceRes(val settleUnitBalance: SettleUnitBalance?) {
    data class SettleUnitBalance(val settleBalance: String?, val withdrawalAmount: String?, val unSettleAmount: String?)
}
