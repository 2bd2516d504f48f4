/*
 * Holds a withdrawable amount and settlement unit details, with every field nullable.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class BalanceRes(
        val withdrawAmount : String?,
        val settleUnitID : Long?,
        val settleType : String?
) : Serializable
