/*
 * Immutable request holding one settle type string, compared by value as a data class.
 */
package com.pelvatix.accout.data.protocol.request

data class BalanceReq(val settleType: String)
